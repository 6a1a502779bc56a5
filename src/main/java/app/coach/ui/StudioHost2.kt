/*
 * Gson-mapped host holding only a nullable profile picture URL.
 */
package app.coach.ui

import com.google.gson.annotations.SerializedName

class StudioHost2 {

    @SerializedName(value = "profile_pic_url")
    var profilePicUrl: String? = null
        private set
}
