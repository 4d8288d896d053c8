// Stand-in for the goal part of the app's REST API (io.swagger.client.api.GoalApi, used by the
// app/goals tasks): stores goal sets, publishes and bookmarks them, and computes each goal's
// progress from the user's stored ways within the set's time span. A way that passes near a place
// goal without reaching it leaves the goal unconfirmed (progress between 0 and 1) until the rider
// confirms it as visited (1) or not visited (0).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.swagger.client.model.GoalConfirmationResponse;
import io.swagger.client.model.GoalMetaData;
import io.swagger.client.model.GoalResponse;
import io.swagger.client.model.GoalSetPutResponse;
import io.swagger.client.model.GoalSetResponse;
import io.swagger.client.model.GoalSetsResponse;
import io.swagger.client.model.UserProfile;
import io.swagger.client.model.Way;
import server.AuthStandIn.User;
import server.StandInServer.Refusal;
import server.StandInServer.Request;
import server.StandInServer.Response;

final class GoalStandIn {

    private static final String API = StandInServer.API + "/Goals";
    /** Metres within which a location goal counts as reached. */
    private static final double REACHED = 200;
    /** Metres within which a way passing a location goal leaves it for the rider to confirm. */
    private static final double NEAR = 500;
    /**
     * Goal types (app.statistics2.GoalType in lower camel case) with their smallest, largest and
     * proposed target; units: km, m, seconds (as GoalFormatter shows a time goal), kcal, kg CO2,
     * currency. Location goals are reached or not (target 1).
     */
    private static final Object[][] TYPES = {
            {"distance", 100f, 100000f, 1000f},
            {"elevationUp", 100f, 100000f, 1000f},
            {"elevationDown", 100f, 100000f, 1000f},
            {"time", 60f, 60000f, 600f},
            {"calories", 100f, 100000f, 1000f},
            {"carbonDioxideSaving", 10f, 10000f, 100f},
            {"fuelSaving", 10f, 10000f, 100f},
            {"contactLocation", 1f, 1f, 1f},
            {"genericLocation", 1f, 1f, 1f},
    };

    private final Map<Integer, GoalSetResponse> sets = new LinkedHashMap<>();
    private final StandInServer server;
    private int nextSetId = 1;
    private int nextGoalId = 1;

    GoalStandIn(StandInServer server) {
        this.server = server;
        server.route("GET", API + "/findMyLocationGoalSets/", this::findMyLocationGoalSets);
        server.route("GET", API + "/findMyGoalSets/", this::findMyGoalSets);
        server.route("GET", API + "/findPublishedGoalSets/", this::findPublishedGoalSets);
        server.route("GET", API + "/findGoalMetaData/", this::findGoalMetaData);
        server.route("GET", API + "/checkUnconfirmedGoals/", this::checkUnconfirmedGoals);
        server.route("PUT", API + "/insertGoalSet/", this::insert);
        server.route("PUT", API + "/updateGoalSet/(\\d+)/", this::update);
        server.route("DELETE", API + "/deleteGoalSet/(\\d+)/", this::delete);
        server.route("PUT", API + "/bookmarkGoalSet/(\\d+)/", this::bookmark);
    }

    void forget(int userId) {
        sets.values().removeIf(set -> set.getFeUserid() == userId);
    }

    private static Object[] type(String name) {
        for (Object[] type : TYPES) {
            if (type[0].equals(name)) {
                return type;
            }
        }
        return null;
    }

    private static boolean isLocation(GoalResponse goal) {
        return "contactLocation".equals(goal.getTypeOfGoal()) || "genericLocation".equals(goal.getTypeOfGoal());
    }

    private Response findGoalMetaData(Request r) {
        User user = server.auth.user(r);
        Object[] type = type(r.param("goalType"));
        if (type == null) {
            throw new Refusal(404, "Unknown goal type " + r.param("goalType"));
        }
        GoalMetaData meta = new GoalMetaData();
        meta.setTypeOfGoal((String) type[0]);
        meta.setQuantitativeMin((Float) type[1]);
        meta.setQuantitativeMax((Float) type[2]);
        meta.setQuantitativeDefault((Float) type[3]);
        meta.setCurrencyCode(user.profile.getCurrencyCode());
        meta.setCurrencySymbol(user.profile.getCurrencySymbol());
        return server.json(meta);
    }

    /** The user's sets, newest first, with the progress of each goal. */
    private List<GoalSetResponse> mine(User user) {
        List<GoalSetResponse> mine = new ArrayList<>();
        for (GoalSetResponse set : sets.values()) {
            if (set.getFeUserid() == user.id) {
                mine.add(0, withProgress(set, user));
            }
        }
        return mine;
    }

    /** The app sends in page the offset of the first set it wants (GoalPagingSource: loadSize * page index). */
    private Response list(List<GoalSetResponse> all, Integer page, Integer pageSize) {
        int size = pageSize == null || pageSize <= 0 ? all.size() : pageSize;
        int from = Math.min(all.size(), Math.max(0, page == null ? 0 : page));
        GoalSetsResponse answer = new GoalSetsResponse();
        answer.setGoals(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return server.json(answer);
    }

    private Response findMyLocationGoalSets(Request r) {
        List<GoalSetResponse> found = new ArrayList<>();
        for (GoalSetResponse set : mine(server.auth.user(r))) {
            if (set.getGoals() != null && set.getGoals().stream().anyMatch(GoalStandIn::isLocation)) {
                found.add(set);
            }
        }
        return list(found, null, null);
    }

    private Response findMyGoalSets(Request r) {
        return list(mine(server.auth.user(r)), r.intParam("page"), r.intParam("pageSize"));
    }

    /** Published sets of all users whose title, description or tags contain searchText. */
    private Response findPublishedGoalSets(Request r) {
        server.auth.user(r);
        String search = r.param("searchText") == null ? "" : r.param("searchText").toLowerCase(Locale.ROOT).trim();
        Integer year = r.intParam("year");
        List<GoalSetResponse> found = new ArrayList<>();
        for (GoalSetResponse set : sets.values()) {
            if (!Boolean.TRUE.equals(set.isIsPublished())) {
                continue;
            }
            String text = (set.getTitle() + " " + set.getDescription() + " " + set.getSearchTags()).toLowerCase(Locale.ROOT);
            int setYear = Instant.ofEpochSecond(set.getCrdate()).atZone(ZoneOffset.UTC).getYear();
            if (text.contains(search) && (year == null || year == setYear)) {
                found.add(0, set);
            }
        }
        return list(found, r.intParam("page"), r.intParam("pageSize"));
    }

    /** A location goal passed near but neither reached nor confirmed (GoalFormatter.isInProgress). */
    private static boolean isUnconfirmed(GoalResponse goal) {
        return isLocation(goal) && goal.getProgress() != null && goal.getProgress() > 0 && goal.getProgress() < 1;
    }

    /** Unconfirmed goals of the user's sets. */
    private Response checkUnconfirmedGoals(Request r) {
        int unconfirmed = 0;
        for (GoalSetResponse set : mine(server.auth.user(r))) {
            for (GoalResponse goal : set.getGoals()) {
                if (isUnconfirmed(goal)) {
                    unconfirmed++;
                }
            }
        }
        GoalConfirmationResponse answer = new GoalConfirmationResponse();
        answer.setUnconfirmedGoalsCount(unconfirmed);
        return server.json(answer);
    }

    /** Checks the goals of a set sent by the app and gives new goals their ids. */
    private GoalSetResponse checked(Request r, User user) {
        GoalSetResponse set = r.json(GoalSetResponse.class);
        if (set.getTitle() == null || set.getTitle().isBlank()) {
            throw new Refusal(400, "A goal set needs a title");
        }
        if (set.getGoals() == null || set.getGoals().isEmpty()) {
            throw new Refusal(400, "A goal set needs goals");
        }
        if (set.getStartTimestamp() != null && set.getEndTimestamp() != null && set.getEndTimestamp() <= set.getStartTimestamp()) {
            throw new Refusal(400, "The goal set ends before it starts");
        }
        for (GoalResponse goal : set.getGoals()) {
            Object[] type = type(goal.getTypeOfGoal());
            if (type == null) {
                throw new Refusal(400, "Unknown goal type " + goal.getTypeOfGoal());
            }
            if (isLocation(goal)) {
                if (goal.getLatitude() == null || goal.getLongitude() == null) {
                    throw new Refusal(400, "A location goal needs a position");
                }
                goal.setQuantitativeGoal(1f);
            } else if (goal.getQuantitativeGoal() == null || goal.getQuantitativeGoal() < (Float) type[1]
                    || goal.getQuantitativeGoal() > (Float) type[2]) {
                throw new Refusal(400, "The target of a " + type[0] + " goal must lie between " + type[1] + " and " + type[2]);
            }
            if (goal.getUid() == null || goal.getUid() <= 0) {
                goal.setUid(nextGoalId++);
            }
            goal.setCurrencyCode(user.profile.getCurrencyCode());
            goal.setCurrencySymbol(user.profile.getCurrencySymbol());
        }
        return set;
    }

    /**
     * Of the progress the app sends, keeps only the rider's confirmations (GoalViewModel.updateGoalProgress):
     * 1 (visited) or 0 (not visited) for a location goal that was unconfirmed, and any confirmation made
     * before. Every other progress is the server's to compute; a new set (stored null) has none.
     */
    private void keepConfirmations(GoalSetResponse set, GoalSetResponse stored, User user) {
        Map<Integer, GoalResponse> kept = new LinkedHashMap<>();
        Map<Integer, GoalResponse> computed = new LinkedHashMap<>();
        if (stored != null) {
            stored.getGoals().forEach(goal -> kept.put(goal.getUid(), goal));
            withProgress(stored, user).getGoals().forEach(goal -> computed.put(goal.getUid(), goal));
        }
        for (GoalResponse goal : set.getGoals()) {
            Float sent = goal.getProgress();
            GoalResponse before = kept.get(goal.getUid());
            GoalResponse now = computed.get(goal.getUid());
            if (before != null && before.getProgress() != null) {
                goal.setProgress(before.getProgress());
            } else if (now != null && isUnconfirmed(now) && sent != null && (sent == 0 || sent == 1)) {
                goal.setProgress(sent);
            } else {
                goal.setProgress(null);
            }
        }
    }

    private Response putResponse(GoalSetResponse set) {
        GoalSetPutResponse answer = new GoalSetPutResponse();
        answer.setServerId(set.getUid());
        answer.setTstamp(set.getTstamp());
        answer.setCrdate(set.getCrdate());
        return server.json(answer);
    }

    private Response insert(Request r) {
        User user = server.auth.user(r);
        GoalSetResponse set = checked(r, user);
        keepConfirmations(set, null, user);
        int now = (int) AuthStandIn.now();
        set.setUid(nextSetId++);
        set.setFeUserid(user.id);
        set.setAuthorFeUserid(user.id);
        set.setAuthorUsername(user.profile.getUsername());
        set.setDownloadCount(0);
        set.setIsPublished(Boolean.TRUE.equals(set.isIsPublished()));
        set.setCrdate(now);
        set.setTstamp(now);
        sets.put(set.getUid(), set);
        return putResponse(set);
    }

    private GoalSetResponse owned(Request r, User user) {
        GoalSetResponse set = sets.get(r.intGroup(1));
        if (set == null) {
            throw new Refusal(404, "Goal set " + r.group(1) + " not found");
        }
        if (set.getFeUserid() != user.id) {
            throw new Refusal(403, "Goal set " + r.group(1) + " belongs to another user");
        }
        return set;
    }

    private Response update(Request r) {
        User user = server.auth.user(r);
        GoalSetResponse stored = owned(r, user);
        GoalSetResponse set = checked(r, user);
        keepConfirmations(set, stored, user);
        set.setUid(stored.getUid());
        set.setFeUserid(user.id);
        set.setAuthorFeUserid(stored.getAuthorFeUserid());
        set.setAuthorUsername(stored.getAuthorUsername());
        set.setDownloadCount(stored.getDownloadCount());
        set.setIsPublished(Boolean.TRUE.equals(set.isIsPublished()));
        set.setCrdate(stored.getCrdate());
        set.setTstamp((int) Math.max(AuthStandIn.now(), stored.getTstamp() + 1L));
        sets.put(set.getUid(), set);
        return putResponse(set);
    }

    private Response delete(Request r) {
        User user = server.auth.user(r);
        sets.remove(owned(r, user).getUid());
        return StandInServer.done();
    }

    /** Copies a published (or own) set into the caller's sets for the given time span. */
    private Response bookmark(Request r) {
        User user = server.auth.user(r);
        GoalSetResponse original = sets.get(r.intGroup(1));
        if (original == null) {
            throw new Refusal(404, "Goal set " + r.group(1) + " not found");
        }
        if (original.getFeUserid() != user.id && !Boolean.TRUE.equals(original.isIsPublished())) {
            throw new Refusal(403, "Goal set " + r.group(1) + " is not published");
        }
        Integer start = r.intParam("startTimestamp");
        Integer end = r.intParam("endTimestamp");
        if (start == null || end == null || end <= start) {
            throw new Refusal(400, "startTimestamp must lie before endTimestamp");
        }
        GoalSetResponse copy = server.json.deserialize(server.json.serialize(original), GoalSetResponse.class);
        int now = (int) AuthStandIn.now();
        copy.setUid(nextSetId++);
        copy.setFeUserid(user.id);
        copy.setIsPublished(false);
        copy.setDownloadCount(0);
        copy.setStartTimestamp(start);
        copy.setEndTimestamp(end);
        copy.setCrdate(now);
        copy.setTstamp(now);
        for (GoalResponse goal : copy.getGoals()) {
            goal.setUid(nextGoalId++);
            goal.setProgress(null);
        }
        original.setDownloadCount(original.getDownloadCount() + 1);
        sets.put(copy.getUid(), copy);
        return putResponse(copy);
    }

    /**
     * A copy of set whose goals carry the progress of user's recorded ways in the set's span; a
     * location goal the rider has confirmed keeps the confirmation.
     */
    private GoalSetResponse withProgress(GoalSetResponse set, User user) {
        GoalSetResponse copy = server.json.deserialize(server.json.serialize(set), GoalSetResponse.class);
        long start = set.getStartTimestamp() == null ? Long.MIN_VALUE : set.getStartTimestamp();
        long end = set.getEndTimestamp() == null ? Long.MAX_VALUE : set.getEndTimestamp();
        List<Way> ways = new ArrayList<>();
        for (Way way : server.ways.ownedBy(user.id)) {
            if (way.getCrdate() != null && way.getCrdate() >= start && way.getCrdate() <= end
                    && (way.getWayType() == null || way.getWayType() == 0)) {
                ways.add(way);
            }
        }
        double km = 0;
        double up = 0;
        double down = 0;
        for (Way way : ways) {
            km += WayStandIn.km(way);
            up += heightSum(way, "up");
            down += heightSum(way, "down");
        }
        // Time, calories and savings follow from the distance by the user's profile figures.
        UserProfile profile = user.profile;
        for (GoalResponse goal : copy.getGoals()) {
            double progress;
            switch (goal.getTypeOfGoal()) {
                case "distance": progress = km; break;
                case "elevationUp": progress = up; break;
                case "elevationDown": progress = down; break;
                case "time": progress = km / Math.max(1, profile.getAverageSpeed()) * 3600; break;
                case "calories": progress = km * profile.getBodyWeight() * 0.28; break;
                case "carbonDioxideSaving": progress = km * profile.getIndividualCo2PerKm(); break;
                case "fuelSaving": progress = km * profile.getCarCostsCurrencyPerKm(); break;
                default: progress = goal.getProgress() != null ? goal.getProgress() : nearness(ways, goal); break;
            }
            goal.setProgress((float) progress);
        }
        return copy;
    }

    /** Metres up or down (key "up" or "down") of the way's height profile (TrackUtils.createHeightData). */
    static double heightSum(Way way, String key) {
        try {
            JsonElement profile = JsonParser.parseString(way.getHeightProfile() == null ? "" : way.getHeightProfile());
            if (profile.isJsonObject()) {
                JsonObject object = profile.getAsJsonObject();
                return object.has(key) ? object.get(key).getAsDouble() : 0;
            }
        } catch (RuntimeException e) {
            // a way without a readable height profile adds nothing
        }
        return 0;
    }

    /**
     * 1 when a way came within REACHED metres of the goal; REACHED / nearest distance (unconfirmed)
     * when the nearest came within NEAR metres, e.g. 0.5 at 400 m; else 0.
     */
    private static double nearness(List<Way> ways, GoalResponse goal) {
        double[] target = {goal.getLatitude(), goal.getLongitude()};
        double nearest = Double.MAX_VALUE;
        for (Way way : ways) {
            for (double[] p : Geo.decodeAll(way.getGeom())) {
                nearest = Math.min(nearest, Geo.distance(p, target));
            }
        }
        return nearest <= REACHED ? 1 : nearest <= NEAR ? REACHED / nearest : 0;
    }
}
