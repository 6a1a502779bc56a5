/*
 * Reads the UserCustomFastingLogs JSON key into LogIdentifier entries.
 */
package app.fasting

import com.google.gson.annotations.SerializedName

class FastingLogsData(
    @SerializedName("UserCustomFastingLogs") val userCustomFastingLogs: List<LogIdentifier>
)
