package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Configuration;
import io.swagger.client.Pair;
import io.swagger.client.ProgressRequestBody;
import io.swagger.client.ProgressResponseBody;
import io.swagger.client.model.LandingpageResponse;
import io.swagger.client.model.WaysResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for two GET endpoints. Each endpoint has a plain, a WithHttpInfo, an Async and a Call
 * variant, and all of them build the request through a ValidateBeforeCall method.
 */
public class LandingpageApi {
  private ApiClient apiClient;

  public LandingpageApi() {
    // Uses the default client held by Configuration.
    this(Configuration.getDefaultApiClient());
  }

  public LandingpageApi(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  public ApiClient getApiClient() {
    return apiClient;
  }

  public void setApiClient(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  /**
   * Search a list of landingpage elements WITH WAYS.
   * @return LandingpageResponse
   * @throws ApiException if fails to make API call
   */
  public LandingpageResponse landingpageFindAllWithWaysGet() throws ApiException {
    // Only the body is returned, and the status and headers are dropped. Use the WithHttpInfo
    // variant to get them.
    ApiResponse<LandingpageResponse> resp = landingpageFindAllWithWaysGetWithHttpInfo();
    return resp.getData();
  }

  /**
   * Search a list of landingpage elements WITH WAYS (asynchronously).
   * @param callback The callback to be executed when the API call finishes
   * @return Call
   * @throws ApiException if fails to make API call
   */
  public Call landingpageFindAllWithWaysGetAsync(final ApiCallback<LandingpageResponse> callback) throws ApiException {

    ProgressResponseBody.ProgressListener progressListener = null;
    ProgressRequestBody.ProgressRequestListener progressRequestListener = null;

    // With a null callback no progress listeners are created, so neither upload nor download
    // progress is reported.
    if (callback != null) {
      progressListener = new ProgressResponseBody.ProgressListener() {
        @Override
        public void update(long bytesRead, long contentLength, boolean done) {
          callback.onDownloadProgress(bytesRead, contentLength, done);
        }
      };

      progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
        @Override
        public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
          callback.onUploadProgress(bytesWritten, contentLength, done);
        }
      };
    }

    Call call = landingpageFindAllWithWaysGetValidateBeforeCall(progressListener, progressRequestListener);
    // The anonymous TypeToken subclass keeps the generic target type at runtime, which Gson needs
    // to deserialize the response.
    Type localVarReturnType = new TypeToken<LandingpageResponse>(){}.getType();
    // The same call that is handed to executeAsync is returned to the caller.
    apiClient.executeAsync(call, localVarReturnType, callback);
    return call;
  }

  /**
   * This endpoint has no required parameters, so nothing is checked before the call is built.
   */
  private Call landingpageFindAllWithWaysGetValidateBeforeCall(final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
    

    return landingpageFindAllWithWaysGetCall(progressListener, progressRequestListener);

  }

  /**
   * Build call for landingpageFindAllWithWaysGet
   * @param progressListener Progress listener
   * @param progressRequestListener Progress request listener
   * @return Call to execute
   * @throws ApiException If fails to serialize the request body object
   */
  public Call landingpageFindAllWithWaysGetCall(final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
    // This is a GET request, so it has no body.
    Object localVarPostBody = null;
    
    // create path and map variables
    String localVarPath = "/Landingpage/findAllWithWays/";

    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();

    final String[] localVarAccepts = {
      "application/json","application/xml"    };
    final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    // The Accept header is set only when selectHeaderAccept returns a value.
    if (localVarAccept != null) {
      localVarHeaderParams.put("Accept", localVarAccept);
  }

    final String[] localVarContentTypes = {
      "application/json","application/xml"    };
    final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
    // Content-Type is always set, even though the request carries no body.
    localVarHeaderParams.put("Content-Type", localVarContentType);

    // Download progress is wired in only when a listener is given. The synchronous paths pass null
    // here.
    // The auth names are empty, so no authentication is applied to this request.
    return buildCall(localVarPath, localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[] {  }, progressListener, progressRequestListener);
  }

  /**
   * Search a list of landingpage elements WITH WAYS.
   * @return ApiResponse&lt;LandingpageResponse&gt;
   * @throws ApiException if fails to make API call
   */
  public ApiResponse<LandingpageResponse> landingpageFindAllWithWaysGetWithHttpInfo() throws ApiException {
    // Null listeners mean the synchronous call reports no progress.
    Call call = landingpageFindAllWithWaysGetValidateBeforeCall(null, null);
    Type localVarReturnType = new TypeToken<LandingpageResponse>(){}.getType();
    return apiClient.execute(call, localVarReturnType);
  }

  /**
   * Search a list of ways by PID.
   * @param pid Landingpage identifier (required)
   * @return WaysResponse
   * @throws ApiException if fails to make API call
   */
  public WaysResponse landingpageFindWaysForLandingpageGet(Integer pid) throws ApiException {
    ApiResponse<WaysResponse> resp = landingpageFindWaysForLandingpageGetWithHttpInfo(pid);
    return resp.getData();
  }

  /**
   * Search a list of ways by PID (asynchronously).
   * @param pid Landingpage identifier (required)
   * @param callback The callback to be executed when the API call finishes
   * @return Call
   * @throws ApiException if fails to make API call
   */
  public Call landingpageFindWaysForLandingpageGetAsync(Integer pid, final ApiCallback<WaysResponse> callback) throws ApiException {

    ProgressResponseBody.ProgressListener progressListener = null;
    ProgressRequestBody.ProgressRequestListener progressRequestListener = null;

    if (callback != null) {
      progressListener = new ProgressResponseBody.ProgressListener() {
        @Override
        public void update(long bytesRead, long contentLength, boolean done) {
          callback.onDownloadProgress(bytesRead, contentLength, done);
        }
      };

      progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
        @Override
        public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
          callback.onUploadProgress(bytesWritten, contentLength, done);
        }
      };
    }

    Call call = landingpageFindWaysForLandingpageGetValidateBeforeCall(pid, progressListener, progressRequestListener);
    Type localVarReturnType = new TypeToken<WaysResponse>(){}.getType();
    apiClient.executeAsync(call, localVarReturnType, callback);
    return call;
  }

  private Call landingpageFindWaysForLandingpageGetValidateBeforeCall(Integer pid, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
    
    // verify the required parameter 'pid' is set
    if (pid == null) {
      throw new ApiException("Missing the required parameter 'pid' when calling landingpageFindWaysForLandingpageGet(Async)");
    }
    

    return landingpageFindWaysForLandingpageGetCall(pid, progressListener, progressRequestListener);

  }

  /**
   * Build call for landingpageFindWaysForLandingpageGet
   * @param pid Landingpage identifier
   * @param progressListener Progress listener
   * @param progressRequestListener Progress request listener
   * @return Call to execute
   * @throws ApiException If fails to serialize the request body object
   */
  public Call landingpageFindWaysForLandingpageGetCall(Integer pid, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
    Object localVarPostBody = null;
    
    // create path and map variables
    String localVarPath = "/Landingpage/findWaysForLandingpage/";

    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
    // A direct caller of this public builder can still pass a null pid, and then the pid query
    // parameter is left out.
    if (pid != null)
      localVarQueryParams.addAll(apiClient.parameterToPair("pid", pid));

    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();

    final String[] localVarAccepts = {
      "application/json","application/xml"    };
    final String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
    if (localVarAccept != null) {
      localVarHeaderParams.put("Accept", localVarAccept);
  }

    final String[] localVarContentTypes = {
      "application/json","application/xml"    };
    final String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
    localVarHeaderParams.put("Content-Type", localVarContentType);

    return buildCall(localVarPath, localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[] {  }, progressListener, progressRequestListener);
  }

  /**
   * Search a list of ways by PID.
   * @param pid Landingpage identifier (required)
   * @return ApiResponse&lt;WaysResponse&gt;
   * @throws ApiException if fails to make API call
   */
  public ApiResponse<WaysResponse> landingpageFindWaysForLandingpageGetWithHttpInfo(Integer pid) throws ApiException {
    // Validation runs first, so a null pid throws ApiException before the request is executed.
    Call call = landingpageFindWaysForLandingpageGetValidateBeforeCall(pid, null, null);
    Type localVarReturnType = new TypeToken<WaysResponse>(){}.getType();
    return apiClient.execute(call, localVarReturnType);
  }

  /**
   * Builds a GET call through the ApiClient. The swap of the shared client for one with the
   * progress interceptor, and its restore, run under a lock on the ApiClient, so two calls at once
   * neither see each other's interceptor nor restore the wrong client.
   */
  private Call buildCall(String localVarPath, List<Pair> localVarQueryParams, List<Pair> localVarCollectionQueryParams, Object localVarPostBody, Map<String, String> localVarHeaderParams, Map<String, Object> localVarFormParams, String[] localVarAuthNames, final ProgressResponseBody.ProgressListener progressListener, ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
    synchronized (apiClient) {
      final OkHttpClient localVarHttpClient = apiClient.getHttpClient();
      if(progressListener != null) {
          apiClient.setHttpClient(apiClient.getHttpClient().newBuilder().addNetworkInterceptor(new Interceptor() {
              @Override
              public Response intercept(Interceptor.Chain chain) throws IOException {
                  Response originalResponse = chain.proceed(chain.request());
                  Response.Builder responseBuilder = originalResponse.newBuilder();
                  responseBuilder.body(
                          new ProgressResponseBody(originalResponse.body(), progressListener)
                      );
                  return responseBuilder.build();
              }
          }).build());
      }

      try {
        return apiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, progressRequestListener);
      } finally {
        if(progressListener != null) {
          apiClient.setHttpClient(localVarHttpClient);
        }
      }
    }
  }
}
