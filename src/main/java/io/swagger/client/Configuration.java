package io.swagger.client;

/**
 * Holds the client that every API class takes when constructed without one.
 */
public class Configuration {
    private static ApiClient defaultApiClient = new ApiClient();

    public static ApiClient getDefaultApiClient() {
        return defaultApiClient;
    }
}
