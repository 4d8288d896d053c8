// Stand-in for the contest part of the app's REST API (io.swagger.client.api.ContestApi and
// Contest2Api, used by the app/contest2 tasks): a small set of contests with their regions (top
// levels), categories and ranking types; joining and leaving contests and teams, team captains'
// confirmations, team messages, the selection of ways; leaderboards, rankings and totals computed
// from the members' stored ways; and the ways of the members' and teams' heatmap page
// ("https://heatmaps.app.example/personalheatmap/index.html", org.mibevel.lib.ui.contest), which
// ImageStandIn serves.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import io.swagger.client.model.Contest;
import io.swagger.client.model.ContestCategoriesResponse;
import io.swagger.client.model.ContestCategory;
import io.swagger.client.model.ContestGeodataResponse;
import io.swagger.client.model.ContestMember;
import io.swagger.client.model.ContestMembersResponse;
import io.swagger.client.model.ContestRankingDetails;
import io.swagger.client.model.ContestRankingType;
import io.swagger.client.model.ContestRankingTypeData;
import io.swagger.client.model.ContestRankingTypeResponse;
import io.swagger.client.model.ContestRankingTypesDataResponse;
import io.swagger.client.model.ContestResponse;
import io.swagger.client.model.ContestTeam;
import io.swagger.client.model.ContestTeamMessage;
import io.swagger.client.model.ContestTeamResponse;
import io.swagger.client.model.ContestTeamsResponse;
import io.swagger.client.model.ContestTopLevel;
import io.swagger.client.model.ContestTopLevelsResponse;
import io.swagger.client.model.ContestWay;
import io.swagger.client.model.ContestWaysResponse;
import io.swagger.client.model.ContestsResponse;
import io.swagger.client.model.Geodata;
import io.swagger.client.model.UploadResponse;
import io.swagger.client.model.Way;
import server.AuthStandIn.User;
import server.StandInServer.Refusal;
import server.StandInServer.Request;
import server.StandInServer.Response;

final class ContestStandIn {

    private static final String API = StandInServer.API + "/Contest";
    /** Radius in metres around a region's centre that counts as inside its boundary. */
    private static final double BOUNDARY = 30000;
    /** Team roles as app.contest.MemberInfo and TeamWrapper read them. */
    private static final int CAPTAIN = 1;
    private static final int MEMBER = 2;
    private static final int CANDIDATE = 3;
    /** Category types: ParticipantRole ordinals. */
    private static final int TEAM_CATEGORY = 0;
    private static final int MEMBER_CATEGORY = 1;

    private static final class Member {
        final int uid;
        final int userId;
        final int contestId;
        Integer topLevelId;
        Integer categoryId;

        Member(int uid, int userId, int contestId) {
            this.uid = uid;
            this.userId = userId;
            this.contestId = contestId;
        }
    }

    private static final class Team {
        final int uid;
        final int contestId;
        final String name;
        final Integer topLevelId;
        final Integer categoryId;
        String logo;
        /** Member uid to role, in joining order. */
        final Map<Integer, Integer> roles = new LinkedHashMap<>();

        Team(int uid, int contestId, String name, Integer topLevelId, Integer categoryId) {
            this.uid = uid;
            this.contestId = contestId;
            this.name = name;
            this.topLevelId = topLevelId;
            this.categoryId = categoryId;
        }
    }

    /** Kilometres (all and inside the boundary), riding seconds, members and active members. */
    private static final class Figures {
        double km;
        double inside;
        double seconds;
        int members;
        int active;

        void add(Figures other) {
            km += other.km;
            inside += other.inside;
            seconds += other.seconds;
            members += other.members;
            active += other.active;
        }

        float per(double value, int count) {
            return count == 0 ? 0f : (float) (value / count);
        }
    }

    private final Map<Integer, Contest> contests = new LinkedHashMap<>();
    private final Map<Integer, ContestTopLevel> topLevels = new LinkedHashMap<>();
    private final Map<Integer, ContestCategory> categories = new LinkedHashMap<>();
    /** The contest of each category (the model has no field for it). */
    private final Map<Integer, Integer> categoryContest = new HashMap<>();
    private final Map<Integer, List<ContestRankingType>> rankingTypes = new HashMap<>();
    private final Map<Integer, Member> members = new LinkedHashMap<>();
    private final Map<Integer, Team> teams = new LinkedHashMap<>();
    private final List<ContestTeamMessage> messages = new ArrayList<>();
    /** The newest team message uid each member (by uid) has read. */
    private final Map<Integer, Integer> readUpTo = new HashMap<>();
    /** Contest way ids by "contest:way", and the ways a member took out of the count. */
    private final Map<String, Integer> contestWayIds = new HashMap<>();
    private final Map<Integer, Boolean> unselected = new HashMap<>();
    private final StandInServer server;
    private int nextId = 1;

    ContestStandIn(StandInServer server) {
        this.server = server;
        seed();
        server.route("GET", API + "/findContests/", this::findContests);
        server.route("GET", API + "/findContest/(\\d+)/", this::findContest);
        server.route("GET", API + "/findCategories/(\\d+)/", this::findCategories);
        server.route("GET", API + "/findCategoryById/", this::findCategoryById);
        server.route("GET", API + "/findMembersByTeam/(\\d+)/", this::findMembersByTeam);
        server.route("GET", API + "/findTeam/(\\d+)/", this::findTeam);
        server.route("GET", API + "/findTeams/(\\d+)/", r -> teamList(r, contest(r.intGroup(1)).getUid(), null));
        server.route("GET", API + "/findTeamsByTopLevel/(\\d+)/", r -> teamList(r, topLevel(r.intGroup(1)).getContestId(), r.intGroup(1)));
        server.route("GET", API + "/findTopLevels/(\\d+)/", this::findTopLevels);
        server.route("GET", API + "/findWaysByMember/(\\d+)/", this::findWaysByMember);
        server.route("GET", API + "/findAllGeodataByMember/(\\d+)/", this::findAllGeodataByMember);
        server.route("PUT", API + "/joinToContest/(\\d+)/", this::joinToContest);
        server.route("DELETE", API + "/leaveFromContest/(\\d+)/", this::leaveFromContest);
        server.route("PUT", API + "/createTeam/(\\d+)/", this::createTeam);
        server.route("PUT", API + "/joinToTeam/(\\d+)/", this::joinToTeam);
        server.route("PUT", API + "/confirmTeamMembership/(\\d+)/", this::confirmTeamMembership);
        server.route("DELETE", API + "/leaveFromTeam/(\\d+)/", this::leaveFromTeam);
        server.route("PUT", API + "/updateWaySelectState/(\\d+)/", this::updateWaySelectState);
        server.route("PUT", API + "/updateContestMemberCategory/", this::updateMemberCategory);
        server.route("POST", API + "/uploadContestImage/", this::uploadContestImage);
        server.route("POST", API + "/uploadTeamImage/", this::uploadTeamImage);
        server.route("POST", API + "/sendMessageToTeam/", this::sendMessageToTeam);
        server.route("GET", API + "/findTeamMessages/", this::findTeamMessages);
        server.route("GET", API + "/leaderboardOfMembers/(\\d+)/", r -> memberBoard(r, contest(r.intGroup(1)).getUid(), m -> true));
        server.route("GET", API + "/leaderboardOfMembersByTopLevel/(\\d+)/", r -> memberBoard(r, topLevel(r.intGroup(1)).getContestId(),
                m -> Integer.valueOf(r.intGroup(1)).equals(m.topLevelId) && (!r.flag("onlyActiveMembers") || figures(m).km > 0)));
        server.route("GET", API + "/leaderboardOfMembersByTeam/(\\d+)/", r -> memberBoard(r, team(r.intGroup(1)).contestId,
                m -> isIn(team(r.intGroup(1)), m)));
        server.route("GET", API + "/leaderboardOfMembersByMemberCategory/(\\d+)/", r -> memberBoard(r, category(r.intGroup(1)).contestId,
                m -> Integer.valueOf(r.intGroup(1)).equals(m.categoryId)));
        server.route("GET", API + "/leaderboardOfTeams/(\\d+)/", r -> teamBoard(r, contest(r.intGroup(1)).getUid(), null));
        server.route("GET", API + "/leaderboardOfTeamsByTopLevel/(\\d+)/", r -> teamBoard(r, topLevel(r.intGroup(1)).getContestId(), r.intGroup(1)));
        server.route("GET", API + "/leaderboardOfCategories/(\\d+)/", r -> categoryBoard(r, contest(r.intGroup(1)).getUid(), null));
        server.route("GET", API + "/leaderboardOfCategoriesByTopLevel/(\\d+)/", r -> categoryBoard(r, topLevel(r.intGroup(1)).getContestId(), r.intGroup(1)));
        server.route("GET", API + "/leaderboardOfTopLevels/(\\d+)/", this::topLevelBoard);
        server.route("GET", API + "/findContestRankingTypes/", this::findRankingTypes);
        server.route("GET", API + "/findContestRankingTypesData/", this::findRankingTypesData);
        server.route("GET", API + "/findContestRankingDetails/", this::findRankingDetails);
    }

    // --- the contests held -----------------------------------------------------------------------

    /**
     * A running contest with two regions, member and team categories, team heatmaps and four
     * rankings, and a finished one without regions or teams; both with a global heatmap.
     */
    private void seed() {
        int now = (int) AuthStandIn.now();
        int day = 86400;
        Contest running = seedContest("Cycle to work", "Ride to work and collect kilometres for your city and your team.",
                now - 30 * day, now + 60 * day, true);
        seedRegion(running, "Munich", "M", 48.137f, 11.575f, 1500000);
        seedRegion(running, "Augsburg", "A", 48.371f, 10.898f, 300000);
        seedCategory(running, "Commuters", MEMBER_CATEGORY);
        seedCategory(running, "Students", MEMBER_CATEGORY);
        seedCategory(running, "Companies", TEAM_CATEGORY);
        seedCategory(running, "Clubs", TEAM_CATEGORY);
        seedRanking(running, "Top riders", "member", "totalKm");
        seedRanking(running, "Best teams", "team", "kmPerMember");
        seedRanking(running, "Cities", "topLevel", "kmPerPeople");
        seedRanking(running, "Categories", "memberCategory", "kmPerMember");
        Contest finished = seedContest("Winter ride", "Kilometres ridden in winter.", now - 120 * day, now - 60 * day, false);
        seedRanking(finished, "Top riders", "member", "totalKm");
    }

    private Contest seedContest(String title, String description, int start, int end, boolean withGroups) {
        Contest c = new Contest();
        c.setUid(nextId++);
        c.setTitle(title);
        c.setDescription(description);
        c.setStartTime(start);
        c.setEndTime(end);
        c.setIsPublicContest(true);
        c.setUseAllWays(false);
        c.setReselectionOfWays(true);
        c.setMaxMembers(1000);
        c.setMaxTeamMembers(10);
        c.setMaxUploadedWayDistance(300);
        c.setTopLevelsAvailable(withGroups);
        c.setTeamsAvailable(withGroups);
        c.setTeamMessagesAvailable(withGroups);
        c.setIsSendTeamMessagesAllowed(withGroups);
        c.setIsSendTeamMessagesAllowedByMembers(withGroups);
        c.setMemberCategoriesAvailable(withGroups);
        c.setTeamCategoriesAvailable(withGroups);
        c.setIsCreateTeamsEnabled(withGroups);
        c.setTeamCaptainJoinMemberConfirmation(withGroups);
        c.setIsTeamModificationAllowed(withGroups);
        c.setIsHeatmapEnabled(false);
        // The teams' heatmap page and the contest's global heatmap: pages of this server (ImageStandIn).
        c.setIsTeamHeatmapEnabled(withGroups);
        c.setGlobalHeatmapUrl(server.baseUrl + "/personalheatmap/index.html");
        c.setIsSendContestDistanceNotificationEnabled(false);
        c.setIsUserCreated(false);
        // The contest's picture is a placeholder image of this server (ImageStandIn).
        c.setImageUrl(server.baseUrl + "/600x300/009bac/ffffff.png?text=" + title.replace(' ', '+'));
        c.setHeaderImageUrl(c.getImageUrl());
        contests.put(c.getUid(), c);
        rankingTypes.put(c.getUid(), new ArrayList<>());
        return c;
    }

    private void seedRegion(Contest c, String title, String shortTitle, float lat, float lon, int people) {
        ContestTopLevel t = new ContestTopLevel();
        t.setUid(nextId++);
        t.setContestId(c.getUid());
        t.setTitle(title);
        t.setShortTitle(shortTitle);
        t.setType(0);
        t.setMapLatitude(lat);
        t.setMapLongitude(lon);
        t.setNumberOfPeople(people);
        t.setWithTimePeriod(false);
        t.setIsHeatmapEnabled(false);
        t.setIsTeamModificationAllowed(true);
        topLevels.put(t.getUid(), t);
    }

    private void seedCategory(Contest c, String title, int type) {
        ContestCategory category = new ContestCategory();
        category.setUid(nextId++);
        category.setTitle(title);
        category.setType(type);
        categories.put(category.getUid(), category);
        categoryContest.put(category.getUid(), c.getUid());
    }

    private void seedRanking(Contest c, String title, String level, String sort) {
        ContestRankingType type = new ContestRankingType();
        type.setUid(nextId++);
        type.setTitle(title);
        type.setLevel(level);
        type.setSort(sort);
        type.setShowTopLevel(level.startsWith("member") || level.startsWith("team"));
        type.setShowTeam(level.startsWith("member"));
        type.setShowCategory(level.startsWith("member") || level.startsWith("team"));
        rankingTypes.get(c.getUid()).add(type);
    }

    void forget(int userId) {
        for (Member m : new ArrayList<>(members.values())) {
            if (m.userId == userId) {
                removeMember(m);
            }
        }
    }

    // --- lookups ---------------------------------------------------------------------------------

    private Contest contest(int id) {
        Contest c = contests.get(id);
        if (c == null) {
            throw new Refusal(404, "Contest " + id + " not found");
        }
        return c;
    }

    private ContestTopLevel topLevel(int id) {
        ContestTopLevel t = topLevels.get(id);
        if (t == null) {
            throw new Refusal(404, "Region " + id + " not found");
        }
        return t;
    }

    private static final class CategoryRef {
        final ContestCategory category;
        final int contestId;

        CategoryRef(ContestCategory category, int contestId) {
            this.category = category;
            this.contestId = contestId;
        }
    }

    private CategoryRef category(int id) {
        ContestCategory c = categories.get(id);
        if (c == null) {
            throw new Refusal(404, "Category " + id + " not found");
        }
        return new CategoryRef(c, categoryContest.get(id));
    }

    private Team team(int id) {
        Team t = teams.get(id);
        if (t == null) {
            throw new Refusal(404, "Team " + id + " not found");
        }
        return t;
    }

    private Member memberOf(User user, int contestId) {
        if (user == null) {
            return null;
        }
        for (Member m : members.values()) {
            if (m.userId == user.id && m.contestId == contestId) {
                return m;
            }
        }
        return null;
    }

    private Member requireMember(User user, int contestId) {
        Member m = memberOf(user, contestId);
        if (m == null) {
            throw new Refusal(403, "Not a member of contest " + contestId);
        }
        return m;
    }

    private static boolean isIn(Team team, Member m) {
        Integer role = team.roles.get(m.uid);
        return role != null && role != CANDIDATE;
    }

    private Team teamOf(Member m) {
        for (Team t : teams.values()) {
            if (t.roles.containsKey(m.uid)) {
                return t;
            }
        }
        return null;
    }

    private static boolean matches(String text, String searchKey) {
        return searchKey == null || searchKey.isEmpty() || text.toLowerCase(Locale.ROOT).contains(searchKey.toLowerCase(Locale.ROOT));
    }

    // --- figures from the stored ways ------------------------------------------------------------

    private int contestWayId(int contestId, int wayId) {
        return contestWayIds.computeIfAbsent(contestId + ":" + wayId, k -> nextId++);
    }

    /** The member's recorded ways inside the contest's period, as contest ways. */
    private List<ContestWay> contestWays(Member m) {
        Contest c = contests.get(m.contestId);
        ContestTopLevel region = m.topLevelId == null ? null : topLevels.get(m.topLevelId);
        User user = server.auth.users.get(m.userId);
        List<ContestWay> list = new ArrayList<>();
        for (Way way : server.ways.ownedBy(m.userId)) {
            if (way.getCrdate() == null || way.getCrdate() < c.getStartTime() || way.getCrdate() > c.getEndTime()
                    || way.getWayType() != null && way.getWayType() != 0) {
                continue;
            }
            double km = WayStandIn.km(way);
            ContestWay cw = new ContestWay();
            cw.setUid(contestWayId(c.getUid(), way.getServerId()));
            cw.setWayId(way.getServerId());
            cw.setMemberId(m.uid);
            cw.setTopLevelId(m.topLevelId);
            cw.setTitle(way.getTitle());
            cw.setCrdate(way.getCrdate());
            cw.setKm((float) km);
            cw.setKmInsideBoundary((float) (region == null ? km : insideKm(way, region)));
            // Seconds, as app.units.UnitFormatter.formatDuration shows them.
            cw.setDrivenTime((float) (km / Math.max(1, user.profile.getAverageSpeed()) * 3600));
            cw.setTypeOfBicycleUsed(way.getTypeOfBicycleUsed());
            cw.setPurposeOfTrip(way.getPurposeOfTrip());
            boolean valid = c.getMaxUploadedWayDistance() == null || km <= c.getMaxUploadedWayDistance();
            cw.setValid(valid);
            cw.setValidationErrorCodes(valid ? "" : "maxUploadedWayDistance");
            cw.setBanned(false);
            cw.setSelected(!unselected.getOrDefault(cw.getUid(), false));
            list.add(cw);
        }
        return list;
    }

    /** Kilometres of the way's segments whose middle lies within the region's boundary. */
    private static double insideKm(Way way, ContestTopLevel region) {
        double[] centre = {region.getMapLatitude(), region.getMapLongitude()};
        double metres = 0;
        for (String line : way.getGeom() == null ? new ArrayList<String>() : way.getGeom()) {
            List<double[]> points = Geo.decode(line);
            for (int i = 1; i < points.size(); i++) {
                double[] a = points.get(i - 1);
                double[] b = points.get(i);
                if (Geo.distance(centre, new double[]{(a[0] + b[0]) / 2, (a[1] + b[1]) / 2}) <= BOUNDARY) {
                    metres += Geo.distance(a, b);
                }
            }
        }
        return metres / 1000;
    }

    private Figures figures(Member m) {
        Figures f = new Figures();
        f.members = 1;
        for (ContestWay cw : contestWays(m)) {
            if (cw.isSelected() && cw.isValid()) {
                f.km += cw.getKm();
                f.inside += cw.getKmInsideBoundary();
                f.seconds += cw.getDrivenTime();
            }
        }
        f.active = f.km > 0 ? 1 : 0;
        return f;
    }

    private Figures sum(Predicate<Member> filter) {
        Figures f = new Figures();
        for (Member m : members.values()) {
            if (filter.test(m)) {
                f.add(figures(m));
            }
        }
        return f;
    }

    // --- views: the models with their figures ---------------------------------------------------

    private <T> T copy(T model, Class<T> type) {
        return server.json.deserialize(server.json.serialize(model), type);
    }

    private Contest view(Contest definition) {
        Contest c = copy(definition, Contest.class);
        long now = AuthStandIn.now();
        Figures f = sum(m -> m.contestId == c.getUid());
        c.setCurrentMemberCount(f.members);
        c.setTotalKm((float) f.km);
        c.setTotalKmInsideBoundary((float) f.inside);
        c.setTotalDrivenTime((float) f.seconds);
        c.setIsStarted(now >= c.getStartTime());
        c.setIsFinished(now > c.getEndTime());
        c.setAvailableRankings(rankingTypes.get(c.getUid()).size());
        List<ContestCategory> list = new ArrayList<>();
        for (Integer id : categories.keySet()) {
            if (categoryContest.get(id).equals(c.getUid())) {
                list.add(categoryView(id, null));
            }
        }
        c.setCategories(list);
        return c;
    }

    private ContestTopLevel topLevelView(ContestTopLevel definition) {
        ContestTopLevel t = copy(definition, ContestTopLevel.class);
        Contest c = contests.get(t.getContestId());
        long now = AuthStandIn.now();
        Figures f = sum(m -> t.getUid().equals(m.topLevelId));
        int people = t.getNumberOfPeople();
        t.setNumberOfMember(f.members);
        t.setNumberOfActiveMember(f.active);
        t.setTotalKm((float) f.km);
        t.setTotalKmInsideBoundary((float) f.inside);
        t.setTotalKmProportional((float) f.km);
        t.setTotalKmInsideBoundaryProportional((float) f.inside);
        t.setKmPerPeople(f.per(f.km, people));
        t.setKmPerPeopleInsideBoundary(f.per(f.inside, people));
        t.setKmPerPeopleProportional(f.per(f.km, people));
        t.setKmPerPeopleInsideBoundaryProportional(f.per(f.inside, people));
        t.setKmPerMember(f.per(f.km, f.members));
        t.setKmPerMemberInsideBoundary(f.per(f.inside, f.members));
        t.setKmPerMemberProportional(f.per(f.km, f.members));
        t.setKmPerMemberInsideBoundaryProportional(f.per(f.inside, f.members));
        t.setKmPerActiveMember(f.per(f.km, f.active));
        t.setKmPerActiveMemberInsideBoundary(f.per(f.inside, f.active));
        t.setKmPerActiveMemberProportional(f.per(f.km, f.active));
        t.setKmPerActiveMemberInsideBoundaryProportional(f.per(f.inside, f.active));
        t.setPercentageOfMembers(f.per(f.members * 100.0, people));
        t.setPercentageOfActiveMembers(f.per(f.active * 100.0, people));
        t.setTotalDrivenTime((float) f.seconds);
        t.setDrivenTimePerPeople(f.per(f.seconds, people));
        t.setDrivenTimePerMember(f.per(f.seconds, f.members));
        t.setDrivenTimePerActiveMember(f.per(f.seconds, f.active));
        t.setStartTime(c.getStartTime());
        t.setEndTime(c.getEndTime());
        t.setIsStarted(now >= c.getStartTime());
        t.setIsFinished(now > c.getEndTime());
        return t;
    }

    /** A category with the figures of its members (member category) or its teams' members. */
    private ContestCategory categoryView(int id, Integer topLevelId) {
        ContestCategory c = copy(categories.get(id), ContestCategory.class);
        Figures f = sum(m -> (topLevelId == null || topLevelId.equals(m.topLevelId))
                && (c.getType() == MEMBER_CATEGORY ? Integer.valueOf(id).equals(m.categoryId)
                : teamOf(m) != null && Integer.valueOf(id).equals(teamOf(m).categoryId) && isIn(teamOf(m), m)));
        c.setNumberOfMember(f.members);
        c.setTotalKm((float) f.km);
        c.setTotalKmInsideBoundary((float) f.inside);
        c.setKmPerMember(f.per(f.km, f.members));
        c.setKmPerMemberInsideBoundary(f.per(f.inside, f.members));
        c.setTotalDrivenTime((float) f.seconds);
        c.setDrivenTimePerMember(f.per(f.seconds, f.members));
        return c;
    }

    /** A team with its figures; teamRole is the role of viewer (a member uid) or null. */
    private ContestTeam teamView(Team team, Member viewer) {
        ContestTeam t = new ContestTeam();
        Figures f = sum(m -> isIn(team, m));
        int candidates = (int) team.roles.values().stream().filter(role -> role == CANDIDATE).count();
        t.setUid(team.uid);
        t.setName(team.name);
        t.setContestId(team.contestId);
        t.setTopLevelId(team.topLevelId);
        t.setTopLevel(team.topLevelId == null ? null : topLevels.get(team.topLevelId));
        t.setCategoryId(team.categoryId);
        t.setLogo(team.logo);
        t.setNumberOfMembers(f.members);
        t.setNumberOfCandidates(candidates);
        t.setTotalKm((float) f.km);
        t.setTotalKmInsideBoundary((float) f.inside);
        t.setTotalKmProportional((float) f.km);
        t.setTotalKmInsideBoundaryProportional((float) f.inside);
        t.setKmPerMember(f.per(f.km, f.members));
        t.setKmPerMemberInsideBoundary(f.per(f.inside, f.members));
        t.setKmPerMemberProportional(f.per(f.km, f.members));
        t.setKmPerMemberInsideBoundaryProportional(f.per(f.inside, f.members));
        t.setTotalDrivenTime((float) f.seconds);
        t.setDrivenTimePerMember(f.per(f.seconds, f.members));
        for (Map.Entry<Integer, Integer> role : team.roles.entrySet()) {
            if (role.getValue() == CAPTAIN) {
                t.setCaptainId(role.getKey());
            }
        }
        t.setTeamRole(viewer == null ? null : team.roles.get(viewer.uid));
        return t;
    }

    /** A member with figures; the e-mail address only for the member themself. */
    private ContestMember memberView(Member m, User viewer) {
        ContestMember v = new ContestMember();
        User user = server.auth.users.get(m.userId);
        Figures f = figures(m);
        v.setUid(m.uid);
        v.setFeUserid(m.userId);
        v.setFeUserName(user.profile.getUsername());
        v.setFeUserEmail(viewer != null && viewer.id == m.userId ? user.profile.getEmailAddress() : null);
        v.setContestId(m.contestId);
        v.setTopLevel(m.topLevelId == null ? null : topLevels.get(m.topLevelId));
        v.setCategoryId(m.categoryId);
        v.setTotalKm((float) f.km);
        v.setTotalKmInsideBoundary((float) f.inside);
        v.setTotalKmProportional((float) f.km);
        v.setTotalKmInsideBoundaryProportional((float) f.inside);
        v.setTotalDrivenTime((float) f.seconds);
        v.setIsBanned(false);
        List<ContestTeam> memberTeams = new ArrayList<>();
        Team team = teamOf(m);
        if (team != null) {
            memberTeams.add(teamView(team, m));
            v.setTeamRole(team.roles.get(m.uid));
        }
        v.setTeams(memberTeams);
        return v;
    }

    // --- ranking ---------------------------------------------------------------------------------

    /** Checks that sort names a field of the entries' model (default totalKm). */
    private static String sortKey(Request r, Class<?> type) {
        String sort = r.param("sort");
        if (sort == null || sort.isEmpty()) {
            return "totalKm";
        }
        for (Field field : type.getDeclaredFields()) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            if (name != null && name.value().equals(sort) && Number.class.isAssignableFrom(field.getType())) {
                return sort;
            }
        }
        throw new Refusal(400, "Cannot sort by " + sort);
    }

    private double value(Object entry, String sort) {
        JsonElement value = JsonParser.parseString(server.json.serialize(entry)).getAsJsonObject().get(sort);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    /** Sorts entries by sort, largest first, and numbers their ranks from 1. */
    private <T> List<T> ranked(List<T> entries, String sort) {
        entries.sort(Comparator.comparingDouble((T e) -> value(e, sort)).reversed());
        for (int i = 0; i < entries.size(); i++) {
            try {
                entries.get(i).getClass().getMethod("setRank", Integer.class).invoke(entries.get(i), i + 1);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return entries;
    }

    private static <T> List<T> page(List<T> entries, Request r) {
        int offset = Math.max(0, r.intParam("offset", 0));
        int limit = r.intParam("limit", entries.size());
        limit = limit <= 0 ? entries.size() : limit;
        return new ArrayList<>(entries.subList(Math.min(offset, entries.size()), Math.min(entries.size(), offset + limit)));
    }

    private List<ContestMember> rankedMembers(int contestId, Predicate<Member> filter, String sort, User viewer) {
        List<ContestMember> list = new ArrayList<>();
        for (Member m : members.values()) {
            if (m.contestId == contestId && filter.test(m)) {
                list.add(memberView(m, viewer));
            }
        }
        return ranked(list, sort);
    }

    private List<ContestTeam> rankedTeams(int contestId, Integer topLevelId, Integer categoryId, String sort, Member viewer) {
        List<ContestTeam> list = new ArrayList<>();
        for (Team t : teams.values()) {
            if (t.contestId == contestId && (topLevelId == null || topLevelId.equals(t.topLevelId))
                    && (categoryId == null || categoryId.equals(t.categoryId))) {
                list.add(teamView(t, viewer));
            }
        }
        return ranked(list, sort);
    }

    private List<ContestCategory> rankedCategories(int contestId, Integer topLevelId, Integer type, String sort) {
        List<ContestCategory> list = new ArrayList<>();
        for (Integer id : categories.keySet()) {
            if (categoryContest.get(id) == contestId && (type == null || type.equals(categories.get(id).getType()))) {
                list.add(categoryView(id, topLevelId));
            }
        }
        return ranked(list, sort);
    }

    private List<ContestTopLevel> rankedTopLevels(int contestId, String sort) {
        List<ContestTopLevel> list = new ArrayList<>();
        for (ContestTopLevel t : topLevels.values()) {
            if (t.getContestId() == contestId) {
                list.add(topLevelView(t));
            }
        }
        return ranked(list, sort);
    }

    private Response memberBoard(Request r, int contestId, Predicate<Member> filter) {
        User viewer = server.auth.optionalUser(r);
        String sort = sortKey(r, ContestMember.class);
        List<ContestMember> all = rankedMembers(contestId, filter, sort, viewer);
        ContestMembersResponse answer = new ContestMembersResponse();
        answer.setMembers(page(all, r));
        answer.setOffset(r.intParam("offset", 0));
        answer.setLimit(r.intParam("limit", all.size()));
        answer.setCount(all.size());
        answer.setSort(sort);
        answer.setSearchKey(r.param("searchKey"));
        Member me = memberOf(viewer, contestId);
        if (me != null) {
            answer.setMe(all.stream().filter(m -> m.getUid() == me.uid).findFirst().orElse(memberView(me, viewer)));
        }
        return server.json(answer);
    }

    private Response teamBoard(Request r, int contestId, Integer topLevelId) {
        Member me = memberOf(server.auth.optionalUser(r), contestId);
        String sort = sortKey(r, ContestTeam.class);
        List<ContestTeam> all = rankedTeams(contestId, topLevelId, r.intParam("categoryId"), sort, me);
        return server.json(teamsResponse(r, all, sort, me));
    }

    private ContestTeamsResponse teamsResponse(Request r, List<ContestTeam> all, String sort, Member me) {
        ContestTeamsResponse answer = new ContestTeamsResponse();
        answer.setTeams(page(all, r));
        answer.setOffset(r.intParam("offset", 0));
        answer.setLimit(r.intParam("limit", all.size()));
        answer.setCount(all.size());
        answer.setSort(sort);
        answer.setSearchKey(r.param("searchKey"));
        List<ContestTeam> mine = new ArrayList<>();
        Team own = me == null ? null : teamOf(me);
        for (ContestTeam t : all) {
            if (own != null && t.getUid() == own.uid) {
                mine.add(t);
            }
        }
        answer.setMe(mine);
        return answer;
    }

    private Response categoryBoard(Request r, int contestId, Integer topLevelId) {
        String sort = sortKey(r, ContestCategory.class);
        List<ContestCategory> all = rankedCategories(contestId, topLevelId, r.intParam("categoryType"), sort);
        return server.json(categoriesResponse(r, all));
    }

    private ContestCategoriesResponse categoriesResponse(Request r, List<ContestCategory> all) {
        ContestCategoriesResponse answer = new ContestCategoriesResponse();
        answer.setCategories(page(all, r));
        answer.setOffset(r.intParam("offset", 0));
        answer.setLimit(r.intParam("limit", all.size()));
        answer.setCount(all.size());
        answer.setSearchKey(r.param("searchKey"));
        return answer;
    }

    private Response topLevelBoard(Request r) {
        int contestId = contest(r.intGroup(1)).getUid();
        String sort = sortKey(r, ContestTopLevel.class);
        return server.json(topLevelsResponse(r, rankedTopLevels(contestId, sort), sort, contestId));
    }

    private ContestTopLevelsResponse topLevelsResponse(Request r, List<ContestTopLevel> all, String sort, int contestId) {
        ContestTopLevelsResponse answer = new ContestTopLevelsResponse();
        answer.setTopLevels(page(all, r));
        answer.setOffset(r.intParam("offset", 0));
        answer.setLimit(r.intParam("limit", all.size()));
        answer.setCount(all.size());
        answer.setSort(sort);
        answer.setSearchKey(r.param("searchKey"));
        Member me = memberOf(server.auth.optionalUser(r), contestId);
        if (me != null && me.topLevelId != null) {
            answer.setMe(all.stream().filter(t -> t.getUid().equals(me.topLevelId)).findFirst().orElse(null));
        }
        return answer;
    }

    // --- finding ---------------------------------------------------------------------------------

    /** Contests of the app's package (or of every package), newest first. */
    private Response findContests(Request r) {
        String appPackage = r.param("package");
        List<Contest> all = new ArrayList<>();
        for (Contest c : contests.values()) {
            if (c.getPackage() == null || c.getPackage().isEmpty() || c.getPackage().equals(appPackage)) {
                all.add(0, view(c));
            }
        }
        ContestsResponse answer = new ContestsResponse();
        answer.setContests(page(all, r));
        answer.setOffset(r.intParam("offset", 0));
        answer.setLimit(r.intParam("limit", all.size()));
        answer.setCount(all.size());
        return server.json(answer);
    }

    private Response findContest(Request r) {
        User user = server.auth.user(r);
        Contest c = contest(r.intGroup(1));
        ContestResponse answer = new ContestResponse();
        answer.setContest(view(c));
        Member me = memberOf(user, c.getUid());
        int unread = 0;
        if (me != null) {
            answer.setMe(memberView(me, user));
            Team team = teamOf(me);
            for (ContestTeamMessage message : messages) {
                if (team != null && isIn(team, me) && message.getTeamId() == team.uid && message.getCreatorMemberId() != me.uid
                        && message.getUid() > readUpTo.getOrDefault(me.uid, 0)) {
                    unread++;
                }
            }
        }
        answer.setUnreadTeamMessagesCount(unread);
        return server.json(answer);
    }

    private Response findCategories(Request r) {
        int contestId = contest(r.intGroup(1)).getUid();
        List<ContestCategory> all = new ArrayList<>();
        for (ContestCategory c : rankedCategories(contestId, null, r.intParam("categoryType"), "totalKm")) {
            if (matches(c.getTitle(), r.param("searchKey"))) {
                all.add(c);
            }
        }
        return server.json(categoriesResponse(r, all));
    }

    private Response findCategoryById(Request r) {
        Integer id = r.intParam("categoryId");
        if (id == null) {
            throw new Refusal(400, "categoryId is required");
        }
        category(id);
        return server.json(categoryView(id, null));
    }

    private Response findMembersByTeam(Request r) {
        User user = server.auth.user(r);
        Team team = team(r.intGroup(1));
        boolean withCandidates = r.flag("withCandidates");
        List<ContestMember> all = new ArrayList<>();
        for (ContestMember m : rankedMembers(team.contestId, m -> team.roles.containsKey(m.uid)
                && (withCandidates || isIn(team, m)), "totalKm", user)) {
            if (matches(m.getFeUserName(), r.param("searchKey"))) {
                all.add(m);
            }
        }
        ContestMembersResponse answer = new ContestMembersResponse();
        answer.setMembers(page(all, r));
        answer.setOffset(r.intParam("offset", 0));
        answer.setLimit(r.intParam("limit", all.size()));
        answer.setCount(all.size());
        answer.setSearchKey(r.param("searchKey"));
        Member me = memberOf(user, team.contestId);
        if (me != null) {
            answer.setMe(memberView(me, user));
        }
        return server.json(answer);
    }

    private Response findTeam(Request r) {
        User user = server.auth.user(r);
        Team team = team(r.intGroup(1));
        Member me = memberOf(user, team.contestId);
        ContestTeamResponse answer = new ContestTeamResponse();
        answer.setTeam(teamView(team, me));
        if (me != null) {
            answer.setMe(memberView(me, user));
        }
        return server.json(answer);
    }

    private Response teamList(Request r, int contestId, Integer topLevelId) {
        Member me = memberOf(server.auth.optionalUser(r), contestId);
        List<ContestTeam> all = new ArrayList<>();
        for (ContestTeam t : rankedTeams(contestId, topLevelId, r.intParam("categoryId"), "totalKm", me)) {
            if (matches(t.getName(), r.param("searchKey"))) {
                all.add(t);
            }
        }
        return server.json(teamsResponse(r, all, "totalKm", me));
    }

    private Response findTopLevels(Request r) {
        Contest c = contest(r.intGroup(1));
        List<ContestTopLevel> all = new ArrayList<>();
        for (ContestTopLevel t : rankedTopLevels(c.getUid(), "totalKm")) {
            if (matches(t.getTitle(), r.param("searchKey")) && (r.flag("includeFinished") || !t.isIsFinished())) {
                all.add(t);
            }
        }
        return server.json(topLevelsResponse(r, all, "totalKm", c.getUid()));
    }

    private Member visibleMember(Request r) {
        return visibleMember(server.auth.user(r), r.intGroup(1));
    }

    /** A member's ways may be seen by the member and by the captain of the member's team. */
    private Member visibleMember(User user, int memberId) {
        Member m = members.get(memberId);
        if (m == null) {
            throw new Refusal(404, "Member " + memberId + " not found");
        }
        Member me = memberOf(user, m.contestId);
        Team team = teamOf(m);
        if (m.userId != user.id && (me == null || team == null || !Integer.valueOf(CAPTAIN).equals(team.roles.get(me.uid)))) {
            throw new Refusal(403, "The member's ways are not visible to you");
        }
        return m;
    }

    private Response findWaysByMember(Request r) {
        Member m = visibleMember(r);
        List<ContestWay> all = new ArrayList<>();
        for (ContestWay cw : contestWays(m)) {
            if (matches(String.valueOf(cw.getTitle()), r.param("searchKey"))) {
                all.add(0, cw);
            }
        }
        ContestWaysResponse answer = new ContestWaysResponse();
        answer.setWays(page(all, r));
        answer.setOffset(r.intParam("offset", 0));
        answer.setLimit(r.intParam("limit", all.size()));
        answer.setCount(all.size());
        answer.setSearchKey(r.param("searchKey"));
        return server.json(answer);
    }

    /** The member's stored ways that count in the contest (selected and valid). */
    private List<Way> countedWays(Member m) {
        List<Way> counted = new ArrayList<>();
        for (ContestWay cw : contestWays(m)) {
            if (!cw.isSelected() || !cw.isValid()) {
                continue;
            }
            for (Way way : server.ways.ownedBy(m.userId)) {
                if (way.getServerId().equals(cw.getWayId())) {
                    counted.add(way);
                }
            }
        }
        return counted;
    }

    private Response findAllGeodataByMember(Request r) {
        Member m = visibleMember(r);
        List<Geodata> geom = new ArrayList<>();
        for (Way way : countedWays(m)) {
            Geodata g = new Geodata();
            g.setGeom(way.getGeom());
            g.setKm(WayStandIn.km(way));
            g.setPointCount(way.getPointCount() == null ? 0L : way.getPointCount());
            g.setCrdate((long) way.getCrdate());
            g.setName(way.getTitle());
            geom.add(g);
        }
        ContestGeodataResponse answer = new ContestGeodataResponse();
        answer.setGeom(geom);
        return server.json(answer);
    }

    /**
     * The ways of the heatmap page that ContestPersonalHeatmapActivity (id: a member uid) and
     * ContestTeamHeatmapActivity (teamId) open for the user of the oauth token: the counted ways
     * of the member or of the team's members.
     */
    List<Way> heatmapWays(Request r, User user) {
        Integer teamId = r.intParam("teamId");
        Integer memberId = r.intParam("id");
        List<Way> ways = new ArrayList<>();
        if (teamId != null) {
            Team team = team(teamId);
            Member me = memberOf(user, team.contestId);
            if (me == null || !isIn(team, me)) {
                throw new Refusal(403, "Only team members see the team's heatmap");
            }
            for (Member m : members.values()) {
                if (isIn(team, m)) {
                    ways.addAll(countedWays(m));
                }
            }
        } else if (memberId != null) {
            ways.addAll(countedWays(visibleMember(user, memberId)));
        } else {
            throw new Refusal(400, "id or teamId is required");
        }
        return ways;
    }

    // --- taking part -----------------------------------------------------------------------------

    private Response joinToContest(Request r) {
        User user = server.auth.user(r);
        Contest c = contest(r.intGroup(1));
        if (AuthStandIn.now() > c.getEndTime()) {
            throw new Refusal(410, "The contest is finished");
        }
        if (!Boolean.TRUE.equals(c.isIsPublicContest())) {
            throw new Refusal(403, "The contest is not public");
        }
        if (memberOf(user, c.getUid()) != null) {
            throw new Refusal(409, "Already a member of this contest");
        }
        if (sum(m -> m.contestId == c.getUid()).members >= c.getMaxMembers()) {
            throw new Refusal(409, "The contest is full");
        }
        Integer topLevelId = r.intParam("topLevelId");
        if (Boolean.TRUE.equals(c.isTopLevelsAvailable())) {
            if (topLevelId == null || !topLevels.containsKey(topLevelId) || !topLevels.get(topLevelId).getContestId().equals(c.getUid())) {
                throw new Refusal(400, "Choose a region of this contest");
            }
        } else {
            topLevelId = null;
        }
        Integer categoryId = checkedCategory(c, r.intParam("categoryId"), MEMBER_CATEGORY);
        Member m = new Member(nextId++, user.id, c.getUid());
        m.topLevelId = topLevelId;
        m.categoryId = categoryId;
        members.put(m.uid, m);
        user.profile.getContests().add(c.getUid());
        return StandInServer.done();
    }

    private Integer checkedCategory(Contest c, Integer categoryId, int type) {
        if (categoryId == null || categoryId <= 0) {
            return null;
        }
        ContestCategory category = categories.get(categoryId);
        if (category == null || !categoryContest.get(categoryId).equals(c.getUid()) || category.getType() != type) {
            throw new Refusal(400, "Category " + categoryId + " is no " + (type == MEMBER_CATEGORY ? "member" : "team") + " category of this contest");
        }
        return categoryId;
    }

    private void removeMember(Member m) {
        Team team = teamOf(m);
        if (team != null) {
            leaveTeam(team, m);
        }
        members.remove(m.uid);
        User user = server.auth.users.get(m.userId);
        if (user != null) {
            user.profile.getContests().remove(Integer.valueOf(m.contestId));
        }
    }

    private Response leaveFromContest(Request r) {
        User user = server.auth.user(r);
        Contest c = contest(r.intGroup(1));
        Member m = memberOf(user, c.getUid());
        if (m == null) {
            throw new Refusal(404, "Not a member of this contest");
        }
        removeMember(m);
        return StandInServer.done();
    }

    private Response createTeam(Request r) {
        User user = server.auth.user(r);
        Contest c = contest(r.intGroup(1));
        Member m = requireMember(user, c.getUid());
        if (!Boolean.TRUE.equals(c.isTeamsAvailable()) || !Boolean.TRUE.equals(c.isIsCreateTeamsEnabled())) {
            throw new Refusal(403, "This contest has no own teams");
        }
        String name = r.param("name") == null ? "" : r.param("name").trim();
        if (name.isEmpty()) {
            throw new Refusal(400, "A team needs a name");
        }
        for (Team t : teams.values()) {
            if (t.contestId == c.getUid() && t.name.equalsIgnoreCase(name)) {
                throw new Refusal(409, "A team of this name exists");
            }
        }
        if (teamOf(m) != null) {
            throw new Refusal(409, "Already in a team");
        }
        Team team = new Team(nextId++, c.getUid(), name, m.topLevelId, checkedCategory(c, r.intParam("categoryId"), TEAM_CATEGORY));
        team.roles.put(m.uid, CAPTAIN);
        teams.put(team.uid, team);
        return server.json(teamView(team, m));
    }

    private Response joinToTeam(Request r) {
        User user = server.auth.user(r);
        Team team = team(r.intGroup(1));
        Contest c = contests.get(team.contestId);
        Member m = requireMember(user, team.contestId);
        if (teamOf(m) != null) {
            throw new Refusal(409, "Already in a team");
        }
        if (team.roles.size() >= c.getMaxTeamMembers()) {
            throw new Refusal(409, "The team is full");
        }
        team.roles.put(m.uid, Boolean.TRUE.equals(c.isTeamCaptainJoinMemberConfirmation()) ? CANDIDATE : MEMBER);
        return StandInServer.done();
    }

    private Response confirmTeamMembership(Request r) {
        User user = server.auth.user(r);
        Team team = team(r.intGroup(1));
        Member me = requireMember(user, team.contestId);
        if (!Integer.valueOf(CAPTAIN).equals(team.roles.get(me.uid))) {
            throw new Refusal(403, "Only the team captain confirms members");
        }
        Integer memberId = r.intParam("memberId");
        if (memberId == null || !Integer.valueOf(CANDIDATE).equals(team.roles.get(memberId))) {
            throw new Refusal(404, "No such candidate in this team");
        }
        team.roles.put(memberId, MEMBER);
        return StandInServer.done();
    }

    /** Leaving passes the captaincy to the longest-standing member; an empty team is gone. */
    private void leaveTeam(Team team, Member m) {
        Integer role = team.roles.remove(m.uid);
        readUpTo.remove(m.uid);
        if (role != null && role == CAPTAIN) {
            for (Map.Entry<Integer, Integer> entry : team.roles.entrySet()) {
                if (entry.getValue() == MEMBER) {
                    entry.setValue(CAPTAIN);
                    return;
                }
            }
            teams.remove(team.uid);
            messages.removeIf(message -> message.getTeamId() == team.uid);
        }
    }

    private Response leaveFromTeam(Request r) {
        User user = server.auth.user(r);
        Team team = team(r.intGroup(1));
        Member m = memberOf(user, team.contestId);
        if (m == null || !team.roles.containsKey(m.uid)) {
            throw new Refusal(404, "Not in this team");
        }
        leaveTeam(team, m);
        return StandInServer.done();
    }

    private Response updateWaySelectState(Request r) {
        User user = server.auth.user(r);
        int id = r.intGroup(1);
        for (Member m : members.values()) {
            for (ContestWay cw : contestWays(m)) {
                if (cw.getUid() != id) {
                    continue;
                }
                if (m.userId != user.id) {
                    throw new Refusal(403, "The way belongs to another member");
                }
                if (!Boolean.TRUE.equals(contests.get(m.contestId).isReselectionOfWays())) {
                    throw new Refusal(403, "This contest counts all ways");
                }
                if (r.param("selected") == null) {
                    throw new Refusal(400, "selected is required");
                }
                unselected.put(id, !r.flag("selected"));
                return StandInServer.done();
            }
        }
        throw new Refusal(404, "Contest way " + id + " not found");
    }

    private Response updateMemberCategory(Request r) {
        User user = server.auth.user(r);
        Integer contestId = r.intParam("contestId");
        if (contestId == null) {
            throw new Refusal(400, "contestId is required");
        }
        Contest c = contest(contestId);
        Member m = requireMember(user, c.getUid());
        m.categoryId = checkedCategory(c, r.intParam("categoryId"), MEMBER_CATEGORY);
        return StandInServer.done();
    }

    /** Only the creator of a user-created contest may set its image; the held contests have none. */
    private Response uploadContestImage(Request r) {
        server.auth.user(r);
        Integer contestId = r.intParam("contestId");
        Contest c = contest(contestId == null ? -1 : contestId);
        if (!Boolean.TRUE.equals(c.isIsUserCreated())) {
            throw new Refusal(403, "Only the contest's creator may change its image");
        }
        c.setImageUrl(server.storeUpload("contest", r.file("file")));
        UploadResponse answer = new UploadResponse();
        answer.setUrl(c.getImageUrl());
        return server.json(answer);
    }

    private Response uploadTeamImage(Request r) {
        User user = server.auth.user(r);
        Integer teamId = r.intParam("teamId");
        Team team = team(teamId == null ? -1 : teamId);
        Member me = requireMember(user, team.contestId);
        if (!Integer.valueOf(CAPTAIN).equals(team.roles.get(me.uid))) {
            throw new Refusal(403, "Only the team captain may change the team's image");
        }
        StandInServer.Part file = r.file("file");
        if (!file.contentType.startsWith("image/")) {
            throw new Refusal(400, "The team image must be an image");
        }
        team.logo = server.storeUpload("team", file);
        UploadResponse answer = new UploadResponse();
        answer.setUrl(team.logo);
        return server.json(answer);
    }

    private Response sendMessageToTeam(Request r) {
        User user = server.auth.user(r);
        ContestTeamMessage message = r.json(ContestTeamMessage.class);
        if (message.getTeamId() == null) {
            throw new Refusal(400, "teamId is required");
        }
        Team team = team(message.getTeamId());
        Contest c = contests.get(team.contestId);
        Member me = memberOf(user, team.contestId);
        if (me == null || !isIn(team, me)) {
            throw new Refusal(403, "Only team members write to the team");
        }
        boolean captain = team.roles.get(me.uid) == CAPTAIN;
        if (!Boolean.TRUE.equals(c.isTeamMessagesAvailable()) || !Boolean.TRUE.equals(c.isIsSendTeamMessagesAllowed())
                || !captain && !Boolean.TRUE.equals(c.isIsSendTeamMessagesAllowedByMembers())) {
            throw new Refusal(403, "Team messages are not allowed here");
        }
        if (message.getContent() == null || message.getContent().isBlank()) {
            throw new Refusal(400, "A message needs content");
        }
        message.setUid(nextId++);
        message.setCrDate((int) AuthStandIn.now());
        message.setCreatorMemberId(me.uid);
        message.setCreatorMemberName(user.profile.getUsername());
        messages.add(message);
        return StandInServer.done();
    }

    /** The team's messages, newest first, for its captain and members; reading marks them read. */
    private Response findTeamMessages(Request r) {
        User user = server.auth.user(r);
        Integer teamId = r.intParam("teamId");
        if (teamId == null) {
            throw new Refusal(400, "teamId is required");
        }
        Team team = team(teamId);
        Member me = memberOf(user, team.contestId);
        if (me == null || !isIn(team, me)) {
            throw new Refusal(403, "Only team members read the team's messages");
        }
        if (!Boolean.TRUE.equals(contests.get(team.contestId).isTeamMessagesAvailable())) {
            throw new Refusal(403, "Team messages are not available here");
        }
        List<ContestTeamMessage> list = new ArrayList<>();
        for (ContestTeamMessage message : messages) {
            if (message.getTeamId() == team.uid) {
                list.add(0, message);
                readUpTo.merge(me.uid, message.getUid(), Math::max);
            }
        }
        return server.json(list);
    }

    // --- rankings of the ranking types -----------------------------------------------------------

    private Response findRankingTypes(Request r) {
        Integer contestId = r.intParam("contestId");
        ContestRankingTypeResponse answer = new ContestRankingTypeResponse();
        answer.setRankingTypes(rankingTypes.get(contest(contestId == null ? -1 : contestId).getUid()));
        return server.json(answer);
    }

    /** One ranked list of a ranking type, as seen by member me; null for an unknown level. */
    private List<?> rankingOf(String level, String sort, Member me, User user) {
        int contestId = me.contestId;
        switch (level) {
            case "member": return rankedMembers(contestId, m -> true, sort, user);
            case "memberPerTopLevel": return rankedMembers(contestId, m -> java.util.Objects.equals(m.topLevelId, me.topLevelId), sort, user);
            case "memberByTeam": return rankedMembers(contestId, m -> teamOf(me) != null && isIn(teamOf(me), m), sort, user);
            case "memberByMemberCategory": return rankedMembers(contestId, m -> java.util.Objects.equals(m.categoryId, me.categoryId), sort, user);
            case "team": return rankedTeams(contestId, null, null, sort, me);
            case "teamPerTopLevel": return rankedTeams(contestId, me.topLevelId, null, sort, me);
            case "memberCategory": return rankedCategories(contestId, null, MEMBER_CATEGORY, sort);
            case "memberCategoryPerTopLevel": return rankedCategories(contestId, me.topLevelId, MEMBER_CATEGORY, sort);
            case "teamCategory": return rankedCategories(contestId, null, TEAM_CATEGORY, sort);
            case "teamCategoryPerTopLevel": return rankedCategories(contestId, me.topLevelId, TEAM_CATEGORY, sort);
            case "topLevel": return rankedTopLevels(contestId, sort);
            default: return null;
        }
    }

    /** The position (from 0) of me's own entry in a ranking, or -1. */
    private int ownPosition(List<?> ranking, Member me) {
        Team team = teamOf(me);
        for (int i = 0; i < ranking.size(); i++) {
            Object entry = ranking.get(i);
            if (entry instanceof ContestMember && ((ContestMember) entry).getUid() == me.uid
                    || entry instanceof ContestTeam && team != null && ((ContestTeam) entry).getUid() == team.uid
                    || entry instanceof ContestTopLevel && ((ContestTopLevel) entry).getUid().equals(me.topLevelId)
                    || entry instanceof ContestCategory && (((ContestCategory) entry).getUid().equals(me.categoryId)
                    || team != null && ((ContestCategory) entry).getUid().equals(team.categoryId))) {
                return i;
            }
        }
        return -1;
    }

    private Response findRankingTypesData(Request r) {
        User user = server.auth.user(r);
        Integer contestId = r.intParam("contestId");
        Contest c = contest(contestId == null ? -1 : contestId);
        Member me = requireMember(user, c.getUid());
        List<ContestRankingTypeData> data = new ArrayList<>();
        for (ContestRankingType type : rankingTypes.get(c.getUid())) {
            List<?> ranking = rankingOf(type.getLevel(), type.getSort(), me, user);
            int position = ranking == null ? -1 : ownPosition(ranking, me);
            if (position < 0) {
                continue;
            }
            ContestRankingTypeData d = new ContestRankingTypeData();
            d.setRankingTypeUid(type.getUid());
            d.setRankPosition(position + 1);
            d.setRankValue((float) value(ranking.get(position), type.getSort()));
            if (position > 0) {
                d.setNextRankPosition(position);
                d.setNextRankValue((float) value(ranking.get(position - 1), type.getSort()));
            }
            data.add(d);
        }
        ContestRankingTypesDataResponse answer = new ContestRankingTypesDataResponse();
        answer.setRankingData(data);
        return server.json(answer);
    }

    /**
     * A member standing for the entry uid (a member, team, region or category): it places the entry
     * in its contest and in the groups that the rankings relative to a member look at.
     */
    private Member referenceOf(int uid) {
        if (members.containsKey(uid)) {
            return members.get(uid);
        }
        Member reference;
        if (teams.containsKey(uid)) {
            reference = new Member(-1, -1, teams.get(uid).contestId);
            reference.topLevelId = teams.get(uid).topLevelId;
        } else if (topLevels.containsKey(uid)) {
            reference = new Member(-1, -1, topLevels.get(uid).getContestId());
            reference.topLevelId = uid;
        } else if (categories.containsKey(uid)) {
            reference = new Member(-1, -1, categoryContest.get(uid));
            reference.categoryId = uid;
        } else {
            throw new Refusal(404, "Ranking entry " + uid + " not found");
        }
        return reference;
    }

    /**
     * Details of one entry of a ranking (level, sort): the entry whose uid is rangeStart (the id of
     * the ContestEntry that RankingDetailsDialog shows), ranked within its own contest; without
     * rangeStart, the caller's own entry in the caller's newest contest that has such a ranking.
     */
    private Response findRankingDetails(Request r) {
        User user = server.auth.user(r);
        String level = r.param("level");
        String sort = r.param("sort");
        if (level == null || sort == null) {
            throw new Refusal(400, "level and sort are required");
        }
        Integer uid = r.intParam("rangeStart");
        Member me = null;
        if (uid != null) {
            me = referenceOf(uid);
        } else {
            for (Member m : members.values()) {
                if (m.userId == user.id && rankingTypes.get(m.contestId).stream()
                        .anyMatch(t -> t.getLevel().equals(level) && t.getSort().equals(sort))) {
                    me = m;
                }
            }
            if (me == null) {
                throw new Refusal(404, "No contest of yours has this ranking");
            }
        }
        List<?> ranking = rankingOf(level, sort, me, user);
        if (ranking == null) {
            throw new Refusal(400, "Unknown ranking level " + level);
        }
        int position = uid == null ? ownPosition(ranking, me) : -1;
        for (int i = 0; uid != null && i < ranking.size(); i++) {
            if (value(ranking.get(i), "uid") == uid) {
                position = i;
            }
        }
        if (position < 0) {
            throw new Refusal(404, "The entry is not in this ranking");
        }
        Object entry = ranking.get(position);
        sortKey(r, entry.getClass());
        ContestRankingDetails details = new ContestRankingDetails();
        details.setRankPosition(position + 1);
        details.setRankValue((float) value(entry, sort));
        if (position > 0) {
            details.setNextRankPosition(position);
            details.setNextRankValue((float) value(ranking.get(position - 1), sort));
        }
        details.setMemberCount(ranking.size());
        details.setMinMemberCount(0);
        ContestTopLevel region = null;
        if (entry instanceof ContestMember) {
            ContestMember m = (ContestMember) entry;
            details.setTitle(m.getFeUserName());
            region = m.getTopLevel();
            details.setTeamTitle(m.getTeams().isEmpty() ? null : m.getTeams().get(0).getName());
            details.setCategoryTitle(m.getCategoryId() == null ? null : categories.get(m.getCategoryId()).getTitle());
        } else if (entry instanceof ContestTeam) {
            ContestTeam t = (ContestTeam) entry;
            details.setTitle(t.getName());
            details.setLogo(t.getLogo());
            region = t.getTopLevel();
            details.setTeamTitle(t.getName());
            details.setCategoryTitle(t.getCategoryId() == null ? null : categories.get(t.getCategoryId()).getTitle());
        } else if (entry instanceof ContestTopLevel) {
            region = (ContestTopLevel) entry;
            details.setTitle(region.getTitle());
        } else {
            details.setTitle(((ContestCategory) entry).getTitle());
            details.setCategoryTitle(((ContestCategory) entry).getTitle());
        }
        if (region != null) {
            details.setTopLevelTitle(region.getTitle());
            details.setLocation(region.getTitle());
            details.setShortTitle(region.getShortTitle());
        }
        details.setItemDescription(String.format(Locale.US, "%s: %.1f", sort, value(entry, sort)));
        return server.json(details);
    }
}
