/*
 * Provides one process-wide Room database file, rewards.db, that stores CruiserReward rows and
 * hands out the RewardDao. getInstance returns a lazy value. On first read, that value loads
 * InstanceHolder, whose initializer builds the database from the application context. Later calls
 * return that same object.
 */
package com.obvivio.basic.rewards.data.source

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rewards.data.models.CruiserReward
import rewardsdao.RewardDao

@Database(entities = [CruiserReward::class], version = 1, exportSchema = true)
@StabilityInferred(parameters = 1)
abstract class RewardsDb : RoomDatabase() {
    companion object {
        private val INSTANCE: RewardsDb by lazy { InstanceHolder.getDatabase() }

        @Synchronized
        fun getInstance(): RewardsDb = INSTANCE
    }
    abstract fun rewardDao(): RewardDao

    private object InstanceHolder {
        private val database: RewardsDb
        init {
            val appContext = ObvivioApp.getInstance()
            database = Room.databaseBuilder(appContext, RewardsDb::class.java, "rewards.db")
                .build()
        }
        fun getDatabase(): RewardsDb {
            return database
        }
    }
}
