package com.obvivio.basic.assistant.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.assistant.AssistantDao
import kotlin.reflect.KClass

/**
 * The assistant store, written as Room would generate it (no annotation processor in the build);
 * its identity hash is the project's own.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ClassName", "FunctionName", "LocalVariableName", "LongMethod"])
public class AssistantDB_Impl : AssistantDB() {
  private val assistantDaoLazy: Lazy<AssistantDao> = lazy {
    AssistantDao_Impl(this)
  }

  override fun clearAllTables() {
    super.performClear(false, "assistant")
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "81777f9873919cd70bf4fcf3fbee2a0a", "24d9ec66d665427b12c23593b4420318") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `assistant` (`local_id` TEXT NOT NULL, `server_id` INTEGER, `text` TEXT NOT NULL, `from_user` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `extras` TEXT, `speech` TEXT, `rating` INTEGER NOT NULL, `should_show_rating` INTEGER NOT NULL, `message_reply_for` TEXT, `action_result` INTEGER, `message_type` TEXT, PRIMARY KEY(`local_id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_assistant_time_stamp` ON `assistant` (`time_stamp`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '81777f9873919cd70bf4fcf3fbee2a0a')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `assistant`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAssistant: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAssistant.put("local_id", TableInfo.Column("local_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssistant.put("server_id", TableInfo.Column("server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssistant.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssistant.put("from_user", TableInfo.Column("from_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssistant.put("time_stamp", TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssistant.put("extras", TableInfo.Column("extras", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssistant.put("speech", TableInfo.Column("speech", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssistant.put("rating", TableInfo.Column("rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssistant.put("should_show_rating", TableInfo.Column("should_show_rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssistant.put("message_reply_for", TableInfo.Column("message_reply_for", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssistant.put("action_result", TableInfo.Column("action_result", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssistant.put("message_type", TableInfo.Column("message_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAssistant: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAssistant: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAssistant.add(TableInfo.Index("index_assistant_time_stamp", false, listOf("time_stamp"), listOf("ASC")))
        val _infoAssistant: TableInfo = TableInfo("assistant", _columnsAssistant, _foreignKeysAssistant, _indicesAssistant)
        val _existingAssistant: TableInfo = read(connection, "assistant")
        if (!_infoAssistant.equals(_existingAssistant)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |assistant(app.assistant.AssistantMessage).
              | Expected:
              |""".trimMargin() + _infoAssistant + """
              |
              | Found:
              |""".trimMargin() + _existingAssistant)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "assistant")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AssistantDao::class, AssistantDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun assistantMessageDao(): AssistantDao = assistantDaoLazy.value
}
