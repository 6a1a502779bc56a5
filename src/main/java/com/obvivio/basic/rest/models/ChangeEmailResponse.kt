/*
 * Reply to an email change. Status and message start empty, and Gson sets them null on explicit
 * JSON nulls.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class ChangeEmailResponse {
    @SerializedName("status")
    var status: String? = ""

    @SerializedName("message")
    var message: String? = ""
}
