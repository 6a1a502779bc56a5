/*
 * Gson model for one expert profile listed inside ExpertInfo, all fields nullable.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class Expert {
    /**
     * Specialisations arrive as one string, while languages is a list.
     */
    @SerializedName("specialisations")
    val specialisations: String? = null

    @SerializedName("designation")
    val designation: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("profile_pic")
    val profilePic: String? = null

    @SerializedName("languages")
    val languages: List<String>? = null
}
