/*
 * Provides one shared Room database that holds two tables, one for each entity in the annotation,
 * at schema version 2. Callers go through getInstance, which reads a lazy value that touches
 * InstanceHolder, so the database is built on the first request and reused after that. A file
 * still at version 1 is upgraded by the single registered migration, which adds the rating table.
 * deleteAllData empties both tables through their DAOs.
 */
package com.obvivio.basic.workoutset.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obvivio.basic.ObvivioApp
import dao.UserRatingDao
import dao.WorkoutSetActivityDao
import app.workout.model.UserWorkoutSetActivity
import app.userrating.data.UserRatingPublishDetail

@Database(
    entities = [
        UserWorkoutSetActivity::class,
        UserRatingPublishDetail::class
    ],
    version = 2,
    exportSchema = true
)
abstract class WorkoutSetActivityDatabase : RoomDatabase(){

    internal abstract fun workoutSetActivityDao() : WorkoutSetActivityDao

    internal abstract fun userRatingPublishDao(): UserRatingDao

    /*
    * Holds the database instance; it is built when this object is first used.
    * */
    private object InstanceHolder {
        /**
         * The holder object's initializer runs on its first access, so this builder runs once;
         * ObvivioApp.getInstance() supplies the context.
         */
        private val database = Room.databaseBuilder(
            ObvivioApp.getInstance(),
            WorkoutSetActivityDatabase::class.java,
            "workout_set_activity.db"
        ).addMigrations(getMigration())
            .build()

        fun getDatabase() : WorkoutSetActivityDatabase {
            return database
        }
    }

    companion object {

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates only the rating table and leaves the existing activity table as it is.
                database.execSQL("CREATE TABLE `UserRatingPublishDetail` (`id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `data` TEXT  NOT NULL, `user_responded` INTEGER NOT NULL,`user_responded_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        private val databaseLazy by lazy { InstanceHolder.getDatabase() }

        @JvmStatic
        fun deleteAllData() {
            val db = getInstance()
            // The two deletes are separate calls, not one transaction, so if the second throws,
            // the first table is already empty.
            db.workoutSetActivityDao().deleteAll()
            db.userRatingPublishDao().deleteAll()
        }

        @Synchronized
        fun getInstance() : WorkoutSetActivityDatabase {
            return databaseLazy
        }

        fun getMigration(): Migration {
            return MIGRATION_1_2
        }
    }
}
