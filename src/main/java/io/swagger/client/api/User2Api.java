/*
 * Wraps the /User/ endpoints: reading the profile, sending an updated profile, and asking for
 * energy figures either as the user or anonymously. Each operation runs public method, then
 * WithHttpInfo, then the private ValidateBeforeCall check, then the public Call builder, and
 * finally ApiClient.execute. The shared ApiClient does header selection, query pairs and call
 * building. The calls differ only in path, method, body, query parameters and the auth-name array.
 * findEnergyAnonymousCall passes an empty auth array, and every other call names OauthSecurity.
 * Required arguments are refused with ApiException in the ValidateBeforeCall methods, and rethrow
 * lets that exception escape undeclared.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Configuration;
import io.swagger.client.Pair;
import io.swagger.client.model.UserEnergy;
import io.swagger.client.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for the user's profile, its update and energy figures, under /User/.
 */
public class User2Api {
    /**
     * Every call of this instance is built and run through this client; setApiClient affects only
     * Calls built afterwards.
     */
    private ApiClient apiClient;

    public User2Api() {
        // Shares the default client held by Configuration.
        this(Configuration.getDefaultApiClient());
    }

    public User2Api(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * _package is optional, so nothing is checked before building.
     */
    private Call findUserValidateBeforeCall(final String _package) {
        try {
            return findUserCall(_package);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The profile of the user the access token belongs to, for the app with package name _package.
     */
    public UserProfile findUser(String _package) {
        return findUserWithHttpInfo(_package).getData();
    }

    public Call findUserCall(String _package) {
        String path = "/User/findUser/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        // The leading underscore is needed because package is a Java keyword; the query key stays
        // package. When _package is null the pair is left out, and the request carries no query
        // string.
        if (_package != null) {
            queryParams.addAll(this.apiClient.parameterToPair("package", _package));
        }
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<UserProfile> findUserWithHttpInfo(String _package) {
        // The TypeToken subclass keeps UserProfile as the target type for decoding.
        return this.apiClient.execute(findUserValidateBeforeCall(_package), new TypeToken<UserProfile>() {
        }.getType());
    }

    private Call findEnergyWithUserValidateBeforeCall(final Double amount) {
        try {
            // amount is required: a null value is refused here before any Call exists.
            if (amount == null) {
                throw new ApiException("Missing the required parameter 'amount' when calling findEnergyWithUser");
            }
            return findEnergyWithUserCall(amount);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Energy figures for amount, with the user's own profile values.
     */
    public UserEnergy findEnergyWithUser(Double amount) {
        return findEnergyWithUserWithHttpInfo(amount).getData();
    }

    public Call findEnergyWithUserCall(Double amount) {
        String path = "/User/findEnergyWithUser/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (amount != null) {
            // After validation amount is never null here; the test only matters for direct calls
            // to this builder.
            queryParams.addAll(this.apiClient.parameterToPair("amount", amount));
        }
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        // Same path shape as the anonymous variant, but authenticated under OauthSecurity, so the
        // server can use the user's profile values.
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<UserEnergy> findEnergyWithUserWithHttpInfo(Double amount) {
        return this.apiClient.execute(findEnergyWithUserValidateBeforeCall(amount), new TypeToken<UserEnergy>() {
        }.getType());
    }

    private Call findEnergyAnonymousValidateBeforeCall(final Double amount) {
        try {
            if (amount == null) {
                // Same requirement as the authenticated variant: a null amount is refused with
                // ApiException.
                throw new ApiException("Missing the required parameter 'amount' when calling findEnergyAnonymous");
            }
            return findEnergyAnonymousCall(amount);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Energy figures for amount with default values; sent without credentials.
     */
    public UserEnergy findEnergyAnonymous(Double amount) {
        return findEnergyAnonymousWithHttpInfo(amount).getData();
    }

    public Call findEnergyAnonymousCall(Double amount) {
        String path = "/User/findEnergyAnonymous/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (amount != null) {
            queryParams.addAll(this.apiClient.parameterToPair("amount", amount));
        }
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        // An empty auth-name array, so buildCall gets no auth names. Path and auth array are the
        // only differences from findEnergyWithUserCall.
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{}, null);
    }

    public ApiResponse<UserEnergy> findEnergyAnonymousWithHttpInfo(Double amount) {
        return this.apiClient.execute(findEnergyAnonymousValidateBeforeCall(amount), new TypeToken<UserEnergy>() {
        }.getType());
    }

    private Call updateProfileValidateBeforeCall(final UserProfile profile) {
        try {
            // A null profile is refused, since it is the whole request body.
            if (profile == null) {
                throw new ApiException("Missing the required parameter 'profile' when calling updateProfile");
            }
            return updateProfileCall(profile);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Stores profile as the profile of the user the access token belongs to.
     */
    public void updateProfile(UserProfile profile) {
        updateProfileWithHttpInfo(profile);
    }

    public Call updateProfileCall(UserProfile profile) {
        String path = "/User/updateProfile/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        // profile is the PUT body under OauthSecurity.
        return this.apiClient.buildCall(path, "PUT", queryParams, collectionQueryParams, profile, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<Void> updateProfileWithHttpInfo(UserProfile profile) {
        // The untyped execute overload gives ApiResponse<Void>, and the void method above drops
        // it.
        return this.apiClient.execute(updateProfileValidateBeforeCall(profile));
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast makes the original throwable, checked or not, propagate as is; the
        // RuntimeException return type only serves throw rethrow(th) at call sites.
        throw (T) thrown;
    }
}
