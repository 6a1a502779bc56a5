/*
 * Describes one RIA insight card through a card type string, its display parameters and an integer
 * view type.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class RiaInsight(
    @SerializedName("card_type")
    val cardType: String? = null,
    @SerializedName("parameters")
    val parameters: RiaInsightParameter? = null,
    @SerializedName("view_type")
    val viewType: Int? = null
)
