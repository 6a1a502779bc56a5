/*
 * Upload body that sends the activity logs under the JSON key `logs`.
 */
package com.obvivio.basic.streaks.model

import com.google.gson.annotations.SerializedName

class UserActvityData(@SerializedName("logs") val logs: List<UserActivityLogEntity>)
