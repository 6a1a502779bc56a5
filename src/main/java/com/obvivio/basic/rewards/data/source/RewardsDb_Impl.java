/*
 * Defines the Room database holding a single table, RewardsTable, at schema version 1.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates that table
 * and forwards create, open and destructive-migration events to any registered callbacks. onOpen
 * stores the database and starts invalidation tracking, which watches only RewardsTable.
 * clearAllTables empties the table inside a transaction and then compacts the file. rewardDao
 * builds one shared DAO on first use.
 */
package com.obvivio.basic.rewards.data.source;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rewardsdao.RewardDao;
import rewards.RewardsDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RewardsDb_Impl extends RewardsDb {
  private volatile RewardDao _rewardDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 given to the Delegate is the schema version; the two strings after the delegate are
    // identity hashes that RoomOpenHelper checks against the value stored in room_master_table
    // when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // This column list must agree with the map built in onValidateSchema, or every later open
        // fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RewardsTable` (`_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `state` INTEGER NOT NULL, `reward_event_type` INTEGER NOT NULL, `reward_type` INTEGER NOT NULL, `promotion_type` TEXT, `updated_at` TEXT, `reward_description` TEXT, PRIMARY KEY(`_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to RoomOpenHelper, otherwise the
        // stored schema is treated as changed.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1376b6845854b1c3f7cf3168a8d3cee5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `RewardsTable`");
        // The null check skips notification when no callback list exists; callbacks hear of the
        // drop only after the table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker is initialized and before callbacks
        // run, so both work against the database just opened.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Builds the expected table description and compares it with the one TableInfo.read finds on
      // disk; any difference in a column's type, nullability or primary-key position gives a
      // failed result that carries both descriptions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsRewardsTable = new HashMap<String, TableInfo.Column>(8);
        // true marks the column NOT NULL; the 1 makes _id the first primary-key column, while the
        // other columns pass 0 because they are not part of the key.
        _columnsRewardsTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardsTable.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardsTable.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardsTable.put("reward_event_type", new TableInfo.Column("reward_event_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardsTable.put("reward_type", new TableInfo.Column("reward_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardsTable.put("promotion_type", new TableInfo.Column("promotion_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardsTable.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardsTable.put("reward_description", new TableInfo.Column("reward_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRewardsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRewardsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRewardsTable = new TableInfo("RewardsTable", _columnsRewardsTable, _foreignKeysRewardsTable, _indicesRewardsTable);
        final TableInfo _existingRewardsTable = TableInfo.read(db, "RewardsTable");
        if (!_infoRewardsTable.equals(_existingRewardsTable)) {
          // The message names the entity class so a schema mismatch can be traced to its model.
          return new RoomOpenHelper.ValidationResult(false, "RewardsTable(com.obvivio.basic.rewards.data.models.CruiserReward).\n"
                  + " Expected:\n" + _infoRewardsTable + "\n"
                  + " Found:\n" + _existingRewardsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1376b6845854b1c3f7cf3168a8d3cee5", "6dc98d1e69962bbac93e179d4efc0b71");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are registered, so only writes to RewardsTable notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RewardsTable");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RewardsTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps sit in finally, so the write-ahead log is checkpointed even when the delete
      // fails; VACUUM runs only when no transaction is open, since SQLite rejects VACUUM inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation declares it needs.
    _typeConvertersMap.put(RewardDao.class, RewardsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist at version 1, so the list stays empty.
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RewardDao rewardDao() {
    // Returns without locking once the DAO exists; the volatile field makes an instance built on
    // another thread visible here, and the second null check under the lock stops two threads from
    // each creating one.
    if (_rewardDao != null) {
      return _rewardDao;
    } else {
      synchronized(this) {
        if(_rewardDao == null) {
          _rewardDao = new RewardsDaoImpl(this);
        }
        return _rewardDao;
      }
    }
  }
}
