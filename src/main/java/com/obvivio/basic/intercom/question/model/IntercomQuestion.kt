/*
 * Gson model of one question: title, subtitle and text, a nullable list of Option choices, and a
 * deep link string.
 */
package com.obvivio.basic.intercom.question.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.rest.models.Option

class IntercomQuestion {

    @SerializedName("title")
    var title: String = ""

    @SerializedName("sub_title")
    var subTitle: String = ""

    @SerializedName("text")
    var text: String? = ""

    /**
     * Unlike the string fields, this defaults to null rather than empty, so callers must
     * null-check it before iterating.
     */
    @SerializedName("options")
    var options: List<Option>? = null

    @SerializedName("other_query_deep_link")
    var otherQueryDeepLink: String? = ""
}
