package app.fasting

import com.google.gson.annotations.SerializedName as c

/**
 * Table name defaults to the key FastingLogsData reads logs back from.
 */
class FastingLogTable(
    @c("table_name") val tableName: String = "UserCustomFastingLogs",
    @c("rows") val rows: List<FastingLog>
)
