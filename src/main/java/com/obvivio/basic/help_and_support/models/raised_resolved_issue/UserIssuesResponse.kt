/*
 * Gson-mapped sync reply: a numeric sync token and the issues, starting as an empty list.
 */
package com.obvivio.basic.help_and_support.models.raised_resolved_issue

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UserIssuesResponse : Serializable {

    @SerializedName("sync_token")
    var syncToken: Int = 0

    @SerializedName("issues")
    val issues: List<RaisedIssue> = emptyList()
}
