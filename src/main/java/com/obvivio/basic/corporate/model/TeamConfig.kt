/*
 * Describes what a user may do with teams in a challenge, and moves that description through a
 * Parcel. It covers whether they can create or join, member limits, pending invitations and the
 * current team. writeToParcel writes the plain fields in declaration order. The nullable id, the
 * invitation list and the Team are each preceded by a 0/1 flag, and the list also by its size
 * before its items. createFromParcel must read the same sequence, handing each Invitation and the
 * Team to their own CREATORs, because any shift in order misaligns every later value.
 */
package com.obvivio.basic.corporate.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class TeamConfig(
    @field:SerializedName("can_create_team") val canCreateTeam: Boolean,
    @field:SerializedName("can_join_team") val canJoinTeam: Boolean,
    @field:SerializedName("challenge_id") val challengeId: Int,
    @field:SerializedName("challenge_name") val challengeName: String?,
    @field:SerializedName("team_config_id") private val teamConfigId: Int?,
    @field:SerializedName("team_type") val teamType: String?,
    @field:SerializedName("max_members") val maxMembers: Int,
    @field:SerializedName("min_members") private val minMembers: Int,
    @field:SerializedName("invites") val invites: List<Invitation>?,
    @field:SerializedName("team") val team: Team?
) :
    Parcelable {
    companion object CREATOR : Parcelable.Creator<TeamConfig> {
        override fun createFromParcel(parcel: Parcel): TeamConfig {
            val canCreateTeam = parcel.readInt() != 0
            val canJoinTeam = parcel.readInt() != 0
            val challengeId = parcel.readInt()
            val challengeName = parcel.readString()
            // The flag is read first, and only when it is nonzero is the next int taken as the id.
            // For example, a written 1 then 7 yields 7, while a lone 0 yields null and consumes
            // only one int.
            val teamConfigId = if (parcel.readInt() == 0) null else parcel.readInt()
            val teamType = parcel.readString()
            val maxMembers = parcel.readInt()
            val minMembers = parcel.readInt()
            val invites = if (parcel.readInt() == 0) {
                null
            } else {
                // The size read here sets how many id/name pairs follow. For example, 1, 2 and
                // then two pairs gives a two-element list, while 1, 0 gives an empty list rather
                // than null.
                val size = parcel.readInt()
                val list = ArrayList<Invitation>(size)
                repeat(size) {
                    list.add(Invitation.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // Team writes no null marker of its own, so this flag alone decides whether its six
            // values follow.
            val team = if (parcel.readInt() != 0) Team.CREATOR.createFromParcel(parcel) else null
            return TeamConfig(
                canCreateTeam,
                canJoinTeam,
                challengeId,
                challengeName,
                teamConfigId,
                teamType,
                maxMembers,
                minMembers,
                invites,
                team
            )
        }

        override fun newArray(size: Int): Array<TeamConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canCreateTeam) 1 else 0)
        dest.writeInt(if (canJoinTeam) 1 else 0)
        dest.writeInt(challengeId)
        dest.writeString(challengeName)
        // Nullable values are preceded by a flag: 0 for null, 1 when a value follows
        if (teamConfigId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(teamConfigId)
        }
        dest.writeString(teamType)
        dest.writeInt(maxMembers)
        dest.writeInt(minMembers)
        if (invites == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(invites.size)
            for (invite in invites) {
                // Each invite writes its two strings straight into the same Parcel in list order,
                // which is the order the read loop rebuilds them.
                invite.writeToParcel(dest, flags)
            }
        }
        if (team == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            team.writeToParcel(dest, flags)
        }
    }
}
