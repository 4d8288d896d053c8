package app.units;

public abstract class ApiConfig {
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
        webRoot = environment.getWebUrl();
        apiRoot = environment.getApiUrl();
        contestUrl = environment.getContestUrl();
        // This relies on apiRoot being assigned first; apiRoot ends in "/routeplanner/api/v6".
        statisticsUrl = apiRoot + "/Statistics";
        mapWayUrl = webRoot + "static/map/way";
        activatedAccountUrl = environment.getOauthUrl() + "api/user/activatedAccount";
        oauthBaseUrl = environment.getOauthWebUrl();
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
}
