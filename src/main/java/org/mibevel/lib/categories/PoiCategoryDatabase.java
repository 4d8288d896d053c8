package org.mibevel.lib.categories;

import app.poi.CategoryDao;
import androidx.room.RoomDatabase;

/**
 * The RoomDatabase for the POI categories.
 *
 */
public abstract class PoiCategoryDatabase extends RoomDatabase {

	/**
	 * The generated implementation returns one shared, lazily created DAO per database instance.
	 */
	public abstract CategoryDao getCategoryDao();
}
