package com.obvivio.consultation_call.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as c

data class Expert(
    @c("bio")
    val bio: String,
    @c("designation")
    val designation: String,
    @c("email")
    val email: String,
    @c("experience")
    val experience: Int,
    @c("expert_id")
    val expertId: Int,
    @c("expert_type")
    val expertType: Int,
    @c("languages")
    val languages: List<String>,
    @c("name")
    val name: String,
    @c("profile_pic")
    val profilePic: String,
    @c("profile_url")
    val profileUrl: String,
    @c("qualifications")
    val qualifications: List<String>,
    @c("slots")
    val slots: List<ExpertSlot>,
    @c("specializations")
    val specializations: List<String>,
    @c("tags")
    val tags: String,
    @c("username")
    val username: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Expert> = ExpertCreator()
    }

    class ExpertCreator() : Parcelable.Creator<Expert> {
        override fun createFromParcel(parcel: Parcel): Expert {
            // A null string in the parcel throws here, since every string field is non-null.
            val bio = parcel.readString()!!
            val designation = parcel.readString()!!
            val email = parcel.readString()!!

            val experience = parcel.readInt()
            val expertId = parcel.readInt()
            val expertType = parcel.readInt()

            // Fields must be read in exactly the order writeToParcel writes them; any mismatch
            // shifts every later read.
            val languages = parcel.createStringArrayList() as List<String>
            val name = parcel.readString()!!
            val profilePic = parcel.readString()!!

            val profileUrl = parcel.readString()!!
            val qualifications = parcel.createStringArrayList() as List<String>
            // The slot count precedes the slots, which are written inline without per-item
            // markers, so a negative count reads none.
            val slotSize = parcel.readInt()
            val slots = mutableListOf<ExpertSlot>()
            for (i in 0 until slotSize) {
                slots.add(ExpertSlot.CREATOR.createFromParcel(parcel))
            }
            val specializations = parcel.createStringArrayList() as List<String>

            val tags = parcel.readString()!!

            val username = parcel.readString()!!

            return Expert(
                bio = bio,
                designation = designation,
                email = email,
                experience = experience,
                expertId = expertId,
                expertType = expertType,
                languages = languages,
                name = name,
                profilePic = profilePic,
                profileUrl = profileUrl,
                qualifications = qualifications,
                slots = slots,
                specializations = specializations,
                tags = tags,
                username = username
            )
        }

        override fun newArray(size: Int): Array<Expert?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order defines the wire layout read by ExpertCreator; reorder both together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bio)
        dest.writeString(designation)
        dest.writeString(email)

        dest.writeInt(experience)
        dest.writeInt(expertId)
        dest.writeInt(expertType)

        dest.writeStringList(languages)
        dest.writeString(name)
        dest.writeString(profilePic)

        dest.writeString(profileUrl)
        dest.writeStringList(qualifications)
        // The count is written first so createFromParcel knows how many ExpertSlot records follow
        // inline.
        dest.writeInt(slots.size)
        for (i in slots.indices) {
            slots[i].writeToParcel(dest, flags)
        }
        dest.writeStringList(specializations)

        dest.writeString(tags)

        dest.writeString(username)
    }


}
