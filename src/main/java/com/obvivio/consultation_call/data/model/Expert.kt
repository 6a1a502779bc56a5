/*
 * Holds one expert profile, read from the JSON keys given by SerializedName and carried between
 * Android components through Parcels. writeToParcel and ExpertCreator.createFromParcel must walk
 * the fields in the same order. The nested slot list is written as a count followed by each
 * ExpertSlot's own parcel record.
 */
package com.obvivio.consultation_call.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Expert(
    @SerializedName("bio")
    val bio: String,
    @SerializedName("designation")
    val designation: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("experience")
    val experience: Int,
    @SerializedName("expert_id")
    val expertId: Int,
    @SerializedName("expert_type")
    val expertType: Int,
    @SerializedName("languages")
    val languages: List<String>,
    @SerializedName("name")
    val name: String,
    @SerializedName("profile_pic")
    val profilePic: String,
    @SerializedName("profile_url")
    val profileUrl: String,
    @SerializedName("qualifications")
    val qualifications: List<String>,
    @SerializedName("slots")
    val slots: List<ExpertSlot>,
    @SerializedName("specializations")
    val specializations: List<String>,
    @SerializedName("tags")
    val tags: String,
    @SerializedName("username")
    val username: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Expert> = ExpertCreator()
    }

    class ExpertCreator() : Parcelable.Creator<Expert> {
        override fun createFromParcel(parcel: Parcel): Expert {
            // Each !! throws if a string was written as null, since every string property of
            // Expert is non-null.
            val bio = parcel.readString()!!
            val designation = parcel.readString()!!
            val email = parcel.readString()!!

            val experience = parcel.readInt()
            val expertId = parcel.readInt()
            val expertType = parcel.readInt()

            // createStringArrayList reads back the list that writeStringList wrote at the same
            // position.
            val languages = parcel.createStringArrayList() as List<String>
            val name = parcel.readString()!!
            val profilePic = parcel.readString()!!

            val profileUrl = parcel.readString()!!
            val qualifications = parcel.createStringArrayList() as List<String>
            // Reads the count written by writeToParcel, then lets ExpertSlot's creator consume
            // exactly that many slot records; for example, a count of 2 reads two slots before
            // specializations.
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

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel field for field, because adding or reordering a
     * write without the matching read shifts every later value.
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
        // This size prefix tells the reader where the slot records end and specializations begin.
        dest.writeInt(slots.size)
        for (i in slots.indices) {
            slots[i].writeToParcel(dest, flags)
        }
        dest.writeStringList(specializations)

        dest.writeString(tags)

        dest.writeString(username)
    }


}
