/*
 * Defines a second Room database, in its own file snap_internal.db, that holds NoFoodImageEntity
 * rows through SnapNoFoodDao at schema version 5, with an auto-migration for each step from 1. It
 * follows the same pattern as SnapDatabase: a lazily built shared instance taken from the
 * application context, an initialize that forces it, and a clear that opens and closes its own
 * handle.
 */
package com.obvivio.snap.data.offline

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import app.food.api.NoFoodImageEntity
import kotlin.jvm.JvmStatic
import app.snap.data.SnapNoFoodDao

@Database(
    entities = [NoFoodImageEntity::class],
    version = 5,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
    ]
)
abstract class SnapInternalDatabase : RoomDatabase() {
    abstract val internalDao: SnapNoFoodDao

    companion object {
        const val VERSION = 8

        /**
         * Built once on first read; concurrent first callers wait for the same instance.
         */
        val instance by lazy {
            createInstance()
        }

        /** Opens the shared database ahead of first use. */
        @JvmStatic
        fun initialize(context: Context) {
            instance
        }

        private fun createInstance(): SnapInternalDatabase {
            val context = BaseApplication.AppComponentHolder.getContext()
            return buildDatabase(context)
        }
        @JvmStatic
        fun clearDatabase(context: Context) {
            // Failures are logged to CrashReporter and not thrown, and the finally block closes
            // the handle even when clearing fails.
            runCatching {
                val db = buildDatabase(context)
                try {
                    db.clearAllTables()
                } finally {
                    db.close()
                }
            }.onFailure { error ->
                CrashReporter.logException(error)
            }
        }


        @JvmStatic
        fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, SnapInternalDatabase::class.java, "snap_internal.db")
                .build()
    }
}
