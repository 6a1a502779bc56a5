package app.fasting

import com.google.gson.annotations.SerializedName as c

/**
 * Field key matches FastingLogTable's default table name.
 */
class FastingLogsData(
    @c("UserCustomFastingLogs") val userCustomFastingLogs: List<LogIdentifier>
)
