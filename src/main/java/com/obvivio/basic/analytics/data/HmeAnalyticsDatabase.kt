package com.obvivio.basic.analytics.data

import androidx.room.Database
import androidx.room.RoomDatabase
import app.database2.SecureDatabaseFactory
import applaunch.AppLaunchDao
import applaunch.AppLaunchModel
import appsession.AppSessionDao
import com.obvivio.basic.ObvivioApp
import session.data.AppSessionEntity

/**
 * Local store of the app's own analytics (launches and sessions) until they are sent. Version 1, no
 * migrations.
 */
@Database(entities = [AppLaunchModel::class, AppSessionEntity::class], version = 1, exportSchema = false)
abstract class HmeAnalyticsDatabase : RoomDatabase() {

    abstract fun appLaunchDao(): AppLaunchDao

    abstract fun appSessionDao(): AppSessionDao

    companion object {
        private const val DB_NAME = "hme_analytics.db"

        @Volatile
        private var instance: HmeAnalyticsDatabase? = null

        /** One open database for the process, created on first use. */
        @JvmStatic
        fun getInstance(): HmeAnalyticsDatabase =
            instance ?: synchronized(this) {
                instance ?: SecureDatabaseFactory.createInstance(
                    ObvivioApp.getInstance(), DB_NAME, HmeAnalyticsDatabase::class.java, null
                ).also { instance = it }
            }

        /** The same database as getInstance; after close() the next call opens it afresh. */
        @JvmStatic
        fun getDatabase(): HmeAnalyticsDatabase {
            val db = getInstance()
            if (!db.isOpen) {
                synchronized(this) { if (instance === db) instance = null }
                return getInstance()
            }
            return db
        }
    }
}
