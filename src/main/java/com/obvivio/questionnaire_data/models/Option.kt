package com.obvivio.questionnaire_data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One answer choice of a questionnaire question. Screens tag their radio buttons and check
 * boxes with it and post the chosen ones back inside an Answer.
 */
@Parcelize
data class Option(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("label")
    var label: String? = null,
    @SerializedName("extra_info")
    var extraInfo: OptionExtraInfo = OptionExtraInfo(),
    @SerializedName("score")
    var score: Int = 0
) : Parcelable {

    /** The option's text under the name the NPS screens read. */
    val content: String?
        get() = text

    val optionId: Int
        get() = id

    val optionText: String?
        get() = text
}
