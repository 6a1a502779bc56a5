/*
 * Gson-mapped header for the live-workout section: a title, an icon URL and a content limit, each
 * null when its JSON key is absent.
 */
package com.obvivio.basic.free_trial.data.model

import com.google.gson.annotations.SerializedName

class FreeTrialLiveWorkoutSection {
    @SerializedName("title")
    private var _title: String? = null

    @SerializedName("icon_url")
    private var _iconUrl: String? = null

    @SerializedName("content_limit")
    private var _contentLimit: Int? = null

    val contentLimit: Int?
        get() = _contentLimit

    val iconUrl: String?
        get() = _iconUrl

    val title: String?
        get() = _title
}
