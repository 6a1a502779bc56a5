/*
 * Describes one expert's public profile as Gson parses it. OtherDescriptionJson holds the
 * qualifications and specializations, and ShiftTimings holds the working hours. Ratings and
 * experience arrive as doubles, while tags is a single string rather than a list.
 */
package com.obvivio.basic.expert_selection.model

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so there is no no-argument constructor and Gson builds the object
 * without running one. A missing key then leaves its field null or zero despite the non-null
 * types. Elements of testimonials, typed Any, come back as Gson's generic maps, lists, strings or
 * doubles.
 */
data class ExpertsInfo(
    @SerializedName("average_rating")
    val averageRating: Double,

    @SerializedName("bio")
    val bio: String,

    @SerializedName("countries")
    val countries : List<String>,

    @SerializedName("cover_pic")
    val coverPic: String,

    @SerializedName("designation")
    val designation: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("experience")
    val experience: Double,

    @SerializedName("expert_id")
    val expertId: Int,

    @SerializedName("expert_info_name")
    val expertInfoName: String,

    @SerializedName("expert_info_type")
    val expertInfoType: String,

    @SerializedName("expert_type")
    val expertType: Int,

    @SerializedName("is_featured")
    val isFeatured: Boolean,

    @SerializedName("languages")
    val languages: List<String>,

    @SerializedName("name")
    val name: String,

    @SerializedName("other_description")
    val otherDescription: String,

    @SerializedName("other_description_json")
    val otherDescriptionJson: OtherDescriptionJson,

    @SerializedName("phone_no")
    val phoneNo: String,

    @SerializedName("profile_id")
    val profileId: Int,

    @SerializedName("profile_pic")
    val profilePic: String,

    @SerializedName("quality")
    val quality: Int,

    @SerializedName("rating")
    val rating: Double,

    @SerializedName("shift_timings")
    val shiftTimings: ShiftTimings,

    @SerializedName("tags")
    val tags: String,

    @SerializedName("testimonials")
    val testimonials: List<Any>,

    @SerializedName("total_clients")
    val totalClients: Int,

    @SerializedName("updated_at")
    val updatedAt: String,

    @SerializedName("username")
    val username: String,

    @SerializedName("video_url")
    val videoUrl: String
)
