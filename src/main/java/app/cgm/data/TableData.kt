/*
 * Packs a non-null list of GlucoseRawData rows with a table name, which is CGMLogs unless a caller
 * passes another.
 */
package app.cgm.data

import app.glucose.data.GlucoseRawData
import com.google.gson.annotations.SerializedName

data class TableData(
    @SerializedName("rows")
    val rows: List<GlucoseRawData>,
    @SerializedName("table_name") val tableName: String = "CGMLogs"
) {
    override fun toString(): String {
        return "Data(rows=$rows, tableName=$tableName)"
    }
}
