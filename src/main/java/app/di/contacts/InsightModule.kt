/*
 * Provides a profile, a contact-book preference and two ReferralApi clients, then combines them
 * into a ContactSyncRepo exposed as ContactSyncService.
 */
package app.di.contacts

import app.contactsync.ContactSyncRepo
import app.contactsync.ContactSyncService
import app.contactsync.api.ReferralApi
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.contacts_experiment.util.AccessContactBookPref
import com.obvivio.basic.utils.Profile

class InsightModule {

    fun provideProfile(): Profile {
        return ObvivioApp.getInstance().profile
    }

    fun provideContactBooksPref(): AccessContactBookPref = AccessContactBookPref.getInstance()

    /**
     * Both API parameters share one type, so callers must pass them in order: the client for
     * apiService first, the V2 one second.
     */
    fun provideInsightRepository(
        profile: Profile,
        contactBooksPref: AccessContactBookPref,
        apiService: ReferralApi,
        apiServiceV2: ReferralApi
    ): ContactSyncService {
        return ContactSyncRepo(profile, contactBooksPref, apiService, apiServiceV2)
    }

}
