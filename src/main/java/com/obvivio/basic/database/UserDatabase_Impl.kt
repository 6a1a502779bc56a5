/*
 * Provides the concrete UserDatabase that Room opens. It supplies an open delegate that creates,
 * drops and checks the user_budgets table, an invalidation tracker over that table, and a
 * UserBudgetDao_Impl built on first use. When opening the file, Room calls createAllTables for a
 * new database, onValidateSchema to compare the table on disk with the expected shape, and onOpen
 * to start invalidation tracking. The migration, auto-migration and converter hooks all return
 * empty collections.
 */
package com.obvivio.basic.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.budget2.UserBudgetDao
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserDatabase_Impl : UserDatabase() {
  /**
   * Built once on first access and reused afterwards; the DAO runs every query through this
   * database object.
   */
  private val userBudgetDao: Lazy<UserBudgetDao> = lazy {
    UserBudgetDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version matches @Database version 1. createAllTables writes the first hash string into
    // room_master_table, which lets Room match the stored schema against this code on later opens.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "8112c007af999d76aa4194cf660b73eb", "7142f970f331c5c7136080c94ad03729") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The composite primary key on date and activity_type is what makes the DAO's INSERT OR
        // REPLACE replace a row that has the same date and type.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_budgets` (`date` INTEGER NOT NULL, `amount` REAL NOT NULL, `activity_type` INTEGER NOT NULL, PRIMARY KEY(`date`, `activity_type`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8112c007af999d76aa4194cf660b73eb')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `user_budgets`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsUserBudgets: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The fourth argument is the column's position in the primary key, where 0 means not part
        // of the key, so date is 1 and activity_type is 2, as in PRIMARY KEY(date, activity_type).
        _columnsUserBudgets.put("date", TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserBudgets.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserBudgets.put("activity_type", TableInfo.Column("activity_type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserBudgets: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserBudgets: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserBudgets: TableInfo = TableInfo("user_budgets", _columnsUserBudgets, _foreignKeysUserBudgets, _indicesUserBudgets)
        val _existingUserBudgets: TableInfo = read(connection, "user_budgets")
        // On a mismatch the result carries both table descriptions, and Room reports it as an
        // error instead of opening the database.
        if (!_infoUserBudgets.equals(_existingUserBudgets)) {
          return ValidationResult(false,
              """
              |user_budgets(com.obvivio.basic.database.UserBudget).
              | Expected:
              |""".trimMargin() + _infoUserBudgets + """

              | Found:
              |""".trimMargin() + _existingUserBudgets)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only user_budgets is observed; there are no shadow tables or views to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_budgets")
  }

  public override fun clearAllTables() {
    // Deletes every row from user_budgets; false tells Room there are no foreign keys whose checks
    // would need deferring.
    super.performClear(false, "user_budgets")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Registers the DAO with its converter list, which is empty.
    _typeConvertersMap.put(UserBudgetDao::class, UserBudgetDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getUserBudgetDao(): UserBudgetDao = userBudgetDao.value
}
