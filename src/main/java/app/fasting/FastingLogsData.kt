package app.fasting

import ed.c

/**
 * Field key matches FastingLogTable's default table name.
 */
class FastingLogsData(
    @c("UserCustomFastingLogs") val userCustomFastingLogs: List<LogIdentifier>
)
