package eu.torvatia.mibevel.gridbounds.inparse;

import eu.torvatia.mibevel.gridbounds.countrybounds.CountryBorder;
import eu.torvatia.mibevel.gridbounds.countrybounds.CountryList;
import eu.torvatia.mibevel.gridbounds.countrybounds.Polygon;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the country grid files that CountryReader loads, from a plain text list of simplified area
 * outlines (src/main/gridbounds/areas.txt describes its format):
 *
 * <pre>
 * java -cp target/classes eu.torvatia.mibevel.gridbounds.inparse.PlainTextFilesCreator \
 *     src/main/gridbounds/areas.txt src/main/resources/eu/torvatia/mibevel/gridbounds/resources
 * </pre>
 *
 * AbstractFilesCreator writes one serialized GridArea per area to ./archive/countries_gen/. Each
 * file is then moved to the folder CountryReader looks in (usa/, au/, the base folder for Europe
 * and merged parts, noteu/ for the rest), and continents.txt lists every continent with its areas.
 */
public class PlainTextFilesCreator extends AbstractFilesCreator {

    /** Outline points are put at most this many degrees apart, so the border tiles form a closed ring. */
    private static final double STEP = 0.1;

    private final CountryList countries = new CountryList();

    /** Continent code of each area; "-" marks a part that CountryReader merges into another area. */
    private final Map<String, String> continents = new LinkedHashMap<>();

    private PlainTextFilesCreator(File input) throws IOException {
        CountryBorder border = null;
        for (String line : Files.readAllLines(input.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\s+");
            if (fields[0].equals("area")) {
                // area <continent> <iso code> <center lat> <center lon> <name>
                String name = line.split("\\s+", 6)[5];
                border = new CountryBorder(name, fields[2], 0, Double.parseDouble(fields[3]), Double.parseDouble(fields[4]));
                countries.addCountryBorder(border);
                continents.put(fields[2], fields[1]);
            } else {
                border.addPolygon(toPolygon(fields));
            }
        }
    }

    /** A closed ring through the given lat/lon pairs, with points added along each edge. */
    private static Polygon toPolygon(String[] fields) {
        Polygon polygon = new Polygon();
        int points = fields.length / 2;
        for (int i = 0; i < points; i++) {
            double lat = Double.parseDouble(fields[2 * i]);
            double lon = Double.parseDouble(fields[2 * i + 1]);
            double nextLat = Double.parseDouble(fields[2 * ((i + 1) % points)]);
            double nextLon = Double.parseDouble(fields[2 * ((i + 1) % points) + 1]);
            int steps = (int) Math.ceil(Math.max(Math.abs(nextLat - lat), Math.abs(nextLon - lon)) / STEP);
            for (int s = 0; s < Math.max(steps, 1); s++) {
                double f = (double) s / Math.max(steps, 1);
                polygon.addCoordinate((float) (lat + f * (nextLat - lat)), (float) (lon + f * (nextLon - lon)));
            }
        }
        return polygon;
    }

    @Override
    protected CountryList getCountries() {
        return countries;
    }

    private void moveTo(File resources) throws IOException {
        Map<String, List<String>> areasByContinent = new LinkedHashMap<>();
        for (Map.Entry<String, String> area : continents.entrySet()) {
            String isoCode = area.getKey();
            String continent = area.getValue();
            String folder = isoCode.startsWith("US") ? "usa" : isoCode.startsWith("AU") ? "au"
                    : continent.equals("EU") || continent.equals("-") ? "" : "noteu";
            File target = new File(new File(resources, folder), isoCode + ".country");
            target.getParentFile().mkdirs();
            Files.move(new File("./archive/countries_gen/", isoCode + ".country").toPath(), target.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            if (!continent.equals("-")) {
                areasByContinent.computeIfAbsent(continent, c -> new ArrayList<>()).add(isoCode);
            }
        }
        try (PrintWriter index = new PrintWriter(new File(resources, "continents.txt"), "UTF-8")) {
            index.println("# continent code, then the ISO codes of its areas; written by PlainTextFilesCreator");
            for (Map.Entry<String, List<String>> continent : areasByContinent.entrySet()) {
                index.println(continent.getKey() + " " + String.join(" ", continent.getValue()));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        PlainTextFilesCreator creator = new PlainTextFilesCreator(new File(args[0]));
        creator.writeGridAreas();
        creator.moveTo(new File(args[1]));
    }
}
