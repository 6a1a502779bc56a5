/*
 * Gson-mapped live workout entry with a title, a start time kept as the raw JSON string and a
 * nested studio host, all nullable and read-only to callers.
 */
package com.obvivio.basic.free_trial.data.model

import com.google.gson.annotations.SerializedName

class FreeTrialLiveWorkout {
    @SerializedName("title")
    private var _title: String? = null

    @SerializedName("starts_at")
    private var _startsAt: String? = null

    @SerializedName("studio_host")
    private var _studioHost: FreeTrialLiveWorkoutHost? = null

    val startsAt: String?
        get() = _startsAt

    val studioHost: FreeTrialLiveWorkoutHost?
        get() = _studioHost

    val title: String?
        get() = _title
}
