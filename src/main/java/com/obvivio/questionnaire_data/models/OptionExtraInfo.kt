/*
 * Carries per-option extras that Gson fills and that can cross Android Parcels. writeToParcel and
 * createFromParcel must keep one order: the compulsory flag as an int, then a presence int
 * followed by the Solution fields, then the explainer screen. Changing one side without the other
 * misreads every later value.
 */
package com.obvivio.questionnaire_data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OptionExtraInfo(
    @SerializedName("is_descriptive_compulsory")
    val isDescriptiveCompulsory: Boolean = false,
    @SerializedName("solution")
    val solution: Solution? = null,
    @SerializedName("workout_explainer_screen")
    val workoutExplainerScreen: WorkoutExplainerScreen? = null
) : Parcelable {

    /** The same flag under the name the workout follow-up screens read. */
    val isFeedbackRequired: Boolean
        get() = isDescriptiveCompulsory

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isDescriptiveCompulsory) 1 else 0)
        // A leading 0 or 1 tells the reader whether the next five strings belong to a Solution;
        // with 0 they are skipped and the result is null.
        if (solution == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            solution.writeToParcel(dest, flags)
        }
        // writeParcelable handles null itself, so no presence flag is written here.
        dest.writeParcelable(workoutExplainerScreen, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptionExtraInfo> {
        override fun createFromParcel(parcel: Parcel): OptionExtraInfo {
            return OptionExtraInfo(
                parcel.readInt() != 0,
                parcel.readInt().let { if (it == 0) null else Solution.CREATOR.createFromParcel(parcel) },
                parcel.readParcelable(OptionExtraInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<OptionExtraInfo?> {
            return arrayOfNulls(size)
        }
    }
}
