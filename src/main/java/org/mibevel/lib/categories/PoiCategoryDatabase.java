package org.mibevel.lib.categories;

import app.poi.CategoryDao;
import sorting.r_2;

/**
 * The RoomDatabase for the POI categories.
 *
 */
public abstract class PoiCategoryDatabase extends r_2 {

	/**
	 * The generated implementation returns one shared, lazily created DAO per database instance.
	 */
	public abstract CategoryDao getCategoryDao();
}
