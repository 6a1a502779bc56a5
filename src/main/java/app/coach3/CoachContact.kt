/*
 * Holds a description, icon URL and title bound by Gson to JSON keys; toString prints all three
 * with their names.
 */
package app.coach3

import com.google.gson.annotations.SerializedName

data class CoachContact(
    @SerializedName("desc")
    var desc:String?,
    @SerializedName("icon_url")
    var iconUrl:String?,
    @SerializedName("title")
    var title:String?
){
    override fun toString(): String {
        return "PolicyDetails(desc=$desc, iconUrl=$iconUrl, title=$title)"
    }
}
