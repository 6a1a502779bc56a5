package com.obvivio.basic.streaks.model

import com.google.gson.annotations.SerializedName as c

/**
 * The request body, with the logs sent under the "logs" key.
 */
class UserActvityData(@c("logs") val logs: List<UserActivityLogEntity>)
