// Stand-in for the app's POI search server, a Solr service ("https://ac.poisearch.example/solr",
// asked by app.poi2.TextWaypointFinder and SolrPoiProvider): text search (select), nearby search
// (core/reverse) and the POIs of a map tile (core/map) over a small table of places, answered as
// the Solr JSON that app.poi2.SolrResponseParser reads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer.Refusal;
import server.StandInServer.Request;
import server.StandInServer.Response;

final class PoiStandIn {

    static final String MAIN_CORE = "default";
    static final String SHARED_CORE = "shared";
    private static final Pattern CATEGORY = Pattern.compile("category:([A-Za-z0-9_]+)");

    /** The places: core, category, label, address, latitude, longitude, website. */
    private static final String[][] PLACES = {
            {MAIN_CORE, "cafe", "Café am Markt", "Viktualienmarkt 3, 80331 München", "48.1351", "11.5763", ""},
            {MAIN_CORE, "bicycle_service", "Radhaus Isar", "Zweibrückenstraße 8, 80331 München", "48.1331", "11.5849", "https://radhaus.example"},
            {MAIN_CORE, "drinking_water", "Brunnen Odeonsplatz", "Odeonsplatz, 80539 München", "48.1425", "11.5772", ""},
            {MAIN_CORE, "beer_garden", "Biergarten am Turm", "Englischer Garten 3, 80538 München", "48.1527", "11.5920", ""},
            {MAIN_CORE, "charging_station", "E-Bike Ladepunkt Hauptbahnhof", "Bayerstraße 10, 80335 München", "48.1402", "11.5600", ""},
            {MAIN_CORE, "accommodation", "Hotel Stadtmitte", "Sendlinger Straße 20, 80331 München", "48.1348", "11.5700", "https://hotel-stadtmitte.example"},
            {MAIN_CORE, "camping", "Campingplatz Thalkirchen", "Zentralländstraße 49, 81379 München", "48.0937", "11.5445", ""},
            {MAIN_CORE, "culture", "Deutsches Museum", "Museumsinsel 1, 80538 München", "48.1299", "11.5834", "https://museum.example"},
            {MAIN_CORE, "cafe", "Kaffeehaus Spree", "Unter den Linden 5, 10117 Berlin", "52.5170", "13.3889", ""},
            {MAIN_CORE, "bicycle_service", "Fahrradwerkstatt Mitte", "Torstraße 100, 10119 Berlin", "52.5291", "13.4030", ""},
            {MAIN_CORE, "drinking_water", "Trinkbrunnen Alexanderplatz", "Alexanderplatz, 10178 Berlin", "52.5219", "13.4132", ""},
            {MAIN_CORE, "accommodation", "Pension am Tor", "Pariser Platz 2, 10117 Berlin", "52.5163", "13.3777", ""},
            {SHARED_CORE, "compressed_air", "Luftstation Marienplatz", "Marienplatz 1, 80331 München", "48.1374", "11.5755", ""},
            {SHARED_CORE, "compressed_air", "Luftstation Brandenburger Tor", "Ebertstraße 1, 10117 Berlin", "52.5160", "13.3770", ""},
    };

    private final StandInServer server;

    PoiStandIn(StandInServer server) {
        this.server = server;
        server.route("*", "/solr/select", this::select);
        server.route("*", "/solr/([A-Za-z0-9_-]+)/reverse", this::reverse);
        server.route("*", "/solr/([A-Za-z0-9_-]+)/map", this::map);
    }

    private static double[] position(String[] place) {
        return new double[]{Double.parseDouble(place[4]), Double.parseDouble(place[5])};
    }

    /** The places of the cores asked for: the main core holds all, others their own only. */
    private static List<String[]> inCores(List<String> cores) {
        for (String core : cores) {
            if (!core.equals(MAIN_CORE) && !core.equals(SHARED_CORE)) {
                throw new Refusal(404, "Unknown core " + core);
            }
        }
        List<String[]> places = new ArrayList<>();
        for (String[] place : PLACES) {
            if (cores.contains(MAIN_CORE) || cores.contains(place[0])) {
                places.add(place);
            }
        }
        return places;
    }

    /** The categories named in fq parameters ("category:a OR category:b"); empty for none. */
    private static List<String> categories(Request r) {
        List<String> categories = new ArrayList<>();
        for (String fq : r.params("fq")) {
            // Only category:name terms are picked out and any of them matches; unlike Solr, which
            // applies the full filter query syntax, AND, NOT or other fields in fq are ignored
            // here, so "category:a AND category:b" acts like an OR.
            Matcher m = CATEGORY.matcher(fq);
            while (m.find()) {
                categories.add(m.group(1));
            }
        }
        return categories;
    }

    private Response answer(List<String[]> places, boolean asAddress) {
        JsonArray docs = new JsonArray();
        for (String[] place : places) {
            JsonObject doc = new JsonObject();
            doc.addProperty("coordinate", place[4] + "," + place[5]);
            doc.addProperty("label", asAddress ? place[3].split(",")[0] : place[2]);
            doc.addProperty("subLabel", asAddress ? place[3].substring(place[3].indexOf(',') + 1).trim() : place[3]);
            doc.addProperty("category", asAddress ? "" : place[1]);
            doc.addProperty("website", asAddress ? "" : place[6]);
            docs.add(doc);
        }
        JsonObject response = new JsonObject();
        // numFound here counts only the docs returned after the rows cut, whereas Solr reports the
        // total number of matches; start is always 0 because no start parameter is read.
        response.addProperty("numFound", places.size());
        response.addProperty("start", 0);
        response.add("docs", docs);
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return server.json(answer);
    }

    /** Places whose name, address or category contain every word of q, nearest to pt first. */
    private Response select(Request r) {
        String q = r.param("q");
        if (q == null || q.isBlank()) {
            throw new Refusal(400, "q is required");
        }
        String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<String[]> found = new ArrayList<>();
        for (String[] place : PLACES) {
            String text = (place[2] + " " + place[3] + " " + place[1]).toLowerCase(Locale.ROOT);
            if (Arrays.stream(words).allMatch(text::contains)) {
                found.add(place);
            }
        }
        double[] pt = Geo.parsePoint(r.param("pt"));
        if (pt != null) {
            found.sort(Comparator.comparingDouble(place -> Geo.distance(pt, position(place))));
        }
        // rows is raised to at least 1, so rows=0 still returns up to one doc, where Solr returns
        // none and only the count.
        int rows = Math.max(1, r.intParam("rows", 10));
        return answer(found.subList(0, Math.min(rows, found.size())), false);
    }

    /**
     * Places within d metres of pt, nearest first, of the asked categories; with onlyAddress the
     * nearest places' addresses.
     */
    private Response reverse(Request r) {
        double[] pt = Geo.parsePoint(r.param("pt"));
        if (pt == null) {
            throw new Refusal(400, "pt must be lat,lon");
        }
        double d = r.doubleParam("d") == null ? 1000 : r.doubleParam("d");
        List<String> categories = categories(r);
        List<String[]> found = new ArrayList<>();
        for (String[] place : inCores(Arrays.asList(r.group(1)))) {
            if (Geo.distance(pt, position(place)) <= d && (categories.isEmpty() || categories.contains(place[1]))) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(place -> Geo.distance(pt, position(place))));
        int rows = Math.max(1, r.intParam("rows", 10));
        return answer(found.subList(0, Math.min(rows, found.size())), r.flag("onlyAddress"));
    }

    /** Places inside map tile q=z,x,y of the path core or the collection's cores. */
    private Response map(Request r) {
        String[] zxy = r.param("q") == null ? new String[0] : r.param("q").split(",");
        if (zxy.length != 3) {
            throw new Refusal(400, "q must be z,x,y");
        }
        int z;
        int x;
        int y;
        try {
            z = Integer.parseInt(zxy[0].trim());
            x = Integer.parseInt(zxy[1].trim());
            y = Integer.parseInt(zxy[2].trim());
        } catch (NumberFormatException e) {
            throw new Refusal(400, "q must be z,x,y");
        }
        double n = Math.pow(2, z);
        double west = x / n * 360 - 180;
        double east = (x + 1) / n * 360 - 180;
        double north = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / n))));
        double south = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (y + 1) / n))));
        List<String> cores = r.param("collection") != null && !r.param("collection").isEmpty()
                ? Arrays.asList(r.param("collection").split(",")) : Arrays.asList(r.group(1));
        List<String> categories = categories(r);
        List<String[]> found = new ArrayList<>();
        for (String[] place : inCores(cores)) {
            double[] p = position(place);
            if (p[0] <= north && p[0] >= south && p[1] >= west && p[1] <= east
                    && (categories.isEmpty() || categories.contains(place[1]))) {
                found.add(place);
            }
        }
        return answer(found, false);
    }
}
