package mappers

import android.content.Context
import android.database.Cursor
import app.cgm.tracking.FoodLog
import app.cgm.tracking.FoodLogLocalSource
import app.database.DbUtils
import com.obvivio.basic.services.FoodLogReader
import com.obvivio.basic.utils.FoodLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The food log table's rows as the tracker sync wrapper's food logs (the snap review edits and
 * deletes them): each field read from its column as FoodLogReader sends it in a food log sync.
 * A log that isn't stored throws IllegalStateException.
 */
object FoodItemMapper : FoodLogLocalSource {

    override suspend fun getFoodLogByServerId(context: Context, serverId: Long): FoodLog =
        withContext(Dispatchers.IO) {
            read(FoodLogUtils.getFoodCursorForServerId(context, serverId)) ?: error("No food log with server id $serverId")
        }

    override suspend fun getFoodLog(context: Context, foodLogId: Long): FoodLog =
        withContext(Dispatchers.IO) {
            read(FoodLogUtils.getFoodCursorForId(context, foodLogId)) ?: error("No food log with id $foodLogId")
        }

    private fun read(cursor: Cursor?): FoodLog? {
        try {
            if (cursor == null || !cursor.moveToFirst()) return null
            val mealType = FoodLogReader.splitMealType(cursor.getString(cursor.getColumnIndexOrThrow("mealtype")))
            return FoodLog(
                serverId = cursor.getLong(cursor.getColumnIndexOrThrow("server_id")),
                foodId = cursor.getLong(cursor.getColumnIndexOrThrow("food_id")),
                quantity = cursor.getDouble(cursor.getColumnIndexOrThrow("quantity")),
                mealType = mealType.first,
                mealSubType = mealType.second,
                entryTime = cursor.getString(cursor.getColumnIndexOrThrow("diarydate")),
                measureWeight = cursor.getDouble(cursor.getColumnIndexOrThrow("quantitytotal")),
                foodMeasureWeightMapId = cursor.getLong(cursor.getColumnIndexOrThrow("measuretoweightid")),
                foodName = cursor.getString(cursor.getColumnIndexOrThrow("name")),
                source = "N",
                logSource = cursor.getInt(cursor.getColumnIndexOrThrow("source")).toString(),
                calorieValue = cursor.getDouble(cursor.getColumnIndexOrThrow("energy")),
                deviceLogTime = cursor.getLong(cursor.getColumnIndexOrThrow("logtime")),
                isDeleted = cursor.getInt(cursor.getColumnIndexOrThrow("isdeleted")) != 0,
                consumedAt = cursor.getLong(cursor.getColumnIndexOrThrow("consumed_at")),
            )
        } finally {
            DbUtils.closeCursor(cursor)
        }
    }
}
