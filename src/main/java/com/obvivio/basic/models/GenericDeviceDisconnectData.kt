/*
 * Carries an activity name and its tracker name under Gson field names; clearLogs defaults to
 * false when callers leave it out.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class GenericDeviceDisconnectData(
    @SerializedName("activity_name")
    val name: String,
    @SerializedName("activity_tracker_name")
    val trackerName: String,
    @SerializedName("clear_logs")
    val clearLogs: Boolean = false,
)
