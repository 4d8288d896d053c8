package io.swagger.client.auth;

import io.swagger.client.Pair;

import java.util.List;
import java.util.Map;

/**
 * "ApiKeySecurity": sends an API key in a header or in the query. Without a key nothing is added,
 * so an endpoint that also accepts OauthSecurity is then reached with the token alone.
 */
public class ApiKeyAuth implements Authentication {
    private final String location;
    private final String paramName;

    private String apiKey;

    /**
     * location is "query" or "header".
     */
    public ApiKeyAuth(String location, String paramName) {
        this.location = location;
        this.paramName = paramName;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public void applyToParams(List<Pair> queryParams, Map<String, String> headerParams) {
        if (apiKey == null) {
            return;
        }
        if ("query".equals(location)) {
            queryParams.add(new Pair(paramName, apiKey));
        } else if ("header".equals(location)) {
            headerParams.put(paramName, apiKey);
        }
    }
}
