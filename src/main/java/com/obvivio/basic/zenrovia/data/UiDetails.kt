/*
 * Holds a section title read from JSON, empty when the key is absent.
 */
package com.obvivio.basic.zenrovia.data

import com.google.gson.annotations.SerializedName

data class UiDetails(
    @SerializedName("title")
    var title: String = ""
)
