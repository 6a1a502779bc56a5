/*
 * Gson-mapped icon and text pair; both stay null when missing from JSON.
 */
package app.coach.ui

import com.google.gson.annotations.SerializedName

class SocialText2 {

    @SerializedName(value = "icon")
    var icon: String? = null
        private set

    @SerializedName(value = "text")
    var text: String? = null
        private set
}
