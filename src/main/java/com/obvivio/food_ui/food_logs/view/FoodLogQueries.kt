/*
 * Builds cursor loaders over a food-log content URI and turns one cursor row into a FoodLogEntry.
 * createFoodLogsLoader selects the non-deleted logs of one diary date, with the columns that
 * readFoodLogEntry reads. createEnergySumLoader returns the SUM(energy) total for the same filter.
 * readFoodLogEntry must be called with the cursor on a row. It fills gaps in the measure name and
 * measure weight from the given helpers, and it may report a missing name and queue a food-detail
 * request as a side effect.
 */
package com.obvivio.food_ui.food_logs.view

import android.annotation.SuppressLint
import android.database.Cursor
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import app.placeholder.FoodLogUtils2 as FoodLogUtils
import app.placeholder.FoodMeasureHelper
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringSupplier
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_track.model.FoodMeasureWeight
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.basic.models.FoodLogEntry
import lanletor.FoodDetailBatcher
import org.koin.java.KoinJavaComponent

object FoodLogQueries {

    /**
     * Each read resolves StringSupplier through Koin and returns its current value; this object
     * caches nothing.
     */
    val userProfileValue: String
        get() {
            val stringSupplier: StringSupplier by KoinJavaComponent.inject<StringSupplier>(StringSupplier::class.java)
            return stringSupplier.getValue()
        }

    /**
     * Rows come back newest first by _id, and the isdeleted filter is bound as the string "0" next
     * to the date argument.
     */
    fun createFoodLogsLoader(activity: FragmentActivity, foodLogsContentUri: Uri, dateString: String): Loader<Cursor> {
        return CursorLoader(
            activity,
            foodLogsContentUri, arrayOf(
                "_id", "name", "energy",
                "protein", "fats", "carbs", "fibre",
                "quantitytotal", "measuretoweightid",
                "measure_name", "quantity", "mealtype", "diarydate",
                "food_id", "server_id", "isdeleted", "synched",
                "consumed_at", "source", "snap_image_id", "snap_image_thumb_url"
            ),
            "isdeleted = ? AND diarydate = ?", arrayOf("0", dateString), "_id DESC"
        )
    }

    /**
     * Produces a single-column cursor with the energy total for the date, counting only rows whose
     * isdeleted is 0, with no sort order.
     */
    fun createEnergySumLoader(activity: FragmentActivity, foodLogsContentUri: Uri, dateString: String): Loader<Cursor> {
        return CursorLoader(
            activity,
            foodLogsContentUri, arrayOf(energySumColumn), "( (diarydate = ? ) AND isdeleted  = 0 ) ",
            arrayOf(dateString), null
        )
    }

    /**
     * The aggregate expression passed as the energy loader's only projected column.
     */
    val energySumColumn: String
        get() = "SUM(energy)"

    /**
     * Suppresses the lint warning that getColumnIndex can return -1; each column read here is
     * expected in the projection built by createFoodLogsLoader.
     */
    @SuppressLint("Range")
    fun readFoodLogEntry(foodLogUtils: FoodLogUtils, foodMeasureHelper: FoodMeasureHelper, cursor: Cursor): FoodLogEntry {
        val foodId = cursor.getLong(cursor.getColumnIndex("food_id"))
        val mealTypeChar = cursor.getString(cursor.getColumnIndex("mealtype"))

        val energy = cursor.getDouble(cursor.getColumnIndex("energy"))
        val name = cursor.getString(cursor.getColumnIndex("name"))
        val measureName = cursor.getString(cursor.getColumnIndex("measure_name"))
        val measureToWeightId = cursor.getLong(cursor.getColumnIndex("measuretoweightid"))
        val quantity = cursor.getDouble(cursor.getColumnIndex("quantity"))
        val quantityTotal = cursor.getInt(cursor.getColumnIndex("quantitytotal"))
        val foodLogId = cursor.getLong(cursor.getColumnIndex("_id"))
        val serverId = cursor.getLong(cursor.getColumnIndex("server_id"))
        val consumedAt = cursor.getLong(cursor.getColumnIndex("consumed_at"))
        val sourceId = cursor.getInt(cursor.getColumnIndex("source"))
        val snapImageId = cursor.getLong(cursor.getColumnIndex("snap_image_id"))
        var snapImageThumbUrl: String? = null
        try {
            snapImageThumbUrl = cursor.getString(cursor.getColumnIndex("snap_image_thumb_url"))
        } catch (e: Exception) {
        }
        val protein = cursor.getDouble(cursor.getColumnIndex("protein"))
        val fats = cursor.getDouble(cursor.getColumnIndex("fats"))
        val carbs = cursor.getDouble(cursor.getColumnIndex("carbs"))
        val fiber = cursor.getDouble(cursor.getColumnIndex("fibre"))
        // A null or empty stored measure name falls back to the name looked up by
        // measureToWeightId, and if that lookup is empty too, the block below reports it.
        var finalMeasureName = measureName
        if (finalMeasureName.isNullOrEmpty()) {
            finalMeasureName = foodLogUtils.getFoodMeasureName(measureToWeightId)
        }

        // Report the missing measure name and request the food's details again
        if (finalMeasureName.isEmpty()) {
            val message = "Measure name is missing for food name " + name + " and food id " + foodId
            ErrorLogger.logException(Exception(message))

            val foodDetailParam = FoodDetailBatcher.FoodDetailParam(foodId, null, name)
            FoodDetailBatcher.instance.requestFoodDetail(foodDetailParam)
        }

        // When the helper finds no weight for this food and measure, a bare FoodMeasureWeight is
        // built from the row, so the entry never holds a null weight.
        var measureWeight = foodMeasureHelper.getFoodMeasureWeight(foodId, measureToWeightId, null)
        if (measureWeight == null) {
            measureWeight = FoodMeasureWeight()
            measureWeight.setFoodId(foodId)
            measureWeight.setMeasureName(finalMeasureName)
            measureWeight.setRowId(measureToWeightId)
        }

        // The stored meal type character is parsed, and the parsed type's mealTypeChar is what the
        // entry receives.
        val mealType = MealTypeInterface.MealType.getMealTypeFromChar(mealTypeChar)
        // A source id that fromIntOrNull does not map, such as an unknown integer, makes the entry
        // count as a SEARCH log.
        val foodLoggingSource = FoodLoggingSource.fromIntOrNull(sourceId) ?: FoodLoggingSource.SEARCH

        // The entry model keeps no snap image: the snap image id and thumbnail stay with the row.
        return FoodLogEntry.createBasicEntry(
            serverId, foodLogId, foodId, name, measureToWeightId, finalMeasureName,
            mealType.mealTypeChar, cursor.getString(cursor.getColumnIndex("diarydate")), quantity, foodLoggingSource
        ).apply {
            // Fields that createBasicEntry does not take are set afterwards: the row id, total
            // quantity, consumption time, measure weight and nutrients.
            id = foodLogId
            totalQuantity = quantityTotal
            this.consumedAt = consumedAt
            foodMeasureWeight = measureWeight
            // The stored energy fills both the per-food and the total-for-quantity calories
            // unchanged, and nothing here scales it by quantity.
            foodItem.foodCalories = energy
            foodItem.totalCaloriesForQuantity = energy
            foodItem.proteins = protein
            foodItem.fats = fats
            foodItem.carbs = carbs
            foodItem.fibre = fiber
        }
    }
}
