package com.obvivio.basic.streaks

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obvivio.base.BaseApplication
import com.obvivio.basic.streaks.model.UserActivityLogEntity

/**
 * The streaks' local store: one row of user_activity_log per day with an activity, waiting for
 * upload until it is marked synced.
 */
@Database(
    entities = [UserActivityLogEntity::class],
    version = 1,
    exportSchema = true
)
abstract class StreaksDatabase : RoomDatabase() {

    abstract fun userActivityLogDao(): UserActivityLogDao

    companion object {
        private val instanceLazy = lazy {
            Room.databaseBuilder(
                BaseApplication.AppComponentHolder.getContext(),
                StreaksDatabase::class.java,
                "streaks.db"
            ).build()
        }

        @get:JvmName("instance")
        val instance: StreaksDatabase
            get() = instanceLazy.value

        @JvmStatic
        fun getInstance(): StreaksDatabase = instanceLazy.value

        @JvmStatic
        fun getDatabase(): StreaksDatabase = instanceLazy.value

        /**
         * Removes every stored log (on sign-out); nothing is opened when the database was never
         * used.
         */
        @JvmStatic
        fun clearDatabase() {
            if (instanceLazy.isInitialized()) {
                instanceLazy.value.userActivityLogDao().deleteAll()
            }
        }
    }
}
