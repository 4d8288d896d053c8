/*
 * Maps four way operations onto authenticated HTTP calls: a PUT that inserts a new way, a PUT that
 * replaces the way stored under an id, a DELETE by id, and a PUT that memorizes a shared way by
 * uuid. Each plain method goes through its WithHttpInfo form, which runs the private
 * ValidateBeforeCall check of required arguments. Only then does it build the okhttp Call with the
 * matching Call method and pass it to apiClient.execute, with a TypeToken where a reply body is
 * decoded. Path values are escaped and spliced into the URL template, optional values become query
 * parameters, and a Way argument goes into buildCall's body slot.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Configuration;
import io.swagger.client.Pair;
import io.swagger.client.model.Way;
import io.swagger.client.model.WayPutResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for storing, updating, deleting and memorizing ways under /Way/. Each call has a plain
 * form returning the decoded data, a WithHttpInfo form returning the ApiResponse and a Call form
 * that only builds the request. A missing required value or a failed call throws ApiException,
 * which none of the methods declares.
 */
public class WayApi {
    /**
     * The only state here. Each method reads it when called, so swapping it with setApiClient
     * redirects only later calls.
     */
    private ApiClient apiClient;

    public WayApi() {
        this(Configuration.getDefaultApiClient());
    }

    public WayApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * wayInsertPutCall never inspects way and would pass a null straight on as the body, so this
     * check stops that before any request exists.
     */
    private Call wayInsertPutValidateBeforeCall(final Way way) {
        try {
            if (way == null) {
                throw new ApiException("Missing the required parameter 'way' when calling wayInsertPut");
            }
            return wayInsertPutCall(way);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Stores a way the server does not know yet. The reply holds the id and the timestamps the
     * server gave it.
     */
    public WayPutResponse wayInsertPut(Way way) {
        return wayInsertPutWithHttpInfo(way).getData();
    }

    public Call wayInsertPutCall(Way way) {
        String path = "/Way/insert/";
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
        // The Way object is given to buildCall as the body, and the path carries no id.
        return this.apiClient.buildCall(path, "PUT", queryParams, collectionQueryParams, way, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<WayPutResponse> wayInsertPutWithHttpInfo(Way way) {
        return this.apiClient.execute(wayInsertPutValidateBeforeCall(way), new TypeToken<WayPutResponse>() {
        }.getType());
    }

    private Call wayUpdateIdPutValidateBeforeCall(final Integer id, final Way way) {
        try {
            // id is checked first because wayUpdateIdPutCall calls id.toString(). A null id
            // reaching it would raise a NullPointerException instead of this ApiException.
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling wayUpdateIdPut");
            }
            if (way == null) {
                throw new ApiException("Missing the required parameter 'way' when calling wayUpdateIdPut");
            }
            return wayUpdateIdPutCall(id, way);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Replaces the way with the server id id.
     */
    public WayPutResponse wayUpdateIdPut(Integer id, Way way) {
        return wayUpdateIdPutWithHttpInfo(id, way).getData();
    }

    public Call wayUpdateIdPutCall(Integer id, Way way) {
        // For id 42, the {id} placeholder is replaced by the escaped form of "42". The braces are
        // backslash-escaped because replaceAll reads its first argument as a regex.
        String path = "/Way/update/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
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
        // Body handling is the same as for insert, but here the path names the way being replaced.
        return this.apiClient.buildCall(path, "PUT", queryParams, collectionQueryParams, way, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<WayPutResponse> wayUpdateIdPutWithHttpInfo(Integer id, Way way) {
        // Insert and update share the WayPutResponse reply type, which the TypeToken keeps
        // available at runtime for decoding.
        return this.apiClient.execute(wayUpdateIdPutValidateBeforeCall(id, way), new TypeToken<WayPutResponse>() {
        }.getType());
    }

    private Call wayDeleteIdDeleteValidateBeforeCall(final Integer id) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling wayDeleteIdDelete");
            }
            return wayDeleteIdDeleteCall(id);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * No reply body is decoded, and the ApiResponse from the WithHttpInfo call is thrown away.
     */
    public void wayDeleteIdDelete(Integer id) {
        wayDeleteIdDeleteWithHttpInfo(id);
    }

    public Call wayDeleteIdDeleteCall(Integer id) {
        // Same {id} substitution as update. Called directly, this builder needs a non-null id
        // because of id.toString().
        String path = "/Way/delete/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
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
        // A DELETE with no body. Content-Type is still set from the list above.
        return this.apiClient.buildCall(path, "DELETE", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<Void> wayDeleteIdDeleteWithHttpInfo(Integer id) {
        return this.apiClient.execute(wayDeleteIdDeleteValidateBeforeCall(id));
    }

    private Call wayMemorizeUuidPutValidateBeforeCall(final String uuid, final String userKey) {
        try {
            // Only uuid is required. userKey may be null, and it is then left out of the query.
            if (uuid == null) {
                throw new ApiException("Missing the required parameter 'uuid' when calling wayMemorizeUuidPut");
            }
            return wayMemorizeUuidPutCall(uuid, userKey);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Copies the shared way uuid into the user's bookmarks and returns the copy. userKey is the
     * key of the user who shared it.
     */
    public Way wayMemorizeUuidPut(String uuid, String userKey) {
        return wayMemorizeUuidPutWithHttpInfo(uuid, userKey).getData();
    }

    public Call wayMemorizeUuidPutCall(String uuid, String userKey) {
        // uuid.toString() fails with a NullPointerException on null, which is why the validation
        // helper runs before this method.
        String path = "/Way/memorize/{uuid}/".replaceAll("\\{uuid\\}", this.apiClient.escapeString(uuid.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        // With userKey null, no query parameter is added and the request carries only the uuid, in
        // its path.
        if (userKey != null) {
            queryParams.addAll(this.apiClient.parameterToPair("userKey", userKey));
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
        // Nothing is sent in the body. The reply is decoded as Way by the WithHttpInfo form.
        return this.apiClient.buildCall(path, "PUT", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<Way> wayMemorizeUuidPutWithHttpInfo(String uuid, String userKey) {
        return this.apiClient.execute(wayMemorizeUuidPutValidateBeforeCall(uuid, userKey), new TypeToken<Way>() {
        }.getType());
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails at runtime, and the original
        // throwable is thrown as it is.
        throw (T) thrown;
    }
}
