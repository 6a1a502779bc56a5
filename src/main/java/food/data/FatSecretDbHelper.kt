/*
 * Creates and migrates the local SQLite file fat-secret.db, which holds one table mapping food
 * measures to weights and nutrient values. onCreate builds the full version-2 schema, while
 * onUpgrade brings a version-1 file up by adding the food_type column, so both paths end with the
 * same columns. A nested object keeps one helper built from the application context.
 */
package food.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.database.DbUtils
import com.obvivio.basic.ObvivioApp

class FatSecretDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        const val ID = "measure_id"
        const val FOOD_ID = "food_id"
        const val NAME = "measure_name"
        const val METRIC_QUANTITY = "measure_weight"
        const val UNIT_NAME = "metric_unit"
        const val CALORIES = "calorie"
        const val PROTEINS = "proteins"
        const val FATS = "fats"
        const val CARBS = "carbs"
        const val FIBER = "fibre"
        const val FOOD_TYPE = "food_type"

        const val TABLE_MEASURE_WEIGHT_MAPS = "fatsecret_measure_weightmaps"
        private const val DATABASE_NAME = "fat-secret.db"
        private const val DATABASE_VERSION = 2

        private val instance: Lazy<food.data.FatSecretDbHelper> = lazy {
            Holder.getHelper()
        }

    }

    /**
     * The helper is built when Holder is first touched, and it uses the application context rather
     * than any screen's context.
     */
    private object Holder {
        private val helper = food.data.FatSecretDbHelper(ObvivioApp.getInstance())
        fun getHelper() = helper
    }

    /**
     * writableDatabase opens or creates the file, running onCreate or onUpgrade first if needed,
     * before DbUtils clears the table.
     */
    fun clearWeightMaps() = DbUtils.clearTable(writableDatabase, TABLE_MEASURE_WEIGHT_MAPS)

    override fun onCreate(db: SQLiteDatabase) {
        // measure_id is the primary key; food_id and the nutrient columns default to 0, while
        // metric_unit and food_type may be null.
        db.execSQL("CREATE TABLE $TABLE_MEASURE_WEIGHT_MAPS($ID INTEGER NOT NULL PRIMARY KEY, $FOOD_ID INTEGER NOT NULL DEFAULT 0, $NAME TEXT NOT NULL, $METRIC_QUANTITY DOUBLE DEFAULT 0, $UNIT_NAME TEXT, $CALORIES DOUBLE DEFAULT 0, $PROTEINS DOUBLE DEFAULT 0, $FATS DOUBLE DEFAULT 0, $CARBS DOUBLE DEFAULT 0, $FIBER DOUBLE DEFAULT 0, $FOOD_TYPE INTEGER);")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Only a file from version 1 lacks food_type; for example, old 1 and new 2 adds it, while
        // a fresh install never reaches here because onCreate already has the column.
        if (oldVersion < 2) {
            db?.execSQL("ALTER TABLE $TABLE_MEASURE_WEIGHT_MAPS ADD COLUMN $FOOD_TYPE INTEGER")
        }
    }
}
