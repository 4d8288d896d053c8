/*
 * Sends a local geo file to the server as a multipart upload and gets back the geometry read from
 * it as Geodata. getGeometryFromGeoFile calls the WithHttpInfo form. That form validates through
 * the private helper, builds the request with getGeometryFromGeoFileCall and runs it with the
 * typed execute on the single swappable apiClient.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Configuration;
import io.swagger.client.Pair;
import io.swagger.client.model.Geodata;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for helper endpoints, under /Util/.
 */
public class UtilApi {
    private ApiClient apiClient;

    public UtilApi() {
        this(Configuration.getDefaultApiClient());
    }

    public UtilApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    private Call getGeometryFromGeoFileValidateBeforeCall(final File file) {
        try {
            // A null file is refused before any request is built. Calling
            // getGeometryFromGeoFileCall directly with null instead sends a form with no "file"
            // part.
            if (file == null) {
                throw new ApiException("Missing the required parameter 'file' when calling getGeometryFromGeoFile");
            }
            return getGeometryFromGeoFileCall(file);
        } catch (Throwable th) {
            // Any throwable, including the ApiException from the null check, leaves unchanged and
            // undeclared.
            throw rethrow(th);
        }
    }

    /**
     * Sends a track file (such as GPX) as the multipart part "file"; the reply is its geometry.
     */
    public Geodata getGeometryFromGeoFile(File file) {
        return getGeometryFromGeoFileWithHttpInfo(file).getData();
    }

    public Call getGeometryFromGeoFileCall(File file) {
        String path = "/Util/getGeometryFromGeoFile/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        // The File object itself goes into the form map under "file", and the Content-Type below
        // marks the body as multipart/form-data.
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

    public ApiResponse<Geodata> getGeometryFromGeoFileWithHttpInfo(File file) {
        // The anonymous TypeToken subclass keeps Geodata available at runtime so the JSON reply
        // can be decoded into it.
        return this.apiClient.execute(getGeometryFromGeoFileValidateBeforeCall(file), new TypeToken<Geodata>() {
        }.getType());
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
