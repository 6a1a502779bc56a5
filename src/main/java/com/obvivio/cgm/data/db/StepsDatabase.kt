/*
 * Room database for steps_tracker.db, holding raw and aggregated step records at schema version 1;
 * it is built through SecureDatabaseFactory and resolved from Koin in the same way as the CGM
 * database.
 */
package com.obvivio.cgm.data.db

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Database
import androidx.room.RoomDatabase
import app.database2.SecureDatabaseFactory
import org.koin.core.context.GlobalContext
import app.glucose.data.StepsAggregatedData
import app.glucose.data.StepsData
import app.tracking.db.StepsAggregatedDataDao
import app.tracking.db.StepsDataDao

@Database(
    entities = [StepsData::class, StepsAggregatedData::class], version = 1
    , exportSchema = true
)
@StabilityInferred(parameters = 0)
abstract class StepsDatabase : RoomDatabase() {

    companion object {

        @JvmOverloads
        @JvmStatic
        fun clearDatabase(context: Context, stepsDatabase: StepsDatabase = getInstance()) {
            // The default argument looks up the Koin instance only when no database is passed.
            SecureDatabaseFactory
                .clearAndDeleteDatabase(context, "steps_tracker.db", stepsDatabase)
        }

        fun createDatabase(context: Context): StepsDatabase {
            // Passes null for migrations because at version 1 there is no older schema to upgrade;
            // any future version bump must supply migrations here.
            return SecureDatabaseFactory.createInstance(context, "steps_tracker.db",
                StepsDatabase::class.java,
                null
            )
        }

        @JvmStatic
        fun getInstance(): StepsDatabase {
            return GlobalContext.get().get<StepsDatabase>(StepsDatabase::class, null, null)
        }
    }

    abstract val stepsDao: StepsAggregatedDataDao

    abstract val stepsSummaryDao: StepsDataDao
}
