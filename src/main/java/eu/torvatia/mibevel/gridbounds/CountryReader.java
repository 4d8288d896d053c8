/*
 * Loads the tile coverage of one country or subdivision by uppercasing the code and reading a
 * serialized GridArea from a classpath resource. It then patches that area with fixed tiles or
 * with the tiles of smaller nearby territories. The flow runs from getCountryFast to readFromLib
 * and then to addMissingBoxes, which can call readFromLib again. Nothing is cached, so every call
 * reads the resources anew.
 */
package eu.torvatia.mibevel.gridbounds;

import eu.torvatia.mibevel.gridbounds.gridarea.GridArea;
import eu.torvatia.mibevel.gridbounds.gridarea.GridTile;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.Locale;

public class CountryReader {


    private CountryReader() {

    }

    /**
     * Return a GridArea for a specified country
     * @param countryIso2 ISO2 of the country
     * @return GridArea which sums up a country grid-wise
     */
    public static GridArea getCountryFast(String countryIso2)  {

        try {
            // Locale.US makes the result the same under any default locale, so resource names and
            // the exact checks in addMissingBoxes match.
            countryIso2 = countryIso2.toUpperCase(Locale.US);

            // Read country file to GridArea
            GridArea area = readFromLib(countryIso2);

            // Add missing countries
            addMissingBoxes(area, countryIso2);

            return area;
        } catch (Exception e) {
            // Any failure ends here with null rather than a partial area: a null code, a resource
            // found in neither location, a non-GridArea file, or a failing extra territory.
            return null;
        }
    }

    private static GridArea readFromLib(String countryIso2) throws IOException, ClassNotFoundException {
        String filename = "eu/torvatia/mibevel/gridbounds/resources/"+countryIso2+".country";

        // The folder is chosen by prefix, so "US-CT" resolves to .../resources/usa/US-CT.country,
        // and so does any other code starting with US.
        if (countryIso2.startsWith("US")) {
            filename = "eu/torvatia/mibevel/gridbounds/resources/usa/"+countryIso2+".country";
        }
        if (countryIso2.startsWith("AU")) {
            filename = "eu/torvatia/mibevel/gridbounds/resources/au/"+countryIso2+".country";
        }

        URL url = CountryReader.class.getClassLoader().getResource(filename);
        // If the chosen path is not on the classpath, the noteu folder is tried. If that fails
        // too, openStream fails on the null url.
        if (url == null) {
            filename ="eu/torvatia/mibevel/gridbounds/resources/noteu/"+countryIso2+".country";
            url = CountryReader.class.getClassLoader().getResource(filename);
        }

        ObjectInputStream ois = new ObjectInputStream(url.openStream());
        GridArea result = (GridArea) ois.readObject();
        ois.close();
        return result;
    }

    /**
     * Works on the exact uppercase code. Tiles go into a set, so a tile that is already present is
     * not duplicated.
     */
    private static void addMissingBoxes(GridArea area, String countryIso2) throws IOException, ClassNotFoundException {
        // Add missing boxes around partial land segments
        if (countryIso2.equals("NO")) {
            area.addGridTile(new GridTile(286,116,9));
            area.addGridTile(new GridTile(287,116,9));
            area.addGridTile(new GridTile(287,117,9));
            area.addGridTile(new GridTile(290,113,9));
            area.addGridTile(new GridTile(290,114,9));

        }
        if (countryIso2.equals("NZ")) {
            area.addGridTile(new GridTile(506,314,9));
        }


        // Add small partial countries, if needed ...
        if (countryIso2.equals("FR")) {
            addCountryToGridArea(area, "GG");
            addCountryToGridArea(area, "JE");
        }
        if (countryIso2.equals("IT")) {
            addCountryToGridArea(area, "MT");
        } 
        if (countryIso2.equals("AU-WA")) {
            addCountryToGridArea(area,"AU-ACI"); // Cocos Islands
        }
        if (countryIso2.equals("AU-QLD")) {
            addCountryToGridArea(area,"AU-CSI"); // Coral Sea Islands
        }
        if (countryIso2.equals("US-CT")) {
            addCountryToGridArea(area,"US-RI");
        }
    }

    /**
     * Reads the extra territory with the same path rules and copies only its tiles.
     */
    private static void addCountryToGridArea(GridArea area, String countryIso2) throws IOException, ClassNotFoundException { 
        for(GridTile gt : readFromLib(countryIso2).getGridTiles()) {
            area.addGridTile(gt);
        }
    }
}
