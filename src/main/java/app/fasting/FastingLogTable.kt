package app.fasting

import ed.c

/**
 * Table name defaults to the key FastingLogsData reads logs back from.
 */
class FastingLogTable(
    @c("table_name") val tableName: String = "UserCustomFastingLogs",
    @c("rows") val rows: List<FastingLog>
)
