/*
 * Top-level Gson payload holding two category lists of the same type, one under faq and one under
 * issue.
 */
package com.obvivio.basic.help_and_support.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FAQIssueMainData : Serializable {
    @SerializedName("faq")
    var faq: List<FAQIssueData>? = null
    @SerializedName("issue")
    var issue: List<FAQIssueData>? = null
}
