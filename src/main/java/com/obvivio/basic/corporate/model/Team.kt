/*
 * Holds a team summary parsed by Gson: completion flag, member count, id, ownership, name and
 * membership flag. It flattens that summary into a Parcel so it can pass between Android
 * components. Booleans are stored as ints, 1 for true and 0 for false. createFromParcel reads the
 * six values back in exactly the order writeToParcel writes them, so adding or moving a field
 * means changing both methods together.
 */
package com.obvivio.basic.corporate.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class Team(
    @field:SerializedName("is_team_complete") val isTeamComplete: Boolean,
    @field:SerializedName("members_count") val membersCount: Int,
    @field:SerializedName("team_id") val teamId: Int,
    @field:SerializedName("is_owner") private val isOwner: Boolean,
    @field:SerializedName("team_name") val teamName: String?,
    @field:SerializedName("is_part_of_complete") private val isPartOfTeam: Boolean
) :
    Parcelable {
    companion object CREATOR : Parcelable.Creator<Team> {
        override fun createFromParcel(parcel: Parcel): Team {
            // Any nonzero int decodes to true, so only a written 0 gives false.
            return Team(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Team?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isTeamComplete) 1 else 0)
        dest.writeInt(membersCount)
        dest.writeInt(teamId)
        dest.writeInt(if (isOwner) 1 else 0)
        // Parcel.writeString accepts null, so a missing team name survives the round trip without
        // its own presence flag.
        dest.writeString(teamName)
        dest.writeInt(if (isPartOfTeam) 1 else 0)
    }
}
