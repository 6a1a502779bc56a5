package com.obvivio.basic.streaks.model

import com.google.gson.annotations.SerializedName as c

/**
 * The sync result; each list may arrive empty and the syncer handles each one separately.
 */
class UserActivityLogResponse(
    @c("discarded_data")
    val discarded: List<UserActivityLogEntity>,
    @c("saved_data")
    val saved: List<UserActivityLogEntity>,
    @c("today_data")
    val today: List<UserActivityLogEntity>
)
