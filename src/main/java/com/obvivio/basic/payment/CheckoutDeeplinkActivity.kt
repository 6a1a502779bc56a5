/*
 * Launches checkout straight from a deeplink and puts the dashboard beneath it in a fresh task.
 * When the plan and month are chosen, it either opens checkout at once or, if a partner mail came
 * in the extras, first asks the server whether that partner is already premium. Only a non-premium
 * answer leads on to checkout. Every path ends by finishing this activity, after an error message,
 * an error toast or the launch.
 */
package com.obvivio.basic.payment

import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.base.rx.BaseErrorObserver
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import app.plans.PlanSelectionActivity
import app.plans.api.PlansApiClient
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.ExtraMonth
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.model.VerifyPremiumResponse
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Activity for handling deeplink checkout flow.
 * <p/>
 * Opens checkout directly, with the dashboard beneath it in the back stack.
 * When a couple mail is given, the partner's premium status is verified before checkout opens.
 */
class CheckoutDeeplinkActivity : PlanSelectionActivity() {

    /**
     * Kept so onDestroy can cancel the premium request if the activity goes away while it is
     * running.
     */
    private var disposable: Disposable? = null
    /**
     * Read from the "couple_mail" extra; when set, checkout waits for the premium check.
     */
    private var coupleMail: String? = null // Partner mail
    /**
     * Read from the "gateways" extra and handed to the checkout intent unchanged.
     */
    private var gatewayNames: String? = null

    override fun onPlanMonthSelected(plan: PlansV3EachPlan, month: AvailableMonth) {
        if (coupleMail != null) {
            val plans = PaymentUtils.getPlanAndExtraMonthForBuddyPlan(planId, this.month)

            // The helper's result is read by position: index 0 is the partner plan and index 1 is
            // the extra month. A null list gives two nulls and ends in the error branch.
            val partnerPlan = plans?.get(0) as PlansV3EachPlan?

            val partnerExtraMonth = plans?.get(1) as ExtraMonth?

            if (partnerPlan == null || partnerExtraMonth == null) {
                showErrorAndFinish(getString(R.string.genericErrorMessage))
                return
            }

            // The non-null assertion holds because of the null check on coupleMail above.
            verifyPremiumAndOpenCheckout(coupleMail!!, partnerExtraMonth)
            return
        }

        openCheckout(null, null)
    }

    private fun openCheckout(
        partnerExtraMonth: ExtraMonth?,
        couponMail: String?,
    ) {
        // The dashboard intent is added first, so pressing back from checkout lands on the
        // dashboard.
        val taskStackBuilder = TaskStackBuilder.create(this)
        taskStackBuilder.addNextIntent(Intent(this, DashboardActivity::class.java))
        val checkoutIntent = PaymentUtils.getCheckoutIntentWithGateways(
            this,
            plan,
            availableMonth,
            false,
            partnerExtraMonth,
            couponMail,
            gatewayNames,
            true
        )
        checkoutIntent?.putExtra("dashboard_on_back", isDashboardOnBack)
        checkoutIntent?.let {
            taskStackBuilder.addNextIntent(it)
        }

        // If the checkout intent is null, only the dashboard in the stack is started.
        if (taskStackBuilder.intentCount > 0) {
            taskStackBuilder.startActivities()
        }
        // Finishing here keeps this activity out of the new back stack.
        finish()
    }

    private fun verifyPremiumAndOpenCheckout(
        couple_mail: String,
        partnerExtraMonth: ExtraMonth?,
    ) {
        // Connectivity is checked before the progress dialog, so the dialog only appears when a
        // request is actually sent.
        if (!BaseUtils.isNetworkAvailable()) {
            showErrorAndFinish(getString(R.string.noInternetMessage))
            return
        }

        startProgressDialog("", getString(R.string.loadingMessage), true)

        PlansApiClient.verifyPremium(couple_mail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseErrorObserver<Response<VerifyPremiumResponse>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Results that arrive after the activity has finished are dropped, so no UI is
                    // touched on a dead activity.
                    if (ObvivioUtils.isFinished(this@CheckoutDeeplinkActivity)) return

                    dismissProgressDialog()
                    showErrorAndFinish(getString(R.string.genericErrorMessage))
                }

                override fun onNext(response: Response<VerifyPremiumResponse>) {
                    if (ObvivioUtils.isFinished(this@CheckoutDeeplinkActivity)) return
                    dismissProgressDialog()
                    if (response.isSuccessful) {
                        val body = response.body()
                        // A null body counts as premium, so checkout opens only when the body is
                        // present and isPremium is false.
                        if (body == null || body.isPremium) {
                            showErrorAndFinish(HtmlUtils.fromHtml(getString(R.string.alreadyPremiumMessage, partnerExtraMonth?.label, couple_mail)))
                        } else {
                            openCheckout(partnerExtraMonth, couple_mail)
                        }
                    } else {
                        // On a non-2xx response, the parsed error body is shown as a toast and the
                        // activity finishes without checkout.
                        ApiErrorUtils.showErrorResponseToast(response, ApiErrorUtils.parseErrorBody(response))
                        finish()
                    }
                }
            })
    }

    override fun extractArguments(bundle: Bundle) {
        super.extractArguments(bundle)
        // Missing keys stay null, so a deeplink without couple_mail skips verification.
        coupleMail = bundle.getString("couple_mail", null)
        gatewayNames = bundle.getString("gateways", null)
    }

    override fun getDefaultLayout(): Int = 0

    override fun onDestroy() {
        // The subscription is disposed before super, so no callback runs during teardown.
        disposable?.dispose()
        super.onDestroy()
    }

    companion object
}
