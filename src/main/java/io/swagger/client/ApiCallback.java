package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome and the progress of a call started with ApiClient.executeAsync. All methods
 * run on OkHttp's dispatcher thread.
 */
public interface ApiCallback<T> {
    /**
     * statusCode is 0 and responseHeaders null when no response arrived.
     */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
