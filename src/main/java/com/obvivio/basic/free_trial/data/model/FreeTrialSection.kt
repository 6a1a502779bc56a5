/*
 * Gson-mapped titled section whose features key holds the FreeTrialFeature list, which
 * featuresList exposes unchanged.
 */
package com.obvivio.basic.free_trial.data.model

import com.google.gson.annotations.SerializedName

class FreeTrialSection {
    @SerializedName("title")
    private var _title: String? = null

    @SerializedName("features")
    private var features: List<FreeTrialFeature>? = null

    val featuresList: List<FreeTrialFeature>?
        get() = features

    val title: String?
        get() = _title
}
