/*
 * Gson-mapped, serializable holder for one attachment's JSON link value.
 */
package com.obvivio.basic.help_and_support.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Attachment : Serializable {

    @SerializedName("link")
    var link: String? = null
}
