/*
 * Gson maps these fields to JSON keys rating and feedback; rating starts at 103.
 */
package com.obvivio.basic.help_and_support.models

import com.google.gson.annotations.SerializedName

class IssueRatingPostData {

    @SerializedName("rating")
    var rating = 103

    @SerializedName("feedback")
    var feedback = ""
}
