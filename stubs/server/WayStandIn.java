// Stand-in for the way part of the app's REST API (io.swagger.client.api.WayApi, WayQueryApi and
// UtilApi): stores the users' ways, finds them by uuid, copies shared ways into a user's bookmarks
// and turns an uploaded GPX or KML file into geometry (Geodata). Contest, goal and heatmap parts
// read the stored ways.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.swagger.client.model.Geodata;
import io.swagger.client.model.Way;
import io.swagger.client.model.WayPutResponse;
import io.swagger.client.model.WayResponse;
import io.swagger.client.model.WaysResponse;
import server.AuthStandIn.User;
import server.StandInServer.Part;
import server.StandInServer.Refusal;
import server.StandInServer.Request;
import server.StandInServer.Response;

final class WayStandIn {

    private static final String API = StandInServer.API;
    private static final Pattern SEGMENT = Pattern.compile("<(trkseg|rte)\\b.*?</\\1>", Pattern.DOTALL);
    private static final Pattern GPX_POINT = Pattern.compile("<(?:trkpt|rtept)\\b([^>]*?)/?>(.*?(?=<(?:trkpt|rtept)\\b|</trkseg|</rte))?", Pattern.DOTALL);
    private static final Pattern KML_LINE = Pattern.compile("<coordinates>(.*?)</coordinates>", Pattern.DOTALL);
    private static final Pattern NAME = Pattern.compile("<name>\\s*(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?\\s*</name>", Pattern.DOTALL);
    private static final Pattern TIME = Pattern.compile("<time>\\s*([^<]+?)\\s*</time>");

    private final Map<Integer, Way> ways = new LinkedHashMap<>();
    private final StandInServer server;
    private int nextId = 1;

    WayStandIn(StandInServer server) {
        this.server = server;
        server.route("PUT", API + "/Way/insert/", this::insert);
        server.route("PUT", API + "/Way/update/(\\d+)/", this::update);
        server.route("DELETE", API + "/Way/delete/(\\d+)/", this::delete);
        server.route("PUT", API + "/Way/memorize/([^/]+)/", this::memorize);
        server.route("GET", API + "/Way/findWayByUuidWithUser/", this::findByUuid);
        server.route("GET", API + "/Way/findWays/", this::find);
        server.route("POST", API + "/Util/getGeometryFromGeoFile/", this::geometryFromFile);
    }

    /** The stored ways of a user, oldest first. */
    List<Way> ownedBy(int userId) {
        List<Way> owned = new ArrayList<>();
        for (Way way : ways.values()) {
            if (way.getFeUserid() != null && way.getFeUserid() == userId) {
                owned.add(way);
            }
        }
        return owned;
    }

    void forget(int userId) {
        ways.values().removeIf(way -> way.getFeUserid() != null && way.getFeUserid() == userId);
    }

    /** Kilometres of a way: its own value when given, else the length of its geometry. */
    static double km(Way way) {
        if (way.getKm() != null && way.getKm() > 0) {
            return way.getKm();
        }
        double metres = 0;
        if (way.getGeom() != null) {
            for (String line : way.getGeom()) {
                metres += Geo.length(Geo.decode(line));
            }
        }
        return metres / 1000.0;
    }

    private Way owned(User user, int serverId) {
        Way way = ways.get(serverId);
        if (way == null) {
            throw new Refusal(404, "Way " + serverId + " not found");
        }
        if (way.getFeUserid() == null || way.getFeUserid() != user.id) {
            throw new Refusal(403, "Way " + serverId + " belongs to another user");
        }
        return way;
    }

    /** Checks the geometry and fills km and the point count from it. */
    private static void checkGeometry(Way way) {
        int points = 0;
        if (way.getGeom() != null) {
            for (String line : way.getGeom()) {
                try {
                    points += Geo.decode(line).size();
                } catch (IllegalArgumentException e) {
                    throw new Refusal(400, "The way's geometry is no valid polyline");
                }
            }
        }
        way.setPointCount(points);
        way.setKm((float) km(way));
    }

    private Response putResponse(Way way) {
        WayPutResponse answer = new WayPutResponse();
        answer.setServerId(way.getServerId());
        answer.setTstamp(way.getTstamp());
        answer.setCrdate(way.getCrdate());
        return server.json(answer);
    }

    /**
     * Stores a new way of the caller. A way whose uuid the caller already stored replaces that
     * one and keeps its server id, so a repeated upload creates no copy.
     */
    private Response insert(Request r) {
        User user = server.auth.user(r);
        Way way = r.json(Way.class);
        checkGeometry(way);
        int now = (int) AuthStandIn.now();
        Way existing = null;
        if (way.getUuid() != null && !way.getUuid().isEmpty()) {
            for (Way w : ownedBy(user.id)) {
                if (way.getUuid().equals(w.getUuid())) {
                    existing = w;
                }
            }
        } else {
            way.setUuid(UUID.randomUUID().toString());
        }
        int id = existing != null ? existing.getServerId() : nextId++;
        way.setServerId(id);
        way.setUid(id);
        way.setFeUserid(user.id);
        if (way.getCrdate() == null || way.getCrdate() <= 0) {
            way.setCrdate(existing != null ? existing.getCrdate() : now);
        }
        way.setTstamp(now);
        ways.put(id, way);
        return putResponse(way);
    }

    private Response update(Request r) {
        User user = server.auth.user(r);
        Way stored = owned(user, r.intGroup(1));
        Way way = r.json(Way.class);
        checkGeometry(way);
        way.setServerId(stored.getServerId());
        way.setUid(stored.getServerId());
        way.setFeUserid(user.id);
        way.setUuid(stored.getUuid());
        way.setCrdate(stored.getCrdate());
        way.setTstamp((int) Math.max(AuthStandIn.now(), stored.getTstamp() + 1L));
        ways.put(stored.getServerId(), way);
        return putResponse(way);
    }

    private Response delete(Request r) {
        User user = server.auth.user(r);
        Way way = owned(user, r.intGroup(1));
        ways.remove(way.getServerId());
        return StandInServer.done();
    }

    private Way byUuid(String uuid) {
        for (Way way : ways.values()) {
            if (way.getUuid() != null && way.getUuid().equals(uuid)) {
                return way;
            }
        }
        throw new Refusal(404, "No way with uuid " + uuid);
    }

    /** Another user's way may be read when it is public (privateWay 0). */
    private static boolean readableBy(Way way, User user, String userKey) {
        return way.getFeUserid() == user.id
                || way.getPrivateWay() == null || way.getPrivateWay() == 0
                || String.valueOf(way.getFeUserid()).equals(userKey);
    }

    private Response findByUuid(Request r) {
        User user = server.auth.user(r);
        String uuid = r.param("uuid");
        if (uuid == null || uuid.isEmpty()) {
            throw new Refusal(400, "uuid is required");
        }
        Way way = byUuid(uuid);
        if (!readableBy(way, user, null)) {
            throw new Refusal(403, "The way is private");
        }
        WayResponse answer = new WayResponse();
        answer.setWay(way);
        return server.json(answer);
    }

    /**
     * One page of the caller's own ways whose title contains searchKey (any case), sorted by waySort:
     * a value naming the title or the length sorts by it, any other by creation date, newest first.
     */
    private Response find(Request r) {
        User user = server.auth.user(r);
        String key = r.param("searchKey") == null ? "" : r.param("searchKey").toLowerCase(java.util.Locale.ROOT);
        String sort = r.param("waySort") == null ? "" : r.param("waySort").toLowerCase(java.util.Locale.ROOT);
        int offset = r.param("offset") == null ? 0 : Integer.parseInt(r.param("offset"));
        int limit = r.param("limit") == null ? 20 : Integer.parseInt(r.param("limit"));
        if (offset < 0 || limit <= 0) {
            throw new Refusal(400, "offset and limit must be positive");
        }
        List<Way> found = new ArrayList<>();
        for (Way way : ownedBy(user.id)) {
            if (way.getTitle() == null ? key.isEmpty() : way.getTitle().toLowerCase(java.util.Locale.ROOT).contains(key)) {
                found.add(way);
            }
        }
        java.util.Comparator<Way> order = sort.contains("title")
                ? java.util.Comparator.comparing(way -> way.getTitle() == null ? "" : way.getTitle())
                : sort.contains("length")
                ? java.util.Comparator.comparingDouble(WayStandIn::km)
                : java.util.Comparator.<Way>comparingInt(way -> way.getCrdate() == null ? 0 : way.getCrdate()).reversed();
        found.sort(sort.contains("desc") && !sort.contains("date") ? order.reversed() : order);
        WaysResponse answer = new WaysResponse();
        answer.setWays(new ArrayList<>(found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))));
        answer.setOffset(offset);
        answer.setLimit(limit);
        answer.setCount(found.size());
        return server.json(answer);
    }

    /**
     * Copies a way into the caller's bookmarks and returns the copy. A private way of another user
     * is copied only with that user's key (the owner's id, as the share link carries it).
     */
    private Response memorize(Request r) {
        User user = server.auth.user(r);
        Way way = byUuid(r.group(1));
        if (!readableBy(way, user, r.param("userKey"))) {
            throw new Refusal(403, "The way is private");
        }
        Way copy = server.json.deserialize(server.json.serialize(way), Way.class);
        int id = nextId++;
        int now = (int) AuthStandIn.now();
        copy.setServerId(id);
        copy.setUid(id);
        copy.setFeUserid(user.id);
        copy.setUuid(UUID.randomUUID().toString());
        copy.setCrdate(now);
        copy.setTstamp(now);
        copy.setWaySource(10);
        ways.put(id, copy);
        return server.json(copy);
    }

    /** Reads the tracks of an uploaded GPX or KML file: one encoded line per track segment. */
    private Response geometryFromFile(Request r) {
        server.auth.user(r);
        Part file = r.file("file");
        String text = new String(file.data, StandardCharsets.UTF_8);
        List<List<double[]>> lines = new ArrayList<>();
        long firstTime = 0;
        if (text.contains("<gpx")) {
            Matcher segment = SEGMENT.matcher(text);
            while (segment.find()) {
                List<double[]> line = new ArrayList<>();
                Matcher point = GPX_POINT.matcher(segment.group());
                while (point.find()) {
                    double[] p = Geo.parsePoint(attribute(point.group(1), "lat") + "," + attribute(point.group(1), "lon"));
                    if (p != null) {
                        line.add(p);
                    }
                    Matcher time = TIME.matcher(point.group(2) == null ? "" : point.group(2));
                    if (firstTime == 0 && time.find()) {
                        try {
                            firstTime = java.time.OffsetDateTime.parse(time.group(1)).toEpochSecond();
                        } catch (RuntimeException e) {
                            // a time in another form is not used
                        }
                    }
                }
                lines.add(line);
            }
        } else if (text.contains("<kml")) {
            Matcher coordinates = KML_LINE.matcher(text);
            while (coordinates.find()) {
                List<double[]> line = new ArrayList<>();
                for (String tuple : coordinates.group(1).trim().split("\\s+")) {
                    String[] lonLat = tuple.split(",");
                    double[] p = lonLat.length < 2 ? null : Geo.parsePoint(lonLat[1] + "," + lonLat[0]);
                    if (p != null) {
                        line.add(p);
                    }
                }
                lines.add(line);
            }
        } else {
            throw new Refusal(400, "Unknown file format; GPX and KML are read");
        }
        lines.removeIf(line -> line.size() < 2);
        if (lines.isEmpty()) {
            throw new Refusal(400, "The file holds no track");
        }
        List<String> geom = new ArrayList<>();
        double metres = 0;
        long points = 0;
        for (List<double[]> line : lines) {
            geom.add(Geo.encode(line));
            metres += Geo.length(line);
            points += line.size();
        }
        Geodata answer = new Geodata();
        answer.setGeom(geom);
        answer.setKm(metres / 1000.0);
        answer.setPointCount(points);
        answer.setCrdate(firstTime > 0 ? firstTime : AuthStandIn.now());
        Matcher name = NAME.matcher(text);
        if (name.find() && !name.group(1).isBlank()) {
            answer.setName(name.group(1).trim());
        } else if (file.filename != null) {
            answer.setName(file.filename.replaceFirst("\\.[^.]*$", ""));
        }
        return server.json(answer);
    }

    private static String attribute(String attributes, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*[\"']([^\"']*)[\"']").matcher(attributes);
        return m.find() ? m.group(1) : "";
    }
}
