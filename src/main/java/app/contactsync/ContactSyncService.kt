/*
 * Declares contact-sync operations: synchronous read and replace of the unregistered-contact list,
 * install id and last sync time, plus two Rx calls, a lookup wrapped in a Retrofit Response and a
 * Completable log.
 */
package app.contactsync

import app.contactsync.model.ReferralSharedLog
import app.contactsync.model.RegisteredAccounts
import app.contactsync.model.ShareContactsBody
import app.contactsync.model.UnregisteredAccountDetails
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

interface ContactSyncService {

    fun getContactBooks(): List<UnregisteredAccountDetails>

    fun setContactBooks(list: List<UnregisteredAccountDetails>)

    fun search(query: String, postBody: ShareContactsBody): Single<Response<RegisteredAccounts>>

    fun sendPost(postBody: ReferralSharedLog): Completable

    fun getInstallId(): String

    fun getLastSyncTime(): Long
}
