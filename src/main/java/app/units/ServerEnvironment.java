/*
 * Describes each server setup by a base URL, an API version, an OAuth host and an app name, and
 * builds the service URLs by joining these with fixed paths. The web and OAuth web URLs end in a
 * slash, so paths appended to them start without one.
 */
package app.units;

enum ServerEnvironment {
    RELEASE_SSL("https://www.routeplanner.example", "v6", "https://www.routeplanner.example", "AndroidHttps"),
    DEV_SSL("https://dev.routeplanner.example", "v6", "https://t7.routeplanner.example", "AndroidHttps");

    private final String baseUrl;
    private final String apiVersion;
    private final String oauthHost;
    private final String appName;

    ServerEnvironment(String baseUrl, String apiVersion, String oauthHost, String appName) {
        this.baseUrl = baseUrl;
        this.apiVersion = apiVersion;
        this.oauthHost = oauthHost;
        this.appName = appName;
    }

    public String getApiUrl() {
        return this.baseUrl + "/routeplanner/api/" + this.apiVersion;
    }

    public String getWebUrl() {
        return this.baseUrl + "/en/routeplanner/";
    }

    public String getAppName() {
        return this.appName;
    }

    public String getContestUrl() {
        return this.getApiUrl() + "/Contest";
    }

    public String getOauthWebUrl() {
        return this.oauthHost + "/en/routeplanner/";
    }

    public String getOauthUrl() {
        return this.oauthHost + "/oauth2/";
    }

    @Override
    public String toString() {
        return this.getWebUrl();
    }
}
