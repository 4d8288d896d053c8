// Stand-in for the image servers the app loads pictures from: the personal heatmap
// ("https://heatmaps.example/personalheatmap/static/", loaded by HeatmapWidgetWorker), drawn from
// the user's stored ways; the heatmap page ("/personalheatmap/index.html") that the statistics
// screen (app.statistics.StatisticsViewModel) and the contest screens (org.mibevel.lib.ui.contest,
// their ways from ContestStandIn) open; and the placeholder images
// ("https://placehold.co/WxH/bg/fg.fmt?text=", built by app.imaging.PlaceholderImageLoader). The
// images are PNGs made in code.
package server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import io.swagger.client.model.Way;
import server.AuthStandIn.User;
import server.StandInServer.Refusal;
import server.StandInServer.Request;
import server.StandInServer.Response;

final class ImageStandIn {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX]");

    private final StandInServer server;

    ImageStandIn(StandInServer server) {
        this.server = server;
        server.route("GET", "/personalheatmap/static/", this::heatmap);
        server.route("GET", "/personalheatmap/index\\.html", this::heatmapPage);
        server.route("GET", "/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{1,8})/([0-9a-fA-F]{1,8})\\.([a-z]+)", this::placeholder);
    }

    private static Color color(String hex) {
        return new Color((int) (Long.parseLong(hex, 16) & 0xffffff));
    }

    private static byte[] pngBytes(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Response png(BufferedImage image) throws IOException {
        return new Response(200, "image/png", pngBytes(image));
    }

    /**
     * The user's ways (the oauth parameter names the user) of the timespan days up to dateTime
     * (0 days: all), drawn in geomHexColor on a square of size pixels.
     */
    private Response heatmap(Request r) throws IOException {
        User user = user(r);
        int size = Math.max(16, Math.min(2048, r.intParam("size", 600)));
        int timespan = r.intParam("timespan", 0);
        long end = AuthStandIn.now();
        String dateTime = r.param("dateTime");
        if (dateTime != null) {
            try {
                end = OffsetDateTime.parse(dateTime, DATE_TIME).toEpochSecond();
            } catch (RuntimeException e) {
                throw new Refusal(400, "dateTime must be yyyy-MM-ddTHH:mm:ss+zone");
            }
        }
        return new Response(200, "image/png", heatmapPng(waysOf(user, timespan, end), size, r.param("geomHexColor")));
    }

    /** The user of the oauth parameter; refused with 401 without a valid token. */
    private User user(Request r) {
        User user = server.auth.userOfToken(r.param("oauth"));
        if (user == null) {
            throw new Refusal(401, "Invalid or expired access token");
        }
        return user;
    }

    /** The user's ways of the timespan days up to end (0 days: all). */
    private List<Way> waysOf(User user, int timespan, long end) {
        long start = timespan > 0 ? end - timespan * 86400L : Long.MIN_VALUE;
        List<Way> ways = new ArrayList<>();
        for (Way way : server.ways.ownedBy(user.id)) {
            if (way.getCrdate() != null && way.getCrdate() >= start && way.getCrdate() <= end) {
                ways.add(way);
            }
        }
        return ways;
    }

    /**
     * The heatmap page, with the access token as oauth and the API it reads as api: the
     * statistics screen's page (api .../Statistics) shows the user's ways of the timespan days
     * (0: all), the contest screens' pages (api .../Contest/...) the ways ContestStandIn picks.
     */
    private Response heatmapPage(Request r) throws IOException {
        User user = user(r);
        String api = r.param("api");
        List<Way> ways;
        if (api != null && api.endsWith(StandInServer.API + "/Statistics")) {
            int timespan = r.intParam("timespan", 0);
            if (timespan < 0) {
                throw new Refusal(400, "timespan must not be negative");
            }
            ways = waysOf(user, timespan, AuthStandIn.now());
        } else if (api != null && api.contains(StandInServer.API + "/Contest")) {
            ways = server.contests.heatmapWays(r, user);
        } else {
            throw new Refusal(400, "api must name the Statistics or a Contest resource");
        }
        byte[] png = heatmapPng(ways, 600, r.param("geomHexColor"));
        return StandInServer.html("Heatmap", "<img alt=\"Heatmap\" style=\"width:100%\" src=\"data:image/png;base64,"
                + Base64.getEncoder().encodeToString(png) + "\">");
    }

    /**
     * The ways drawn in hex (default ff0000) on a white square of size pixels, as a PNG;
     * overlapping lines add up.
     */
    byte[] heatmapPng(List<Way> ways, int size, String hex) throws IOException {
        List<List<double[]>> lines = new ArrayList<>();
        double north = -90;
        double south = 90;
        double east = -180;
        double west = 180;
        for (Way way : ways) {
            if (way.getGeom() == null) {
                continue;
            }
            for (String encoded : way.getGeom()) {
                List<double[]> line = Geo.decode(encoded);
                lines.add(line);
                for (double[] p : line) {
                    north = Math.max(north, p[0]);
                    south = Math.min(south, p[0]);
                    east = Math.max(east, p[1]);
                    west = Math.min(west, p[1]);
                }
            }
        }
        hex = hex == null ? "ff0000" : hex;
        if (!hex.matches("[0-9a-fA-F]{1,8}")) {
            throw new Refusal(400, "geomHexColor must be hex digits");
        }
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        if (!lines.isEmpty()) {
            Color c = color(hex);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 96));
            g.setStroke(new BasicStroke(Math.max(2f, size / 150f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            // Equirectangular, shrunk by cos(latitude) east-west, framed with a margin of 5 %.
            double cos = Math.cos(Math.toRadians((north + south) / 2));
            double spanX = Math.max((east - west) * cos, 1e-6);
            double spanY = Math.max(north - south, 1e-6);
            double scale = size * 0.9 / Math.max(spanX, spanY);
            double offsetX = (size - spanX * scale) / 2;
            double offsetY = (size - spanY * scale) / 2;
            for (List<double[]> line : lines) {
                for (int i = 1; i < line.size(); i++) {
                    double[] a = line.get(i - 1);
                    double[] b = line.get(i);
                    g.drawLine((int) (offsetX + (a[1] - west) * cos * scale), (int) (offsetY + (north - a[0]) * scale),
                            (int) (offsetX + (b[1] - west) * cos * scale), (int) (offsetY + (north - b[0]) * scale));
                }
            }
        }
        g.dispose();
        return pngBytes(image);
    }

    /** A width x height picture in the background colour with the text centred in the foreground colour. */
    private Response placeholder(Request r) throws IOException {
        int width = Math.max(1, Math.min(2000, r.intGroup(1)));
        int height = Math.max(1, Math.min(2000, r.intGroup(2)));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color(r.group(3)));
        g.fillRect(0, 0, width, height);
        String text = r.param("text") == null ? width + " x " + height : r.param("text");
        if (!text.isEmpty()) {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(8, Math.min(height / 3, width / Math.max(1, text.length())))));
            g.setColor(color(r.group(4)));
            FontMetrics metrics = g.getFontMetrics();
            g.drawString(text, (width - metrics.stringWidth(text)) / 2, (height - metrics.getHeight()) / 2 + metrics.getAscent());
        }
        g.dispose();
        return png(image);
    }
}
