/*
 * Fetches the server configuration with one GET, through the same chain of public method,
 * WithHttpInfo, ValidateBeforeCall and Call builder used by the other API classes. Its Call is the
 * only one in this class and is built with an empty auth-name array.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Configuration;
import io.swagger.client.Pair;
import io.swagger.client.model.ServerConfigResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for the server configuration, under /Meta/.
 */
public class MetaApi {
    /**
     * Every request of this instance is built and run through this client.
     */
    private ApiClient apiClient;

    public MetaApi() {
        // Falls back to the shared client held by Configuration.
        this(Configuration.getDefaultApiClient());
    }

    public MetaApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * No arguments, so this only routes build failures through rethrow.
     */
    private Call getServerConfigValidateBeforeCall() {
        try {
            return getServerConfigCall();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The routing and search servers to use. Sent without credentials.
     */
    public ServerConfigResponse getServerConfig() {
        return getServerConfigWithHttpInfo().getData();
    }

    public Call getServerConfigCall() {
        String path = "/Meta/getServerConfig/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        // Accept is set only when selectHeaderAccept returns a value.
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        // The empty string array gives buildCall no auth names to apply, unlike the OauthSecurity
        // calls elsewhere.
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{}, null);
    }

    public ApiResponse<ServerConfigResponse> getServerConfigWithHttpInfo() {
        // The anonymous TypeToken keeps ServerConfigResponse as the type execute decodes into.
        return this.apiClient.execute(getServerConfigValidateBeforeCall(), new TypeToken<ServerConfigResponse>() {
        }.getType());
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // With T inferred as RuntimeException and the cast erased, any checked ApiException passes
        // through undeclared; the method never returns.
        throw (T) thrown;
    }
}
