// Stand-in for the image servers the app loads pictures from: the personal heatmap
// ("https://heatmaps.example/personalheatmap/static/", loaded by HeatmapWidgetWorker), drawn from
// the user's stored ways, and the placeholder images ("https://placehold.co/WxH/bg/fg.fmt?text=",
// built by app.imaging.PlaceholderImageLoader). Both are PNGs made in code.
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
        server.route("GET", "/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{1,8})/([0-9a-fA-F]{1,8})\\.([a-z]+)", this::placeholder);
    }

    private static Color color(String hex) {
        return new Color((int) (Long.parseLong(hex, 16) & 0xffffff));
    }

    private static Response png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }

    /**
     * The user's ways (the oauth parameter names the user) of the timespan days up to dateTime
     * (0 days: all), drawn in geomHexColor on a square of size pixels; overlapping lines add up.
     */
    private Response heatmap(Request r) throws IOException {
        User user = server.auth.userOfToken(r.param("oauth"));
        if (user == null) {
            throw new Refusal(401, "Invalid or expired access token");
        }
        int size = Math.max(16, Math.min(2048, r.intParam("size", 600)));
        int timespan = r.intParam("timespan", 0);
        long end = AuthStandIn.now();
        String dateTime = r.param("dateTime");
        if (dateTime != null) {
            try {
                // A "+" in the offset arrives as a space when the URL was not encoded.
                end = OffsetDateTime.parse(dateTime.replace(' ', '+'), DATE_TIME).toEpochSecond();
            } catch (RuntimeException e) {
                throw new Refusal(400, "dateTime must be yyyy-MM-ddTHH:mm:ss+zone");
            }
        }
        long start = timespan > 0 ? end - timespan * 86400L : Long.MIN_VALUE;
        List<List<double[]>> lines = new ArrayList<>();
        double north = -90;
        double south = 90;
        double east = -180;
        double west = 180;
        for (Way way : server.ways.ownedBy(user.id)) {
            if (way.getCrdate() == null || way.getCrdate() < start || way.getCrdate() > end || way.getGeom() == null) {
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
        String hex = r.param("geomHexColor") == null ? "ff0000" : r.param("geomHexColor");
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
        return png(image);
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
