/*
 * Holds one expert's profile, parsed by Gson from the JSON keys named in the SerializedName
 * annotations, and passes it between Android components as a Parcelable. A Parcel has no field
 * names, so writeToParcel and the Parcel constructor must handle all seventeen fields in the same
 * order and with the same types. Slots, rating info and review info are parceled by their own
 * creators. Nullable numbers do not come back as null after a round trip.
 */
package com.obvivio.onboarding_growth_flow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Expert(
    @SerializedName("expert_id") val expertId: Int? = null,
    @SerializedName("expert_info") val expertInfo: String? = null,
    @SerializedName("expert_user_info") val expertUserInfo: String? = null,
    @SerializedName("expert_name") val expertName: String? = null,
    @SerializedName("expert_type") val expertType: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("cta_text") val cta: String? = null,
    @SerializedName("slots") var slots: List<BaseSlot>? = null,
    @SerializedName("available_in_next_n_mins") val availableInMins: Int? = null,
    @SerializedName("header") val topHeader: String? = null,
    @SerializedName("expert_rating") val expertRating: Float? = null,
    @SerializedName("expert_experience") val expertExperience: String? = null,
    @SerializedName("expert_rating_info") val expertRatingInfo: ExpertRatingInfo? = null,
    @SerializedName("user_review_info") val userReviewInfo: UserReviewInfo? = null,
    @SerializedName("expert_languages") val expertLanguages: List<String>? = null,
    @SerializedName("expert_rating_text") val expertRatingText: String? = null,
    @SerializedName("expert_feature_text") val expertFeatureText: String? = null,
) : Parcelable {
    /**
     * Reads values back in exactly the order writeToParcel wrote them, so adding or moving a field
     * on only one side sends every later read to the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(BaseSlot.CREATOR),
        parcel.readInt(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readParcelable(ExpertRatingInfo::class.java.classLoader),
        parcel.readParcelable(UserReviewInfo::class.java.classLoader),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id is written as 0, so the unparceled copy has expertId 0, not null;
        // availableInMins below is handled the same way.
        parcel.writeInt(expertId ?: 0)
        parcel.writeString(expertInfo)
        parcel.writeString(expertUserInfo)
        parcel.writeString(expertName)
        parcel.writeString(expertType)
        parcel.writeString(imageUrl)
        parcel.writeString(cta)
        // The list is written with writeTypedList and rebuilt through BaseSlot.CREATOR, so each
        // element is parceled as a BaseSlot.
        parcel.writeTypedList(slots)
        parcel.writeInt(availableInMins ?: 0)
        parcel.writeString(topHeader)
        // A missing rating is stored as -1F and read back as -1F, so the receiver sees -1 rather
        // than null.
        parcel.writeFloat(expertRating ?: -1F)
        parcel.writeString(expertExperience)
        parcel.writeParcelable(expertRatingInfo, flags)
        parcel.writeParcelable(userReviewInfo, flags)
        parcel.writeStringList(expertLanguages)
        parcel.writeString(expertRatingText)
        parcel.writeString(expertFeatureText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it as the Parcelable.Creator; newArray returns
     * an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<Expert> {
        override fun createFromParcel(parcel: Parcel): Expert {
            return Expert(parcel)
        }

        override fun newArray(size: Int): Array<Expert?> {
            return arrayOfNulls(size)
        }
    }
}
