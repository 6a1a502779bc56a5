/*
 * Holds the current UserSession. Until setProfileWrapper runs, the user id is -1 and the profile
 * is not ready; afterwards both values come from the last session set.
 */
package com.obvivio.base.utils

import app.support.UserSession
import kotlin.jvm.JvmStatic

object UserProfileHolder {
    private var profileWrapper: UserSession? = null

    /**
     * Lets Java call this as a static method.
     */
    @JvmStatic
    fun getCurrentUserId(): Int {
        return profileWrapper?.userId ?: -1
    }

    fun setProfileWrapper(profileWrapper: UserSession) {
        this.profileWrapper = profileWrapper
    }

    fun isProfileReady(): Boolean {
        return profileWrapper?.isLoggedIn ?: false
    }
     
}
