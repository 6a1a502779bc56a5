/*
 * Holds a team invitation's id and name, filled by Gson from "team_id" and "team_name", and passes
 * it between Android components as a Parcelable. writeToParcel and createFromParcel must keep the
 * same order.
 */
package com.obvivio.basic.corporate.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class Invitation(
    @field:SerializedName("team_id") val id: String?,
    @field:SerializedName("team_name") val name: String?
) :
    Parcelable {
    companion object CREATOR : Parcelable.Creator<Invitation> {
        override fun createFromParcel(parcel: Parcel): Invitation {
            // Reads id first, then name, the order writeToParcel wrote them. Either value may come
            // back null.
            return Invitation(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Invitation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }
}
