/*
 * Gson model whose only content is the email, sent under the JSON key "email" and settable only
 * through setEmail.
 */
package com.obvivio.basic.consent.data.models

import com.google.gson.annotations.SerializedName

class PostExportModel {
    @SerializedName("email")
    private var email: String? = null

    fun setEmail(email: String?) {
        this.email = email
    }
}
