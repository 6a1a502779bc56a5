/*
 * Declares the Room database over three vitals tables, with one DAO per table, and keeps one
 * shared instance per process, built through SecureDatabaseFactory under the file name
 * "vitals.db". getDatabase creates that instance lazily on its first call. clearDatabase and
 * clearAllDatabaseTables both go through getDatabase, so clearing also builds and opens the
 * database if nothing has opened it yet.
 */
package com.obvivio.integrations.data.local

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import app.database2.SecureDatabaseFactory
import app.health.data.HeartRateDao
import app.health.data.HeartRateRecordEntity
import app.health.data.RespiratoryRateDao
import app.health.data.RespiratoryRateEntity
import app.health.data.RestingHeartRateDao
import app.health.data.RestingHeartRateEntity

@StabilityInferred(parameters = 0)
@Database(
    entities = [HeartRateRecordEntity::class, RestingHeartRateEntity::class, RespiratoryRateEntity::class],
    version = 1,
    exportSchema = true
)
/**
 * VitalsDatabase_Impl provides the table setup and the DAO getters behind these abstract members.
 */
abstract class VitalsDatabase : RoomDatabase() {
    abstract val heartRateDao: HeartRateDao
    abstract val restingHeartRateDao: RestingHeartRateDao
    abstract val respiratoryRateDao: RespiratoryRateDao

    companion object {
        /**
         * Volatile, so the unlocked first read never sees a partly built instance; the second
         * check inside synchronized is what prevents a second instance.
         */
        @Volatile
        private var instance: VitalsDatabase? = null

        /**
         * Kept as a second public name for clearAllDatabaseTables; it adds no behaviour of its
         * own.
         */
        @JvmStatic
        fun clearDatabase(context: Context) {
            clearAllDatabaseTables(context)
        }

        private fun createDatabase(context: Context): VitalsDatabase {
            // Passes no migrations, which fits version = 1 in @Database, where there is no earlier
            // schema to step up from.
            return SecureDatabaseFactory.createInstance(
                context,
                "vitals.db",
                VitalsDatabase::class.java,
                emptyArray<Migration>()
            )
        }

        @JvmStatic
        fun clearAllDatabaseTables(context: Context) {
            getDatabase(context).clearAllTables()
        }

        // Lazily creates the shared instance, re-checking under the lock.
        fun getDatabase(context: Context): VitalsDatabase {
            // Only the first caller's context reaches createDatabase; once instance is set, later
            // callers' contexts are ignored.
            return instance ?: synchronized(this) {
                instance ?: createDatabase(context).also { instance = it }
            }
        }
    }
}
