/*
 * Gson-mapped studio host holding only a nullable profile picture URL, read-only to callers.
 */
package com.obvivio.basic.free_trial.data.model

import com.google.gson.annotations.SerializedName

class FreeTrialLiveWorkoutHost {
    @SerializedName("profile_pic_url")
    private var _profilePicUrl: String? = null

    val profilePicUrl: String?
        get() = _profilePicUrl
}
