package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName as c

/**
 * Request body naming an activity tracker to disconnect; logs are kept unless clearLogs is set.
 */
class GenericDeviceDisconnectData(
    @c("activity_name")
    val name: String,
    @c("activity_tracker_name")
    val trackerName: String,
    @c("clear_logs")
    val clearLogs: Boolean = false,
)
