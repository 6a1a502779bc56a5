/*
 * Declares the Room database stored in cgm_tracker.db, which holds glucose readings, raw sensor
 * dumps and offset rows, along with the manual migrations that bring older files up to schema
 * version 7. createDatabase passes those migrations to SecureDatabaseFactory to build the
 * instance. getInstance and the defaulted initialize both look the instance up in Koin, so a
 * CgmDatabase definition must be registered there first.
 */
package com.obvivio.cgm.data.db

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database2.SecureDatabaseFactory
import org.koin.core.context.GlobalContext
import dao.CgmOffsetDao
import app.glucose.data.CgmOffsetEntity
import app.glucose.data.SensorRawData
import app.tracking.db.GlucoseDataDao
import app.tracking.db.SensorRawDataDao
import com.obvivio.cgm.libre1.data.GlucoseData

/**
 * There is no manual Migration for version 3 to 4; Room generates that step from this
 * AutoMigration entry, so the path from 1 to 7 needs both sources together.
 */
@Database(
    entities = [GlucoseData::class, SensorRawData::class, CgmOffsetEntity::class],
    version = 7
    , exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 3, to = 4)
    ]
)
@StabilityInferred(parameters = 0)
abstract class CgmDatabase : RoomDatabase() {

    companion object {

        /**
         * sync_timestamp is the primary key, so two raw dumps with the same timestamp cannot both
         * be stored.
         */
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `sensor_raw_data` (`sync_timestamp` INTEGER NOT NULL, `raw_data` BLOB NOT NULL, `sensor_id` TEXT NOT NULL, `is_synced` INTEGER NOT NULL, PRIMARY KEY(`sync_timestamp`))"
                )
            }
        }

        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite will not add a NOT NULL column without a non-null default, so existing
                // readings get 0 in both new columns.
                db.execSQL(
                    "ALTER TABLE glucose_data ADD COLUMN raw_glucose INTEGER NOT NULL DEFAULT 0"
                )
                db.execSQL(
                    "ALTER TABLE glucose_data ADD COLUMN calibrated_glucose INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        private val migration4To5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is nullable, so it needs no default and old rows read it as null.
                db.execSQL(
                    "ALTER TABLE glucose_data ADD COLUMN sensor_type TEXT"
                )
                db.execSQL(
                    "ALTER TABLE sensor_raw_data ADD COLUMN sensor_model INTEGER NOT NULL DEFAULT 0"
                )
                db.execSQL(
                    "ALTER TABLE sensor_raw_data ADD COLUMN patch_info BLOB NOT NULL DEFAULT x'' "
                )

            }
        }

        private val migration5To6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "ALTER TABLE sensor_raw_data ADD COLUMN last_sync_age INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        private val migration6To7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // All six new columns are nullable TEXT, so existing rows stay valid and hold null
                // in each of them.
                db.execSQL(
                    "ALTER TABLE glucose_data ADD COLUMN metadata_id TEXT"
                )
                db.execSQL(
                    "ALTER TABLE glucose_data ADD COLUMN client_record_id TEXT"
                )
                db.execSQL(
                    "ALTER TABLE glucose_data ADD COLUMN client_record_version TEXT"
                )
                db.execSQL(
                    "ALTER TABLE glucose_data ADD COLUMN data_origin TEXT"
                )
                db.execSQL(
                    "ALTER TABLE glucose_data ADD COLUMN last_modified_time TEXT"
                )
                db.execSQL(
                    "ALTER TABLE glucose_data ADD COLUMN recording_method TEXT"
                )
            }
        }

        // Clears and deletes the cgm_tracker.db database.
        @JvmOverloads
        @JvmStatic
        fun initialize(context: Context, database: CgmDatabase = getInstance()) {
            // The default argument calls getInstance only when the caller leaves out database, and
            // @JvmOverloads gives Java callers a one-argument overload that does the same.
            SecureDatabaseFactory
                .clearAndDeleteDatabase(context, "cgm_tracker.db", database)
        }

        fun createDatabase(context: Context): CgmDatabase {
            // The array has no 3-to-4 step because the annotation's auto migration supplies it; if
            // a link in the chain were missing, Room would have no path to open an older file at
            // version 7.
            return SecureDatabaseFactory.createInstance(context, "cgm_tracker.db",
                CgmDatabase::class.java, arrayOf(
                    migration1To2, migration2To3,
                    migration4To5,
                    migration5To6, migration6To7
                )
            )
        }

        @JvmStatic
        fun getInstance(): CgmDatabase {
            // Resolves the singleton from Koin's global container, which fails if Koin has not
            // been started or holds no CgmDatabase.
            return GlobalContext.get().get<CgmDatabase>(CgmDatabase::class, null, null)
        }
    }

    abstract val glucoseDao: GlucoseDataDao

    abstract val cgmOffsetDao: CgmOffsetDao

    abstract val sensorRawDao: SensorRawDataDao
}
