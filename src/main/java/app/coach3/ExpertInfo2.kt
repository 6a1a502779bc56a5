/*
 * Holds an expert's id, name, type, qualification list and picture URL, each nullable and filled
 * by Gson from the snake_case keys.
 */
package app.coach3

import com.google.gson.annotations.SerializedName

data class ExpertInfo2(
    @SerializedName("expert_id")
    var expertId:Int?,
    @SerializedName("expert_name")
    var expertName:String?,
    @SerializedName("expert_type")
    private var expertType:String?,
    @SerializedName("qualifications")
    var qualifications:List<String>?,
    @SerializedName("profile_pic")
    var profilePic:String?,
) {
    /**
     * Prints every field, including the private expertType, which has no public getter.
     */
    override fun toString(): String {
        return "ExpertInfo(expertId=$expertId, expertName=$expertName, expertType=$expertType, qualifications=$qualifications, profilePic=$profilePic)"
    }
}
