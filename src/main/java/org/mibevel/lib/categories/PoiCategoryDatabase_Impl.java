package org.mibevel.lib.categories;

import app.poi.CategoryDao;
import poi.CategoryDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import sorting.t_2;

import t2.f_2;

import v2.h_2;

@SuppressWarnings("all")
public final class PoiCategoryDatabase_Impl extends PoiCategoryDatabase {
  private volatile CategoryDao _categoryDao;

  @Override
  protected h_2 h(final r2.g_2 config) {
    final t_2 _openCallback = new t_2(config, new t_2.b_2(1) {
      @Override
      public void a(final v2.g_2 db) {
        // These column definitions must match the expected map built in g(). Any difference in
        // name, type or nullability makes validation fail.
        db.o("CREATE TABLE IF NOT EXISTS `poi_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_id` INTEGER, `section` INTEGER NOT NULL, `name` TEXT NOT NULL, `trans_key` TEXT NOT NULL, `icon_name` TEXT NOT NULL, `is_paid_search` INTEGER NOT NULL, `is_paid_overlay` INTEGER NOT NULL, `bring_to_top` INTEGER NOT NULL, `solr_core` TEXT, `distance_filter` INTEGER NOT NULL, `has_children` INTEGER NOT NULL)");
        db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed to the open callback below. Change
        // both together whenever the table schema changes.
        db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05852cd239e67027ab027dc01ad1de17')");
      }

      @Override
      public void b(final v2.g_2 db) {
        db.o("DROP TABLE IF EXISTS `poi_category`");
        // The callback list h may be null, so every loop over it is guarded.
        if (PoiCategoryDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = PoiCategoryDatabase_Impl.this.h.size(); _i < _size; _i++) {
            PoiCategoryDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(final v2.g_2 db) {
        if (PoiCategoryDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = PoiCategoryDatabase_Impl.this.h.size(); _i < _size; _i++) {
            PoiCategoryDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final v2.g_2 db) {
        // The database is stored before w(db) and the callbacks run, so they see it already
        // assigned.
        PoiCategoryDatabase_Impl.this.a = db;
        PoiCategoryDatabase_Impl.this.w(db);
        if (PoiCategoryDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = PoiCategoryDatabase_Impl.this.h.size(); _i < _size; _i++) {
            PoiCategoryDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final v2.g_2 db) {
      }

      @Override
      public void f(final v2.g_2 db) {
        t2.b_2.b(db);
      }

      @Override
      public t_2.c_2 g(final v2.g_2 db) {
        // The initial capacity of 12 equals the number of columns in the table.
        final HashMap<String, f_2.a_2> _columnsPoiCategory = new HashMap<String, f_2.a_2>(12);
        _columnsPoiCategory.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPoiCategory.put("parent_id", new f_2.a_2("parent_id", "INTEGER", false, 0, null, 1));
        _columnsPoiCategory.put("section", new f_2.a_2("section", "INTEGER", true, 0, null, 1));
        _columnsPoiCategory.put("name", new f_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsPoiCategory.put("trans_key", new f_2.a_2("trans_key", "TEXT", true, 0, null, 1));
        _columnsPoiCategory.put("icon_name", new f_2.a_2("icon_name", "TEXT", true, 0, null, 1));
        _columnsPoiCategory.put("is_paid_search", new f_2.a_2("is_paid_search", "INTEGER", true, 0, null, 1));
        _columnsPoiCategory.put("is_paid_overlay", new f_2.a_2("is_paid_overlay", "INTEGER", true, 0, null, 1));
        _columnsPoiCategory.put("bring_to_top", new f_2.a_2("bring_to_top", "INTEGER", true, 0, null, 1));
        _columnsPoiCategory.put("solr_core", new f_2.a_2("solr_core", "TEXT", false, 0, null, 1));
        _columnsPoiCategory.put("distance_filter", new f_2.a_2("distance_filter", "INTEGER", true, 0, null, 1));
        _columnsPoiCategory.put("has_children", new f_2.a_2("has_children", "INTEGER", true, 0, null, 1));
        // Both sets are empty because the table declares no foreign keys or indices.
        final HashSet _foreignKeysPoiCategory = new HashSet(0);
        final HashSet _indicesPoiCategory = new HashSet(0);
        final f_2 _infoPoiCategory = new f_2("poi_category", _columnsPoiCategory, _foreignKeysPoiCategory, _indicesPoiCategory);
        final f_2 _existingPoiCategory = f_2.a(db, "poi_category");
        // A mismatch is reported by returning false with the expected and found table
        // descriptions. No exception is thrown here.
        if (!_infoPoiCategory.equals(_existingPoiCategory)) {
          return new t_2.c_2(false, "poi_category(org.mibevel.lib.categories.PoiCategory).\n"
                  + " Expected:\n" + _infoPoiCategory + "\n"
                  + " Found:\n" + _existingPoiCategory);
        }
        return new t_2.c_2(true, null);
      }
    }, "05852cd239e67027ab027dc01ad1de17", "d8ec4a475fa6eccc8df28ea905ae51b6");
    final h_2.b_2 builder = h_2.b_2.a(config.a)
        .d(config.b)
        .c(_openCallback)
        .b();
    final h_2 _helper = config.c.a(builder);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The only observed table is poi_category, since there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "poi_category");
  }

  @Override
  public List j(final Map autoMigrationSpecs) {
    // No automatic migrations are supplied.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public Set p() {
    final HashSet _autoMigrationSpecs = new HashSet();
    return _autoMigrationSpecs;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // These are the converters that the DAO implementation reports it needs.
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CategoryDao getCategoryDao() {
    // This is double-checked locking. The volatile field ensures other threads see a fully
    // constructed DAO, and the check inside the lock keeps it to one instance per database.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }
}
