package app.budget2

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.food_track.model.FoodMeasureWeight
import food.model.FoodMeasure2

/**
 * The local food measure table: for each food, the measures it can be logged in (cup, piece,
 * gram...) with their weight, volume and rank. Food sync and food search save the measures they
 * receive here; the loggers read a food's measures and look one up by its id.
 */
object FoodMeasureDbHelper {

    private const val TABLE = "food_measures"
    private const val COL_ID = "_id"
    private const val COL_FOOD_ID = "food_id"
    private const val COL_NAME = "measure_name"
    private const val COL_WEIGHT = "measure_weight"
    private const val COL_VOLUME = "measure_volume"
    private const val COL_RANK = "measure_rank"
    private const val COL_COMMON_NAME = "common_measure_name"

    private class Database(context: Context) : SQLiteOpenHelper(context, "food_measures.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE ($COL_ID INTEGER PRIMARY KEY, $COL_FOOD_ID INTEGER NOT NULL, " +
                    "$COL_NAME TEXT, $COL_WEIGHT REAL, $COL_VOLUME REAL, $COL_RANK INTEGER, $COL_COMMON_NAME TEXT)"
            )
            db.execSQL("CREATE INDEX ${TABLE}_food ON $TABLE ($COL_FOOD_ID)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS $TABLE")
            onCreate(db)
        }
    }

    private val database: Database by lazy { Database(BaseApplication.getInstance()) }

    /** The food's measures, best ranked first. */
    @JvmStatic
    fun getFoodMeasures(foodId: Long): List<FoodMeasureWeight> =
        query("$COL_FOOD_ID = ?", arrayOf(foodId.toString()))

    /** Same as [getFoodMeasures]: every measure weight stored for the food. */
    @JvmStatic
    fun getFoodMeasureWeightsMap(foodId: Long): List<FoodMeasureWeight> = getFoodMeasures(foodId)

    /**
     * The food's measure with this id; when no row has the id, the food's measure of this name
     * (when a name is given). Null when neither is stored.
     */
    @JvmStatic
    fun getFoodMeasureWeight(foodId: Long, measureId: Long, measureName: String?): FoodMeasureWeight? {
        query("$COL_ID = ? AND $COL_FOOD_ID = ?", arrayOf(measureId.toString(), foodId.toString()))
            .firstOrNull()?.let { return it }
        if (measureName.isNullOrEmpty()) return null
        return query("$COL_FOOD_ID = ? AND $COL_NAME = ?", arrayOf(foodId.toString(), measureName)).firstOrNull()
    }

    @JvmStatic
    fun getMeasureWeight(foodId: Long, measureId: Long, measureName: String?): FoodMeasureWeight? =
        getFoodMeasureWeight(foodId, measureId, measureName)

    @JvmStatic
    fun findMeasureWeight(foodId: Long, measureId: Long, measureName: String?): FoodMeasureWeight? =
        getFoodMeasureWeight(foodId, measureId, measureName)

    /** The name of the measure with this id, or an empty string when it is not stored. */
    @JvmStatic
    fun getMeasureForId(measureId: Long): String =
        query("$COL_ID = ?", arrayOf(measureId.toString())).firstOrNull()?.measureName.orEmpty()

    /** Inserts or replaces the measures (by measure id) from a food sync. */
    @JvmStatic
    fun saveFoodMeasures(measures: List<FoodMeasureWeight>) {
        try {
            val db = database.writableDatabase
            db.beginTransaction()
            try {
                for (measure in measures) {
                    db.insertWithOnConflict(TABLE, null, toValues(measure), SQLiteDatabase.CONFLICT_REPLACE)
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /** Saves the measures food search received, like a food sync does. */
    @JvmStatic
    fun saveMeasures(measures: List<FoodMeasureWeight>) = saveFoodMeasures(measures)

    @JvmStatic
    fun deleteFoodMeasure(measureId: Long) {
        try {
            database.writableDatabase.delete(TABLE, "$COL_ID = ?", arrayOf(measureId.toString()))
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Puts the measures in rank order (rank 1 first) when the list carries ranks; a list without
     * any rank keeps the server's order. The sort is stable, so equal ranks keep their order.
     */
    @JvmStatic
    @JvmName("reArrangeMeasuresIfNeeded")
    fun reArrangeMeasuresIfNeeded(list: List<FoodMeasure2>): List<FoodMeasure2> {
        if (list.none { (it.measureRank ?: 0) > 0 }) return list
        return list.sortedBy { rankOrder(it.measureRank ?: 0) }
    }

    @JvmStatic
    @JvmName("reArrangeMeasureWeightsIfNeeded")
    fun reArrangeMeasuresIfNeeded(list: List<FoodMeasureWeight>): List<FoodMeasureWeight> {
        if (list.none { it.measureRank > 0 }) return list
        return list.sortedBy { rankOrder(it.measureRank) }
    }

    // Unranked (0 or less) measures go after the ranked ones.
    private fun rankOrder(rank: Int): Int = if (rank > 0) rank else Int.MAX_VALUE

    private fun query(selection: String, args: Array<String>): List<FoodMeasureWeight> {
        val result = ArrayList<FoodMeasureWeight>()
        try {
            database.readableDatabase.query(
                TABLE, null, selection, args, null, null, "$COL_RANK ASC"
            ).use { cursor -> while (cursor.moveToNext()) result.add(fromCursor(cursor)) }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return reArrangeMeasuresIfNeeded(result)
    }

    private fun fromCursor(cursor: Cursor): FoodMeasureWeight = FoodMeasureWeight(
        cursor.getLong(cursor.getColumnIndexOrThrow(COL_ID)),
        cursor.getLong(cursor.getColumnIndexOrThrow(COL_FOOD_ID)),
        cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME)),
        cursor.getDouble(cursor.getColumnIndexOrThrow(COL_WEIGHT)),
        cursor.getDouble(cursor.getColumnIndexOrThrow(COL_VOLUME)),
        cursor.getInt(cursor.getColumnIndexOrThrow(COL_RANK)),
        cursor.getString(cursor.getColumnIndexOrThrow(COL_COMMON_NAME))
    )

    private fun toValues(measure: FoodMeasureWeight) = ContentValues().apply {
        put(COL_ID, measure.rowId)
        put(COL_FOOD_ID, measure.foodId)
        put(COL_NAME, measure.measureName)
        put(COL_WEIGHT, measure.measureWeight)
        put(COL_VOLUME, measure.measureVolume)
        put(COL_RANK, measure.measureRank)
        put(COL_COMMON_NAME, measure.commonMeasureName)
    }
}
