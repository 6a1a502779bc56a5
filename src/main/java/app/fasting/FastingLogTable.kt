/*
 * Named list of fasting log rows; the table name defaults to UserCustomFastingLogs.
 */
package app.fasting

import com.google.gson.annotations.SerializedName

class FastingLogTable(
    @SerializedName("table_name") val tableName: String = "UserCustomFastingLogs",
    @SerializedName("rows") val rows: List<FastingLog>
)
