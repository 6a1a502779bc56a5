/*
 * Sends an invite request and turns the reply into a PriceRow for display. requestInvitee builds
 * the JSON body and subscribes on the io thread. loadInviteeDetails sends an empty body and maps
 * the response on the main thread through getInviteeResponse.
 */
package app.sync4

import app.diy.model.InviteInfo
import app.diy.model.PriceRow
import app.diy.model.PriceRowFactory
import app.plan.network.InviteRepository
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

object InviteeRepository {

    fun loadInviteeDetails(): Single<PriceRow> {
        return requestInvitee()
            .map { response ->
                getInviteeResponse(response)
            }
    }

    private fun getInviteeResponse(response: Response<InviteInfo>): PriceRow {
        // A failed call, a null body or null uiData each yield PriceRowFactory.emptyPriceRow()
        // instead of an error.
        if (!response.isSuccessful || response.body() == null) {
            return PriceRowFactory.emptyPriceRow()
        }
        val inviteInfo = response.body() ?: return PriceRowFactory.emptyPriceRow()
        return inviteInfo.uiData?.run {
            // invitePaidFor picks the paid or non-paid text set, and a null title becomes an empty
            // string.
            if (inviteInfo.invitePaidFor)
                PriceRow(this.paidTitle ?: "", this.paidSubtitle, this.paidAmount)
            else
                PriceRow(this.nonPaidTitle ?: "", this.nonPaidSubtitle, this.nonPaidAmount)
        } ?: PriceRowFactory.emptyPriceRow()
    }

    fun requestInvitee(
        phoneNo: String? = null,
        emailId: String? = null,
    ): Single<Response<InviteInfo>> {
        val data = JsonObject()
        // A non-empty phone number is used in preference to the email; if both are null or empty,
        // the body is an empty JSON object.
        if (!phoneNo.isNullOrEmpty()) {
            data.addProperty("invitee_ph_no", phoneNo)
        } else if (!emailId.isNullOrEmpty()) {
            data.addProperty("invitee_email", emailId)
        }
        return InviteRepository.sendInvite(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
