package app.units;

public abstract class ApiConfig {
    /**
     * System property naming one server, such as "http://127.0.0.1:8080", that takes the place of
     * every host the app calls. It is read once, when the class is loaded, so it must be set before
     * the first use; unset, every URL stays as the code names it.
     */
    public static final String SERVER_URL_PROPERTY = "app.serverUrl";
    public static final String serverUrl = System.getProperty(SERVER_URL_PROPERTY);
    /**
     * Every URL below is derived from this one constant when the class is loaded.
     */
    private static final ServerEnvironment environment = ServerEnvironment.RELEASE_SSL;
    public static final String webRoot;
    public static final String apiRoot;
    public static final String contestUrl;
    public static final boolean debug = false;
    public static final String statisticsUrl;
    /**
     * This is the only field that is not final, so it can be reassigned after initialisation.
     */
    public static String mapWayUrl;
    public static final String activatedAccountUrl;
    public static final String oauthBaseUrl;
    public static final String loginUrl;
    public static final String loginSucceededUrl;
    public static final String authUrl;
    public static final String authResultUrl;
    public static final String tokenUrl;
    public static final String apiPhpUrl;
    public static final String appScheme;

    static {
        webRoot = onServer(environment.getWebUrl());
        apiRoot = onServer(environment.getApiUrl());
        contestUrl = onServer(environment.getContestUrl());
        // This relies on apiRoot being assigned first; apiRoot ends in "/routeplanner/api/v6".
        statisticsUrl = apiRoot + "/Statistics";
        mapWayUrl = webRoot + "static/map/way";
        activatedAccountUrl = onServer(environment.getOauthUrl()) + "api/user/activatedAccount";
        oauthBaseUrl = onServer(environment.getOauthWebUrl());
        // The login, auth and token URLs all depend on oauthBaseUrl, which must be assigned before
        // them.
        loginUrl = oauthBaseUrl + "oauth/login/mobile.html";
        loginSucceededUrl = oauthBaseUrl + "oauth/loginsucceeded/mobile.html";
        authUrl = oauthBaseUrl + "oauth/auth/mobile.html";
        authResultUrl = oauthBaseUrl + "oauth/authResult/mobile.html";
        tokenUrl = oauthBaseUrl + "oauth/token/mobile.html";
        apiPhpUrl = webRoot + "api/api.php/";
        appScheme = environment.getAppName();
    }

    /**
     * With serverUrl set, replaces the scheme and host of url by it and keeps the path and query:
     * "https://ele.example/elesrv" becomes "http://127.0.0.1:8080/elesrv". Unset, url is returned
     * as it is.
     */
    public static String onServer(String url) {
        if (serverUrl == null) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return serverUrl + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
