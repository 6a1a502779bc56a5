/*
 * Provides one Room database, quick_launch.db, holding PostItem rows. It is built on the first
 * getInstance from the application instance, and the lazy delegate and holder object return that
 * same instance on later calls. clearAll removes rows through the DAO's deleteAll.
 */
package com.obvivio.basic.quickLaunch.data.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obvivio.basic.ObvivioApp

@Database(entities = [PostItem::class], version = 1, exportSchema = false)
@TypeConverters(value = [TypeConverter::class])
abstract class QuickItemDB: RoomDatabase() {
	abstract fun quickItemDao(): QuickItemDao

	companion object {
		private val dbLazy = lazy {
			DatabaseHolder.database
		}
		@Synchronized
		fun getInstance(): QuickItemDB {
			return dbLazy.value
		}

		fun clearAll() {
			getInstance().quickItemDao().deleteAll()
		}
	}

	private object DatabaseHolder {
		val database = Room.databaseBuilder(
				ObvivioApp.getInstance(),
				QuickItemDB::class.java,
				"quick_launch.db"
		).build()
	}
}
