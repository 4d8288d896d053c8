/*
 * Builds a grid area for each country or state border that a subclass supplies, and writes each
 * area to disk with Java serialization. writeGridAreas drives the run. It skips a fixed set of
 * codes and has createArea turn the polygon coordinates into tiles. createArea then adds the
 * hand-picked tiles from manualCorrection. writeGridAreas next calls fill or fillMissing, as
 * chosen by shouldFillArea, and stores the result as ./archive/countries_gen/<code>.country.
 */
package eu.torvatia.mibevel.gridbounds.inparse;

import eu.torvatia.mibevel.gridbounds.Utils;
import eu.torvatia.mibevel.gridbounds.countrybounds.Coordinate;
import eu.torvatia.mibevel.gridbounds.countrybounds.CountryBorder;
import eu.torvatia.mibevel.gridbounds.countrybounds.CountryList;
import eu.torvatia.mibevel.gridbounds.countrybounds.Polygon;
import eu.torvatia.mibevel.gridbounds.gridarea.GridArea;
import eu.torvatia.mibevel.gridbounds.gridarea.GridTile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractFilesCreator {
	
	/**
	 * Codes skipped by writeGridAreas; they are still echoed to stdout, because the print comes
	 * before this check.
	 */
	private static final Set<String> NOT_SUPPORTED = new HashSet<String>(
			Arrays.asList("RU", "AU-ACT", "AU-JBT"));

	/**
	 * Source of the borders to process, read once at the start of each writeGridAreas run.
	 */
	protected abstract CountryList getCountries();
	
	/**
	 * Alaska takes its own path. Every other border has all coordinates of all its polygons turned
	 * into tiles and then gets its manual tiles, so those tiles are already present when the
	 * caller fills the area.
	 */
	private GridArea createArea(CountryBorder border) {
		GridArea grid = new GridArea(9, border.getName(), border.getCenterLat(),
				border.getCenterLon());
		
		if (border.getIso2().equals("US-AK")) {
			createAlaskaArea(border, grid);
			
		} else {
			for (Polygon polygon : border.getPolygons()) {
				for (Coordinate coord : polygon.getCoordinates()) {
					GridTile gridTile = Utils.getTile(coord.getLat(), coord.getLon(),
							9);
					grid.addGridTile(gridTile);
				}
			}
			
			this.manualCorrection(grid, border.getIso2());
		}
		
		return grid;
	}
	
	/**
	 * Each border is handled in its own try, so an IOException or StackOverflowError while
	 * creating, filling or writing one area is reported and the loop moves on to the next border.
	 */
	protected void writeGridAreas() {	
		for (CountryBorder border : this.getCountries().getCountryBorders()) {
			// Prints the code in quotes followed by a comma, so a run leaves a comma-separated
			// list of every code seen, skipped ones included.
			System.out.print("\"" + border.getIso2() + "\", ");
			
			if (NOT_SUPPORTED.contains(border.getIso2())) {
				continue;
			}
			
			try {
				GridArea grid = this.createArea(border);
				
				if (this.shouldFillArea(border.getIso2())) {
					grid.fill();
				} else {
					grid.fillMissing();
				}
				
				// write content to file
				File dir = new File("./archive/countries_gen/");
				// mkdirs also creates missing parent folders; its result is not checked, so a
				// failure surfaces as an IOException from the stream below.
				if (!dir.exists() || !dir.isDirectory()) {
					dir.mkdirs();
				}
				
				// The file is named after the code as given, e.g. US-FL.country, and an existing
				// file of that name is overwritten.
				FileOutputStream fos = new FileOutputStream(new File(dir, border.getIso2() + ".country"));
	            ObjectOutputStream oos = new ObjectOutputStream(fos);
	            oos.writeObject(grid);
	            oos.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				System.err.println("StackOverflowError: " + border.getIso2());
			}
		}
		System.err.println("");
	}
	
	/**
	 * Adds fixed tiles for a few codes, and codes without a branch pass through unchanged. Some
	 * tiles go to neighbours alike: (111, 182) to both US-SD and US-ND, (439, 284) to AU-WA and
	 * AU-NT, and (452, 293) to AU-NT and AU-QLD.
	 */
	private void manualCorrection(GridArea gridArea, String iso2) {
		String countryIso2 = iso2;
		
		if (countryIso2.equals("US-AK")) {
			gridArea.addGridTile(new GridTile(55, 121, 9));
			gridArea.addGridTile(new GridTile(55, 123, 9));
			gridArea.addGridTile(new GridTile(55, 124, 9));
		}
		
		if (countryIso2.equals("US-SD") || countryIso2.equals("US-ND")) {
			gridArea.addGridTile(new GridTile(111, 182, 9));
		}
		
		if (countryIso2.equals("US-MN")) {
			gridArea.addGridTile(new GridTile(128, 178, 9));
		}
		
		if (countryIso2.equals("US-NM") || countryIso2.equals("US-AZ")) {
			gridArea.addGridTile(new GridTile(100, 200, 9));
		}
		
		if (countryIso2.equals("US-FL")) {
			gridArea.addGridTile(new GridTile(139, 211, 9));
		}
		
		if (countryIso2.equals("AU-WA")) {
			gridArea.addGridTile(new GridTile(439, 284, 9));
			gridArea.addGridTile(new GridTile(439, 287, 9));
			gridArea.addGridTile(new GridTile(439, 293, 9));
			gridArea.addGridTile(new GridTile(439, 296, 9));
			gridArea.addGridTile(new GridTile(439, 298, 9));
		}
		
		if (countryIso2.equals("AU-NT")) {
			gridArea.addGridTile(new GridTile(439, 284, 9));			
			gridArea.addGridTile(new GridTile(439, 287, 9));
			gridArea.addGridTile(new GridTile(439, 293, 9));
			gridArea.addGridTile(new GridTile(452, 293, 9));
		}
		
		if (countryIso2.equals("AU-SA")) {
			gridArea.addGridTile(new GridTile(439, 296, 9));
			gridArea.addGridTile(new GridTile(439, 298, 9));
		}
		
		if (countryIso2.equals("AU-QLD")) {
			gridArea.addGridTile(new GridTile(452, 293, 9));
		}
	}
	
	/**
	 * The eight codes listed return false, so writeGridAreas calls fillMissing for them instead of
	 * fill; every other code, unknown ones included, returns true. US-AK therefore gets fill
	 * inside createAlaskaArea and fillMissing afterwards.
	 */
	private boolean shouldFillArea(String iso2) {
		if (iso2.equals("US-NJ")) {
			return false;
		}
		if (iso2.equals("US-NH")) {
			return false;
		}
		if (iso2.equals("US-MD")) {
			return false;
		}
		if (iso2.equals("US-HI")) {
			return false;
		}
		if (iso2.equals("US-FL")) {
			return false;
		}
		if (iso2.equals("US-AK")) {
			return false;
		}
		if (iso2.equals("AU-CSI")) {
			return false;
		}if (iso2.equals("AU-TAS")) {
			return false;
		}
		
		
		return true;
	}
	
	private void createAlaskaArea(CountryBorder border, GridArea grid) {
		int j;
		// Walks only the last four polygons, from the highest index down; on exit j equals size
		// minus 5. With ten polygons, indices 9 to 6 are tiled, corrected and filled.
		for (j = border.getPolygons().size() -1; j >= border.getPolygons().size() - 4; j--) {
			Polygon polygon = border.getPolygons().get(j);
			for (Coordinate coord : polygon.getCoordinates()) {
				GridTile gridTile = Utils.getTile(coord.getLat(), coord.getLon(),
						9);
				grid.addGridTile(gridTile);
			}
		}
		
		this.manualCorrection(grid, border.getIso2());
		grid.fill();
		
		// Continues from where the first loop stopped, so the remaining polygons' tiles are added
		// only after fill has run; with ten polygons these are indices 5 down to 0.
		for ( ; j >= 0; j--) {
			Polygon polygon = border.getPolygons().get(j);
			for (Coordinate coord : polygon.getCoordinates()) {
				GridTile gridTile = Utils.getTile(coord.getLat(), coord.getLon(),
						9);
				grid.addGridTile(gridTile);
			}
		}
	}

}
