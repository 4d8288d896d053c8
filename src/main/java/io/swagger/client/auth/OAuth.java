package io.swagger.client.auth;

import io.swagger.client.Pair;

import java.util.List;
import java.util.Map;

/**
 * "OauthSecurity": sends the access token as a bearer token. Without a token the request goes out
 * with no Authorization header.
 */
public class OAuth implements Authentication {
    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void applyToParams(List<Pair> queryParams, Map<String, String> headerParams) {
        if (accessToken != null && !accessToken.isEmpty()) {
            headerParams.put("Authorization", "Bearer " + accessToken);
        }
    }
}
