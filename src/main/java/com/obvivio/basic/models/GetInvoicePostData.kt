/*
 * Holds a user email and a target email under Gson field names.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class GetInvoicePostData(
    @SerializedName("user_email")
    val userEmail: String,
    @SerializedName("to_email")
    val toEmail: String,
)
