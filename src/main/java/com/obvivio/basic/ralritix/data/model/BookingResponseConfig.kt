/*
 * Holds a booking confirmation decoded from JSON by Gson through the SerializedName keys, and
 * flattens it into an Android Parcel so it can travel in Intents or Bundles. Each class writes its
 * fields in a fixed order in writeToParcel, and its Parcel constructor, called by its CREATOR,
 * reads them back in that same order. A nullable Int, the Int list and each nested object are
 * preceded by an int flag: 0 for null, 1 for present. ZoomDetail and MeetingDetails are written
 * inline into the parent's parcel, so the outer byte layout includes theirs.
 */
package com.obvivio.basic.ralritix.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The string and string-list fields carry no flag; writeStringList marks a null list with a -1
 * length, and createStringArrayList turns that back into null.
 */
data class BookingResponseConfig(
    @SerializedName("booked_slot_key") val bookedSlotKey: String,
    @SerializedName("call_desc") val callDesc: String?,
    @SerializedName("call_end_time") val callEndTime: String?,
    @SerializedName("call_start_time") val callStartTime: String?,
    @SerializedName("coach_image") val coachImages: List<String>?,
    @SerializedName("coach_name") val coachNames: List<String>?,
    @SerializedName("coach_text") val coachText: String?,
    @SerializedName("cta") val cta: String?,
    @SerializedName("preferred_call_type") val preferredCallType: Int?,
    @SerializedName("expert_ids") val expertIds: List<Int>?,
    @SerializedName("zoom_details") val zoomDetail: ZoomDetail?
) : Parcelable {
    data class ZoomDetail(
        @SerializedName("zoom_meeting_details") val meetingDetails: MeetingDetails?,
        @SerializedName("cta_text") val ctaText: String?,
        @SerializedName("cta_url_android") val deeplink: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("icon_url") val iconUrl: String?,
        @SerializedName("title") val title: String?,
    ) : Parcelable {
        /**
         * Reads the flag first. Only on 1 does it pass the same parcel to MeetingDetails, which
         * consumes two strings before the five ZoomDetail strings are read.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                if (it == 0) null else MeetingDetails(parcel)
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        /**
         * Any change to this order must be mirrored in the Parcel constructor above, since no
         * field names are written.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            if (meetingDetails == null) writeInt(0)
            else {
                writeInt(1)
                meetingDetails.writeToParcel(out, flags)
            }
            writeString(ctaText)
            writeString(deeplink)
            writeString(description)
            writeString(iconUrl)
            writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ZoomDetail> {
            override fun createFromParcel(parcel: Parcel): ZoomDetail {
                return ZoomDetail(parcel)
            }

            override fun newArray(size: Int): Array<ZoomDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Written as two bare strings with no flag of its own; the owning ZoomDetail supplies the null
     * flag.
     */
    data class MeetingDetails(
        @SerializedName("meeting_id") val meetingId: String?,
        @SerializedName("join_url") val meetingLink: String?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(meetingId)
            writeString(meetingLink)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MeetingDetails> {
            override fun createFromParcel(parcel: Parcel): MeetingDetails {
                return MeetingDetails(parcel)
            }

            override fun newArray(size: Int): Array<MeetingDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * bookedSlotKey is non-null, so a null string at this position makes the !! throw.
     * writeToParcel never writes one, because the property type rules out null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let {
            if (it == 0) null
            else {
                // presence flag is followed by the element count
                val size = parcel.readInt()
                ArrayList<Int>(size).apply {
                    repeat(size) { add(parcel.readInt()) }
                }
            }
        },
        parcel.readInt().let {
            // ZoomDetail reads its fields straight from the current position, so it must stay last
            // here, as it is in writeToParcel.
            if (it == 0) null else ZoomDetail(parcel)
        },
    )

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(bookedSlotKey)
        writeString(callDesc)
        writeString(callEndTime)
        writeString(callStartTime)
        writeStringList(coachImages)
        writeStringList(coachNames)
        writeString(coachText)
        writeString(cta)
        // Example: a preferredCallType of 3 writes 1 then 3, while null writes only 0, and the
        // reader then skips the second readInt.
        if (preferredCallType == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(preferredCallType)
        }
        // Example: expertIds [7, 9] writes 1, 2, 7, 9. An empty list writes 1, 0, so it comes back
        // empty rather than null.
        if (expertIds == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(expertIds.size)
            for (i in expertIds) writeInt(i)
        }
        if (zoomDetail == null) writeInt(0)
        else {
            writeInt(1)
            zoomDetail.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Called by the framework to rebuild single instances and arrays when a parcel is
     * unmarshalled.
     */
    companion object CREATOR : Parcelable.Creator<BookingResponseConfig> {
        override fun createFromParcel(parcel: Parcel): BookingResponseConfig {
            return BookingResponseConfig(parcel)
        }

        override fun newArray(size: Int): Array<BookingResponseConfig?> {
            return arrayOfNulls(size)
        }
    }
}
