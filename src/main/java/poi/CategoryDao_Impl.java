/*
 * Implements CategoryDao with Room over the poi_category table, where parent_id links each
 * category to its parent and NULL marks a root. The suspending reads all go through
 * CoroutinesRoom.execute with a cancellation signal, and each callable closes its cursor and
 * releases its statement in a finally block. queryInt and queryList handle the integer and list
 * results, findById and getTranslationKey read single rows, and all category rows are turned into
 * objects by readCategories. Depth queries walk the tree with a recursive common table expression,
 * and insert is the only write, run in its own transaction.
 */
package poi;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.poi.CategoryDao;
import app.poi.PoiCategory;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over the poi_category table. The tree queries walk parent_id with a recursive common
 * table expression; every value reaches SQLite as a bound parameter.
 */
public final class CategoryDao_Impl implements CategoryDao {
  /**
   * Every query and the insert run against this database.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and used by insert for every row.
   */
  private final EntityInsertionAdapter<PoiCategory> __insertionAdapterOfPoiCategory;

  public CategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles the INSERT statement from createQuery and fills it through bind.
    this.__insertionAdapterOfPoiCategory = new EntityInsertionAdapter<PoiCategory>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so the database assigns the id.
        return "INSERT OR ABORT INTO `poi_category` (`id`,`parent_id`,`section`,`name`,`trans_key`,`icon_name`,`is_paid_search`,`is_paid_overlay`,`bring_to_top`,`solr_core`,`distance_filter`,`has_children`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind indices follow the column order of the INSERT: 1 is id, 12 is has_children.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final PoiCategory entity) {
        // An id of 0 goes through nullif in the SQL and becomes NULL, so SQLite chooses the row
        // id.
        statement.bindLong(1, entity.getId());
        // A NULL parent_id makes the category a root for the depth queries.
        if (entity.getParentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getParentId());
        }
        statement.bindLong(3, entity.getSection());
        statement.bindString(4, entity.getName());
        statement.bindString(5, entity.getTranslationKey());
        statement.bindString(6, entity.getIconName());
        // Booleans are stored as 1 or 0, and readCategories reads any non-zero value back as true.
        statement.bindLong(7, entity.isPaidSearch() ? 1L : 0L);
        statement.bindLong(8, entity.isPaidOverlay() ? 1L : 0L);
        statement.bindLong(9, entity.getBringToTop() ? 1L : 0L);
        if (entity.getSolrCore() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSolrCore());
        }
        statement.bindLong(11, entity.getDistanceFilter() ? 1L : 0L);
        statement.bindLong(12, entity.getHasChildren() ? 1L : 0L);
      }
    };
  }

  /**
   * This DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps every row of a SELECT * (or poi_category.*) cursor; columns are found by name.
   */
  private static List<PoiCategory> readCategories(final Cursor _cursor) {
    // Indices are looked up once per cursor; a missing column throws instead of reading the wrong
    // one.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
    final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfTransKey = CursorUtil.getColumnIndexOrThrow(_cursor, "trans_key");
    final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_name");
    final int _cursorIndexOfIsPaidSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paid_search");
    final int _cursorIndexOfIsPaidOverlay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paid_overlay");
    final int _cursorIndexOfBringToTop = CursorUtil.getColumnIndexOrThrow(_cursor, "bring_to_top");
    final int _cursorIndexOfSolrCore = CursorUtil.getColumnIndexOrThrow(_cursor, "solr_core");
    final int _cursorIndexOfDistanceFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_filter");
    final int _cursorIndexOfHasChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "has_children");
    // The cursor's row count is only used as the list's starting capacity.
    final List<PoiCategory> _result = new ArrayList<PoiCategory>(_cursor.getCount());
    // Each moveToNext reads one row, so an empty cursor gives an empty list.
    while (_cursor.moveToNext()) {
      final long _tmpId = _cursor.getLong(_cursorIndexOfId);
      final Long _tmpParentId;
      // Nullable columns are checked with isNull first, because getLong would return 0 for NULL.
      if (_cursor.isNull(_cursorIndexOfParentId)) {
        _tmpParentId = null;
      } else {
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
      }
      final int _tmpSection = _cursor.getInt(_cursorIndexOfSection);
      final String _tmpName = _cursor.getString(_cursorIndexOfName);
      final String _tmpTransKey = _cursor.getString(_cursorIndexOfTransKey);
      final String _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
      // Non-zero means true, so 1 or any other non-zero value reads as true.
      final boolean _tmpIsPaidSearch = _cursor.getInt(_cursorIndexOfIsPaidSearch) != 0;
      final boolean _tmpIsPaidOverlay = _cursor.getInt(_cursorIndexOfIsPaidOverlay) != 0;
      final boolean _tmpBringToTop = _cursor.getInt(_cursorIndexOfBringToTop) != 0;
      final String _tmpSolrCore;
      if (_cursor.isNull(_cursorIndexOfSolrCore)) {
        _tmpSolrCore = null;
      } else {
        _tmpSolrCore = _cursor.getString(_cursorIndexOfSolrCore);
      }
      final boolean _tmpDistanceFilter = _cursor.getInt(_cursorIndexOfDistanceFilter) != 0;
      final boolean _tmpHasChildren = _cursor.getInt(_cursorIndexOfHasChildren) != 0;
      // Arguments follow the PoiCategory constructor order, which matches the table columns.
      _result.add(new PoiCategory(_tmpId, _tmpParentId, _tmpSection, _tmpName, _tmpTransKey, _tmpIconName, _tmpIsPaidSearch, _tmpIsPaidOverlay, _tmpBringToTop, _tmpSolrCore, _tmpDistanceFilter, _tmpHasChildren));
    }
    return _result;
  }

  /**
   * Runs a query whose single result column is an integer; NULL and no row give 0.
   */
  private Object queryInt(final RoomSQLiteQuery _statement, final Continuation<? super Integer> $completion) {
    // Cancelling the calling coroutine can cancel the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the query runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // For example, MAX(depth) of 3 gives 3, while an empty result or NULL gives 0.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
        } finally {
          // Closing the cursor before releasing the statement returns the statement to Room's pool
          // only after its last use.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Same pattern as queryInt, but maps every row with readCategories.
   */
  private Object queryList(final RoomSQLiteQuery _statement, final Continuation<? super List<PoiCategory>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PoiCategory>>() {
      @Override
      public List<PoiCategory> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readCategories(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Roots are depth 0 and each child adds 1, so root A, child B and grandchild C give 2. An empty
   * table gives 0 through IFNULL.
   */
  @Override
  public Object getMaxDepth(final Continuation<? super Integer> $completion) {
    final String _sql = "WITH RECURSIVE tree(id, depth) AS (SELECT id, 0 FROM poi_category WHERE parent_id IS NULL UNION ALL SELECT poi_category.id, tree.depth + 1 FROM poi_category INNER JOIN tree ON poi_category.parent_id = tree.id) SELECT IFNULL(MAX(depth), 0) FROM tree";
    return queryInt(RoomSQLiteQuery.acquire(_sql, 0), $completion);
  }

  @Override
  public Object getDepth(final long parentId, final Continuation<? super Integer> $completion) {
    // The walk starts at the direct children of parentId as depth 0. A parent with children and
    // grandchildren gives 1, while a parent with only children, or with none, gives 0.
    final String _sql = "WITH RECURSIVE tree(id, depth) AS (SELECT id, 0 FROM poi_category WHERE parent_id = ? UNION ALL SELECT poi_category.id, tree.depth + 1 FROM poi_category INNER JOIN tree ON poi_category.parent_id = tree.id) SELECT IFNULL(MAX(depth), 0) FROM tree";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, parentId);
    return queryInt(_statement, $completion);
  }

  @Override
  public Object getChildCategories(final long parentId, final int level, final Continuation<? super List<PoiCategory>> $completion) {
    // level 0 returns the direct children of parentId, 1 the grandchildren, and so on, sorted by
    // section and then id.
    final String _sql = "WITH RECURSIVE tree(id, depth) AS (SELECT id, 0 FROM poi_category WHERE parent_id = ? UNION ALL SELECT poi_category.id, tree.depth + 1 FROM poi_category INNER JOIN tree ON poi_category.parent_id = tree.id) SELECT poi_category.* FROM poi_category INNER JOIN tree ON poi_category.id = tree.id WHERE tree.depth = ? ORDER BY poi_category.section ASC, poi_category.id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, parentId);
    _statement.bindLong(2, level);
    return queryList(_statement, $completion);
  }

  @Override
  public Object getCategoriesAtDepth(final int depth, final Continuation<? super List<PoiCategory>> $completion) {
    // Counted from the roots, so depth 0 returns the top-level categories and 1 their children.
    final String _sql = "WITH RECURSIVE tree(id, depth) AS (SELECT id, 0 FROM poi_category WHERE parent_id IS NULL UNION ALL SELECT poi_category.id, tree.depth + 1 FROM poi_category INNER JOIN tree ON poi_category.parent_id = tree.id) SELECT poi_category.* FROM poi_category INNER JOIN tree ON poi_category.id = tree.id WHERE tree.depth = ? ORDER BY poi_category.section ASC, poi_category.id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, depth);
    return queryList(_statement, $completion);
  }

  @Override
  public Object findById(final long id, final Continuation<? super PoiCategory> $completion) {
    // LIMIT 1 keeps at most one row.
    final String _sql = "SELECT * FROM poi_category WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PoiCategory>() {
      @Override
      public PoiCategory call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PoiCategory> _rows = readCategories(_cursor);
          // No matching row gives null.
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCategories(final List<String> names, final Continuation<? super List<PoiCategory>> $completion) {
    // One placeholder per name is added to the IN list, so each name becomes its own bound
    // parameter.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM poi_category WHERE name IN (");
    final int _inputSize = names.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY section ASC, id ASC");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : names) {
      // A null name is bound as NULL, which never equals any name under SQL's IN, so it matches no
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // A name given twice still returns its rows once, since IN only tests membership.
    return queryList(_statement, $completion);
  }

  @Override
  public Object getTranslationKey(final String name, final Continuation<? super String> $completion) {
    // Returns the key of the first matching row; it is null when no row matches or trans_key is
    // NULL.
    final String _sql = "SELECT trans_key FROM poi_category WHERE name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public long insert(final PoiCategory category) {
    // Throws if called from inside a suspending Room transaction on this thread, since this is a
    // blocking call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. A constraint violation aborts the insert and throws, the
      // transaction is never marked successful, and endTransaction rolls it back.
      final long _result = __insertionAdapterOfPoiCategory.insertAndReturnId(category);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
