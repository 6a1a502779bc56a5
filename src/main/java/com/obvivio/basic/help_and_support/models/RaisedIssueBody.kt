/*
 * Request body whose fields Gson maps to snake_case JSON keys; every string field starts null and
 * categoryId starts at -1L. categoryId is a Long while subcategoryId is a String.
 */
package com.obvivio.basic.help_and_support.models

import com.google.gson.annotations.SerializedName

class RaisedIssueBody {

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("subcategory_id")
    var subcategoryId: String? = null

    @SerializedName("priority")
    var priority: String? = null

    @SerializedName("subject")
    var subject: String? = null

    @SerializedName("category_id")
    var categoryId = -1L
}
