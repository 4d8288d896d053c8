/*
 * Owns the SQLite file behind the way data: one shared helper opens ways.db at version 55,
 * onCreate builds the way table and four timestamped sample tables, and onUpgrade brings older
 * files forward. Files from version 36 on are migrated one version at a time through a switch,
 * while older files lose all their tables and are rebuilt through onCreate. The nested interfaces
 * hold the column arrays used to query these tables, and they must stay in step with the column
 * names in onCreate and the upgrade steps.
 */
package app.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Way2;
import logging.Logger;

public class WayDatabaseHelper extends SQLiteOpenHelper {
  /**
   * Created lazily by getInstance and shared by every caller in the process.
   */
  private static WayDatabaseHelper instance;

  /**
   * synchronized so two threads cannot both see null and build two helpers; the application
   * context keeps the shared helper from holding on to a shorter-lived caller context.
   */
  public static synchronized WayDatabaseHelper getInstance(Context context){
    if(WayDatabaseHelper.instance == null){
      WayDatabaseHelper.instance = new WayDatabaseHelper(context.getApplicationContext());
    }

    return WayDatabaseHelper.instance;
  }

  private WayDatabaseHelper(Context context){
    // Opening a file stored at an older version makes SQLiteOpenHelper call onUpgrade with that
    // version and 55; a new file gets only onCreate.
    super(context, "ways.db", null, 55);
  }

  @Override
  public void onCreate(SQLiteDatabase db){
    // Creates the way table directly in its current form, including every column the upgrade steps
    // add, so a fresh install never passes through onUpgrade.
    String value1 = "CREATE TABLE way (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverId INTEGER DEFAULT -1, feUserid INTEGER DEFAULT -1, uuid TEXT DEFAULT  \"\", title TEXT DEFAULT \"\", geom BLOB DEFAULT NULL, heightProfile BLOB DEFAULT NULL, routeInstructions TEXT DEFAULT \"\", viaPoints TEXT DEFAULT \"\", viaIndices TEXT DEFAULT \"\", routingProfile TEXT DEFAULT \"\", isRoundtrip INTEGER DEFAULT 0, pulseAndTime BLOB DEFAULT NULL, cadenceAndTime BLOB DEFAULT NULL, timeOfGeom BLOB DEFAULT NULL, speedAndTime BLOB DEFAULT NULL, privateWay INTEGER DEFAULT 0, waySource INTEGER DEFAULT 0, tstamp INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, hidden INTEGER DEFAULT 0, description TEXT DEFAULT \"\", km REAL DEFAULT 0, duration INTEGER DEFAULT 0, environment INTEGER DEFAULT 0, specialUsage INTEGER DEFAULT 0, surface INTEGER DEFAULT 0, locked INTEGER DEFAULT 0, crdate INTEGER DEFAULT 0, listType INTEGER DEFAULT 0, modified INTEGER DEFAULT 0, modifiedFields TEXT DEFAULT \"\", middleTrafficFlow INTEGER DEFAULT 0, accuracy REAL DEFAULT 0, wayType INTEGER DEFAULT -1, purposeOfTrip INTEGER DEFAULT 0, typeOfBicycleUsed INTEGER DEFAULT 0, roundtripValue INTEGER DEFAULT 0, referenceAltitudeAtStart INTEGER DEFAULT 0,osmRelationsId INTEGER DEFAULT 0,premiumWayValue INTEGER DEFAULT 0)";
    db.execSQL(value1);

    // Each sample table pairs its value columns with an INTEGER timestamp that defaults to 0.
    String table1 = "CREATE TABLE way_point (_id INTEGER PRIMARY KEY AUTOINCREMENT, altitude INTEGER DEFAULT 0, longitude REAL DEFAULT 0, latitude REAL DEFAULT 0, timestamp INTEGER DEFAULT 0, altitudeDifference INTEGER DEFAULT 0)";
    db.execSQL(table1);

    String table2 = "CREATE TABLE way_speed (_id INTEGER PRIMARY KEY AUTOINCREMENT, speed INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0)";
    db.execSQL(table2);

    String table3 = "CREATE TABLE way_cadence (_id INTEGER PRIMARY KEY AUTOINCREMENT, cadence INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0)";
    db.execSQL(table3);

    String table4 = "CREATE TABLE way_pulse (_id INTEGER PRIMARY KEY AUTOINCREMENT, pulse INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0)";
    db.execSQL(table4);

    Logger.debug("The database was created.");
  }

  public interface WayColumns {
    /**
     * Holds the same 41 columns as the way table in onCreate but in a different order, so cursor
     * indexes follow this array, not the table.
     */
    String[] PROJECTION = new String[]{"_id", "serverId", "feUserid", "title", "tstamp", "crdate", "description", "km", "privateWay", "waySource", "deleted", "hidden", "environment", "surface", "geom", "heightProfile", "locked", "modified", "specialUsage", "modifiedFields", "listType", "middleTrafficFlow", "routeInstructions", "viaPoints", "viaIndices", "routingProfile", "isRoundtrip", "pulseAndTime", "cadenceAndTime", "timeOfGeom", "speedAndTime", "accuracy", "wayType", "duration", "purposeOfTrip", "typeOfBicycleUsed", "uuid", "referenceAltitudeAtStart", "roundtripValue", "osmRelationsId", "premiumWayValue"};
  }

  public interface WaySummaryColumns {
    /**
     * A subset for summary queries that leaves out every BLOB column and longer text such as
     * description and routeInstructions.
     */
    String[] PROJECTION = new String[]{"_id", "serverId", "title", "tstamp", "crdate", "km", "modified", "duration", "uuid", "waySource", "wayType", "osmRelationsId", "premiumWayValue"};
  }

  public interface WayPointColumns {
    /**
     * latitude comes before longitude here, the reverse of the table definition, so read the
     * cursor in this order.
     */
    String[] PROJECTION = new String[]{"_id", "latitude", "longitude", "altitude", "timestamp", "altitudeDifference"};
  }

  public interface WaySpeedColumns {
    String[] PROJECTION = new String[]{"_id", "speed", "timestamp"};
  }
  public interface WayCadenceColumns {
    String[] PROJECTION = new String[]{"_id", "cadence", "timestamp"};
  }
  public interface WayPulseColumns {
    String[] PROJECTION = new String[]{"_id", "pulse", "timestamp"};
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // These three checks only log the state of the handle; none of them changes what the upgrade
    // does.
    if(db.isOpen()) {
      Logger.debug("Database is open.");
    }

    if(db.isDbLockedByCurrentThread()) {
      Logger.debug("Database is locked by current thread.");
    }

    if(db.isReadOnly()) {
      Logger.debug("Database is readonly.");
    }

    // 36 is the oldest version with step-by-step migration; anything older is rebuilt in the else
    // branch and its rows are lost.
    if(oldVersion >= 36) {
      int version = oldVersion;

      // Apply each schema step from the old version up to the new one.
      while(version < newVersion) {
        // Case N moves the schema from N to N+1, so upgrading from 52 to 55 runs cases 52, 53 and
        // 54 in that order.
        switch(version){
          case 36:
            String version_36 = "ALTER TABLE way ADD routeInstructions TEXT DEFAULT \"\"";

            db.execSQL(version_36);
            break;
          case 37:
            String version_37 = "ALTER TABLE way ADD routingProfile TEXT DEFAULT \"\"";

            db.execSQL(version_37);
            break;
          case 38:
            String viaPoints = "ALTER TABLE way ADD viaPoints TEXT DEFAULT \"\"";

            db.execSQL(viaPoints);
            String viaIndices = "ALTER TABLE way ADD viaIndices TEXT DEFAULT \"\"";

            db.execSQL(viaIndices);
            break;
          case 39:
            String isRoundtrip = "ALTER TABLE way ADD isRoundtrip INTEGER DEFAULT 0 ";
            db.execSQL(isRoundtrip);
            break;
          case 40:
            String pulseAndTime = "ALTER TABLE way ADD pulseAndTime BLOB DEFAULT NULL";
            db.execSQL(pulseAndTime);
            String cadenceAndTime = "ALTER TABLE way ADD cadenceAndTime BLOB DEFAULT NULL";
            db.execSQL(cadenceAndTime);
            String timeOfGeom = "ALTER TABLE way ADD timeOfGeom BLOB DEFAULT NULL";
            db.execSQL(timeOfGeom);
            break;
          case 41:
            String speedAndTime = "ALTER TABLE way ADD speedAndTime BLOB DEFAULT NULL";
            db.execSQL(speedAndTime);
            break;
          case 42:
            String wayPointTimestamp = "ALTER TABLE way_point ADD timestamp INTEGER DEFAULT 0";
            db.execSQL(wayPointTimestamp);
            break;
          case 43:
            String wayAccuracy = "ALTER TABLE way ADD accuracy REAL DEFAULT 0";
            db.execSQL(wayAccuracy);
            break;
          case 44:
            String version_44 = "ALTER TABLE way ADD wayType INTEGER DEFAULT -1";

            db.execSQL(version_44);

            // Rows with listType 1 get the BOOKMARKS scope value from Way2, concatenated into the
            // statement, as their waySource.
            String version_44update = "UPDATE way SET waySource = " + Way2.WayScope.BOOKMARKS.getValue()
                + " WHERE listType = 1";

            db.execSQL(version_44update);
            break;
          case 45:
            String wayDuration = "ALTER TABLE way ADD duration INTEGER DEFAULT 0";
            db.execSQL(wayDuration);
            break;
          case 46:
            String purposeOfTrip = "ALTER TABLE way ADD purposeOfTrip INTEGER DEFAULT 0";
            db.execSQL(purposeOfTrip);

            String typeOfBicycleUsed = "ALTER TABLE way ADD typeOfBicycleUsed INTEGER DEFAULT 0";
            db.execSQL(typeOfBicycleUsed);

            break;
          case 47:
            String table_speed = "CREATE TABLE way_speed (_id INTEGER PRIMARY KEY AUTOINCREMENT, speed INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0)";

            db.execSQL(table_speed);
            break;
          case 48:
            String table_cadence = "CREATE TABLE way_cadence (_id INTEGER PRIMARY KEY AUTOINCREMENT, cadence INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0)";
            db.execSQL(table_cadence);

            String table_pulse = "CREATE TABLE way_pulse (_id INTEGER PRIMARY KEY AUTOINCREMENT, pulse INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0)";
            db.execSQL(table_pulse);

            break;
          case 49:
            // Dropping and recreating way_speed discards any speed rows stored at version 49.
            String speed_table_drop = "DROP TABLE IF EXISTS way_speed";
            db.execSQL(speed_table_drop);

            String table_speed_49 = "CREATE TABLE way_speed (_id INTEGER PRIMARY KEY AUTOINCREMENT, speed INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0)";

            db.execSQL(table_speed_49);
            break;
          case 50:
            String uuid = "ALTER TABLE way ADD uuid TEXT DEFAULT \"\"";

            db.execSQL(uuid);
            break;
          case 51:
            String referenceAltitudeAtStart = "ALTER TABLE way ADD referenceAltitudeAtStart INTEGER DEFAULT 0";
            db.execSQL(referenceAltitudeAtStart);

            String altitudeDifference = "ALTER TABLE way_point ADD altitudeDifference INTEGER DEFAULT 0";
            db.execSQL(altitudeDifference);

            break;
          case 52:
            String roundtripvalue = "ALTER TABLE way ADD roundtripValue INTEGER DEFAULT 0";
            db.execSQL(roundtripvalue);
            break;
          case 53:
            String osmRelationsIds = "ALTER TABLE way ADD osmRelationsId INTEGER DEFAULT 0";
            db.execSQL(osmRelationsIds);
            break;
          case 54:
            String premiumWayValue = "ALTER TABLE way ADD premiumWayValue INTEGER DEFAULT 0";
            db.execSQL(premiumWayValue);
            break;
          // Versions without a step, such as 55 and later, only advance the counter.
          default:
            break;
        }
        // One step per pass means each case runs at most once and the loop ends when version
        // reaches newVersion.
        ++version;
      }

    } else {
      Logger.info("The database version is too old, we have to drop all tables and create a new database.");

      // Drops the five tables onCreate builds plus way_track and way_coordinate, which it does not
      // recreate; IF EXISTS avoids errors for tables an old file lacks.
      db.execSQL("DROP TABLE IF EXISTS way");
      db.execSQL("DROP TABLE IF EXISTS way_point");
      db.execSQL("DROP TABLE IF EXISTS way_speed");
      db.execSQL("DROP TABLE IF EXISTS way_cadence");
      db.execSQL("DROP TABLE IF EXISTS way_pulse");
      db.execSQL("DROP TABLE IF EXISTS way_track");
      db.execSQL("DROP TABLE IF EXISTS way_coordinate");
      Logger.debug("Dropped all tables.");

      // SQLiteOpenHelper runs onUpgrade in a transaction, so if any statement here or in the loop
      // throws, the upgrade rolls back and the stored version stays old.
      this.onCreate(db);
    }
  }
}
