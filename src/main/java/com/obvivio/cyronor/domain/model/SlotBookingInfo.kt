package com.obvivio.cyronor.domain.model

import com.google.gson.annotations.SerializedName as c

/**
 * Server-driven layout for the slot booking screen; every field is optional, so callers supply
 * defaults.
 */
data class SlotBookingInfo(
    @c("banner_image_url")
    val bannerImageUrl: String?,

    @c("banner_gif_url")
    val bannerGifUrl: String?,

    @c("title")
    val title: String?,

    @c("slot_selection_color")
    val slotSelectionColor: SlotSelectionColor?,

    @c("slot_default_color")
    val slotDefaultColor: SlotDefaultColor?,

    @c("date_default_color")
    val dateDefaultColor: DateDefaultColor?,

    @c("date_selection_color")
    val dateSelectionColor: DateSelectionColor?,

    @c("day_slot")
    val daySlots: List<DaySlot>?,

    @c("expand_slots")
    val expandSlots: Boolean?,

    @c("select_first_slot")
    val selectFirstSlot: Boolean?,

    @c("cta")
    val cta: Cta2?,

    @c("top_cross_cta")
    val topCrossCta: Cta2?,

    @c("top_skip_cta")
    val topSkipCta: Cta2?,

    @c("bottom_skip_cta")
    val bottomSkipCta: Cta2?,
)
