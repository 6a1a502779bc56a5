/*
 * Keeps one SQLite table of measure weight maps keyed by measure_id, reached through the lazily
 * built companion instance bound to the application context. New databases get the full version 2
 * schema at once, while version 1 databases gain the food_type column on upgrade.
 */
package com.obvivio.basic.foodsearch.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.ObvivioApp
import dbutils.CloseUtils

@StabilityInferred(parameters = 1)
class FatSecretMeasureDBHelper(context: Context) : SQLiteOpenHelper(
    context, "fat-secret.db", null,
    2
) {

    fun clearMeasureWeightMaps() {
        val sqLiteDatabase = writableDatabase
        CloseUtils.clearTable(sqLiteDatabase, "fatsecret_measure_weightmaps")
    }

    /**
     * Fresh installs create food_type here, so onUpgrade never has to add it for them.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE fatsecret_measure_weightmaps(measure_id INTEGER NOT NULL PRIMARY KEY, food_id INTEGER NOT NULL DEFAULT 0, measure_name TEXT NOT NULL, measure_weight DOUBLE DEFAULT 0, metric_unit TEXT, calorie DOUBLE DEFAULT 0, proteins DOUBLE DEFAULT 0, fats DOUBLE DEFAULT 0, carbs DOUBLE DEFAULT 0, fibre DOUBLE DEFAULT 0, food_type INTEGER);")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Version 2 added the food_type column
        if (oldVersion < 2 && db != null) {
            val createFoodType = "ALTER TABLE fatsecret_measure_weightmaps ADD COLUMN food_type INTEGER"
            db.execSQL(createFoodType)
        }
    }

    /**
     * Building the helper inside a holder object delays creating it until instance is first read.
     */
    private object InstanceHolder {
        val helper = FatSecretMeasureDBHelper(ObvivioApp.getInstance())
    }

    companion object {
        val instance by lazy {
            InstanceHolder.helper
        }
    }
}
