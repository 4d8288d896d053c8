// Stand-in for the account part of the app's REST API (io.swagger.client.api.User2Api, UserApi,
// FavoriteLocationApi, CouponApi), for the push registration under ApiConfig.webRoot +
// "api/t3push/" (eu.torvatia.pushservice.ServerRegistrar) and for the map problem reports under
// ApiConfig.apiPhpUrl + "userReport" (SendUserReportWorker): profiles and their updates, energy
// figures, account deletion, profile images, favourite locations, device registrations and reports.
package server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.swagger.client.model.FavoriteLocation;
import io.swagger.client.model.UploadResponse;
import io.swagger.client.model.UserEnergy;
import io.swagger.client.model.UserProfile;
import server.AuthStandIn.User;
import server.StandInServer.Refusal;
import server.StandInServer.Request;
import server.StandInServer.Response;

final class AccountStandIn {

    private static final String API = StandInServer.API;

    private final Map<Integer, List<FavoriteLocation>> favourites = new HashMap<>();
    /** Push registrations by device id: package, language, user and provider token. */
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    /** Map problem reports as they arrived: lat, lon, message and the time received. */
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final StandInServer server;

    AccountStandIn(StandInServer server) {
        this.server = server;
        server.route("GET", API + "/User/findUser/", r -> server.json(server.auth.user(r).profile));
        server.route("PUT", API + "/User/updateProfile/", this::updateProfile);
        server.route("GET", API + "/User/findEnergyWithUser/", r -> energy(r, server.auth.user(r).profile));
        server.route("GET", API + "/User/findEnergyAnonymous/", r -> energy(r, new User(0, "anonymous", "").profile));
        server.route("DELETE", API + "/User/deleteProfile/", this::deleteProfile);
        server.route("POST", API + "/User/uploadProfileImage/", this::uploadProfileImage);
        server.route("GET", API + "/FavoriteLocation/findAllFavoriteLocationsByUser/", this::findFavourites);
        server.route("PUT", API + "/FavoriteLocation/updateFavoriteLocationsOfUser/", this::updateFavourites);
        server.route("POST", API + "/Coupon/validateFeatureLicence/", r -> coupon(r, "token"));
        server.route("POST", API + "/Coupon/redeemCoupon/", r -> coupon(r, "couponCode"));
        server.route("GET", "/[a-z]{2}/routeplanner/api/t3push/", this::registerDevice);
        server.route("POST", "/[a-z]{2}/routeplanner/api/api\\.php/userReport", this::userReport);
    }

    /**
     * Takes the fields the profile screen edits (ObservableUserProfile.toUserProfile) into the caller's
     * profile; a field sent as null keeps its value. The uid, username, contests, currency symbol,
     * language and permissions stay the server's; another user's uid (0: none yet) is refused.
     */
    private Response updateProfile(Request r) {
        User user = server.auth.user(r);
        UserProfile sent = r.json(UserProfile.class);
        if (sent.getUid() != null && sent.getUid() != 0 && sent.getUid() != user.id) {
            throw new Refusal(403, "Only the own profile can be updated");
        }
        if (sent.getEmailAddress() != null && !sent.getEmailAddress().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal(400, "Not a valid e-mail address");
        }
        if (sent.getAverageSpeed() != null && sent.getAverageSpeed() <= 0
                || sent.getBodyWeight() != null && sent.getBodyWeight() < 0 || sent.getBodySize() != null && sent.getBodySize() < 0
                || sent.getIndividualCo2PerKm() != null && sent.getIndividualCo2PerKm() < 0
                || sent.getCarCostsCurrencyPerKm() != null && sent.getCarCostsCurrencyPerKm() < 0) {
            throw new Refusal(400, "Speed must be positive, body figures and costs must not be negative");
        }
        if (sent.getWayPrivacy() != null && (sent.getWayPrivacy() < 0 || sent.getWayPrivacy() > 2)) {
            throw new Refusal(400, "wayPrivacy must be 0 (public), 1 (private) or 2 (shared)");
        }
        String currencySymbol = user.profile.getCurrencySymbol();
        if (sent.getCurrencyCode() != null) {
            try {
                currencySymbol = Currency.getInstance(sent.getCurrencyCode()).getSymbol(Locale.ROOT);
            } catch (IllegalArgumentException e) {
                throw new Refusal(400, "Unknown currency " + sent.getCurrencyCode());
            }
        }
        UserProfile p = user.profile;
        p.setEmailAddress(sent.getEmailAddress() != null ? sent.getEmailAddress() : p.getEmailAddress());
        p.setProfileImage(sent.getProfileImage() != null ? sent.getProfileImage() : p.getProfileImage());
        p.setDateOfBirth(sent.getDateOfBirth() != null ? sent.getDateOfBirth() : p.getDateOfBirth());
        p.setGender(sent.getGender() != null ? sent.getGender() : p.getGender());
        p.setBodyWeight(sent.getBodyWeight() != null ? sent.getBodyWeight() : p.getBodyWeight());
        p.setBodySize(sent.getBodySize() != null ? sent.getBodySize() : p.getBodySize());
        p.setAverageSpeed(sent.getAverageSpeed() != null ? sent.getAverageSpeed() : p.getAverageSpeed());
        p.setNewsletter(sent.isNewsletter() != null ? sent.isNewsletter() : p.isNewsletter());
        p.setLengthUnit(sent.getLengthUnit() != null ? sent.getLengthUnit() : p.getLengthUnit());
        p.setEnergyUnit(sent.getEnergyUnit() != null ? sent.getEnergyUnit() : p.getEnergyUnit());
        p.setIndividualCo2PerKm(sent.getIndividualCo2PerKm() != null ? sent.getIndividualCo2PerKm() : p.getIndividualCo2PerKm());
        p.setCarCostsCurrencyPerKm(sent.getCarCostsCurrencyPerKm() != null ? sent.getCarCostsCurrencyPerKm() : p.getCarCostsCurrencyPerKm());
        p.setCurrencyCode(sent.getCurrencyCode() != null ? sent.getCurrencyCode() : p.getCurrencyCode());
        p.setCurrencySymbol(currencySymbol);
        p.setBikeType(sent.getBikeType() != null ? sent.getBikeType() : p.getBikeType());
        p.setProfilePublic(sent.isProfilePublic() != null ? sent.isProfilePublic() : p.isProfilePublic());
        p.setWayPrivacy(sent.getWayPrivacy() != null ? sent.getWayPrivacy() : p.getWayPrivacy());
        p.setShowLocationBasedUserInput(sent.isShowLocationBasedUserInput() != null
                ? sent.isShowLocationBasedUserInput() : p.isShowLocationBasedUserInput());
        return StandInServer.done();
    }

    /** Stores a map problem report (form fields lat, lon and message); no login is needed. */
    private Response userReport(Request r) {
        Double lat = r.doubleParam("lat");
        Double lon = r.doubleParam("lon");
        String message = r.param("message");
        if (lat == null || lon == null || !(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
            throw new Refusal(400, "lat and lon must be a position");
        }
        if (message == null || message.isBlank()) {
            throw new Refusal(400, "A report needs a message");
        }
        Map<String, String> report = new HashMap<>();
        report.put("lat", String.valueOf(lat));
        report.put("lon", String.valueOf(lon));
        report.put("message", message);
        report.put("received", String.valueOf(AuthStandIn.now()));
        reports.add(report);
        return new Response(200, null, new byte[0]);
    }

    /**
     * What riding amount kilometres saves and burns, by the profile's figures: CO2 and car costs
     * per km, calories by body weight (0.28 kcal per kg and km).
     */
    private Response energy(Request r, UserProfile profile) {
        Double amount = r.doubleParam("amount");
        if (amount == null || amount < 0) {
            throw new Refusal(400, "amount must be a distance in km");
        }
        UserEnergy energy = new UserEnergy();
        energy.setAvgSpeed(profile.getAverageSpeed().doubleValue());
        energy.setCo2Savings(amount * profile.getIndividualCo2PerKm());
        energy.setSavedCarCosts(amount * profile.getCarCostsCurrencyPerKm());
        energy.setSavedCarCostsConverted(amount * profile.getCarCostsCurrencyPerKm());
        energy.setCaloriesBurned(amount * profile.getBodyWeight() * 0.28);
        energy.setEnergyUnit(profile.getEnergyUnit());
        energy.setCurrencySymbol(profile.getCurrencySymbol());
        return server.json(energy);
    }

    /** Deletes the caller's account with everything stored for it; another user's id is refused. */
    private Response deleteProfile(Request r) {
        User user = server.auth.user(r);
        Integer userId = r.intParam("userId");
        if (userId == null || userId != user.id) {
            throw new Refusal(403, "Only the own account can be deleted");
        }
        favourites.remove(user.id);
        devices.values().removeIf(d -> String.valueOf(user.id).equals(d.get("user")));
        server.ways.forget(user.id);
        server.goals.forget(user.id);
        server.contests.forget(user.id);
        server.auth.forget(user.id);
        return StandInServer.done();
    }

    private Response uploadProfileImage(Request r) {
        User user = server.auth.user(r);
        StandInServer.Part file = r.file("file");
        if (!file.contentType.startsWith("image/")) {
            throw new Refusal(400, "The profile image must be an image");
        }
        String url = server.storeUpload("profile", file);
        user.profile.setProfileImage(url);
        UploadResponse answer = new UploadResponse();
        answer.setUrl(url);
        return server.json(answer);
    }

    private Response findFavourites(Request r) {
        User user = server.auth.user(r);
        List<FavoriteLocation> list = new ArrayList<>(favourites.getOrDefault(user.id, new ArrayList<>()));
        list.sort(Comparator.comparing(f -> f.getSorting() == null ? 0 : f.getSorting()));
        return server.json(list);
    }

    /** Replaces the caller's favourites by the list sent; each needs its own uuid and a position. */
    private Response updateFavourites(Request r) {
        User user = server.auth.user(r);
        List<FavoriteLocation> list = r.json(new TypeToken<List<FavoriteLocation>>() { }.getType());
        Set<String> uuids = new HashSet<>();
        for (FavoriteLocation f : list) {
            if (f.getUuid() == null || f.getUuid().isEmpty() || !uuids.add(f.getUuid())) {
                throw new Refusal(400, "Every favourite needs its own uuid");
            }
            if (f.getLatitude() == null || f.getLongitude() == null
                    || Math.abs(f.getLatitude()) > 90 || Math.abs(f.getLongitude()) > 180) {
                throw new Refusal(400, "Favourite " + f.getUuid() + " has no valid position");
            }
        }
        favourites.put(user.id, list);
        return StandInServer.done();
    }

    /**
     * Coupons and feature licences come as receipts signed with the maker's private key, which this
     * stand-in does not have: it knows no coupon and no licence token and refuses every one with
     * 404, as the real server does for an unknown one.
     */
    private Response coupon(Request r, String field) {
        server.auth.user(r);
        JsonObject body = r.json(JsonObject.class);
        if (!body.has(field) || body.get(field).isJsonNull() || body.get(field).getAsString().isEmpty()) {
            throw new Refusal(400, field + " is required");
        }
        throw new Refusal(404, "Unknown " + ("token".equals(field) ? "licence" : "coupon"));
    }

    /** Stores or updates a device's push registration ("append" action). */
    private Response registerDevice(Request r) {
        String action = r.param("tx_t3push_api[action]");
        String deviceId = r.param("tx_t3push_api[deviceId]");
        String token = r.param("tx_t3push_api[registrationId]");
        JsonObject answer = new JsonObject();
        boolean ok = "append".equals(action) && deviceId != null && !deviceId.isEmpty() && token != null && !token.isEmpty();
        if (ok) {
            Map<String, String> device = new HashMap<>();
            for (String key : new String[]{"registrationId", "provider", "package", "language", "user"}) {
                device.put(key, r.param("tx_t3push_api[" + key + "]"));
            }
            devices.put(deviceId, device);
        }
        answer.addProperty("success", ok);
        return server.json(answer);
    }
}
