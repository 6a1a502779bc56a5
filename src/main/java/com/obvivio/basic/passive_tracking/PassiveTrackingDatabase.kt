/*
 * Holds the single shared Room database that stores exercise sessions, aggregated exercise and
 * water records. Callers get it through getDatabase, which builds it once through
 * SecureDatabaseFactory with the 1-to-2 migration and then reuses it. clearDatabase goes through
 * that same instance to empty every table.
 */
package com.obvivio.basic.passive_tracking

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.exercise.db.AggregatedExerciseDao
import app.exercise.db.ExerciseDao
import exercise.AggregatedExerciseEntity
import exercise.ExerciseEntity
import app.database2.SecureDatabaseFactory
import app.water.WaterDao
import waterentity.WaterEntity

@Database(
    entities = [ExerciseEntity::class, AggregatedExerciseEntity::class, WaterEntity::class],
    version = 2,
    exportSchema = true
)
abstract class PassiveTrackingDatabase : RoomDatabase() {

    abstract fun getWaterDao(): WaterDao

    abstract fun getExerciseDao(): ExerciseDao

    abstract fun getAggregatedExerciseDao(): AggregatedExerciseDao

    companion object {
        /**
         * Volatile so that a thread reading outside the lock sees the instance once another thread
         * has set it.
         */
        @Volatile
        private var instance: PassiveTrackingDatabase? = null

        fun getDatabase(context: Context): PassiveTrackingDatabase {
            // The second null check inside the lock stops two threads that both saw null from
            // building two databases. Only the first caller's context is used; later contexts are
            // ignored.
            return instance ?: synchronized(this) {
                instance ?: createDatabase(context).also { instance = it }
            }
        }

        private fun createDatabase(context: Context): PassiveTrackingDatabase {
            return SecureDatabaseFactory.createInstance(
                context,
                "passive_tracking.db",
                PassiveTrackingDatabase::class.java,
                arrayOf<Migration>(migration1To2)
            )
        }

        /**
         * Upgrades version 1 files by running WaterEntity's create statement, so the water table
         * exists before schema validation.
         */
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(WaterEntity.createTableQuery)
            }
        }

        @JvmStatic
        fun clearDatabase(context: Context) {
            getDatabase(context).clearAllTables()
        }
    }
}
