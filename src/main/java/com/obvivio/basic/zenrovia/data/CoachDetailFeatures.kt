/*
 * Pairs a list of coach feature entries with UiDetails; each is null when its key is absent.
 */
package com.obvivio.basic.zenrovia.data

import com.google.gson.annotations.SerializedName

data class CoachDetailFeatures(
    @SerializedName("data")
    val featuresDataList: List<CoachDetailFeaturesData>?=null,

    @SerializedName("ui_info")
    val uiInfo: UiDetails?=null
)
