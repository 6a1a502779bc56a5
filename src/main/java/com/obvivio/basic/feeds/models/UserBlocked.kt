/*
 * Gson model carrying one is_user_blocked flag, false unless set.
 */
package com.obvivio.basic.feeds.models

import com.google.gson.annotations.SerializedName

class UserBlocked(@SerializedName("is_user_blocked") var isUserBlocked: Boolean = false)
