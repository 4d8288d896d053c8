// Stand-in for the app's OAuth server and account activation check: the login, auth and result
// pages that WebLoginActivity opens (ApiConfig.loginUrl, authUrl, loginSucceededUrl,
// authResultUrl, any language segment), the token endpoint (ApiConfig.tokenUrl) that
// AuthCodeTokenTask and ApiTask.refreshAccessToken post to, and ApiConfig.activatedAccountUrl. It
// keeps the users, and the codes and tokens it issues; the other parts ask it who a bearer token
// belongs to.
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.swagger.client.model.UserProfile;
import server.StandInServer.Refusal;
import server.StandInServer.Request;
import server.StandInServer.Response;

final class AuthStandIn {

    /** Seconds an access token is valid; refresh tokens stay valid until used. */
    static final int ACCESS_TOKEN_SECONDS = 3600;
    private static final int CODE_SECONDS = 600;
    private static final String PAGES = "/[a-z]{2}/routeplanner/oauth/";
    /**
     * Riders the server shows the map's location-based report input to (the profile's
     * showLocationBasedUserInput, granted per account); every other account has it off.
     */
    private static final Set<String> REPORTERS = Set.of("reporter");

    static final class User {
        final int id;
        final String password;
        final UserProfile profile = new UserProfile();
        boolean activated = true;

        User(int id, String username, String password) {
            this.id = id;
            this.password = password;
            profile.setUid(id);
            profile.setUsername(username);
            profile.setEmailAddress(username.contains("@") ? username : username + "@example.org");
            profile.setAverageSpeed(18);
            profile.setLengthUnit(0);
            profile.setEnergyUnit(0);
            profile.setBodyWeight(75);
            profile.setIndividualCo2PerKm(0.15);
            profile.setCarCostsCurrencyPerKm(0.30);
            profile.setCurrencyCode("EUR");
            profile.setCurrencySymbol("€");
            profile.setLanguage("en");
            profile.setWayPrivacy(1);
            profile.setProfilePublic(false);
            profile.setNewsletter(false);
            profile.setPermissionPremiumWay(false);
            profile.setShowLocationBasedUserInput(REPORTERS.contains(username));
            profile.setContests(new java.util.ArrayList<>());
        }
    }

    private static final class Grant {
        final int userId;
        final String clientId;
        final String redirectUri;
        final long expiresAt;

        Grant(int userId, String clientId, String redirectUri, long expiresAt) {
            this.userId = userId;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.expiresAt = expiresAt;
        }
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Grant> codes = new HashMap<>();
    private final Map<String, Grant> accessTokens = new HashMap<>();
    private final Map<String, Grant> refreshTokens = new HashMap<>();
    private final StandInServer server;

    AuthStandIn(StandInServer server) {
        this.server = server;
        server.route("GET", PAGES + "login/mobile\\.html", r -> loginPage(""));
        server.route("POST", PAGES + "login/mobile\\.html", this::login);
        server.route("GET", PAGES + "loginsucceeded/mobile\\.html", r -> StandInServer.html("Logged in", "<p>Logged in.</p>"));
        server.route("GET", PAGES + "auth/mobile\\.html", this::authorize);
        server.route("GET", PAGES + "authResult/mobile\\.html", r -> StandInServer.html("Login", "<p>Returning to the app.</p>"));
        server.route("POST", PAGES + "token/mobile\\.html", this::token);
        server.route("POST", "/oauth2/api/user/activatedAccount", this::activatedAccount);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The user of the request's bearer token; refused with 401 without a valid one. */
    User user(Request request) {
        User user = optionalUser(request);
        if (user == null) {
            throw new Refusal(401, request.bearer() == null ? "Missing access token" : "Invalid or expired access token");
        }
        return user;
    }

    /** The user of a valid bearer token, or null. */
    User optionalUser(Request request) {
        return userOfToken(request.bearer());
    }

    User userOfToken(String token) {
        Grant grant = token == null ? null : accessTokens.get(token);
        if (grant == null || grant.expiresAt < now()) {
            return null;
        }
        return users.get(grant.userId);
    }

    /** Removes a user with every session, code and token. */
    void forget(int userId) {
        users.remove(userId);
        sessions.values().removeIf(id -> id == userId);
        for (Map<String, Grant> grants : java.util.Arrays.asList(codes, accessTokens, refreshTokens)) {
            grants.values().removeIf(g -> g.userId == userId);
        }
    }

    private Response loginPage(String message) {
        return StandInServer.html("Login", "<p>" + message + "</p><form method=\"post\">"
                + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Login</button></form>");
    }

    /**
     * Logs a user in with username and password; an unknown username registers a new account.
     * Starts a session (cookie) and goes on to the login-succeeded page.
     */
    private Response login(Request r) {
        String username = r.param("username");
        String password = r.param("password");
        if (username == null || username.isBlank() || password == null || password.isEmpty()) {
            return loginPage("Username and password are required.");
        }
        User user = null;
        for (User u : users.values()) {
            if (u.profile.getUsername().equalsIgnoreCase(username.trim())) {
                user = u;
            }
        }
        if (user == null) {
            int id = users.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
            user = new User(id, username.trim(), password);
            users.put(id, user);
        } else if (!user.password.equals(password)) {
            return loginPage("Wrong password.");
        }
        String session = newToken();
        sessions.put(session, user.id);
        String succeeded = r.path.replace("/login/mobile.html", "/loginsucceeded/mobile.html");
        return StandInServer.redirect(server.baseUrl + succeeded).header("Set-Cookie", "session=" + session + "; Path=/");
    }

    /**
     * The authorization step: with a logged-in session, redirects to redirect_uri with a new code;
     * without one, to the login page.
     */
    private Response authorize(Request r) {
        String clientId = r.param("client_id");
        String redirectUri = r.param("redirect_uri");
        if (clientId == null || clientId.isEmpty() || redirectUri == null || !"code".equals(r.param("response_type"))) {
            throw new Refusal(400, "client_id, redirect_uri and response_type=code are required");
        }
        Integer userId = sessions.get(r.cookie("session"));
        if (userId == null || !users.containsKey(userId)) {
            return StandInServer.redirect(server.baseUrl + r.path.replace("/auth/mobile.html", "/login/mobile.html"));
        }
        String code = newToken();
        codes.put(code, new Grant(userId, clientId, redirectUri, now() + CODE_SECONDS));
        return StandInServer.redirect(redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code);
    }

    /**
     * Exchanges a code (grant_type authorization_code) or a refresh token (grant_type
     * refresh_token) for a new token pair. A code is used once and only by the client and
     * redirect URI it was issued to; a used refresh token is gone.
     */
    private Response token(Request r) {
        String grantType = r.param("grant_type");
        String clientId = r.param("client_id");
        Grant grant;
        if ("authorization_code".equals(grantType)) {
            grant = codes.remove(r.param("code") == null ? "" : r.param("code"));
            if (grant == null || grant.expiresAt < now() || !grant.clientId.equals(clientId)
                    || !grant.redirectUri.equals(r.param("redirect_uri"))) {
                return tokenError("invalid_grant");
            }
        } else if ("refresh_token".equals(grantType)) {
            grant = refreshTokens.remove(r.param("refresh_token") == null ? "" : r.param("refresh_token"));
            if (grant == null || !grant.clientId.equals(clientId)) {
                return tokenError("invalid_grant");
            }
        } else {
            return tokenError("unsupported_grant_type");
        }
        if (!users.containsKey(grant.userId)) {
            return tokenError("invalid_grant");
        }
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, new Grant(grant.userId, grant.clientId, grant.redirectUri, now() + ACCESS_TOKEN_SECONDS));
        refreshTokens.put(refresh, new Grant(grant.userId, grant.clientId, grant.redirectUri, Long.MAX_VALUE));
        dropExpired();
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", access);
        answer.addProperty("refresh_token", refresh);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", ACCESS_TOKEN_SECONDS);
        answer.addProperty("scope", r.param("scope") == null ? "" : r.param("scope"));
        return server.json(answer);
    }

    private Response tokenError(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        return server.json(400, answer);
    }

    private void dropExpired() {
        long now = now();
        for (Iterator<Grant> it = accessTokens.values().iterator(); it.hasNext(); ) {
            if (it.next().expiresAt < now) {
                it.remove();
            }
        }
        codes.values().removeIf(g -> g.expiresAt < now);
    }

    private Response activatedAccount(Request r) {
        User user = user(r);
        JsonObject answer = new JsonObject();
        answer.addProperty("valid", user.activated);
        answer.addProperty("email", user.profile.getEmailAddress());
        return server.json(answer);
    }
}
