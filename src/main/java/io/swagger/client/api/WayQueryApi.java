/*
 * Asks the server for ways, either one by its uuid or a paged, filtered and sorted list, both as
 * authenticated GET requests whose inputs travel only in the query string. findWayByUuidWithUser
 * runs the usual chain of plain method, WithHttpInfo form, validation helper and Call builder
 * before apiClient.execute decodes a WayResponse. findWays calls findWaysCall and execute
 * directly, so none of its arguments is required and nothing is checked before the request is
 * built.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Configuration;
import io.swagger.client.Pair;
import io.swagger.client.model.WayResponse;
import io.swagger.client.model.WaysResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for looking ways up by their UUID, under /Way/.
 */
public class WayQueryApi {
    /**
     * Each method reads this afresh when called, so replacing it with setApiClient affects only
     * requests built afterwards.
     */
    private ApiClient apiClient;

    public WayQueryApi() {
        this(Configuration.getDefaultApiClient());
    }

    public WayQueryApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    private Call findWayByUuidWithUserValidateBeforeCall(final String uuid, final Integer withUser) {
        try {
            // uuid is the only required value. withUser may be null, and it is then omitted from
            // the query.
            if (uuid == null) {
                throw new ApiException("Missing the required parameter 'uuid' when calling findWayByUuidWithUser");
            }
            return findWayByUuidWithUserCall(uuid, withUser);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * withUser 1 asks for the owner's data with the way, 0 for the way alone.
     */
    public WayResponse findWayByUuidWithUser(String uuid, Integer withUser) {
        return findWayByUuidWithUserWithHttpInfo(uuid, withUser).getData();
    }

    public Call findWayByUuidWithUserCall(String uuid, Integer withUser) {
        String path = "/Way/findWayByUuidWithUser/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        // After validation, uuid is never null here. A direct call to this builder with null
        // simply omits the parameter.
        if (uuid != null) {
            queryParams.addAll(this.apiClient.parameterToPair("uuid", uuid));
        }
        if (withUser != null) {
            queryParams.addAll(this.apiClient.parameterToPair("withUser", withUser));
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
        // A GET with no body, so all data travels in queryParams.
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<WayResponse> findWayByUuidWithUserWithHttpInfo(String uuid, Integer withUser) {
        return this.apiClient.execute(findWayByUuidWithUserValidateBeforeCall(uuid, withUser), new TypeToken<WayResponse>() {
        }.getType());
    }

    /**
     * The explicit <WaysResponse> type argument fixes execute's generic result so getData() yields
     * a WaysResponse. findWaysCall is called here with no validation step in between.
     */
    public WaysResponse findWays(String searchKey, List<String> wayFilter, String waySort, Integer offset, Integer limit, Integer withUser) {
        return this.apiClient.<WaysResponse>execute(findWaysCall(searchKey, wayFilter, waySort, offset, limit, withUser), new TypeToken<WaysResponse>() {
        }.getType()).getData();
    }

    public Call findWaysCall(String searchKey, List<String> wayFilter, String waySort, Integer offset, Integer limit, Integer withUser) {
        String path = "/Way/findWays/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        // Every argument is optional and each null one is left out of the query, so calling with
        // all nulls sends a bare GET to /Way/findWays/.
        if (searchKey != null) {
            queryParams.addAll(this.apiClient.parameterToPair("searchKey", searchKey));
        }
        if (wayFilter != null) {
            // The filter list is sent as one comma-joined value, so ["a", "b"] becomes
            // wayFilter=a,b.
            queryParams.addAll(this.apiClient.parameterToPair("wayFilter", String.join(",", wayFilter)));
        }
        if (waySort != null) {
            queryParams.addAll(this.apiClient.parameterToPair("waySort", waySort));
        }
        // offset and limit are passed as given, with no range checks. For example, offset 20 and
        // limit 10 add offset=20 and limit=10 to the query.
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
        }
        if (withUser != null) {
            queryParams.addAll(this.apiClient.parameterToPair("withUser", withUser));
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
        // OauthSecurity is the only security scheme named for this request.
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased unchecked cast never fails at runtime. In this class, only the uuid lookup's
        // validation helper calls it.
        throw (T) thrown;
    }
}
