/*
 * The server's reply to an upload, split into three lists. `ActivityLogSyncer` deletes the
 * discarded entries and marks the saved and today entries as synced.
 */
package com.obvivio.basic.streaks.model

import com.google.gson.annotations.SerializedName

class UserActivityLogResponse(
    @SerializedName("discarded_data")
    val discarded: List<UserActivityLogEntity>,
    @SerializedName("saved_data")
    val saved: List<UserActivityLogEntity>,
    @SerializedName("today_data")
    val today: List<UserActivityLogEntity>
)
