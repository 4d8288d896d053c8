/*
 * Wraps the two HTTP endpoints for the signed-in user's favorite locations: a GET that reads the
 * list and a PUT that sends a whole list. Each operation runs in a fixed order. The public method
 * calls its WithHttpInfo variant, which gets an okhttp Call from the private ValidateBeforeCall
 * check. That check delegates to the public Call builder, which assembles path, headers and body
 * through the shared ApiClient. ApiClient.execute then runs the Call, and any ApiException from
 * checking or building reaches the caller unchanged through rethrow, with no throws clause.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Configuration;
import io.swagger.client.Pair;
import io.swagger.client.model.FavoriteLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for the user's favorite locations, under /FavoriteLocation/.
 */
public class FavoriteLocationApi {
    /**
     * Every call of this instance is built and run through this client; setApiClient changes it
     * only for Calls built afterwards.
     */
    private ApiClient apiClient;

    public FavoriteLocationApi() {
        // Takes the client held by Configuration, so every instance made this way shares that one
        // client and its settings.
        this(Configuration.getDefaultApiClient());
    }

    public FavoriteLocationApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * There are no required arguments here, so the wrapper only passes any failure from building
     * the Call through rethrow.
     */
    private Call findAllFavoriteLocationsByUserValidateBeforeCall() {
        try {
            return findAllFavoriteLocationsByUserCall();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public List<FavoriteLocation> findAllFavoriteLocationsByUser() {
        // getData hands back the decoded body, a List of FavoriteLocation.
        return findAllFavoriteLocationsByUserWithHttpInfo().getData();
    }

    public Call findAllFavoriteLocationsByUserCall() {
        String path = "/FavoriteLocation/findAllFavoriteLocationsByUser/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        // Accept is added only when selectHeaderAccept returns a value; a null result leaves the
        // header out.
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        // Content-Type is still set although this GET passes a null body to buildCall.
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<List<FavoriteLocation>> findAllFavoriteLocationsByUserWithHttpInfo() {
        // The anonymous TypeToken subclass keeps List<FavoriteLocation> at run time despite
        // erasure, so execute knows the element type to decode into.
        return this.apiClient.execute(findAllFavoriteLocationsByUserValidateBeforeCall(), new TypeToken<List<FavoriteLocation>>() {
        }.getType());
    }

    private Call updateFavoriteLocationsOfUserValidateBeforeCall(final List<FavoriteLocation> favoriteLocations) {
        try {
            // A null list is rejected with ApiException before any Call exists; an empty list
            // passes the check and is sent as is.
            if (favoriteLocations == null) {
                throw new ApiException("Missing the required parameter 'favoriteLocations' when calling updateFavoriteLocationsOfUser");
            }
            return updateFavoriteLocationsOfUserCall(favoriteLocations);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Replaces all favorite locations of the user with favoriteLocations, in their order.
     */
    public void updateFavoriteLocationsOfUser(List<FavoriteLocation> favoriteLocations) {
        updateFavoriteLocationsOfUserWithHttpInfo(favoriteLocations);
    }

    /**
     * Calling this builder directly skips the null check above.
     */
    public Call updateFavoriteLocationsOfUserCall(List<FavoriteLocation> favoriteLocations) {
        String path = "/FavoriteLocation/updateFavoriteLocationsOfUser/";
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
        // The whole list is the PUT body, so all favorites travel in one request.
        return this.apiClient.buildCall(path, "PUT", queryParams, collectionQueryParams, favoriteLocations, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<Void> updateFavoriteLocationsOfUserWithHttpInfo(List<FavoriteLocation> favoriteLocations) {
        // This execute overload gets no return type, so the response carries no decoded data, and
        // the void wrapper above drops it.
        return this.apiClient.execute(updateFavoriteLocationsOfUserValidateBeforeCall(favoriteLocations));
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException and the cast is erased, so the
        // original throwable leaves unchanged. The method never returns; its RuntimeException
        // return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
