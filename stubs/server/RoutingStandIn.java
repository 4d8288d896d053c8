// Stand-in for the app's routing servers and their list (io.swagger.client.api.MetaApi
// getServerConfig, read by account.ServerConfigTask): per profile a viaroute and a match endpoint
// (account.ViaRouteLoader, MapMatchingLoader) and roundtrip multi and single requests
// (MultiRouteLoader, WaypointRouteLoader). Routes run straight between the requested points, with
// distances, times and turn instructions in the form app.units.RouteParser and
// app.instruction.Instruction read; matching simplifies a track within the GPS precision.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.swagger.client.model.RoutingServer;
import io.swagger.client.model.ServerConfigResponse;
import io.swagger.client.model.SolrServer;
import server.StandInServer.Refusal;
import server.StandInServer.Request;
import server.StandInServer.Response;

final class RoutingStandIn {

    /** The profiles served: key (RoutingEngine.RoutingProfile), name, speed in km/h. */
    private static final String[][] PROFILES = {
            {"daily", "Everyday", "18"},
            {"touring", "Touring", "16"},
            {"mtb", "Mountain bike", "14"},
            {"racer", "Racing bike", "26"},
            {"matching", "Track matching", "18"},
    };
    /** Points of a route lie at most this many metres apart. */
    private static final double STEP = 100;

    private final StandInServer server;

    RoutingStandIn(StandInServer server) {
        this.server = server;
        server.route("GET", StandInServer.API + "/Meta/getServerConfig/", this::serverConfig);
        server.route("GET", "/osrm-([a-z0-9]+)/viaroute", this::viaroute);
        server.route("POST", "/osrm-([a-z0-9]+)/match", this::match);
        server.route("GET", "/roundtrip/([a-z0-9]+)/multi", this::multi);
        server.route("GET", "/roundtrip/([a-z0-9]+)/single", this::single);
    }

    private Response serverConfig(Request r) {
        List<RoutingServer> servers = new ArrayList<>();
        for (int i = 0; i < PROFILES.length; i++) {
            String key = PROFILES[i][0];
            boolean matching = key.equals("matching");
            RoutingServer s = new RoutingServer();
            s.setUid(i + 1);
            s.setProfileName(key);
            s.setFrontendName(PROFILES[i][1]);
            s.setDefaultSpeed(Integer.parseInt(PROFILES[i][2]));
            s.setRoutingUrl(server.baseUrl + "/osrm-" + key);
            s.setRoundtripMultiRequestUrl(server.baseUrl + "/roundtrip/" + key + "/multi");
            s.setRoundtripSingleRequestUrl(server.baseUrl + "/roundtrip/" + key + "/single");
            s.setUseForRoundTrip(!matching);
            // visibility 1 lists the server for roundtrips; profile type bit 1 marks the default
            // server, which MapMatchingLoader sends tracks to.
            s.setVisibility(matching ? 0 : 1);
            s.setProfileType(matching ? 1 : 0);
            servers.add(s);
        }
        SolrServer solr = new SolrServer();
        solr.setName("poi");
        solr.setUrl(server.baseUrl + "/solr");
        solr.setMainCore(PoiStandIn.MAIN_CORE);
        solr.setSharedCore(PoiStandIn.SHARED_CORE);
        ServerConfigResponse answer = new ServerConfigResponse();
        answer.setRoutingServers(servers);
        answer.setSolrServer(solr);
        return server.json(answer);
    }

    /** The speed of a profile in km/h; an unknown profile or a call without API key is refused. */
    private static double speed(Request r) {
        String key = r.headers.getFirst("X-API-KEY");
        if (key == null || key.isEmpty()) {
            throw new Refusal(403, "X-API-KEY is required");
        }
        for (String[] profile : PROFILES) {
            if (profile[0].equals(r.group(1))) {
                return Double.parseDouble(profile[2]);
            }
        }
        throw new Refusal(404, "Unknown routing profile " + r.group(1));
    }

    private static List<double[]> locations(Request r) {
        List<double[]> points = new ArrayList<>();
        for (String loc : r.params("loc")) {
            double[] p = Geo.parsePoint(loc);
            if (p == null) {
                throw new Refusal(400, "Not a coordinate: " + loc);
            }
            points.add(p);
        }
        return points;
    }

    private static JsonObject noRoute(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 207);
        answer.addProperty("status_message", message);
        return answer;
    }

    private Response viaroute(Request r) {
        double speed = speed(r);
        List<double[]> via = locations(r);
        if (via.size() < 2) {
            return server.json(noRoute("Cannot find route between points"));
        }
        // Legs run straight between the given points at the profile's one fixed speed, unlike
        // OSRM, which routes along the road network with its own road speeds.
        Line main = new Line(via, allVia(via.size()), speed);
        JsonObject answer = main.toRoute(r.flag("instructions"));
        answer.addProperty("found_alternative", false);
        // OSRM computes alternatives on the road graph; here the only alternative is the sideways
        // detour built below, offered whenever alt is set and the longest leg has a nonzero
        // length.
        if (r.flag("alt")) {
            // The alternative bends the longest leg out sideways by a fifth of its length.
            int longest = 0;
            for (int i = 1; i < via.size() - 1; i++) {
                if (Geo.distance(via.get(i), via.get(i + 1)) > Geo.distance(via.get(longest), via.get(longest + 1))) {
                    longest = i;
                }
            }
            double[] a = via.get(longest);
            double[] b = via.get(longest + 1);
            double legLength = Geo.distance(a, b);
            if (legLength > 0) {
                double[] middle = {(a[0] + b[0]) / 2, (a[1] + b[1]) / 2};
                List<double[]> detour = new ArrayList<>(via);
                detour.add(longest + 1, Geo.destination(middle, Geo.bearing(a, b) + 90, legLength / 5));
                boolean[] isVia = allVia(detour.size());
                isVia[longest + 1] = false;
                Line alternative = new Line(detour, isVia, speed);
                JsonObject alt = alternative.toRoute(r.flag("instructions"));
                answer.addProperty("found_alternative", true);
                answer.add("alternative_geometries", single(alt.get("route_geometry")));
                answer.add("alternative_instructions", single(alt.get("route_instructions")));
                answer.add("alternative_summaries", single(alt.get("route_summary")));
                answer.add("alternative_indices", single(alt.get("via_indices")));
            }
        }
        return server.json(answer);
    }

    private static JsonArray single(com.google.gson.JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static boolean[] allVia(int size) {
        boolean[] via = new boolean[size];
        java.util.Arrays.fill(via, true);
        return via;
    }

    /** A closed triangle of about targetMetres metres from start, turned by heading degrees. */
    private static List<double[]> loop(double[] start, double targetMetres, double heading) {
        double side = targetMetres / 3;
        List<double[]> points = new ArrayList<>();
        points.add(start);
        points.add(Geo.destination(start, heading, side));
        points.add(Geo.destination(start, heading + 60, side));
        points.add(start);
        return points;
    }

    /** Three roundtrips of the target length from the start, heading 0, 120 and 240 degrees. */
    private Response multi(Request r) {
        double speed = speed(r);
        List<double[]> start = locations(r);
        Integer targetLength = r.intParam("targetLength");
        JsonArray routes = new JsonArray();
        for (int heading = 0; heading < 360; heading += 120) {
            if (start.size() != 1 || targetLength == null || targetLength <= 0) {
                routes.add(noRoute("A start and a positive targetLength (metres) are required"));
            } else {
                List<double[]> points = loop(start.get(0), targetLength, heading);
                routes.add(new Line(points, allVia(points.size()), speed).toRoute(true));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("routes", routes);
        return server.json(answer);
    }

    /** A route through the waypoints; a single waypoint makes a roundtrip of targetLength metres. */
    private Response single(Request r) {
        double speed = speed(r);
        List<double[]> points = locations(r);
        Integer targetLength = r.intParam("targetLength");
        if (points.size() == 1 && targetLength != null && targetLength > 0) {
            points = loop(points.get(0), targetLength, 0);
        }
        JsonObject answer = new JsonObject();
        if (points.size() < 2) {
            answer.add("route", noRoute("Cannot find route between points"));
        } else {
            answer.add("route", new Line(points, allVia(points.size()), speed).toRoute(true));
        }
        return server.json(answer);
    }

    /**
     * Matches a track (encoded in "locs") onto straight lines: the track is simplified so that no
     * point lies further from the result than the GPS precision; the given via point indices and
     * both ends are kept.
     */
    private Response match(Request r) {
        double speed = speed(r);
        List<double[]> track;
        try {
            track = Geo.decode(r.param("locs") == null ? "" : r.param("locs"));
        } catch (IllegalArgumentException e) {
            throw new Refusal(400, "locs is no valid polyline");
        }
        JsonObject answer = new JsonObject();
        JsonArray matchings = new JsonArray();
        answer.add("matchings", matchings);
        if (track.size() < 2) {
            return server.json(answer);
        }
        Double precision = r.doubleParam("gps_precision");
        boolean[] keep = new boolean[track.size()];
        boolean[] isVia = new boolean[track.size()];
        keep[0] = keep[track.size() - 1] = isVia[0] = isVia[track.size() - 1] = true;
        String indices = r.param("via_point_indices");
        if (indices != null && !indices.isEmpty()) {
            for (String index : indices.split(",")) {
                try {
                    int i = Integer.parseInt(index.trim());
                    if (i > 0 && i < track.size()) {
                        keep[i] = isVia[i] = true;
                    }
                } catch (NumberFormatException e) {
                    throw new Refusal(400, "via_point_indices must be numbers");
                }
            }
        }
        // OSRM's match snaps the track onto roads; this stub only drops points with
        // Douglas-Peucker, using the GPS precision as tolerance, 15 metres when not given and
        // never below 5.
        simplify(track, keep, 0, track.size() - 1, Math.max(5, precision == null ? 15 : precision));
        List<double[]> vertices = new ArrayList<>();
        List<Boolean> vertexIsVia = new ArrayList<>();
        for (int i = 0; i < track.size(); i++) {
            if (keep[i]) {
                vertices.add(track.get(i));
                vertexIsVia.add(isVia[i]);
            }
        }
        boolean[] via = new boolean[vertices.size()];
        for (int i = 0; i < via.length; i++) {
            via[i] = vertexIsVia.get(i);
        }
        Line line = new Line(vertices, via, speed);
        JsonObject route = line.toRoute(true);
        JsonObject matching = new JsonObject();
        matching.add("geometry", route.get("route_geometry"));
        matching.add("instructions", route.get("route_instructions"));
        matching.addProperty("distance", (int) Math.round(line.metres));
        matching.add("via_indices", route.get("via_indices"));
        matching.add("via_points", route.get("via_points"));
        matchings.add(matching);
        return server.json(answer);
    }

    /** Douglas-Peucker: marks in keep the points needed to stay within tolerance metres. */
    private static void simplify(List<double[]> track, boolean[] keep, int from, int to, double tolerance) {
        if (to - from < 2) {
            return;
        }
        int farthest = -1;
        double farthestDistance = tolerance;
        for (int i = from + 1; i < to; i++) {
            double d = Geo.distanceToSegment(track.get(i), track.get(from), track.get(to));
            if (d > farthestDistance) {
                farthest = i;
                farthestDistance = d;
            }
        }
        if (farthest < 0) {
            return;
        }
        keep[farthest] = true;
        simplify(track, keep, from, farthest, tolerance);
        simplify(track, keep, farthest, to, tolerance);
    }

    /**
     * A route along straight legs between vertices: its points (one at most every STEP metres),
     * the indices of the via vertices, distance, time and one instruction per vertex.
     */
    private static final class Line {
        final List<double[]> points = new ArrayList<>();
        final JsonArray viaPoints = new JsonArray();
        final JsonArray viaIndices = new JsonArray();
        final JsonArray instructions = new JsonArray();
        double metres;
        final double seconds;

        Line(List<double[]> vertices, boolean[] isVia, double speedKmh) {
            double metresPerSecond = speedKmh / 3.6;
            double previousBearing = 0;
            for (int v = 0; v < vertices.size(); v++) {
                double[] vertex = vertices.get(v);
                int index = points.size();
                if (isVia[v]) {
                    JsonArray point = new JsonArray();
                    point.add(vertex[0]);
                    point.add(vertex[1]);
                    viaPoints.add(point);
                    viaIndices.add(index);
                }
                if (v == vertices.size() - 1) {
                    points.add(vertex);
                    instructions.add(instruction("15", 0, index, 0, previousBearing, previousBearing, "3"));
                    break;
                }
                double[] next = vertices.get(v + 1);
                double leg = Geo.distance(vertex, next);
                double bearing = Geo.bearing(vertex, next);
                String action;
                String maneuver;
                if (v == 0) {
                    action = "10";
                    maneuver = "2";
                } else {
                    action = turn(previousBearing, bearing);
                    maneuver = action.equals("1") ? "11" : "0";
                }
                // The head-on instruction carries the first bearing as its "before" bearing too.
                double before = v == 0 ? bearing : previousBearing;
                instructions.add(instruction(action, leg, index, leg / metresPerSecond, before, bearing, maneuver));
                points.addAll(Geo.interpolate(vertex, next, STEP));
                metres += leg;
                previousBearing = bearing;
            }
            seconds = metres / metresPerSecond;
        }

        /** [action, way name, metres, point index, seconds, distance text, direction, bearing
         * before, travel mode, -, bearing after, maneuver] as Instruction.fromJson reads it. */
        private static JsonArray instruction(String action, double metres, int index, double seconds,
                                             double before, double after, String maneuver) {
            JsonArray instruction = new JsonArray();
            instruction.add(action);
            // The way name is always empty, unlike OSRM, which fills in street names where the
            // road data has them.
            instruction.add("");
            instruction.add((int) Math.round(metres));
            instruction.add(index);
            instruction.add(Math.round(seconds));
            instruction.add(Geo.formatDistance(metres));
            instruction.add(Geo.compass(after));
            instruction.add(round(before));
            instruction.add(1);
            instruction.add(0);
            instruction.add(round(after));
            instruction.add(maneuver);
            return instruction;
        }

        private static double round(double bearing) {
            return Math.round(bearing * 10) / 10.0;
        }

        /** Instruction code of the turn from one bearing to the next (Instruction.TurnAction). */
        private static String turn(double before, double after) {
            double delta = (after - before + 540) % 360 - 180;
            double angle = Math.abs(delta);
            if (angle < 20) {
                return "1";
            }
            if (angle > 170) {
                return "5";
            }
            int step = angle < 60 ? 0 : angle < 120 ? 1 : 2;
            return delta > 0 ? String.valueOf(2 + step) : String.valueOf(8 - step);
        }

        JsonObject toRoute(boolean withInstructions) {
            JsonObject summary = new JsonObject();
            summary.addProperty("total_distance", (int) Math.round(metres));
            summary.addProperty("total_time", (int) Math.round(seconds));
            summary.addProperty("start_point", "");
            summary.addProperty("end_point", "");
            JsonObject route = new JsonObject();
            route.addProperty("status", 200);
            route.addProperty("status_message", "Found route between points");
            route.addProperty("route_geometry", Geo.encode(points));
            route.add("route_instructions", withInstructions ? instructions : new JsonArray());
            route.add("route_summary", summary);
            route.add("via_points", viaPoints);
            route.add("via_indices", viaIndices);
            return route;
        }
    }
}
