package app.coach.ui

import ed.c

/**
 * Only the profile picture URL is read from the host object.
 */
class StudioHost2 {

    @c(value = "profile_pic_url")
    var profilePicUrl: String? = null
        private set
}
