/*
 * Supplies the concrete database behind VitalsDatabase: SQL that creates and drops the three
 * tables, a schema check against an existing file, change tracking over the same tables, and DAO
 * implementations that are built on demand. When the database opens, Room calls
 * createOpenDelegate. On a fresh file it runs createAllTables; on an existing file it runs
 * onValidateSchema to compare the stored schema with the column lists written here; on each open
 * it runs onOpen to start invalidation tracking. The three table names are repeated in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * and they must stay the same everywhere. The columns in each CREATE TABLE must also match the
 * ones checked in onValidateSchema, or validation fails.
 */
package com.obvivio.integrations.data.local

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import app.health.data.HeartRateDao
import app.health.data.RespiratoryRateDao
import app.health.data.RestingHeartRateDao

@Suppress("UNCHECKED_CAST", "DEPRECATION")
@StabilityInferred(parameters = 0)
class VitalsDatabase_Impl : VitalsDatabase() {
    /**
     * Each DAO is built once, on first access, and receives this database; Kotlin's default lazy
     * is synchronized, so threads that race on first access still share one instance.
     */
    private val _heartRateDao: Lazy<HeartRateDao> = lazy { HeartRateDaoImpl(this@VitalsDatabase_Impl) }
    private val _restingHeartRateDao: Lazy<RestingHeartRateDao> = lazy { RestingHeartRateDaoImpl(this@VitalsDatabase_Impl) }
    private val _respiratoryRateDao: Lazy<RespiratoryRateDao> = lazy { RespiratoryRateDaoImpl(this@VitalsDatabase_Impl) }
    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 1 matches @Database. The first hash string is the same one that createAllTables
        // writes into room_master_table, so the two must stay equal.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "550ac6b10886de5fde64c7f8eddf3387", "b78d61b0b5138b5fab6e47f0287fbbb2") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // All three tables have twelve columns. id is a TEXT primary key, client_record_id
                // and data_origin are the only nullable columns, and is_synced and is_deleted are
                // stored as INTEGER. IF NOT EXISTS makes a second run a no-op.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `HeartRateRecords` (`time` INTEGER NOT NULL, `beats_per_minute` INTEGER NOT NULL, `id` TEXT NOT NULL, `metadata_id` TEXT NOT NULL, `client_record_id` TEXT, `client_record_version` INTEGER NOT NULL, `data_origin` TEXT, `last_modified_time` INTEGER NOT NULL, `recording_method` INTEGER NOT NULL, `platform_source` TEXT NOT NULL, `is_synced` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `resting_heart_rate` (`time` INTEGER NOT NULL, `beats_per_minute` INTEGER NOT NULL, `id` TEXT NOT NULL, `metadata_id` TEXT NOT NULL, `client_record_id` TEXT, `client_record_version` INTEGER NOT NULL, `data_origin` TEXT, `last_modified_time` INTEGER NOT NULL, `recording_method` INTEGER NOT NULL, `platform_source` TEXT NOT NULL, `is_synced` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `respiratory_rate` (`rate` REAL NOT NULL, `time` INTEGER NOT NULL, `id` TEXT NOT NULL, `metadata_id` TEXT NOT NULL, `client_record_id` TEXT, `client_record_version` INTEGER NOT NULL, `data_origin` TEXT, `last_modified_time` INTEGER NOT NULL, `recording_method` INTEGER NOT NULL, `platform_source` TEXT NOT NULL, `is_synced` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // INSERT OR REPLACE on a fixed id means a second run overwrites the one row
                // instead of adding another.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '550ac6b10886de5fde64c7f8eddf3387')")
            }

            // Drops only the three entity tables; room_master_table is left in place.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `HeartRateRecords`")
                connection.execSQL("DROP TABLE IF EXISTS `resting_heart_rate`")
                connection.execSQL("DROP TABLE IF EXISTS `respiratory_rate`")
            }

            // Needs no extra step after the tables are first created.
            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Runs on every open so that observers of the three tables are told when writes
                // change them.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Runs before migrations so that FTS sync triggers do not fire while the tables
                // are being altered.
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // For each table in turn, builds the expected TableInfo, reads the live one with
            // read(connection, name) and compares the two. The first mismatch returns false with
            // an Expected/Found message, and any tables after it are not checked. For example, if
            // is_synced were nullable in the file, its Column would have notNull false against the
            // expected true, so the equality fails and validation fails on HeartRateRecords.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsHeartRateRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // Column arguments are name, SQL type, notNull, primary-key position, default
                // value and origin. Only id has position 1, since it is the sole primary key;
                // every other column has 0.
                _columnsHeartRateRecords.put("time", TableInfo.Column("time", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHeartRateRecords.put("beats_per_minute", TableInfo.Column("beats_per_minute",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHeartRateRecords.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsHeartRateRecords.put("metadata_id", TableInfo.Column("metadata_id", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHeartRateRecords.put("client_record_id", TableInfo.Column("client_record_id",
                        "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHeartRateRecords.put("client_record_version",
                        TableInfo.Column("client_record_version", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsHeartRateRecords.put("data_origin", TableInfo.Column("data_origin", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHeartRateRecords.put("last_modified_time",
                        TableInfo.Column("last_modified_time", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsHeartRateRecords.put("recording_method",
                        TableInfo.Column("recording_method", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsHeartRateRecords.put("platform_source", TableInfo.Column("platform_source",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHeartRateRecords.put("is_synced", TableInfo.Column("is_synced", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsHeartRateRecords.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Empty sets mean the live table must have no foreign keys or indices. Adding an
                // index to the entity means changing both this set and the CREATE statement, or
                // equality fails.
                val _foreignKeysHeartRateRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesHeartRateRecords: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoHeartRateRecords: TableInfo = TableInfo("HeartRateRecords",
                        _columnsHeartRateRecords, _foreignKeysHeartRateRecords,
                        _indicesHeartRateRecords)
                // Reads the table's schema as SQLite reports it. If the table is missing, its
                // column map is empty, so the comparison fails rather than throwing.
                val _existingHeartRateRecords: TableInfo = read(connection, "HeartRateRecords")
                if (!_infoHeartRateRecords.equals(_existingHeartRateRecords)) {
                    // trimMargin removes everything up to each '|', leaving a message that gives
                    // the table with an entity name, then the expected TableInfo, then the one
                    // found.
                    return RoomOpenDelegate.ValidationResult(false,
                            """
                            |HeartRateRecords(com.obvivio.integrations.data.local.HeartRateEntity).
                            | Expected:
                            |""".trimMargin() + _infoHeartRateRecords + """
                            |
                            | Found:
                            |""".trimMargin() + _existingHeartRateRecords)
                }
                // Same twelve columns, types and nullability as HeartRateRecords; only the table
                // name differs.
                val _columnsRestingHeartRate: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsRestingHeartRate.put("time", TableInfo.Column("time", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRestingHeartRate.put("beats_per_minute", TableInfo.Column("beats_per_minute",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRestingHeartRate.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRestingHeartRate.put("metadata_id", TableInfo.Column("metadata_id", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRestingHeartRate.put("client_record_id",
                        TableInfo.Column("client_record_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRestingHeartRate.put("client_record_version",
                        TableInfo.Column("client_record_version", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRestingHeartRate.put("data_origin", TableInfo.Column("data_origin", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRestingHeartRate.put("last_modified_time",
                        TableInfo.Column("last_modified_time", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRestingHeartRate.put("recording_method",
                        TableInfo.Column("recording_method", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRestingHeartRate.put("platform_source", TableInfo.Column("platform_source",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRestingHeartRate.put("is_synced", TableInfo.Column("is_synced", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRestingHeartRate.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRestingHeartRate: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesRestingHeartRate: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoRestingHeartRate: TableInfo = TableInfo("resting_heart_rate",
                        _columnsRestingHeartRate, _foreignKeysRestingHeartRate,
                        _indicesRestingHeartRate)
                val _existingRestingHeartRate: TableInfo = read(connection, "resting_heart_rate")
                if (!_infoRestingHeartRate.equals(_existingRestingHeartRate)) {
                    return RoomOpenDelegate.ValidationResult(false,
                            """
                            |resting_heart_rate(com.obvivio.integrations.data.local.RestingHeartRateEntity).
                            | Expected:
                            |""".trimMargin() + _infoRestingHeartRate + """
                            |
                            | Found:
                            |""".trimMargin() + _existingRestingHeartRate)
                }
                val _columnsRespiratoryRate: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // This is the only table whose reading is a REAL column, rate; it has no
                // beats_per_minute column.
                _columnsRespiratoryRate.put("rate", TableInfo.Column("rate", "REAL", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRespiratoryRate.put("time", TableInfo.Column("time", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRespiratoryRate.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRespiratoryRate.put("metadata_id", TableInfo.Column("metadata_id", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRespiratoryRate.put("client_record_id", TableInfo.Column("client_record_id",
                        "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRespiratoryRate.put("client_record_version",
                        TableInfo.Column("client_record_version", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRespiratoryRate.put("data_origin", TableInfo.Column("data_origin", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRespiratoryRate.put("last_modified_time",
                        TableInfo.Column("last_modified_time", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRespiratoryRate.put("recording_method",
                        TableInfo.Column("recording_method", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRespiratoryRate.put("platform_source", TableInfo.Column("platform_source",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRespiratoryRate.put("is_synced", TableInfo.Column("is_synced", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRespiratoryRate.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRespiratoryRate: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesRespiratoryRate: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoRespiratoryRate: TableInfo = TableInfo("respiratory_rate",
                        _columnsRespiratoryRate, _foreignKeysRespiratoryRate,
                        _indicesRespiratoryRate)
                val _existingRespiratoryRate: TableInfo = read(connection, "respiratory_rate")
                if (!_infoRespiratoryRate.equals(_existingRespiratoryRate)) {
                    return RoomOpenDelegate.ValidationResult(false,
                            """
                            |respiratory_rate(com.obvivio.integrations.data.local.RespiratoryRateEntity).
                            | Expected:
                            |""".trimMargin() + _infoRespiratoryRate + """
                            |
                            | Found:
                            |""".trimMargin() + _existingRespiratoryRate)
                }
                // Reached only when all three tables matched.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        // Empty shadow-table and view maps mean the tracker watches only the three tables named
        // below, with no FTS or view mapping.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
        return InvalidationTracker(this@VitalsDatabase_Impl, _shadowTablesMap, _viewTables,
                "HeartRateRecords", "resting_heart_rate", "respiratory_rate")
    }

    public override fun clearAllTables() {
        // The first argument is false because none of these tables declare foreign keys. All three
        // tables are emptied, and none are dropped.
        super.performClear(false, "HeartRateRecords", "resting_heart_rate", "respiratory_rate")
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports needing, so Room
     * can check at build time that they were provided.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(HeartRateDao::class, HeartRateDaoImpl.`getRequiredConverters`())
        _typeConvertersMap.put(RestingHeartRateDao::class, RestingHeartRateDaoImpl.`getRequiredConverters`())
        _typeConvertersMap.put(RespiratoryRateDao::class, RespiratoryRateDaoImpl.`getRequiredConverters`())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set because no auto-migration specs are declared.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override
            fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        // Returns an empty list; at version 1 there is no earlier version to migrate
        // automatically.
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each getter reads the lazy field, so the DAO is built on first use and the same object is
     * returned afterwards.
     */
    public override val heartRateDao: HeartRateDao
        get() = _heartRateDao.value

    public override val restingHeartRateDao: RestingHeartRateDao
        get() = _restingHeartRateDao.value

    public override val respiratoryRateDao: RespiratoryRateDao
        get() = _respiratoryRateDao.value
}
