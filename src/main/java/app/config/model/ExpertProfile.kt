/*
 * Gson model of one expert's profile, filled by reflection; any field whose JSON key is absent
 * stays null.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class ExpertProfile {
    @SerializedName("specialisations")
    val specialisations: String? = null

    @SerializedName("designation")
    val designation: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("profile_pic")
    val profilePic: String? = null

    /**
     * Both the list and each language entry in it may be null.
     */
    @SerializedName("languages")
    val languages: List<String?>? = null
}
