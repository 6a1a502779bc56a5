/*
 * Extends BaseUserRatingData with follow-up rating questions, a main ratings question and UI text,
 * and parcels the whole object. The Parcel holds the base fields first, then each of the three own
 * fields behind an int flag, 0 for null and 1 for present. createFromParcel rebuilds the base,
 * reads the flagged fields, and hands the base to the constructor, whose superclass call copies
 * its values into BaseUserRatingData. Priority and unpauseIntervalInHours fall back to 0 only when
 * no base is given.
 */
package com.obvivio.basic.workoutset.data.model

import android.os.Parcel
import android.os.Parcelable

import com.obvivio.userrating.BaseUserRatingData

import com.google.gson.annotations.SerializedName

data class UserRatingData(
    @SerializedName("follow_up_fenlalio_data")
    val followUpFenlalioData: List<HashMap<String, FenlalioRatingsQuestion>>?,

    @SerializedName("fenlalio_ratings_question")
    val fenlalioRatingsQuestion: FenlalioRatingsQuestion?,

    @SerializedName("ui_data")
    val uiData: UiData?,

    // The base class's fields, as a Parcel hands them back (Gson sets them on the base class itself)
    @Transient private val base: BaseUserRatingData? = null
) : BaseUserRatingData(base?.cancellable, base?.eventName, base?.expireAt, base?.id, base?.publishAt, base?.priority ?: 0,
    base?.unpauseIntervalInHours ?: 0), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The base fields go first because createFromParcel builds BaseUserRatingData from the
        // Parcel before reading anything else.
        super.writeToParcel(dest, flags)
        if (followUpFenlalioData == null) {
            dest.writeInt(0)
        } else {
            // The layout is flag, list length, then for each map its size and its key-question
            // pairs, so one map with two entries writes 1, 1, 2, key, question, key, question.
            dest.writeInt(1)
            dest.writeInt(followUpFenlalioData.size)
            for (map in followUpFenlalioData) {
                dest.writeInt(map.size)
                for ((key, value) in map) {
                    dest.writeString(key)
                    // Values are written directly without a class tag, so the reader must call
                    // FenlalioRatingsQuestion.CREATOR rather than readParcelable.
                    value.writeToParcel(dest, flags)
                }
            }
        }
        if (fenlalioRatingsQuestion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (fenlalioRatingsQuestion as Parcelable).writeToParcel(dest, flags)
        }
        if (uiData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            uiData.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserRatingData> {
        override fun createFromParcel(parcel: Parcel): UserRatingData {
            val base = BaseUserRatingData(parcel)
            // Each flag read here consumes the int written by the matching null check in
            // writeToParcel, in the same order: the list, then the question, then the UI data.
            val followUpFenlalioData = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<HashMap<String, FenlalioRatingsQuestion>>(size).apply {
                    repeat(size) {
                        val mapSize = parcel.readInt()
                        // Keys are read as they were written, a null key included
                        val map = HashMap<String?, FenlalioRatingsQuestion>(mapSize)
                        repeat(mapSize) {
                            map[parcel.readString()] = FenlalioRatingsQuestion.CREATOR.createFromParcel(parcel)
                        }
                        @Suppress("UNCHECKED_CAST")
                        add(map as HashMap<String, FenlalioRatingsQuestion>)
                    }
                }
            }
            val fenlalioRatingsQuestion = if (parcel.readInt() == 0) {
                null
            } else {
                FenlalioRatingsQuestion.CREATOR.createFromParcel(parcel)
            }
            val uiData = if (parcel.readInt() == 0) {
                null
            } else {
                UiData.CREATOR.createFromParcel(parcel)
            }
            // Passing base routes the parceled base values into the superclass constructor, and
            // without it they would come back as null or 0.
            return UserRatingData(followUpFenlalioData, fenlalioRatingsQuestion, uiData, base)
        }

        override fun newArray(size: Int): Array<UserRatingData?> {
            return arrayOfNulls(size)
        }
    }
}
