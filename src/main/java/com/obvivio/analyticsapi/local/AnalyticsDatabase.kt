/*
 * Holds one process-wide Room database stored in the file analytics_log.db, with a single
 * Analytics entity table and a DAO for it; getDatabase creates it on first use and hands back that
 * same instance afterwards.
 */
package com.obvivio.analyticsapi.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database2.DateStringConverter
import analyticsdata.AnalyticsDao
import analyticsdata.AnalyticsEntity

@Database(entities = [AnalyticsEntity::class], version = 1)
@TypeConverters(DateStringConverter::class)
internal abstract class AnalyticsDatabase : RoomDatabase() {

    abstract fun analyticsDao(): AnalyticsDao

    companion object {

        /**
         * Volatile so a thread that skips the lock in getDatabase still sees an instance that
         * another thread fully published.
         */
        @Volatile
        private var instance: AnalyticsDatabase? = null

        private fun buildDatabase(context: Context): AnalyticsDatabase {
            return Room.databaseBuilder(
                context,
                AnalyticsDatabase::class.java, "analytics_log.db"
            ).build()
        }

        @JvmStatic
        fun clearDatabase(context: Context) {
            // Goes through getDatabase, so calling this before anything else first builds and
            // opens the database and then empties it.
            getDatabase(context).clearAllTables()
        }

        fun getDatabase(context: Context): AnalyticsDatabase {
            // Double-checked locking: the outer check avoids the lock once built, and the inner
            // check inside the lock stops two racing callers from both building a database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }
    }
}
