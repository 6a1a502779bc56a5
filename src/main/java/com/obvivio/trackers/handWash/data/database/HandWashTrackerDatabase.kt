/*
 * Declares the Room database that holds only the HandWashLog table, with date fields handled by
 * the imported converter, and builds it on the application context.
 */
package com.obvivio.trackers.handWash.data.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obvivio.base.BaseApplication
import com.obvivio.trackers.handWash.data.model.HandWashLog
import handwashdao.HandWashLogDao
import app.database2.DateLongConverter as RoomConverters

/**
 * Room refuses to open a database whose schema changed while the version stayed the same, so any
 * column change in HandWashLog needs a higher version and a migration.
 */
@Database(entities = [HandWashLog::class], version = 1, exportSchema = false)
@TypeConverters(RoomConverters::class)
abstract class HandWashTrackerDatabase : RoomDatabase() {

    abstract fun handWashDao(): HandWashLogDao

    companion object {

        /**
         * Each call builds a new instance and nothing is cached, so callers should keep the result
         * and reuse it.
         */
        fun create(): HandWashTrackerDatabase {
            return Room.databaseBuilder(
                BaseApplication.getInstance(),
                HandWashTrackerDatabase::class.java,
                "hash_wash_tracker.db"
            ).build()
        }
    }
}
