package com.obvivio.basic.services

import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ProfileExtrasFormBuilder
import com.obvivio.basic.utils.ProfileExtrasHelper
import io.reactivex.schedulers.Schedulers

/**
 * Sends the profile extras that the older profile screens edit (the user's checked medical
 * conditions, as stored) to the server, in the background; a ProfileSyncedEvent tells how it went.
 */
object SendProfileExtrasJobIntentService {

    @JvmStatic
    fun start() {
        val pref = ProfileExtrasPref.getInstance()
        val form = ProfileExtrasFormBuilder().setMedicalConditions(pref.checkedMedicalConditions ?: "[]")
        ProfileExtrasHelper.saveProfileExtras(pref, form)
            .subscribeOn(Schedulers.io())
            .subscribe({ com.obvivio.basic.events.ProfileSyncedEvent(true, null).post() }, {
                CrashReporter.logException(it)
                com.obvivio.basic.events.ProfileSyncedEvent(false, it.message).post()
            })
    }
}
