/*
 * Holds one dated timeline entry that Gson fills from JSON through the SerializedName keys, plus
 * the nested feedback types its milestone block is built from. The outer class is not Parcelable;
 * only MilestoneInfo and its nested AppFeedback, CoachFeedback and BottomCardInfo are, so a
 * milestone can travel through a Parcel on its own. Each nested type writes its fields in a fixed
 * order, and its Parcel constructor reads them back in that same order, with an int flag ahead of
 * every nullable object or Boolean. Changing the order on one side without the other shifts every
 * later read.
 */
package com.obvivio.basic.weight_tracker.data

import android.os.Parcel
import android.os.Parcelable
import app.weight.response.WeightInfo as WeightInfo2
import app.weight.response.MeasuresInfo as WeightMetric
import com.google.gson.annotations.SerializedName

/**
 * measuresInfo and milestoneInfo are var, so they can be reassigned after Gson builds the object,
 * while date and weightInfo stay fixed.
 */
data class WeightLogTimelineData(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("measures_info")
    var measuresInfo: List<WeightMetric>? = null,
    @SerializedName("weight_info")
    val weightInfo: WeightInfo2? = null,
    @SerializedName("milestone_info")
    var milestoneInfo: MilestoneInfo? = null
) {
    data class MilestoneInfo(
        @SerializedName("app_feedback")
        val appFeedback: AppFeedback? = null,
        @SerializedName("coach_feedback")
        val coachFeedback: CoachFeedback? = null
    ) : Parcelable {
        /**
         * Reads a presence flag before each feedback object, matching writeToParcel. The flag is
         * consumed even when it is 0, so the next field starts at the right position. Both tests
         * treat any nonzero flag as present.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else AppFeedback.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) CoachFeedback.CREATOR.createFromParcel(parcel) else null
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A missing feedback writes only the 0 flag and none of its fields, so the reader must
            // skip building it.
            if (appFeedback == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                appFeedback.writeToParcel(parcel, flags)
            }
            if (coachFeedback == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                coachFeedback.writeToParcel(parcel, flags)
            }
        }

        /**
         * Returning 0 declares that the flattened data carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks
         * up when it rebuilds a MilestoneInfo from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<MilestoneInfo> {
            override fun createFromParcel(parcel: Parcel): MilestoneInfo {
                return MilestoneInfo(parcel)
            }

            override fun newArray(size: Int): Array<MilestoneInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Colors and the icon URL are kept as raw strings; nothing here parses or checks them.
     */
    data class AppFeedback(
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("title_color")
        val titleColor: String? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("background_color")
        val backgroundColor: String? = null,
        @SerializedName("is_positive")
        val isPositive: Boolean? = null
    ) : Parcelable {
        /**
         * The five strings are read in the order writeToParcel writes them. Parcel strings carry
         * their own null marker, so they need no extra flag. The nullable Boolean takes one or two
         * ints: a first int of 0 means null, and otherwise a second int gives the value.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(iconUrl)
            parcel.writeString(title)
            parcel.writeString(titleColor)
            parcel.writeString(text)
            parcel.writeString(backgroundColor)
            // For example, null writes just 0, true writes 1 then 1, and false writes 1 then 0.
            if (isPositive == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isPositive) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AppFeedback> {
            override fun createFromParcel(parcel: Parcel): AppFeedback {
                return AppFeedback(parcel)
            }

            override fun newArray(size: Int): Array<AppFeedback?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CoachFeedback(
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("is_positive")
        val isPositive: Boolean? = null,
        @SerializedName("bottom_card_info")
        val bottomCardInfo: BottomCardInfo? = null
    ) : Parcelable {
        /**
         * The let reads the bottom-card presence flag first and only then builds BottomCardInfo
         * from the bytes that follow, mirroring the last block of writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readInt().let {
                if (it != 0) {
                    BottomCardInfo.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            }
        ) {
        }

        /**
         * Order: three strings, then the Boolean as a flag plus a value, then the bottom-card flag
         * followed by the card's own fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(iconUrl)
            parcel.writeString(title)
            parcel.writeString(text)
            if (isPositive == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isPositive) 1 else 0)
            }
            if (bottomCardInfo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                bottomCardInfo.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CoachFeedback> {
            override fun createFromParcel(parcel: Parcel): CoachFeedback {
                return CoachFeedback(parcel)
            }

            override fun newArray(size: Int): Array<CoachFeedback?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds only strings, so it needs no presence flags. A null field round-trips as null through
     * writeString and readString.
     */
    data class BottomCardInfo(
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("title_color")
        val titleColor: String? = null,
        @SerializedName("background_color")
        val backgroundColor: String? = null
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(iconUrl)
            parcel.writeString(title)
            parcel.writeString(titleColor)
            parcel.writeString(backgroundColor)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BottomCardInfo> {
            override fun createFromParcel(parcel: Parcel): BottomCardInfo {
                return BottomCardInfo(parcel)
            }

            override fun newArray(size: Int): Array<BottomCardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
