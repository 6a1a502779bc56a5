package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName as c

/**
 * Request body carrying the user's email and the address the invoice goes to.
 */
class GetInvoicePostData(
    @c("user_email")
    val userEmail: String,
    @c("to_email")
    val toEmail: String,
)
