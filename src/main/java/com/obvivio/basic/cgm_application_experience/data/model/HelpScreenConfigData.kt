/*
 * Holds the help screen's title, sub text, button and feedback options; both the options list and
 * its entries may be null.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class HelpScreenConfigData(
    @SerializedName("button_config")
    val buttonConfig: ButtonConfigData? = null,
    @SerializedName("options")
    val options: List<FeedbackOption?>? = null,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("title")
    val title: String? = null
)
