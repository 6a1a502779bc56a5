/*
 * Gson response carrying a sync token and app actions; either may be null.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class AppActionResponse(
        @field:SerializedName("sync_token")
        val syncToken: String?,
        @field:SerializedName("app_actions")
        val appActions: List<AppAction>?
)
