/*
 * Gson model of the whole slot-booking screen: banner media and title, default and selected
 * colours for dates and slots, the day slots, flags for expanding slots and preselecting the first
 * one, and the main, close and two skip buttons. Every field is nullable, so any key missing from
 * the JSON arrives as null.
 */
package com.obvivio.cyronor.domain.model

import com.google.gson.annotations.SerializedName

data class SlotBookingInfo(
    @SerializedName("banner_image_url")
    val bannerImageUrl: String?,

    @SerializedName("banner_gif_url")
    val bannerGifUrl: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("slot_selection_color")
    val slotSelectionColor: SlotSelectionColor?,

    @SerializedName("slot_default_color")
    val slotDefaultColor: SlotDefaultColor?,

    @SerializedName("date_default_color")
    val dateDefaultColor: DateDefaultColor?,

    @SerializedName("date_selection_color")
    val dateSelectionColor: DateSelectionColor?,

    @SerializedName("day_slot")
    val daySlots: List<DaySlot>?,

    @SerializedName("expand_slots")
    val expandSlots: Boolean?,

    @SerializedName("select_first_slot")
    val selectFirstSlot: Boolean?,

    @SerializedName("cta")
    val cta: Cta2?,

    @SerializedName("top_cross_cta")
    val topCrossCta: Cta2?,

    @SerializedName("top_skip_cta")
    val topSkipCta: Cta2?,

    @SerializedName("bottom_skip_cta")
    val bottomSkipCta: Cta2?,
)
