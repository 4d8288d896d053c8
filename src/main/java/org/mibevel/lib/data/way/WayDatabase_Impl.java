package org.mibevel.lib.data.way;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import app.unseen.UnseenWayDao;
import app.unseen.UnseenWayDaoImpl;

import sorting.g_2;
import sorting.r_2;
import sorting.t_2;

import v2.h_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WayDatabase_Impl extends WayDatabase {
  // Volatile, so the unlocked read in getWayDao sees a fully built DAO even when another thread
  // created it.
  private volatile UnseenWayDao _unseenWayDao;

  @Override
  protected h_2 h(g_2 config) {
    final t_2 _openCallback = new t_2(config, new t_2.b_2(1) {
      @Override
      public void a(v2.g_2 _db) {
        // This statement, the schema check in g and the table name given to the
        // InvalidationTracker must all agree on "unseen_way" and its single way_id column.
        _db.o("CREATE TABLE IF NOT EXISTS `unseen_way` (`way_id` INTEGER NOT NULL, PRIMARY KEY(`way_id`))");
        _db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 holds the identity hash, which must equal the first hash literal
        // passed to this callback's constructor.
        _db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f257eebffd2504607a7f91d06a1f4db')");
      }

      @Override
      public void b(v2.g_2 _db) {
        // Drops the only table, then lets every registered callback run its own step on the same
        // database.
        _db.o("DROP TABLE IF EXISTS `unseen_way`");
        if (WayDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = WayDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((r_2.b_2) WayDatabase_Impl.this.h.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void c(v2.g_2 _db) {
        if (WayDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = WayDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((r_2.b_2) WayDatabase_Impl.this.h.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(v2.g_2 _db) {
        // Stored before w and the callbacks run, so they see this database as the current one.
        WayDatabase_Impl.this.a = _db;
        WayDatabase_Impl.this.w(_db);
        if (WayDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = WayDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((r_2.b_2) WayDatabase_Impl.this.h.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void e(v2.g_2 _db) {
      }

      @Override
      public void f(v2.g_2 _db) {
        t2.b_2.b(_db);
      }

      @Override
      public t_2.c_2 g(v2.g_2 _db) {
        final HashMap<String, t2.f_2.a_2> _columnsUnseenWay = new HashMap<String, t2.f_2.a_2>(1);
        _columnsUnseenWay.put("way_id", new t2.f_2.a_2("way_id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysUnseenWay = new HashSet(0);
        final HashSet _indicesUnseenWay = new HashSet(0);
        final t2.f_2 _infoUnseenWay = new t2.f_2("unseen_way", _columnsUnseenWay, _foreignKeysUnseenWay, _indicesUnseenWay);
        final t2.f_2 _existingUnseenWay = t2.f_2.a(_db, "unseen_way");
        // Any difference between the expected and the found table layout gives a failing result
        // whose message prints both.
        if (! _infoUnseenWay.equals(_existingUnseenWay)) {
          return new t_2.c_2(false, "unseen_way(org.mibevel.lib.data.way.UnseenWay).\n"
                  + " Expected:\n" + _infoUnseenWay + "\n"
                  + " Found:\n" + _existingUnseenWay);
        }
        return new t_2.c_2(true, null);
      }
    }, "1f257eebffd2504607a7f91d06a1f4db", "eb79cdb4cb29f899a26b32c963180ea0");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "unseen_way");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UnseenWayDao.class, UnseenWayDaoImpl.emptyUnseenWays());
    return _typeConvertersMap;
  }

  @Override
  public Set p() {
    // A new empty set is made on every call, because no auto-migration specs exist.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List j(Map autoMigrationSpecs) {
    // Also empty, because no auto-migrations are supplied.
    List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public UnseenWayDao getWayDao() {
    // Double-checked locking: once the DAO exists the lock is skipped, and the second check inside
    // stops two threads from each building one.
    if (_unseenWayDao != null) {
      return _unseenWayDao;
    } else {
      synchronized(this) {
        if(_unseenWayDao == null) {
          _unseenWayDao = new UnseenWayDaoImpl(this);
        }
        return _unseenWayDao;
      }
    }
  }
}
