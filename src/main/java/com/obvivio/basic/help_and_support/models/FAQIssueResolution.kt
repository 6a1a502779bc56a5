/*
 * Gson-mapped answer for a subcategory: an id, its content text and an optional list of Actions.
 */
package com.obvivio.basic.help_and_support.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FAQIssueResolution : Serializable {
    @SerializedName("id")
    var resolutionId: Long? = null
    @SerializedName("content")
    var content: String? = null
    @SerializedName("actions")
    var actions: List<Actions>? = null
}
