/*
 * Room database at schema version 2 that holds one table of meal preferences and is reached
 * through a single shared instance per process. getInstance builds that instance on its first
 * call, with the version 1 to 2 migration registered, and later calls return the same object.
 * clearDatabase goes through getInstance, so calling it before any other access still builds the
 * instance first.
 */
package com.obvivio.mealtype.database

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database2.DateLongConverter

/**
 * Version 2 must equal the end version of MIGRATION_1_2, or Room cannot find a path for files
 * still at version 1.
 */
@Database(entities = [MealPreferenceEntity::class], version = 2, exportSchema = true)
@TypeConverters(DateLongConverter::class)
abstract class MealTypePreferencesDatabase : RoomDatabase() {

    abstract val mealPreferencesDao: MealTypePrefDao

    companion object {
        private const val MEAL_PREFERENCES_DB_NAME = "meal_preferences.db"

        /**
         * Volatile makes a write from the thread that builds the instance visible to threads that
         * read it outside the lock.
         */
        @Volatile
        private var instance: MealTypePreferencesDatabase? = null
        /**
         * The instance is checked once without the lock and again inside it, so two threads racing
         * on the first call still share one database object.
         */
        fun getInstance(context: Context): MealTypePreferencesDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context)
                    .also { instance = it }
            }

        // Rebuilds the table so that is_calorie_credit_back becomes part of the primary key
        @VisibleForTesting
        val MIGRATION_1_2: Migration = object : Migration(
            1,
            2
        ) {
            // SQLite cannot change a primary key in place, so rows are copied into a new table
            // that then takes the old name.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `UserMealPreferencesNew` (date INTEGER NOT NULL, meal_type TEXT NOT NULL, meal_type_int INTEGER NOT NULL, display_name TEXT NOT NULL, meal_time INTEGER NOT NULL, calories INTEGER NOT NULL," +
                    "calories_percent REAL NOT NULL, carbs_budget REAL NOT NULL, protein_budget REAL NOT NULL, fats_budget REAL NOT NULL, fibre_budget REAL NOT NULL, " +
                    "is_calorie_credit_back INTEGER NOT NULL, PRIMARY KEY(date, meal_type_int, is_calorie_credit_back))")
                // Every copied row gets 0 in is_calorie_credit_back, because the version 1 table
                // has no such column to select.
                database.execSQL("INSERT INTO UserMealPreferencesNew(date, meal_type, meal_type_int, display_name, meal_time, calories, calories_percent, carbs_budget," +
                    " protein_budget, fats_budget, fibre_budget, is_calorie_credit_back) SELECT date, meal_type, meal_type_int, display_name, meal_time, calories, " +
                    "calories_percent, carbs_budget, protein_budget, fats_budget, fibre_budget, 0 FROM UserMealPreferences")
                // The old table must be dropped before the rename, since its name is still taken
                // until then.
                database.execSQL("DROP TABLE UserMealPreferences")
                database.execSQL("ALTER TABLE UserMealPreferencesNew RENAME TO UserMealPreferences")
            }
        }

        private fun buildDatabase(context: Context): MealTypePreferencesDatabase {
            // Without addMigrations, Room finds no path from version 1 and fails to open a version
            // 1 file.
            return Room.databaseBuilder(context, MealTypePreferencesDatabase::class.java, MEAL_PREFERENCES_DB_NAME).addMigrations(MIGRATION_1_2).build()
        }

        /**
         * Empties the tables but keeps the file and the shared instance open.
         */
        @JvmStatic fun clearDatabase(context: Context) {
            getInstance(context).clearAllTables()
        }
    }
}
