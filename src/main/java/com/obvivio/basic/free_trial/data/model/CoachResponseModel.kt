/*
 * Holds the coach-booking response that Gson fills and turns it into UI models for the coach card,
 * the first open slot and the booking header. Each builder joins text pieces sent by the server
 * with fields of the attached expert and the head of the slot list. Missing expert values fall
 * back to empty text, 0 or -1. writeToParcel and the Parcel constructor handle the same ten fields
 * in the same order, so they must be changed together.
 */
package com.obvivio.basic.free_trial.data.model

import app.coach.ui.CoachUiModel
import app.coach.ui.TimeSlotSelectionHeaderUiModel
import app.coach.ui.TimeSlotUiModel

import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot

data class CoachResponseModel(
    @SerializedName("show_booked_slot")
    val showBookedSlot: Boolean? = null,
    @SerializedName("coach_text")
    private val coachText: String? = null,
    @SerializedName("change_cta_text")
    val changeCtaText: String? = null,
    @SerializedName("coach_call_text")
    private val coachCallText: String? = null,
    @SerializedName("coach_exp_text")
    private val coachExpText: String? = null,
    @SerializedName("book_slot_title")
    private val bookSlotTitle: String? = null,
    @SerializedName("book_slot_description")
    private val bookSlotDescription: String? = null,
    @SerializedName("loader_placeholder_text")
    val loaderPlaceholderText: String? = null,
    @SerializedName("book_slot_cta_text")
    val bookSlotButtonActivateText: String? = null,
    @SerializedName("booking_success_title")
    val bookingSuccessTitle: String? = null,
    @SerializedName("expert_details")
    var expertDetail: Expert? = null,
    @SerializedName("available_slots")
    var availableSlots: List<BookingSlot>? = null
) : android.os.Parcelable {

    // expertDetail and availableSlots are not part of the parcel
    constructor(parcel: android.os.Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        null,
        null
    ) {
    }

    /**
     * Builds the expert card from the expert's picture and name. Example: experience 5,
     * coachExpText "yrs", designation "Coach" gives "5 yrs · Coach". With no expert the line
     * starts with 0 and ends after the separator.
     */
    fun buildExpertCard(): CoachUiModel {
        return CoachUiModel(
            -1,
            image = expertDetail?.profile_pic.orEmpty(),
            name = getCoachDisplayText(),
            experienceCumCategory = "${expertDetail?.experience ?: 0} $coachExpText \u00b7 ${expertDetail?.designation.orEmpty()}",
            expertName = expertDetail?.name.orEmpty()
        )
    }

    /**
     * Joins the coach prefix text, a space and the expert's full name. This text is reused by
     * buildExpertCard and buildSuccessInfo.
     */
    fun getCoachDisplayText(): String {
        return "$coachText ${expertDetail?.name.orEmpty()}"
    }

    /**
     * Only the first slot in the list is ever offered. Returns null when the list is null or
     * empty.
     */
    fun getFirstAvailableSlot(): BookingSlot? {
        return availableSlots?.firstOrNull()
    }

    /**
     * With no slot, slotId is -1 and dateTime is just ", ". The call text uses
     * StringUtils.getFirstName of the expert name, not the full name.
     */
    fun buildSlotInfo(): TimeSlotUiModel {
        val slot = getFirstAvailableSlot()
        return TimeSlotUiModel(
            -1,
            slotId = slot?.getSlotId() ?: -1,
            dateTime = "${slot?.getDisplayDate().orEmpty()}, ${slot?.displayStartTime.orEmpty()}",
            coachCallTextWithName = "$coachText ${StringUtils.getFirstName(expertDetail?.name).orEmpty()} $coachCallText"
        )
    }

    /**
     * The subtitle is the coach display text followed by the slot description.
     */
    fun buildSuccessInfo(): TimeSlotSelectionHeaderUiModel {
        return TimeSlotSelectionHeaderUiModel(
            title = bookSlotTitle.orEmpty(),
            subTitle = "${getCoachDisplayText()} $bookSlotDescription"
        )
    }

    companion object CREATOR : android.os.Parcelable.Creator<CoachResponseModel> {
        override fun createFromParcel(parcel: android.os.Parcel): CoachResponseModel {
            return CoachResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<CoachResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Writes a boxed Boolean through writeValue, then nine strings, in the exact order the Parcel
     * constructor reads them back.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeValue(showBookedSlot)
        parcel.writeString(coachText)
        parcel.writeString(changeCtaText)
        parcel.writeString(coachCallText)
        parcel.writeString(coachExpText)
        parcel.writeString(bookSlotTitle)
        parcel.writeString(bookSlotDescription)
        parcel.writeString(loaderPlaceholderText)
        parcel.writeString(bookSlotButtonActivateText)
        parcel.writeString(bookingSuccessTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

}
