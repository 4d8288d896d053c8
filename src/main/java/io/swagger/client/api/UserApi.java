/*
 * Wraps two authenticated endpoints, deleting the user's account and uploading a profile image, on
 * one swappable ApiClient. Each operation runs one chain: the plain method calls its WithHttpInfo
 * form, which gets a built okhttp Call from the ValidateBeforeCall helper and passes it to
 * apiClient.execute. The helper checks required arguments first and then calls the public Call
 * builder, which assembles path, query, headers and form parts.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Configuration;
import io.swagger.client.Pair;
import io.swagger.client.model.UploadResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for the user's profile image and for deleting the user, under /User/.
 */
public class UserApi {
    /**
     * The only state here. Each method reads it when called, so setApiClient changes only requests
     * built afterwards.
     */
    private ApiClient apiClient;

    public UserApi() {
        this(Configuration.getDefaultApiClient());
    }

    public UserApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * No argument is required for deletion, so this helper only forwards the call and passes any
     * failure through rethrow.
     */
    private Call deleteProfileValidateBeforeCall(final Integer userId) {
        try {
            return deleteProfileCall(userId);
        } catch (Throwable th) {
            // rethrow is declared to return RuntimeException so it can follow throw, which tells
            // the compiler this branch never falls through. The original throwable, checked or
            // not, is what actually propagates.
            throw rethrow(th);
        }
    }

    /**
     * Deletes the account of the user the access token belongs to.
     */
    public void deleteProfile(Integer userId) {
        // The ApiResponse is dropped, so callers of this form see neither status code nor headers.
        deleteProfileWithHttpInfo(userId);
    }

    public Call deleteProfileCall(Integer userId) {
        String path = "/User/deleteProfile/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        // A null userId leaves the query parameter out entirely rather than sending an empty
        // value.
        if (userId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("userId", userId));
        }
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        // selectHeaderAccept may return null, and then no Accept header is sent. Content-Type
        // below is put without such a check.
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        return this.apiClient.buildCall(path, "DELETE", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<Void> deleteProfileWithHttpInfo(Integer userId) {
        return this.apiClient.execute(deleteProfileValidateBeforeCall(userId));
    }

    private Call uploadProfileImageValidateBeforeCall(final File file) {
        try {
            // This check has to happen here, because uploadProfileImageCall would just omit the
            // form part for a null file and build a request with no image.
            if (file == null) {
                throw new ApiException("Missing the required parameter 'file' when calling uploadProfileImage");
            }
            return uploadProfileImageCall(file);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Sends the image as the multipart part "file"; the reply holds its URL.
     */
    public UploadResponse uploadProfileImage(File file) {
        return uploadProfileImageWithHttpInfo(file).getData();
    }

    public Call uploadProfileImageCall(File file) {
        String path = "/User/uploadProfileImage/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        if (file != null) {
            formParams.put("file", file);
        }
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"multipart/form-data"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        return this.apiClient.buildCall(path, "POST", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<UploadResponse> uploadProfileImageWithHttpInfo(File file) {
        // The anonymous TypeToken subclass keeps UploadResponse available at runtime so the reply
        // can be decoded into it.
        return this.apiClient.execute(uploadProfileImageValidateBeforeCall(file), new TypeToken<UploadResponse>() {
        }.getType());
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
