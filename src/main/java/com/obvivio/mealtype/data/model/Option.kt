/*
 * A meal-type option whose fields Gson fills from the snake_case JSON keys and which Android can
 * pass between components as a Parcelable. The write and read sides are kept in step by hand:
 * writeToParcel writes the fields in constructor order, and CREATOR reads them back in that same
 * order, so any added or reordered field must change both.
 */
package com.obvivio.mealtype.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("display_name") val mealTypeDisplayName: String,
    @SerializedName("meal_type") val mealTypeChar: String,
    @SerializedName("meal_type_int") val mealTypeInt: Int,
    @SerializedName("time") var timeInMin: Int,
    @SerializedName("subtext") val subtext: String? = null,
    @SerializedName("can_edit") val canEdit: Boolean? = null,
): Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
            override fun createFromParcel(source: Parcel): Option {
                return Option(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mealTypeDisplayName)
        dest.writeString(mealTypeChar)
        dest.writeInt(mealTypeInt)
        dest.writeInt(timeInMin)
        dest.writeString(subtext)
        // A null canEdit is written as a single 0; otherwise a 1 followed by the value
        if (canEdit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canEdit) 1 else 0)
        }
    }
}
