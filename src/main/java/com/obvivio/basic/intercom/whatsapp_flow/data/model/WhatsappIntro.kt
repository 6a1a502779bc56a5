/*
 * Gson model of an intro screen: its texts, image URL, call-to-action deep link, a coach limit and
 * nested coach-selection settings, all nullable with null defaults.
 */
package com.obvivio.basic.intercom.whatsapp_flow.data.model

import com.google.gson.annotations.SerializedName

class WhatsappIntro(
    @SerializedName("image_url")
    var imageUrl: String? = null,
    @SerializedName("title_text")
    var titleText: String? = null,
    @SerializedName("sub_text")
    var subText: String? = null,
    @SerializedName("cta_text")
    var ctaText: String? = null,
    @SerializedName("deep_link")
    var deepLink: String? = null,
    @SerializedName("max_coach_limit")
    var maxCoachLimit: Int? = null,
    @SerializedName("fenlalio_title")
    var fenlalioTitle: String? = null,
    @SerializedName("intercom_pre_fill_msg")
    var intercomPreFillMsg: String? = null,
    @SerializedName("coach_selection_config")
    var ralreRiaConfig: WhatsappRalreRiaConfig? = null
)
