/*
 * Supplies the concrete database behind PassiveTrackingDatabase. It hands out one DAO of each kind
 * on demand and tells Room which three tables to clear and observe. It also builds the open
 * delegate that creates, drops and validates those tables. On open, the delegate's version 2 and
 * identity hash are compared with what the file records. A new file gets createAllTables, while an
 * older one runs the supplied migrations between onPreMigrate and onPostMigrate. onValidateSchema
 * checks each table against its expected columns, and onOpen starts invalidation tracking. The
 * table names, CREATE statements and expected column maps must change together.
 */
package com.obvivio.basic.passive_tracking

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.exercise.db.AggregatedExerciseDao
import app.exercise.db.AggregatedExerciseDaoImpl
import app.exercise.db.ExerciseDao
import app.exercise.db.ExerciseDaoImpl
import app.water.WaterDao
import app.water.WaterDaoImpl
import kotlin.reflect.KClass

class PassiveTrackingDatabase_Impl : PassiveTrackingDatabase() {
    /**
     * Each DAO is built at most once, on first access, and is bound to this database instance.
     */
    private val _exerciseDao: Lazy<ExerciseDao> = lazy {
        ExerciseDaoImpl(this)
    }
    private val _aggregatedExerciseDao: Lazy<AggregatedExerciseDao> = lazy {
        AggregatedExerciseDaoImpl(this)
    }
    private val _waterDao: Lazy<WaterDao> = lazy {
        WaterDaoImpl(this)
    }

    /**
     * Deletes every row from the three tables but keeps the tables themselves. The false argument
     * says no table has foreign keys, which matches the empty foreign-key sets checked in
     * onValidateSchema.
     */
    override fun clearAllTables() {
        super.performClear(false, "exercises", "aggregated_exercise", "water")
    }

    /**
     * Watches the three tables by name so that observers are told when they change. The two empty
     * maps mean there are no shadow tables and no views to track.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mutableMapOf<String, String>(), mutableMapOf<String, Set<String>>(), "exercises", "aggregated_exercise", "water")

    /**
     * No auto-migrations are declared, so upgrades rely only on the migrations passed in when the
     * database is built.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

    /**
     * Maps each DAO interface to the converter classes its implementation reports, so that Room
     * can check those converters are available. A DAO that needs none still gets an entry.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
        val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
        _typeConvertersMap.put(ExerciseDao::class, ExerciseDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(AggregatedExerciseDao::class, AggregatedExerciseDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(WaterDao::class, WaterDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    override fun getExerciseDao(): ExerciseDao = _exerciseDao.value

    override fun getAggregatedExerciseDao(): AggregatedExerciseDao = _aggregatedExerciseDao.value

    override fun getWaterDao(): WaterDao = _waterDao.value

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 2 must match the @Database version. The first hash is the one createAllTables
        // writes to room_master_table, and it must agree with the hash stored in an existing file
        // for it to open without migrating.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "8faf82c94b15757703380b3b1ccb9351", "9c270ff75fe9aa55245c866a254f3ec8") {
            // Builds the full version 2 schema on a fresh file. IF NOT EXISTS keeps a rerun from
            // failing on tables already present.
            override fun createAllTables(_connection: SQLiteConnection) {
                // The composite primary key lets the same uid appear once per platform_source and
                // source pair. For example, uid "a" may exist with platform_source 1 and source 5,
                // and again with platform_source 2 and source 5.
                _connection.execSQL("CREATE TABLE IF NOT EXISTS `exercises` (`uid` TEXT NOT NULL, `server_id` TEXT, `title` TEXT, `exercise_name` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `exercise_type` INTEGER NOT NULL, `exercise_hme_type` INTEGER, `steps` INTEGER, `distance` REAL, `total_calories` REAL, `active_calories` REAL, `bmr_calories` REAL, `metadata_id` TEXT, `client_record_id` TEXT, `client_record_version` TEXT, `data_origin` TEXT, `last_modified_time` TEXT, `recording_method` TEXT, `platform_source` INTEGER NOT NULL, `source` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`uid`, `platform_source`, `source`))");
                // steps is REAL here but INTEGER in exercises. The expected column maps below
                // repeat each table's types exactly, so the two must stay in step.
                _connection.execSQL("CREATE TABLE IF NOT EXISTS `aggregated_exercise` (`uid` TEXT NOT NULL, `server_id` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `steps` REAL, `distance` REAL, `total_calories` REAL, `active_calories` REAL, `bmr_calories` REAL, `platform_source` INTEGER NOT NULL, `source` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`uid`, `platform_source`, `source`))");
                // Declares source before platform_source, but the primary key order is still uid,
                // platform_source, source.
                _connection.execSQL("CREATE TABLE IF NOT EXISTS `water` (`uid` TEXT NOT NULL, `server_id` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `volume_in_ml` REAL NOT NULL, `source` INTEGER NOT NULL, `platform_source` INTEGER NOT NULL, `metadata_id` TEXT, `client_record_id` TEXT, `client_record_version` TEXT, `data_origin` TEXT, `last_modified_time` TEXT, `recording_method` TEXT, `is_synced` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`uid`, `platform_source`, `source`))");
                // Room's bookkeeping table, holding the schema hash that later opens compare
                // against.
                _connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same hash passed to the delegate, so the next open recognises this
                // schema as current.
                _connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8faf82c94b15757703380b3b1ccb9351')");
            }

            // Removes only the three data tables; room_master_table is left in place.
            override fun dropAllTables(_connection: SQLiteConnection) {
                _connection.execSQL("DROP TABLE IF EXISTS `exercises`");
                _connection.execSQL("DROP TABLE IF EXISTS `aggregated_exercise`");
                _connection.execSQL("DROP TABLE IF EXISTS `water`");
            }

            // Nothing extra is done after tables are first created.
            override fun onCreate(_connection: SQLiteConnection) {
            }

            // Sets up change tracking for the three observed tables on every opened connection.
            override fun onOpen(_connection: SQLiteConnection) {
                internalInitInvalidationTracker(_connection);
            }

            // Runs before any migration and clears full-text-search sync triggers from the
            // connection.
            override fun onPreMigrate(_connection: SQLiteConnection) {
                dropFtsSyncTriggers(_connection);
            }

            override fun onPostMigrate(_connection: SQLiteConnection) {
            }

            // Compares each table as it exists on disk with the expected name, columns, foreign
            // keys and indices. It returns a failing result for the first table that differs, with
            // an Expected and Found description, and returns success only if all three match.
            override fun onValidateSchema(_connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsExercises: MutableMap<String, TableInfo.Column> = mutableMapOf();
                // The arguments are name, declared type, not-null, primary key position (0 when
                // the column is not part of the key), default value and origin. uid,
                // platform_source and source take key positions 1, 2 and 3.
                _columnsExercises.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("server_id", TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("exercise_name", TableInfo.Column("exercise_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("start_time", TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("end_time", TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("exercise_type", TableInfo.Column("exercise_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("exercise_hme_type", TableInfo.Column("exercise_hme_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("steps", TableInfo.Column("steps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("distance", TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("total_calories", TableInfo.Column("total_calories", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("active_calories", TableInfo.Column("active_calories", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("bmr_calories", TableInfo.Column("bmr_calories", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("metadata_id", TableInfo.Column("metadata_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("client_record_id", TableInfo.Column("client_record_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("client_record_version", TableInfo.Column("client_record_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("data_origin", TableInfo.Column("data_origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("last_modified_time", TableInfo.Column("last_modified_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("recording_method", TableInfo.Column("recording_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("platform_source", TableInfo.Column("platform_source", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("source", TableInfo.Column("source", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExercises.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets mean the expected schema declares no foreign keys or indices. Adding
                // either in a CREATE statement without adding it here makes validation fail.
                val _foreignKeysExercises: MutableSet<TableInfo.ForeignKey> = mutableSetOf();
                val _indicesExercises: MutableSet<TableInfo.Index> = mutableSetOf();
                val _infoExercises: TableInfo = TableInfo("exercises", _columnsExercises, _foreignKeysExercises, _indicesExercises);
                // Reads the live column, foreign key and index definitions for this table from the
                // open connection.
                val _existingExercises: TableInfo = read(_connection, "exercises");
                // A mismatch ends the check at once, so later tables are not examined.
                if (!_infoExercises.equals(_existingExercises)) {
                    return RoomOpenDelegate.ValidationResult(false, "exercises(com.obvivio.basic.passive_tracking.exercise.data.db.entity.ExerciseEntity).\n Expected:\n" + _infoExercises + "\n Found:\n" + _existingExercises);
                }
                val _columnsAggregatedExercise: MutableMap<String, TableInfo.Column> = mutableMapOf();
                _columnsAggregatedExercise.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatedExercise.put("server_id", TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatedExercise.put("start_time", TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatedExercise.put("end_time", TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Expected as REAL to match the aggregated_exercise CREATE statement.
                _columnsAggregatedExercise.put("steps", TableInfo.Column("steps", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatedExercise.put("distance", TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatedExercise.put("total_calories", TableInfo.Column("total_calories", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatedExercise.put("active_calories", TableInfo.Column("active_calories", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatedExercise.put("bmr_calories", TableInfo.Column("bmr_calories", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatedExercise.put("platform_source", TableInfo.Column("platform_source", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatedExercise.put("source", TableInfo.Column("source", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatedExercise.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatedExercise.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                val _foreignKeysAggregatedExercise: MutableSet<TableInfo.ForeignKey> = mutableSetOf();
                val _indicesAggregatedExercise: MutableSet<TableInfo.Index> = mutableSetOf();
                val _infoAggregatedExercise: TableInfo = TableInfo("aggregated_exercise", _columnsAggregatedExercise, _foreignKeysAggregatedExercise, _indicesAggregatedExercise);
                val _existingAggregatedExercise: TableInfo = read(_connection, "aggregated_exercise");
                if (!_infoAggregatedExercise.equals(_existingAggregatedExercise)) {
                    return RoomOpenDelegate.ValidationResult(false, "aggregated_exercise(com.obvivio.basic.passive_tracking.exercise.data.db.entity.AggregatedExerciseEntity).\n Expected:\n" + _infoAggregatedExercise + "\n Found:\n" + _existingAggregatedExercise);
                }
                val _columnsWater: MutableMap<String, TableInfo.Column> = mutableMapOf();
                _columnsWater.put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("server_id", TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("start_time", TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("end_time", TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("volume_in_ml", TableInfo.Column("volume_in_ml", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Key position 3 follows the PRIMARY KEY clause, not the column order, so source
                // is 3 even though it is listed before platform_source.
                _columnsWater.put("source", TableInfo.Column("source", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("platform_source", TableInfo.Column("platform_source", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("metadata_id", TableInfo.Column("metadata_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("client_record_id", TableInfo.Column("client_record_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("client_record_version", TableInfo.Column("client_record_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("data_origin", TableInfo.Column("data_origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("last_modified_time", TableInfo.Column("last_modified_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("recording_method", TableInfo.Column("recording_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWater.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                val _foreignKeysWater: MutableSet<TableInfo.ForeignKey> = mutableSetOf();
                val _indicesWater: MutableSet<TableInfo.Index> = mutableSetOf();
                val _infoWater: TableInfo = TableInfo("water", _columnsWater, _foreignKeysWater, _indicesWater);
                val _existingWater: TableInfo = read(_connection, "water");
                if (!_infoWater.equals(_existingWater)) {
                    return RoomOpenDelegate.ValidationResult(false, "water(com.obvivio.basic.passive_tracking.water.data.db.entity.WaterEntity).\n Expected:\n" + _infoWater + "\n Found:\n" + _existingWater);
                }
                // Reached only when all three tables matched.
                return RoomOpenDelegate.ValidationResult(true, null);
            }
        };
        return _openDelegate;
    }
}
