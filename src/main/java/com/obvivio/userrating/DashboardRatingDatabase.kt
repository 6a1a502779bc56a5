/*
 * Room database with a single table of UserRatingPublishDetail rows, stored in the file
 * dashboard_rating.db. One instance per process is built lazily from the application context, and
 * callers reach it only through getDatabase.
 */
package com.obvivio.userrating

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obvivio.base.BaseApplication
import app.userrating.data.UserRatingPublishDao
import app.userrating.data.UserRatingPublishDetail

@Database(
  entities = [UserRatingPublishDetail::class],
  version = 1,
  exportSchema = true
)
abstract class DashboardRatingDatabase : RoomDatabase() {

  abstract fun userRatingDao(): UserRatingPublishDao

  /**
   * The holder object's initializer runs on first access, so the database is not built until
   * something asks for it.
   */
  private object DatabaseHolder {
    val database: DashboardRatingDatabase = Room.databaseBuilder(
      BaseApplication.AppComponentHolder.getContext(),
      DashboardRatingDatabase::class.java,
      "dashboard_rating.db"
    ).build()
  }

  companion object {
    private val instanceLazy = lazy { createDatabase() }

    private fun createDatabase(): DashboardRatingDatabase = DatabaseHolder.database

    private fun getInstance(): DashboardRatingDatabase = instanceLazy.value

    @Synchronized
    fun getDatabase(): DashboardRatingDatabase {
      return getInstance()
    }

    @JvmStatic
    fun clearAllData() {
      getDatabase().userRatingDao().deleteAll()
    }
  }
}
