package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Failure of an API call. code is the HTTP status, or 0 when no response arrived (the cause is
 * then the I/O error). responseBody is the raw error body, which the server sends as a
 * MibevelApiException JSON object.
 */
public class ApiException extends Exception {
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;
    private String responseBody = null;

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable throwable, int code, Map<String, List<String>> responseHeaders) {
        super(message, throwable);
        this.code = code;
        this.responseHeaders = responseHeaders;
    }

    public ApiException(String message, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    /**
     * Null when the failure had no response or the response had no body.
     */
    public String getResponseBody() {
        return responseBody;
    }
}
