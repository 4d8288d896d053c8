package io.swagger.client.auth;

import io.swagger.client.Pair;

import java.util.List;
import java.util.Map;

/**
 * One security scheme of the API, applied to each request that names it.
 */
public interface Authentication {
    /**
     * Adds this scheme's credentials to the query or header parameters of one request.
     */
    void applyToParams(List<Pair> queryParams, Map<String, String> headerParams);
}
