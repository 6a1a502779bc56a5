/*
 * Fetches invite text and sends invites through DiyInviteApi. requestInvite builds the JSON body
 * and runs the call on the IO scheduler, with results on the main thread. getInviteData calls it
 * without contact details, so the body is empty, and then turns the response into InviteData on
 * the main thread.
 */
package com.obvivio.basic.diy.data.util

import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.gson.JsonObject
import com.obvivio.basic.diy.data.api.DiyInviteApi
import io.reactivex.Single
import model.InviteData
import model.InviteDataHelper
import model.InviteResponse
import retrofit2.Response
import schedulers.IoScheduler

object DiyInviteUtil {

    fun getInviteData(): Single<InviteData> {
        return requestInvite().map { response ->
            if (!response.isSuccessful || response.body() == null) {
                // An HTTP failure or missing body gives empty invite data instead of an error;
                // network errors still reach subscribers as Single errors, because map only sees
                // successful emissions.
                return@map InviteDataHelper.emptyInviteData()
            }
            val inviteResponse = response.body() ?: return@map InviteDataHelper.emptyInviteData()
            val details = inviteResponse.inviteDetails()

            if (details != null) {
                // Invited users get the invited texts and others the default ones; null titles
                // become empty strings, while subtitle and info pass through as returned.
                if (inviteResponse.isInvited()) {
                    InviteData(
                        details.invitedTitle().orEmpty(),
                        details.invitedSubtitle(),
                        details.invitedInfo()
                    )
                } else {
                    InviteData(
                        details.defaultTitle().orEmpty(),
                        details.defaultSubtitle(),
                        details.defaultInfo()
                    )
                }
            } else {
                InviteDataHelper.emptyInviteData()
            }
        }
    }

    fun requestInvite(
        phoneNo: String? = null,
        emailId: String? = null
    ): Single<Response<InviteResponse>> {
        val jsonObject = JsonObject()
        when {
            // The phone number wins when both are given; if both are null or empty, the object has
            // no properties.
            !phoneNo.isNullOrEmpty() -> {
                jsonObject.addProperty("invitee_ph_no", phoneNo)
            }

            !emailId.isNullOrEmpty() -> {
                jsonObject.addProperty("invitee_email", emailId)
            }
        }

        return DiyInviteApi.sendInvite(jsonObject)
            .subscribeOn(IoScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
