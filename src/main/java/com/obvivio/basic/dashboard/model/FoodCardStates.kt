package com.obvivio.basic.dashboard.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c
import kotlinx.parcelize.Parcelize

@Parcelize
data class FoodCardStates(
    @c("user_segment_name")
    val userSegment: String?,

    @c("type")
    val cardState: String?,

    @c("section_title")
    val sectionTitle: String?,

    @c("is_food_reminder_eligible")
    val isReminderEligible: Boolean?,

    @c("config")
    val cardStateData: FoodCardStateData?,

    @c("should_show_lock_state")
    val shouldShowLockState: Boolean,

    @c("card_cta_url")
    val cardCtaUrl: String?,

    @c("lock_icon_cta_url")
    val lockIconCtaUrl: String?,

    @c("chip_info")
    val chipInfo: ChipInfo?,

    @c("pfcf_lock_info")
    val pfcfLockInfo: PfcfLockInfo?

) : Parcelable
