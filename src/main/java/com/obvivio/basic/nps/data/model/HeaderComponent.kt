/*
 * Wraps header content found under the JSON "data" key; it is null if that key is absent.
 */
package com.obvivio.basic.nps.data.model

import com.google.gson.annotations.SerializedName

data class HeaderComponent(
    @SerializedName("data")
    val headerComponentData: HeaderComponentData? = null,
)
