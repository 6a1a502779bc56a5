package app.lowcost2

import android.net.Uri
import app.base.rx.ErrorAwareObserver
import app.lowcost.LowCostUpgradeFlow
import app.userattr.ConfigResponse
import app.userattr.UserAttrService
import com.google.gson.JsonObject
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.low_cost_plan.model.LowCostAvailableMonthOption
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import com.obvivio.basic.persistence.HmePref
import schedulers.IoScheduler
import retrofit2.Response
import app.schedulers.android.MainScheduler
import app.async.ResultCallback

fun requestUpgradeDeeplink(listener: ResultCallback<LowCostUpgradeFlow?>, isLowCostUser: Boolean, isLowCostUpgradeEnabled: Boolean) {
    val onboardingOverrideUrl = HmePref.getInstance().obDashboardOverrideUrl
    // Nothing to request while an onboarding dashboard override url is set
    if (!onboardingOverrideUrl.isNullOrBlank()) {
        return
    }
    // When the user is neither a low-cost user nor upgrade-enabled, this returns without calling
    // the listener, so the caller gets no result at all.
    if (!isLowCostUser && !isLowCostUpgradeEnabled) {
        return
    }
    // The listener gets null on a network error or a missing body; otherwise it gets the
    // response's lowCostUpgradeDeeplink, which may itself be null.
    UserAttrService.fetchUserAttrFields("low_cost_upgrade_flow_deeplink")
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : ErrorAwareObserver<Response<ConfigResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    CrashReporter.logException(e)
                    listener.onResult(null)
                }

                override fun onSuccess(response: Response<ConfigResponse>) {
                    super.onSuccess(response)
                    val body = response.body()
                    if (body == null) {
                        CrashReporter.logException(Exception("Attribute body is null"))
                        listener.onResult(null)
                        return
                    }
                    listener.onResult(body.lowCostUpgradeDeeplink)
                }
            })
}

fun buildPaymentUrl(lowCostPlan: LowCostPlan, availableMonthOption: LowCostAvailableMonthOption, isDebitCardSelected: Boolean, planId: Long? = null): String {
    var paymentUrl = availableMonthOption.webPaymentUrl
    if (!paymentUrl.isNullOrEmpty()) {
        // The separator depends on the existing query: "/pay" becomes "/pay?email=…" and
        // "/pay?x=1" becomes "/pay?x=1&email=…". Passing "@" to Uri.encode leaves it unescaped in
        // the email.
        paymentUrl += if (paymentUrl.contains("?")) "&" else "?"
        paymentUrl += "email=${Uri.encode(ObvivioApp.getInstance().profile.email, "@")}"
        return paymentUrl
    }
    // The plan id is the explicit argument if one is given. Otherwise it is the option's webPlanId
    // when a debit card is selected, or else the plan info's webPlanId, and the result may be
    // null.
    @Suppress("NAME_SHADOWING") val planId = planId ?: if (isDebitCardSelected)
        availableMonthOption.webPlanId
    else
        (lowCostPlan.info?.webPlanId)
    return "${ApiUrls2.getVeryBaseUrl()}/payment/through/web/?email=${Uri.encode(ObvivioApp.getInstance().profile.email, "@")}&plan_id=$planId&months=${availableMonthOption.months}"
}

fun logCallShown(flowType: Int) {
    UserAttrService.postUserAttr(JsonObject().apply {
        add("low_cost_consultation_call_data", JsonObject().apply {
            addProperty("state", "shown")
            addProperty("flow_type", flowType)
        })
    })
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : CompletableCallback() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
}
