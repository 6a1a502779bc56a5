/*
 * Defines the Room database for detected images, stored in snap.db at schema version 8, with an
 * auto-migration for each step from 1 upward. The shared instance is built on first access from
 * the application context, and initialize only forces that access. clearDatabase works on its own
 * short-lived handle rather than on the shared one.
 */
package com.obvivio.snap.data.offline

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import app.food.api.DetectedImageEntity
import kotlin.jvm.JvmStatic
import app.snap.data.LatLngConverter

@Database(
    entities = [DetectedImageEntity::class],
    version = SnapDatabase.VERSION,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7),
        AutoMigration(from = 7, to = 8),
    ]
)
@TypeConverters(LatLngConverter::class)
abstract class SnapDatabase : RoomDatabase() {
    internal abstract val detectedImageDao: DetectedImageDao

    companion object {
        const val VERSION = 8

        /**
         * Lazy, so the database is built once, on first read, by whichever thread gets there
         * first; other threads wait for that build.
         */
        val instance by lazy {
            createInstance()
        }

        /** Opens the shared database ahead of first use. */
        @JvmStatic
        fun initialize(context: Context) {
            // Reading the property is what triggers creation.
            instance
        }

        private fun createInstance(): SnapDatabase {
            val context = BaseApplication.AppComponentHolder.getContext()
            return buildDatabase(context)
        }

        @JvmStatic
        fun clearDatabase(context: Context) {
            // Any failure while opening, clearing or closing is logged to CrashReporter and not
            // rethrown.
            runCatching {
                val db = buildDatabase(context)
                try {
                    db.clearAllTables()
                } finally {
                    // Closes the separate handle even when clearing throws.
                    db.close()
                }
            }.onFailure { error ->
                CrashReporter.logException(error)
            }
        }

        @JvmStatic
        fun buildDatabase(context: Context): SnapDatabase {
            return Room.databaseBuilder(
                context,
                SnapDatabase::class.java,
                "snap.db"
            ).build()
        }

    }

}
