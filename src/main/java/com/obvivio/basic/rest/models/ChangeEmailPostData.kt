/*
 * Request body carrying the new address under new_email, empty by default.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class ChangeEmailPostData(
    @SerializedName("new_email")
    var newEmail: String = ""
)
