/*
 * Declares the Room database that holds UserBudget rows in user.db at schema version 1, with dates
 * stored through DateLongConverter. The companion hands out one shared instance: getDatabase reads
 * a lazy value, which in turn reads DatabaseHolder.instance. That holder builds the database from
 * ObvivioApp.getInstance() on first access, so the application instance must exist before the
 * first call.
 */
package com.obvivio.basic.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.budget2.UserBudget
import app.budget2.UserBudgetDao
import app.database2.DateLongConverter
import com.obvivio.basic.ObvivioApp
import kotlin.jvm.JvmStatic

@Database(entities = [UserBudget::class], version = 1, exportSchema = false)
@TypeConverters(DateLongConverter::class)
abstract class UserDatabase : RoomDatabase() {

    abstract fun getUserBudgetDao(): UserBudgetDao

    companion object {
        @JvmStatic
        @Synchronized
        fun getDatabase(): UserDatabase {
            return instanceLazy.value
        }

        private fun createDatabase(): UserDatabase {
            return DatabaseHolder.instance
        }

        private val instanceLazy = lazy {
            createDatabase()
        }

        @JvmStatic
        fun clearAll() {
            // Blocks the calling thread until the DAO's delete transaction commits.
            getDatabase().getUserBudgetDao().deleteAll()
        }
    }

    // Builds the database once, when the holder is first accessed.
    private object DatabaseHolder {
        val instance: UserDatabase

        init {
            val app = ObvivioApp.getInstance()
            instance = Room.databaseBuilder(app, UserDatabase::class.java, "user.db")
                .build()
        }
    }
}
