/*
 * Shows a blocking screen for a plan that needs activation, with texts taken from
 * PlanAvailability.notify or string defaults. Confirming sends notifyPlanOpen for the plan id
 * while a progress dialog is shown. On HTTP success it shows a toast, opens the dashboard's expert
 * tab and finishes; otherwise it shows an error toast and stays open. Leaving through the close
 * button or back also opens the expert tab. Request subscriptions go into a CompositeDisposable
 * that is created before super.onCreate and disposed in onDestroy.
 */
package com.obvivio.basic.payment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import app.payment.api.PaymentApiClient
import com.google.gson.JsonElement
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.basic.payment.models.PlanAvailability
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import app.binding3.AppBarBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.base.rx.Schedulers
import retrofit2.Response
import app.base.rx.ErrorAwareObserver

class CheckoutBlockingActivity : BindingActivity<AppBarBinding>() {

    companion object {

        fun start(context: Context, planId: Int, planAvailability: PlanAvailability?) {
            with(Intent(context, CheckoutBlockingActivity::class.java)) {
                // The keys must match those read in extractArguments, and planAvailability may be
                // null, which makes the texts fall back to defaults.
                putExtra("plan_id", planId)
                putExtra("plan_availability_data", planAvailability)
                context.startActivity(this)
            }
        }

    }

    override fun inflateBinding(): AppBarBinding {
        return AppBarBinding.inflate(layoutInflater)
    }

    private lateinit var compositeDisposable: CompositeDisposable

    private var planId = -1
    private var planAvailability: PlanAvailability? = null

    override fun extractArguments(arguments: Bundle) {
        // The default of -1 is kept when no id is passed, and it is sent to the API unchanged.
        planId = arguments.getInt("plan_id", -1)
        // From API 33 the typed getParcelable is used; older versions fall back to the untyped
        // call.
        planAvailability = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(
                "plan_availability_data",
                PlanAvailability::class.java
            )
        } else {
            arguments.getParcelable("plan_availability_data")
        }

    }

    /**
     * Opens the expert tab first, then lets the default back handling finish this activity.
     */
    override fun onBackPressed() {
        navigateToExpertTab()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before any other setup so the buttons wired in setupViews always have a
        // container to add request subscriptions to.
        compositeDisposable = CompositeDisposable()
        super.onCreate(savedInstanceState)
        setupViews()
        // Must follow setupViews, which installs the toolbar as the action bar; hiding earlier
        // would act on no bar or a different one.
        supportActionBar?.hide()
    }

    override fun onDestroy() {
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
        super.onDestroy()
    }

    // ========================================================================
    // Navigation
    private fun navigateToExpertTab() = PremiumAppUtils.goToDashboardAndOpenExpertTab(this)

    // ========================================================================
    // Setup Views
    private fun setupViews() {
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Method references with a View? parameter satisfy View.OnClickListener.
        binding.actionButton.setOnClickListener(::onConfirmClicked)
        binding.closeButton.setOnClickListener(::onCancelClicked)

        val notify = planAvailability?.notify
        // The notify title fills subtitleText and subTitle fills titleText, each with its own
        // fallback string, and the logo reuses the subtitle text for accessibility.
        binding.subtitleText.text = notify?.title ?: getString(R.string.activate_v2)
        binding.logoImage.contentDescription = binding.subtitleText.text
        binding.titleText.text =
            notify?.subTitle ?: getString(R.string.success_inactive_plan_title)
    }

    private fun onConfirmClicked(view: View?) {
        activatePlan()
    }

    private fun onCancelClicked(view: View?) {
        navigateToExpertTab()
        finish()
    }

    // ========================================================================
    // Utility Methods

    private fun activatePlan() {
        // The dialog is dismissed in both onSuccess and onError, so it closes whatever the
        // outcome.
        startProgressDialog("", getString(R.string.please_wait_in_progress), false)
        PaymentApiClient.notifyPlanOpen(planId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Response<JsonElement>>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Adding the subscription here lets onDestroy cancel a request still in
                    // flight.
                    compositeDisposable.add(d)
                }

                override fun onSuccess(t: Response<JsonElement>) {
                    super.onSuccess(t)
                    dismissProgressDialog()
                    // A non-2xx response leaves the screen open, so the user can confirm again.
                    if (t.isSuccessful) {
                        ToastUtils.showMessage(getString(R.string.activatation_request_submitted))
                        PremiumAppUtils.goToDashboardAndOpenExpertTab(this@CheckoutBlockingActivity)
                        finish()
                    } else {
                        ToastUtils.showMessage(R.string.payment_error_msg2)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                    ToastUtils.showMessage(R.string.payment_error_msg2)
                }
            })
    }
}
