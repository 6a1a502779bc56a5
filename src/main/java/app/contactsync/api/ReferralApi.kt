/*
 * Both endpoints return RxJava types, so each request runs only when subscribed; the logging call
 * reports just success or failure.
 */
package app.contactsync.api

import app.contactsync.model.ReferralSharedLog
import app.contactsync.model.RegisteredAccounts
import app.contactsync.model.ShareContactsBody
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service for logging referral invitations and checking which contacts already have accounts.
 */
interface ReferralApi {

    @POST("referral/invitation-log")
    fun logInvitation(@Body postBody: ReferralSharedLog): Completable

    /**
     * Wrapping the body in Response means non-2xx statuses arrive as values, so callers must check
     * isSuccessful.
     */
    @POST("profile/contacts/account-check")
    fun checkContactsAccount(@Query("contacts_account_check_authorization_key") query: String, @Body postBody: ShareContactsBody): Single<Response<RegisteredAccounts>>
}
