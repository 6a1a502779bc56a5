/*
 * Builds an immutable FoodLog from the row a Cursor is currently on, and tells a RecyclerView's
 * DiffUtil how to compare such rows. fromCursor reads only the current position, so the caller
 * moves the cursor first. FoodLogDiffCallback matches rows by log id and rebinds them when any
 * field differs.
 */
package app.foodlog

import android.annotation.SuppressLint
import android.database.Cursor
import androidx.recyclerview.widget.DiffUtil
import com.obvivio.basic.utils.FoodLogUtils

data class FoodLog(val foodLogId: Long, val foodName: String, val energy: Double,
                   val quantity: Double, val measuredWeight: Long, val measureName: String, val foodId: Long, val nutrientInGrams: Double) {

    companion object Factory {

        /**
         * getColumnIndex gives -1 for a missing column, so the cursor must contain every column
         * named here and the nutrientName column.
         */
        fun fromCursor(cursor: Cursor, nutrientName: String): FoodLog {
            val foodId = cursor.getLong(cursor.getColumnIndex("food_id"))
            val measure: String? = cursor.getString(cursor.getColumnIndex("measure_name"))

            // Fall back to the measure's own name when the log has none stored
            val measureName = if (measure.isNullOrEmpty()) {
                // The lookup key is the same measuretoweightid value that is stored below as
                // measuredWeight.
                FoodLogUtils.getMeasureName(cursor.getLong(cursor.getColumnIndex("measuretoweightid")))
            } else {
                measure
            }

            return FoodLog(
                    foodLogId = cursor.getLong(cursor.getColumnIndex("_id")),
                    foodName = cursor.getString(cursor.getColumnIndex("name")),
                    energy = cursor.getDouble(cursor.getColumnIndex("energy")),
                    quantity = cursor.getDouble(cursor.getColumnIndex("quantity")),
                    measuredWeight = cursor.getLong(cursor.getColumnIndex("measuretoweightid")),
                    measureName = measureName,
                    foodId = foodId,
                    nutrientInGrams = cursor.getDouble(cursor.getColumnIndex(nutrientName)))
        }
    }

    object FoodLogDiffCallback : DiffUtil.ItemCallback<FoodLog>() {
        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(oldItem: FoodLog, newItem: FoodLog): Boolean =
                oldItem.foodLogId == newItem.foodLogId

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: FoodLog, newItem: FoodLog): Boolean =
                oldItem == newItem
    }
}
