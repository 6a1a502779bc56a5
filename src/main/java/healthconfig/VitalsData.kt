package healthconfig

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

/**
 * Data class representing the rows of a single health data table.
 *
 * @param tableName The name of the table the data belongs to.
 * @param rows The JSON rows of this table.
 */
data class VitalsData(
    @SerializedName("table_name")
    val tableName: String,

    @SerializedName("rows")
    val rows: JsonElement
)
