package com.obvivio.basic.streaks.model

import ed.c

/**
 * The request body, with the logs sent under the "logs" key.
 */
class UserActvityData(@c("logs") val logs: List<UserActivityLogEntity>)
