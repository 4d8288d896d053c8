/*
 * Builds content URIs for way records, routing requests, single ways and the ways list under the
 * shared CONTENT_URI, and reads ids, a trailing segment and SQL sort clauses back from them.
 * CONTENT_URI must be set before any init method runs, and each init method must run before its
 * matching build method, since both call buildUpon on a static field that starts out null.
 */
package app.provider;

import android.content.ContentUris;
import android.net.Uri;

import java.util.Locale;

import app.model.Way2;

public abstract class WayContract {
  /**
   * Not assigned anywhere in this class, so calling an init method while it is still null throws a
   * NullPointerException.
   */
  public static Uri CONTENT_URI;
  public static String AUTHORITY = "org.mibevel";

  public abstract static class RecordUris {
    public static Uri RECORD_URI;

    public static Uri buildRecordUri(long id) {
      // Locale.US keeps the digits ASCII whatever the device locale, so id 42 appends the segment
      // "42".
      return RecordUris.RECORD_URI.buildUpon().appendPath(String.format(Locale.US, "%d", new Object[]{id})).build();
    }

    public static long getRecordId(Uri result) {
      // parseId reads the last path segment as a long, returns -1 when there is none and throws
      // NumberFormatException when it is not a number.
      return ContentUris.parseId(result);
    }

    public static void initRecordUri() {
      RecordUris.RECORD_URI = WayContract.CONTENT_URI.buildUpon().appendPath("record").build();
    }
  }

  public abstract static class RoutingRequestUris {
    public static Uri ROUTING_REQUESTS_URI;

    public static void initRoutingRequestsUri() {
      RoutingRequestUris.ROUTING_REQUESTS_URI = WayContract.CONTENT_URI.buildUpon().appendPath("routingrequests").build();
    }
  }

  public abstract static class WayUris {
    public static Uri WAY_URI;

    public static Uri buildWayUri(long id) {
      return WayUris.WAY_URI.buildUpon().appendPath(String.format(Locale.US, "%d", new Object[]{id})).build();
    }
    public static long getWayId(Uri result){
      return ContentUris.parseId(result);
    }
    public static void initWayUri(){
      WayUris.WAY_URI = WayContract.CONTENT_URI.buildUpon().appendPath("way").build();
    }
  }

  public abstract static class WaysUris {
    public static Uri WAYS_URI;

    public static Uri buildWayUriById(int wayId){
      return WaysUris.WAYS_URI.buildUpon().appendPath(String.format(Locale.US, "%d", new Object[]{wayId})).build();
    }

    public static Uri buildWaysUri(){
      return WaysUris.WAYS_URI.buildUpon().build();
    }

    private static String buildOrderClause(String sortOrder, boolean asc) {
      String format = "%s %s";
      Object[] argsArr;

      if (asc) {
        argsArr = new Object[]{sortOrder, "ASC"};
      } else {
        argsArr = new Object[]{sortOrder, "DESC"};
      }

      // The column name is inserted as given, so ("km", true) yields "km ASC".
      return String.format(format, argsArr);
    }

    public static String getTrailingSegment(Uri uri){
      String segment = null;
      // Only a path of exactly three segments counts, so ways/5/x gives "x"; any other segment
      // count gives null.
      if(uri.getPathSegments().size() == 3) {
        segment = uri.getPathSegments().get(2);
      }
      return segment;
    }

    // Maps a sort order key to an ORDER BY clause; unknown keys get the default order.
    public static String toSortOrder(String key){
      String crdatedesc = "crdate";
      String tstampdesc = "tstamp";
      Way2.SortOrder clause = null;
      Way2.SortOrder[] values = Way2.SortOrder.values();

      // A linear search by key; a null key matches no constant and falls through to the default
      // clause.
      for(int i = 0; i < values.length; ++i) {
        Way2.SortOrder order = values[i];
        if(order.getKey().equals(key)){
          clause = order;
          break;
        }
      }

      if(clause != null) {
        // Enum constants not listed here reach the empty default and return the default clause.
        switch(clause){
          case DATE_DESC:
            return WaysUris.buildOrderClause(crdatedesc, false);
          case DATE_ASC:
            return WaysUris.buildOrderClause(crdatedesc, true);
          case DATE_LAST_CHANGE_DESC:
            return WaysUris.buildOrderClause(tstampdesc, false);
          case DATE_LAST_CHANGE_ASC:
            return WaysUris.buildOrderClause(tstampdesc, true);
          case LENGTH_DESC:
            return WaysUris.buildOrderClause("km", false);
          case LENGTH_ASC:
            return WaysUris.buildOrderClause("km", true);
          default:
          }
      }
      // SQLite evaluates serverId > 0 to 0 or 1, so rows without a positive serverId come first,
      // newest crdate first within each group.
      return "(serverId > 0) ASC, crdate DESC";
    }

    public static Integer getWayIdFromUri(Uri uri) {
      int size = uri.getPathSegments().size();
      Integer id = null;
      try {

        // The id is the second segment, so ways/12 gives 12; a missing, non-numeric or
        // out-of-int-range segment leaves null.
        if(size >= 2) {
          id = Integer.parseInt(uri.getPathSegments().get(1));
        }
      } catch(Exception e) {
        // the segment is not a number, so there is no id
      }
      return id;
    }

    public static void initWaysUri(){
      WaysUris.WAYS_URI = WayContract.CONTENT_URI.buildUpon()
        .appendPath("ways")
        .build();
    }
  }
}
