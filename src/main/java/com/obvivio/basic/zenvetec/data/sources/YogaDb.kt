/*
 * Defines the Room database that holds day plans and pan logs and hands out one process-wide
 * instance. The nested holder builds that instance on first use. clearAllData wipes both tables
 * through their DAOs.
 */
package com.obvivio.basic.zenvetec.data.sources

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obvivio.basic.ObvivioApp
import app.yoga.data.YogaDayPlan
import app.yoga.data.YogaPanLog

@Database(
    entities = [YogaPanLog::class, YogaDayPlan::class],
    version = 1,
    exportSchema = true
)
@TypeConverters(YogaDBConverter::class)
abstract class YogaDb : RoomDatabase() {

    companion object {
        private val lazyDatabase = lazy { InstanceHolder.database }
        private val database: YogaDb
            get() = lazyDatabase.value

        @Synchronized
        fun getInstance(): YogaDb = database

        /**
         * Clears day plans first and then logs, as two separate calls. If the second call throws,
         * the plans are already gone.
         */
        fun clearAllData() {
            val db = getInstance()
            db.getYogaDayPlanDao().deleteAll()
            db.getYogaPanLogDao().deleteAll()
        }

        /** The same clearing, under the name the logout uses. */
        fun clearDatabase() = clearAllData()
    }

    abstract fun getYogaDayPlanDao(): YogaDayPlanDao

    abstract fun getYogaPanLogDao(): YogaPanLogDao

    private object InstanceHolder {
        /**
         * Opens the file named yoga.db with the context from ObvivioApp.getInstance(). Nothing is
         * built until lazyDatabase is first read.
         */
        val database =
            Room.databaseBuilder(
                ObvivioApp.getInstance(),
                YogaDb::class.java,
                "yoga.db"
            )
                .build()

    }
}
