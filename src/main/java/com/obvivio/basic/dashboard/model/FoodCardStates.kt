/*
 * Holds one food card's server-driven state, read from JSON by Gson through the @SerializedName
 * keys and made Parcelable so it can travel in a Bundle or Intent.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field except shouldShowLockState is nullable, so callers must handle absent values; the
 * lock-related fields come nested under chipInfo and pfcfLockInfo.
 */
@Parcelize
data class FoodCardStates(
    @SerializedName("user_segment_name")
    val userSegment: String?,

    @SerializedName("type")
    val cardState: String?,

    @SerializedName("section_title")
    val sectionTitle: String?,

    @SerializedName("is_food_reminder_eligible")
    val isReminderEligible: Boolean?,

    @SerializedName("config")
    val cardStateData: FoodCardStateData?,

    @SerializedName("should_show_lock_state")
    val shouldShowLockState: Boolean,

    @SerializedName("card_cta_url")
    val cardCtaUrl: String?,

    @SerializedName("lock_icon_cta_url")
    val lockIconCtaUrl: String?,

    @SerializedName("chip_info")
    val chipInfo: ChipInfo?,

    @SerializedName("pfcf_lock_info")
    val pfcfLockInfo: PfcfLockInfo?

) : Parcelable
