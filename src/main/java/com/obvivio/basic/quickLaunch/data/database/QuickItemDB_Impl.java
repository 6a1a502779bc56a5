/*
 * Room database implementation with a single table, quick_launch. createOpenHelper wires a
 * RoomOpenHelper delegate at schema version 1 that creates, drops, validates and opens the table
 * and forwards lifecycle events to the registered callbacks. It then builds the SQLite helper
 * through the configured factory. The invalidation tracker watches quick_launch, clearAllTables
 * empties it in one transaction, and quickItemDao lazily builds one shared DAO.
 */
package com.obvivio.basic.quickLaunch.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class QuickItemDB_Impl extends QuickItemDB {
  /**
   * Volatile so that the unlocked first check in quickItemDao sees a fully constructed DAO
   * published by another thread.
   */
  private volatile QuickItemDao _quickItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first hash string passed after this delegate is the same identity hash that
    // createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must match the expectations built in onValidateSchema, or the open fails there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quick_launch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `sync_pending` INTEGER NOT NULL, `quick_item_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row holding the identity hash, even if
        // this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd86c5ec485a548fc4223f5fa485c4b87')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table, then calls onDestructiveMigration on every callback; a null list is skipped.
        _db.execSQL("DROP TABLE IF EXISTS `quick_launch`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker and the callbacks run, so they all see this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of quick_launch, mirroring the CREATE statement in createAllTables: four INTEGER
        // columns, no foreign keys, no indices.
        final HashMap<String, TableInfo.Column> _columnsQuickLaunch = new HashMap<String, TableInfo.Column>(4);
        // Arguments give name, type, not-null and primary-key position: 1 for id, 0 for the other
        // columns, and no default value.
        _columnsQuickLaunch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQuickLaunch.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsQuickLaunch.put("sync_pending", new TableInfo.Column("sync_pending", "INTEGER", true, 0, null, 1));
        _columnsQuickLaunch.put("quick_item_id", new TableInfo.Column("quick_item_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuickLaunch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuickLaunch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuickLaunch = new TableInfo("quick_launch", _columnsQuickLaunch, _foreignKeysQuickLaunch, _indicesQuickLaunch);
        // Reads the table as it actually exists. Any difference in columns, keys or indices fails
        // validation, and the message shows both shapes.
        final TableInfo _existingQuickLaunch = TableInfo.read(_db, "quick_launch");
        if (! _infoQuickLaunch.equals(_existingQuickLaunch)) {
          return new RoomOpenHelper.ValidationResult(false, "quick_launch(com.obvivio.basic.quickLaunch.data.database.QuickItemEntity).\n"
                  + " Expected:\n" + _infoQuickLaunch + "\n"
                  + " Found:\n" + _existingQuickLaunch);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d86c5ec485a548fc4223f5fa485c4b87", "dab316f013ca2c7e7edc77ff586dcb5c");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory from the configuration chooses the concrete SQLite helper; this method supplies
    // only the database name and the callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only quick_launch is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "quick_launch");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, checkpoint and VACUUM below are
    // blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `quick_launch`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletes into the main file.
      // VACUUM runs only when no outer transaction is still open, because SQLite refuses VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public QuickItemDao quickItemDao() {
    // Double-checked locking: once the DAO exists it is returned without locking, and the second
    // check inside the lock stops two threads from each building one.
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
