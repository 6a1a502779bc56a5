package app.coach.ui

import com.google.gson.annotations.SerializedName as c

/**
 * Icon and text are independent and either may be missing.
 */
class SocialText2 {

    @c(value = "icon")
    var icon: String? = null
        private set

    @c(value = "text")
    var text: String? = null
        private set
}
