/*
 * Holds the JSON "user_id_mod" value, defaulting to 10 when it is absent.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

data class NewInAppYoutubePlayerConfig(
        @SerializedName("user_id_mod")
        val userIdMod: Int = DEFAULT_USER_MOD
) {
    companion object {
        const val DEFAULT_USER_MOD = 10
    }
}
