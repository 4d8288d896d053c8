/*
 * Room database contract that exposes three DAOs over the offline grid tables;
 * OfflineGridDatabase_Impl supplies the concrete accessors.
 */
package org.mibevel.lib.offlinemaps.database;

import androidx.room.RoomDatabase;

import app.offline.dao.AreaDao;
import app.offline.dao.GridAreaDao;
import app.offline.dao.GridTileDao;

public abstract class OfflineGridDatabase extends RoomDatabase {

    public abstract AreaDao getContinentDao();

    public abstract GridTileDao getGridTileDao();

    public abstract GridAreaDao getGridAreaDao();

}
