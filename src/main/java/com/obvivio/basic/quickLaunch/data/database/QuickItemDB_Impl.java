package com.obvivio.basic.quickLaunch.data.database;

import androidx.room.g;
import androidx.room.l;
import androidx.room.util.f;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class QuickItemDB_Impl extends QuickItemDB {
  private volatile QuickItemDao _quickItemDao;

  @Override
  protected SupportSQLiteOpenHelper h(androidx.room.a_2 config) {
    final l _openCallback = new l(config, new l.a_2(1) {
      @Override
      public void a(SupportSQLiteDatabase _db) {
        // These columns must match the expectations built in g, or the open fails there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quick_launch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `sync_pending` INTEGER NOT NULL, `quick_item_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the first hash passed with this callback below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd86c5ec485a548fc4223f5fa485c4b87')");
      }

      @Override
      public void b(SupportSQLiteDatabase _db) {
        // Drops the table, then calls b on every h_3 entry; a null h_3 is skipped.
        _db.execSQL("DROP TABLE IF EXISTS `quick_launch`");
        if (h_3 != null) {
          for (int _i = 0, _size = h_3.size(); _i < _size; _i++) {
            h_3.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(SupportSQLiteDatabase _db) {
        if (h_3 != null) {
          for (int _i = 0, _size = h_3.size(); _i < _size; _i++) {
            h_3.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(SupportSQLiteDatabase _db) {
        // a_5 is assigned before q and the h_3 entries run, so they all see this open database.
        a_5 = _db;
        q(_db);
        if (h_3 != null) {
          for (int _i = 0, _size = h_3.size(); _i < _size; _i++) {
            h_3.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(SupportSQLiteDatabase _db) {
      }

      @Override
      public void f(SupportSQLiteDatabase _db) {
        androidx.room.util.c.a(_db);
      }

      @Override
      protected l.b g(SupportSQLiteDatabase _db) {
        // Expected shape of quick_launch, mirroring the CREATE statement in a: four INTEGER
        // columns, no foreign keys, no indices.
        final HashMap<String, f.a_2> _columnsQuickLaunch = new HashMap<String, f.a_2>(4);
        _columnsQuickLaunch.put("id", new f.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsQuickLaunch.put("timestamp", new f.a_2("timestamp", "INTEGER", true, 0, null, 1));
        _columnsQuickLaunch.put("sync_pending", new f.a_2("sync_pending", "INTEGER", true, 0, null, 1));
        _columnsQuickLaunch.put("quick_item_id", new f.a_2("quick_item_id", "INTEGER", true, 0, null, 1));
        final HashSet<f.b> _foreignKeysQuickLaunch = new HashSet<f.b>(0);
        final HashSet<f.d> _indicesQuickLaunch = new HashSet<f.d>(0);
        final f _infoQuickLaunch = new f("quick_launch", _columnsQuickLaunch, _foreignKeysQuickLaunch, _indicesQuickLaunch);
        final f _existingQuickLaunch = f.a(_db, "quick_launch");
        // Any difference from the table on disk gives a failed result holding both descriptions.
        if (! _infoQuickLaunch.equals(_existingQuickLaunch)) {
          return new l.b(false, "quick_launch(com.obvivio.basic.quickLaunch.data.database.QuickItemEntity).\n"
                  + " Expected:\n" + _infoQuickLaunch + "\n"
                  + " Found:\n" + _existingQuickLaunch);
        }
        return new l.b(true, null);
      }
    }, "d86c5ec485a548fc4223f5fa485c4b87", "dab316f013ca2c7e7edc77ff586dcb5c");
    final SupportSQLiteOpenHelper.Configuration.a_2 _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.a(config.b);
    _sqliteConfigBuilder.c(config.c);
    _sqliteConfigBuilder.b(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.a();
    final SupportSQLiteOpenHelper _helper = config.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected g g() {
    // No shadow or view tables; quick_launch is the only table listed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g(this, _shadowTablesMap, _viewTables, "quick_launch");
  }

  @Override
  public QuickItemDao quickItemDao() {
    // Double-checked locking. The volatile read keeps the lock off the common path, and the second
    // check stops racing threads from each building a DAO.
    if (_quickItemDao != null) {
      return _quickItemDao;
    } else {
      synchronized(this) {
        if(_quickItemDao == null) {
          _quickItemDao = new QuickItemDaoImpl(this);
        }
        return _quickItemDao;
      }
    }
  }
}
