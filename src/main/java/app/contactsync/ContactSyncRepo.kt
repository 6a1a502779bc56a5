/*
 * Implements ContactSyncService by handing each call to one injected collaborator. Contact lists
 * and the last sync time go to the preference object, and the install id comes from the profile.
 * The lookup and invitation-log calls go to two separate ReferralApi instances. No state is kept
 * here beyond those references.
 */
package app.contactsync

import app.contactsync.api.ReferralApi
import app.contactsync.model.ReferralSharedLog
import app.contactsync.model.RegisteredAccounts
import app.contactsync.model.ShareContactsBody
import app.contactsync.model.UnregisteredAccountDetails
import com.obvivio.basic.contacts_experiment.util.AccessContactBookPref
import com.obvivio.basic.utils.Profile
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

class ContactSyncRepo(
    private val profile: Profile,
    private val contactBooksPref: AccessContactBookPref,
    private val apiService: ReferralApi,
    private val apiServiceV2: ReferralApi
) : ContactSyncService {
    override fun getContactBooks(): List<UnregisteredAccountDetails> {
        return contactBooksPref.fetchUnregisteredContactDetails()
    }

    override fun setContactBooks(list: List<UnregisteredAccountDetails>) {
        contactBooksPref.saveUnregisteredContacts(list)
    }

    override fun search(
        query: String,
        postBody: ShareContactsBody
    ): Single<Response<RegisteredAccounts>> {
        return apiService.checkContactsAccount(query, postBody)
    }

    /**
     * Invitation logging uses apiServiceV2 while search uses apiService, so swapping the two
     * constructor arguments would route each call to the other instance.
     */
    override fun sendPost(postBody: ReferralSharedLog): Completable {
        return apiServiceV2.logInvitation(postBody)
    }

    override fun getInstallId(): String {
        return profile.getInstallId()
    }

    override fun getLastSyncTime(): Long {
        return contactBooksPref.getSyncTimestamp()
    }
}
