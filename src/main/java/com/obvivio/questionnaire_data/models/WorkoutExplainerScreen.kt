/*
 * Wraps a UiData for the workout explainer screen, mapped by Gson and written as a nested
 * parcelable inside OptionExtraInfo.
 */
package com.obvivio.questionnaire_data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WorkoutExplainerScreen(
    @SerializedName("ui_data")
    val uiData: UiData?,
) : Parcelable {
    /**
     * Reads the UiData that writeToParcel stored, using UiData's class loader; the as? cast yields
     * null when the stored value was null or is not a UiData.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Parcelable>(UiData::class.java.classLoader) as? UiData
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uiData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkoutExplainerScreen> {
        override fun createFromParcel(parcel: Parcel): WorkoutExplainerScreen {
            return WorkoutExplainerScreen(parcel)
        }

        override fun newArray(size: Int): Array<WorkoutExplainerScreen?> {
            return arrayOfNulls(size)
        }
    }
}
