package com.obvivio.basic.intercom.whatsapp_flow.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One coach of the WhatsApp flow as the experts list gives it. Every field may be missing; [text]
 * is the message that the WhatsApp chat with this coach opens with; [targetWeight] (kg) is the
 * user's target that the coach card's heading names.
 */
@Parcelize
data class CoachDetails(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("designation") var designation: String? = null,
    @SerializedName("profile_pic_url") var profilePicUrl: String? = null,
    @SerializedName("bio") var bio: String? = null,
    @SerializedName("experience") var experience: Int? = null,
    @SerializedName("languages") var languages: List<String>? = null,
    @SerializedName("tags") var tags: List<String>? = null,
    @SerializedName("description") var description: CoachDescription? = null,
    @SerializedName("text") var text: String? = null,
    @SerializedName("phone_number") var phoneNumber: String? = null,
    @SerializedName("target_weight") var targetWeight: Double? = null
) : Parcelable {

    @Parcelize
    data class CoachDescription(
        @SerializedName("qualifications") var qualifications: List<String>? = null,
        @SerializedName("specializations") var specializations: List<String>? = null
    ) : Parcelable
}
