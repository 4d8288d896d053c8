// Stand-in for the app's servers (the REST API under ApiConfig.apiRoot, the OAuth login and token
// pages, the activation check, push registration, map problem reports, the routing servers,
// elevation, POI search, the heatmap images and pages and the placeholder images): one small HTTP
// server on localhost over in-memory data. Tests and the start command start it with start(); the
// app itself never does. The parts live in the *StandIn classes of this package; this class parses
// requests, routes them and writes answers.
package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.units.ApiConfig;
import io.swagger.client.JSON;
import io.swagger.client.model.MibevelApiException;

public final class StandInServer {

    /** Path of the REST API below the server, as in ApiConfig.apiRoot. */
    static final String API = "/routeplanner/api/v6";

    private static String runningUrl;

    final String baseUrl;
    final JSON json = new JSON();
    final AuthStandIn auth;
    final WayStandIn ways;
    final ContestStandIn contests;
    final GoalStandIn goals;
    final ImageStandIn images;

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Part> uploads = new HashMap<>();

    private StandInServer(String baseUrl) {
        this.baseUrl = baseUrl;
        auth = new AuthStandIn(this);
        ways = new WayStandIn(this);
        contests = new ContestStandIn(this);
        goals = new GoalStandIn(this);
        new StatisticsStandIn(this);
        new AccountStandIn(this);
        new RoutingStandIn(this);
        new ElevationStandIn(this);
        new PoiStandIn(this);
        images = new ImageStandIn(this);
        route("GET", "/uploads/([^/]+)", r -> {
            Part upload = uploads.get(r.group(1));
            if (upload == null) {
                throw new Refusal(404, "No such upload");
            }
            return new Response(200, upload.contentType, upload.data);
        });
    }

    /**
     * Starts the server on a free port of localhost (once per class loader) and returns its base
     * URL, such as "http://127.0.0.1:40123". It also sets the system property
     * ApiConfig.SERVER_URL_PROPERTY to that URL, so ApiConfig, when first used after this, points
     * every URL of the app here. When that property already names a port of this machine (as the
     * test run sets it, so that ApiConfig points here whenever it is first used), it binds that port.
     */
    public static synchronized String start() {
        if (runningUrl != null) {
            return runningUrl;
        }
        try {
            // Images are drawn with java.awt, which must not look for a display.
            System.setProperty("java.awt.headless", "true");
            InetAddress loopback = InetAddress.getLoopbackAddress();
            String preset = System.getProperty(ApiConfig.SERVER_URL_PROPERTY);
            int port = preset == null ? 0 : Math.max(0, java.net.URI.create(preset).getPort());
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            String url = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort();
            StandInServer server = new StandInServer(url);
            http.createContext("/", server::serve);
            http.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }));
            // Started from a daemon thread, so the server's own dispatcher thread is a daemon as
            // well and never keeps the JVM running.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty(ApiConfig.SERVER_URL_PROPERTY, url);
            runningUrl = url;
            return url;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Cannot start the stand-in server", e);
        }
    }

    interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** Registers a handler for a method ("*" for any) and a path pattern matched in full. */
    void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    /** Keeps an uploaded file and returns the URL it is served under. */
    String storeUpload(String kind, Part part) {
        String name = kind + "-" + (uploads.size() + 1) + extensionOf(part.filename);
        uploads.put(name, part);
        return baseUrl + "/uploads/" + name;
    }

    private static String extensionOf(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot).toLowerCase(java.util.Locale.US);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange, this);
            // One request at a time: the parts share their in-memory data.
            synchronized (this) {
                response = dispatch(request);
            }
        } catch (Refusal refusal) {
            response = refusal.toResponse(json);
        } catch (Exception e) {
            response = new Refusal(500, e.toString()).toResponse(json);
        }
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        if (response.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
        }
        boolean noBody = response.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, noBody ? -1 : response.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    private Response dispatch(Request request) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(request.path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals("*") || route.method.equals(request.method)) {
                request.match = matcher;
                return route.handler.handle(request);
            }
        }
        throw pathKnown ? new Refusal(405, "Method not allowed") : new Refusal(404, "No such resource: " + request.path);
    }

    // ---------------------------------------------------------------------------------------------

    /** One uploaded file of a multipart body, or a stored upload. */
    static final class Part {
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** A parsed request: method, path, query and form parameters, headers and body. */
    static final class Request {
        final String method;
        final String path;
        final Headers headers;
        final byte[] body;
        final String baseUrl;
        private final Map<String, List<String>> params = new LinkedHashMap<>();
        private final JSON json;
        Matcher match;

        Request(HttpExchange exchange, StandInServer server) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            headers = exchange.getRequestHeaders();
            baseUrl = server.baseUrl;
            json = server.json;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            parseParams(exchange.getRequestURI().getRawQuery());
            String type = headers.getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseParams(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return text;
            }
        }

        String group(int index) {
            return decode(match.group(index));
        }

        int intGroup(int index) {
            try {
                return Integer.parseInt(match.group(index));
            } catch (NumberFormatException e) {
                throw new Refusal(400, "Not a number: " + match.group(index));
            }
        }

        String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> params(String name) {
            List<String> values = params.get(name);
            return values == null ? Collections.emptyList() : values;
        }

        Integer intParam(String name) {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                return null;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new Refusal(400, "Parameter " + name + " is not a number");
            }
        }

        int intParam(String name, int fallback) {
            Integer value = intParam(name);
            return value == null ? fallback : value;
        }

        Double doubleParam(String name) {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                return null;
            }
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                throw new Refusal(400, "Parameter " + name + " is not a number");
            }
        }

        boolean flag(String name) {
            String value = param(name);
            return "true".equalsIgnoreCase(value) || "1".equals(value);
        }

        /** The bearer token of the Authorization header, or null. */
        String bearer() {
            String value = headers.getFirst("Authorization");
            if (value == null || !value.regionMatches(true, 0, "Bearer ", 0, 7)) {
                return null;
            }
            String token = value.substring(7).trim();
            return token.isEmpty() ? null : token;
        }

        String cookie(String name) {
            for (String header : headers.getOrDefault("Cookie", Collections.emptyList())) {
                for (String pair : header.split(";")) {
                    String[] kv = pair.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
            return null;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body as type; an empty or unreadable body is refused with 400. */
        <T> T json(Type type) {
            T value;
            try {
                value = json.deserialize(text(), type);
            } catch (RuntimeException e) {
                throw new Refusal(400, "Unreadable JSON body");
            }
            if (value == null) {
                throw new Refusal(400, "Missing JSON body");
            }
            return value;
        }

        /** The file parts of a multipart/form-data body, by field name. */
        Map<String, Part> parts() {
            String type = headers.getFirst("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (type == null || !type.startsWith("multipart/form-data") || at < 0) {
                throw new Refusal(400, "Expected a multipart/form-data body");
            }
            String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            Map<String, Part> parts = new HashMap<>();
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headerStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headerStart);
                if (next < 0 || headerStart > body.length) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String partHeaders = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = headerValue(partHeaders, "name");
                if (name != null) {
                    String contentType = "application/octet-stream";
                    for (String line : partHeaders.split("\r\n")) {
                        if (line.toLowerCase(java.util.Locale.US).startsWith("content-type:")) {
                            contentType = line.substring(13).trim();
                        }
                    }
                    parts.put(name, new Part(headerValue(partHeaders, "filename"), contentType, data));
                }
                start = next;
            }
            return parts;
        }

        /** The named file part; refused with 400 when it is missing or empty. */
        Part file(String name) {
            Part part = parts().get(name);
            if (part == null || part.data.length == 0) {
                throw new Refusal(400, "Missing file part '" + name + "'");
            }
            return part;
        }

        private static String headerValue(String headers, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    /** An answer: status, content type, body and further headers. */
    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    Response json(Object value) {
        return json(200, value);
    }

    Response json(int status, Object value) {
        String text = value instanceof com.google.gson.JsonElement ? value.toString() : json.serialize(value);
        return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** The answer of a call that returns nothing. */
    static Response done() {
        return new Response(204, null, new byte[0]);
    }

    static Response html(String title, String bodyHtml) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + bodyHtml + "</body></html>";
        return new Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Response redirect(String location) {
        return new Response(302, null, new byte[0]).header("Location", location);
    }

    /**
     * What the real server refuses: the status plus an error body shaped as MibevelApiException,
     * which ApiTask reads.
     */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }

        Response toResponse(JSON json) {
            MibevelApiException error = new MibevelApiException();
            error.setExceptionClass("StandInRefusal");
            error.setCode(status);
            error.setMessage(getMessage());
            error.setErrorUserMessage(getMessage());
            byte[] text = json.serialize(error).getBytes(StandardCharsets.UTF_8);
            return new Response(status, "application/json; charset=utf-8", text);
        }
    }
}
