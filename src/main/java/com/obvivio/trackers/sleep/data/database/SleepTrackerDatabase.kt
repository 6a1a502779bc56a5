package com.obvivio.trackers.sleep.data.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database2.DateLongConverter
import app.sleep.dao.SleepLogDao
import com.obvivio.base.BaseApplication
import com.obvivio.trackers.sleep.data.model.SleepLog

/**
 * Room database of the sleep tracker's logs (table sleep_tracker). One instance per process:
 * getInstance() builds it on first use with the application context.
 */
@Database(entities = [SleepLog::class], version = 1, exportSchema = false)
@TypeConverters(DateLongConverter::class)
abstract class SleepTrackerDatabase : RoomDatabase() {

    abstract fun sleepLogDao(): SleepLogDao

    companion object {
        @Volatile
        private var instance: SleepTrackerDatabase? = null

        @JvmStatic
        fun getInstance(): SleepTrackerDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    BaseApplication.getInstance(),
                    SleepTrackerDatabase::class.java,
                    "sleep_tracker.db"
                ).build().also { instance = it }
            }
    }
}
