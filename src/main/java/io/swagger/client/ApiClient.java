package io.swagger.client;

import io.swagger.client.auth.ApiKeyAuth;
import io.swagger.client.auth.Authentication;
import io.swagger.client.auth.OAuth;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.units.ApiConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds, sends and decodes the requests of the API classes. Paths are appended to
 * ApiConfig.apiRoot. Each request names the security schemes it accepts: "OauthSecurity" adds the
 * access token as a bearer token, "ApiKeySecurity" an X-API-KEY header.
 * <p>
 * buildCall, execute and their helpers throw ApiException without declaring it, through rethrow,
 * so API methods without a throws clause can call them.
 */
public class ApiClient {

    private String basePath = ApiConfig.apiRoot;

    private Map<String, Authentication> authentications;

    private OkHttpClient httpClient;
    private JSON json;

    public ApiClient() {
        httpClient = new OkHttpClient();

        json = new JSON();

        // One instance per security scheme named by the API classes. A request naming any other
        // scheme fails in updateParamsForAuth.
        authentications = new HashMap<String, Authentication>();
        authentications.put("ApiKeySecurity", new ApiKeyAuth("header", "X-API-KEY"));
        authentications.put("OauthSecurity", new OAuth());
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Calls built after this use the new client; calls already built keep the old one.
     */
    public ApiClient setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    /**
     * Sets the bearer token of every OAuth scheme. A null or empty token sends no Authorization
     * header.
     */
    public void setAccessToken(String accessToken) {
        for (Authentication auth : authentications.values()) {
            if (auth instanceof OAuth) {
                ((OAuth) auth).setAccessToken(accessToken);
            }
        }
    }

    /**
     * Turns a parameter value into its text; null gives "".
     */
    public String parameterToString(Object param) {
        if (param == null) {
            return "";
        }
        return String.valueOf(param);
    }

    /**
     * One query pair for a single value. A null or empty name, a null value or a collection gives
     * an empty list, so the parameter is left out.
     */
    public List<Pair> parameterToPair(String name, Object value) {
        List<Pair> params = new ArrayList<Pair>();

        if (name == null || name.isEmpty() || value == null || value instanceof Collection) {
            return params;
        }

        params.add(new Pair(name, parameterToString(value)));
        return params;
    }

    /**
     * True for application/json, any "+json" type, with or without parameters, and for *&#47;*.
     */
    public boolean isJsonMime(String mime) {
        String jsonMime = "(?i)^(application/json|[^;/ \t]+/[^;/ \t]+[+]json)[ \t]*(;.*)?$";
        return mime != null && (mime.matches(jsonMime) || mime.equals("*/*"));
    }

    /**
     * The first JSON type among accepts; without one, all of them joined by commas. An empty array
     * gives null, and then no Accept header is sent.
     */
    public String selectHeaderAccept(String[] accepts) {
        if (accepts.length == 0) {
            return null;
        }
        for (String accept : accepts) {
            if (isJsonMime(accept)) {
                return accept;
            }
        }
        StringBuilder joined = new StringBuilder();
        for (String accept : accepts) {
            if (joined.length() > 0) {
                joined.append(",");
            }
            joined.append(accept);
        }
        return joined.toString();
    }

    /**
     * The first JSON type among contentTypes, else the first one. An empty array or *&#47;* gives
     * application/json.
     */
    public String selectHeaderContentType(String[] contentTypes) {
        if (contentTypes.length == 0 || contentTypes[0].equals("*/*")) {
            return "application/json";
        }
        for (String contentType : contentTypes) {
            if (isJsonMime(contentType)) {
                return contentType;
            }
        }
        return contentTypes[0];
    }

    /**
     * URL-encodes str as UTF-8, with spaces as %20 rather than +, for use in a path or query.
     */
    public String escapeString(String str) {
        try {
            return URLEncoder.encode(str, "utf8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Decodes the body of a successful response as returnType. An empty body gives null. A body
     * that is not JSON is returned as it is when a String is asked for, and fails otherwise.
     */
    @SuppressWarnings("unchecked")
    public <T> T deserialize(Response response, Type returnType) throws ApiException {
        if (response == null || returnType == null) {
            return null;
        }

        String respBody;
        try {
            if (response.body() != null) {
                respBody = response.body().string();
            } else {
                respBody = null;
            }
        } catch (IOException e) {
            throw new ApiException(e);
        }

        if (respBody == null || "".equals(respBody)) {
            return null;
        }

        String contentType = response.headers().get("Content-Type");
        if (contentType == null) {
            // ensuring a default content type
            contentType = "application/json";
        }
        if (isJsonMime(contentType)) {
            return json.deserialize(respBody, returnType);
        } else if (returnType.equals(String.class)) {
            return (T) respBody;
        } else {
            throw new ApiException(
                    "Content type \"" + contentType + "\" is not supported for type: " + returnType,
                    response.code(),
                    response.headers().toMultimap(),
                    respBody);
        }
    }

    /**
     * The request body for obj. A String is sent as it is (it already holds the JSON text), any
     * other object as its Gson JSON.
     */
    public RequestBody serialize(Object obj, String contentType) throws ApiException {
        if (isJsonMime(contentType)) {
            String content;
            if (obj instanceof String) {
                content = (String) obj;
            } else {
                content = json.serialize(obj);
            }
            return RequestBody.create(content, MediaType.parse(contentType));
        } else {
            throw new ApiException("Content type \"" + contentType + "\" is not supported");
        }
    }

    public <T> ApiResponse<T> execute(Call call) {
        return execute(call, null);
    }

    /**
     * Sends the call on this thread. A response outside 2xx throws ApiException with its status and
     * body; no response at all throws ApiException with code 0.
     */
    public <T> ApiResponse<T> execute(Call call, Type returnType) {
        try {
            Response response = call.execute();
            T data = handleResponse(response, returnType);
            return new ApiResponse<T>(response.code(), response.headers().toMultimap(), data);
        } catch (IOException e) {
            throw rethrow(new ApiException(e));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public <T> void executeAsync(Call call, ApiCallback<T> callback) {
        executeAsync(call, null, callback);
    }

    /**
     * Enqueues the call; the outcome reaches callback on OkHttp's dispatcher thread.
     */
    public <T> void executeAsync(Call call, final Type returnType, final ApiCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                T result;
                try {
                    result = handleResponse(response, returnType);
                } catch (ApiException e) {
                    callback.onFailure(e, response.code(), response.headers().toMultimap());
                    return;
                }
                callback.onSuccess(result, response.code(), response.headers().toMultimap());
            }
        });
    }

    /**
     * The decoded body of a 2xx response, or null when no type is asked for or the status is 204.
     * Any other status throws ApiException carrying the error body.
     */
    public <T> T handleResponse(Response response, Type returnType) throws ApiException {
        if (response.isSuccessful()) {
            if (returnType == null || response.code() == 204) {
                // No data is expected, so the body is only closed.
                if (response.body() != null) {
                    response.body().close();
                }
                return null;
            } else {
                return deserialize(response, returnType);
            }
        } else {
            String respBody = null;
            if (response.body() != null) {
                try {
                    respBody = response.body().string();
                } catch (IOException e) {
                    throw new ApiException(response.message(), e, response.code(), response.headers().toMultimap());
                }
            }
            throw new ApiException(response.message(), response.code(), response.headers().toMultimap(), respBody);
        }
    }

    /**
     * Builds the request (see buildRequest) and wraps it in a call of the current HTTP client.
     */
    public Call buildCall(String path, String method, List<Pair> queryParams, List<Pair> collectionQueryParams, Object body, Map<String, String> headerParams, Map<String, Object> formParams, String[] authNames, ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            Request request = buildRequest(path, method, queryParams, collectionQueryParams, body, headerParams, formParams, authNames, progressRequestListener);
            return httpClient.newCall(request);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The body is chosen by the Content-Type header: multipart/form-data sends formParams, anything
     * else sends body serialized. GET and HEAD carry no body, DELETE none when body is null, and
     * POST, PUT or PATCH with a null body send an empty one.
     */
    public Request buildRequest(String path, String method, List<Pair> queryParams, List<Pair> collectionQueryParams, Object body, Map<String, String> headerParams, Map<String, Object> formParams, String[] authNames, ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        updateParamsForAuth(authNames, queryParams, headerParams);

        final String url = buildUrl(path, queryParams, collectionQueryParams);
        final Request.Builder reqBuilder = new Request.Builder().url(url);
        for (Map.Entry<String, String> param : headerParams.entrySet()) {
            reqBuilder.header(param.getKey(), parameterToString(param.getValue()));
        }

        String contentType = headerParams.get("Content-Type");
        // ensuring a default content type
        if (contentType == null) {
            contentType = "application/json";
        }

        RequestBody reqBody;
        if ("GET".equals(method) || "HEAD".equals(method)) {
            reqBody = null;
        } else if ("multipart/form-data".equals(contentType)) {
            reqBody = buildRequestBodyMultipart(formParams);
        } else if (body == null) {
            if ("DELETE".equals(method)) {
                // allow calling DELETE without sending a request body
                reqBody = null;
            } else {
                // use an empty request body (for POST, PUT and PATCH)
                reqBody = RequestBody.create("", MediaType.parse(contentType));
            }
        } else {
            reqBody = serialize(body, contentType);
        }

        Request request;
        if (progressRequestListener != null && reqBody != null) {
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(reqBody, progressRequestListener);
            request = reqBuilder.method(method, progressRequestBody).build();
        } else {
            request = reqBuilder.method(method, reqBody).build();
        }

        return request;
    }

    /**
     * basePath + path + the query, built from queryParams and then collectionQueryParams. Pairs
     * with a null value are skipped; names and values are escaped here.
     */
    public String buildUrl(String path, List<Pair> queryParams, List<Pair> collectionQueryParams) {
        final StringBuilder url = new StringBuilder();
        url.append(basePath).append(path);

        String prefix = path.contains("?") ? "&" : "?";
        List<Pair> allParams = new ArrayList<Pair>();
        if (queryParams != null) {
            allParams.addAll(queryParams);
        }
        if (collectionQueryParams != null) {
            allParams.addAll(collectionQueryParams);
        }
        for (Pair param : allParams) {
            if (param.getValue() != null) {
                url.append(prefix);
                prefix = "&";
                url.append(escapeString(param.getName())).append("=").append(escapeString(param.getValue()));
            }
        }

        return url.toString();
    }

    /**
     * Lets each named scheme add its credentials. An unknown name throws.
     */
    public void updateParamsForAuth(String[] authNames, List<Pair> queryParams, Map<String, String> headerParams) {
        for (String authName : authNames) {
            Authentication auth = authentications.get(authName);
            if (auth == null) {
                throw new RuntimeException("Authentication undefined: " + authName);
            }
            auth.applyToParams(queryParams, headerParams);
        }
    }

    /**
     * One part per form parameter: a File as a file part with a type guessed from its name, any
     * other value as text.
     */
    public RequestBody buildRequestBodyMultipart(Map<String, Object> formParams) {
        MultipartBody.Builder mpBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : formParams.entrySet()) {
            if (param.getValue() instanceof File) {
                File file = (File) param.getValue();
                Headers partHeaders = Headers.of("Content-Disposition", "form-data; name=\"" + param.getKey() + "\"; filename=\"" + file.getName() + "\"");
                MediaType mediaType = MediaType.parse(guessContentTypeFromFile(file));
                mpBuilder.addPart(partHeaders, RequestBody.create(file, mediaType));
            } else {
                Headers partHeaders = Headers.of("Content-Disposition", "form-data; name=\"" + param.getKey() + "\"");
                mpBuilder.addPart(partHeaders, RequestBody.create(parameterToString(param.getValue()), (MediaType) null));
            }
        }
        return mpBuilder.build();
    }

    /**
     * The MIME type for the file name's extension, or application/octet-stream when unknown.
     */
    public String guessContentTypeFromFile(File file) {
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        if (contentType == null) {
            return "application/octet-stream";
        } else {
            return contentType;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
