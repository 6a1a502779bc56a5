/*
 * Declares a Room database whose single table stores MealListModel, using FoodDetailsTypeProvider
 * to convert column values. It exposes one app-wide instance. getInstance builds it on first use
 * from the application context under the file name custom_foods.db, and clearAll deletes through
 * that instance's DAO.
 */
package com.obvivio.basic.custom_meals.data.database

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.custom_meals.data.model.MealListModel
import meals2.FoodDetailsTypeProvider
import meals2.MealListDao

@StabilityInferred(parameters = 0)
@Database(
    entities = [MealListModel::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(FoodDetailsTypeProvider::class)
abstract class CustomFoodDatabase : RoomDatabase() {

    abstract fun getCustomFoodDao(): MealListDao

    companion object {
        private val dbLazy: Lazy<CustomFoodDatabase> = lazy { InstanceHolder.database }

        fun clearAll() {
            getInstance().getCustomFoodDao().deleteAll()
        }

        fun getInstance(): CustomFoodDatabase {
            return dbLazy.value
        }
    }

    private object InstanceHolder {
        /**
         * InstanceHolder is only touched through dbLazy, so the database is not built until the
         * first getInstance or clearAll call.
         */
        val database: CustomFoodDatabase = Room.databaseBuilder(
            ObvivioApp.getInstance(),
            CustomFoodDatabase::class.java,
            "custom_foods.db"
        ).build()
    }
}
