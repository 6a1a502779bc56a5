package com.obvivio.lordevel.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import app.database2.DateLongConverter
import app.database2.SecureDatabaseFactory
import app.fasting.data.UserCustomFastingLog
import app.fasting.data.UserCustomFastingLogDao
import app.fasting.data.UserFastingPlan
import app.fasting.data.UserFastingPlanDao

/**
 * Room database of the intermittent-fasting plans and the custom fasting logs.
 */
@Database(
    entities = [UserFastingPlan::class, UserCustomFastingLog::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(DateLongConverter::class)
abstract class IFDatabase : RoomDatabase() {
    abstract fun userFastingPlanDao(): UserFastingPlanDao

    abstract fun userCustomFastingLogDao(): UserCustomFastingLogDao

    fun fastingPlanDao(): UserFastingPlanDao = userFastingPlanDao()

    fun customFastingLogDao(): UserCustomFastingLogDao = userCustomFastingLogDao()

    companion object {
        @Volatile
        private var instance: IFDatabase? = null

        // Lazily creates the shared instance, re-checking under the lock.
        @JvmStatic
        fun getDatabase(context: Context): IFDatabase {
            return instance ?: synchronized(this) {
                instance ?: SecureDatabaseFactory.createInstance(
                    context,
                    "intermittent_fasting.db",
                    IFDatabase::class.java,
                    emptyArray<Migration>()
                ).also { instance = it }
            }
        }

        @JvmStatic
        fun getInstance(context: Context): IFDatabase = getDatabase(context)

        @JvmStatic
        fun database(context: Context): IFDatabase = getDatabase(context)

        /** Empties every table; used on logout and from troubleshooting. */
        @JvmStatic
        fun clearDatabase(context: Context) {
            getDatabase(context).clearAllTables()
        }

        @JvmStatic
        fun clearData(context: Context) = clearDatabase(context)
    }
}
