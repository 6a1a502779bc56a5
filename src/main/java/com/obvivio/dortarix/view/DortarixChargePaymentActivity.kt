/*
 * Shows a payment-in-progress screen while DortarixViewModel checks a charge's status, then
 * returns the outcome to the caller as an activity result. start launches it for a result with a
 * DortarixPostParam extra, and extractArguments reads that extra back. onCreate sets the first
 * status text, observes the status LiveData and then triggers the check. While the activity is
 * started, an Rx chain replaces the status text every few seconds; it is subscribed in onStart and
 * disposed in onStop. A successful status plays an animation that ends in RESULT_OK, while a
 * failure or error finishes at once with RESULT_CANCELED and an error-message extra.
 */
package com.obvivio.dortarix.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.dortarix.data.model.DortarixPostParam
import databinding.ActivityJuspayChargePaymentBinding
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import dortarix.DortarixViewModel
import app.schedulers.android.MainScheduler
import java.util.concurrent.TimeUnit

/**
 * start writes the charge parameter under this extra key and extractArguments reads it back.
 */
private const val KEY_CHARGE_POST_BODY = "charge_post_body"
/**
 * Result extra that carries the error text back to the caller alongside RESULT_CANCELED.
 */
private const val KEY_ERROR_MESSAGE = "error_message"
/**
 * Analytics event name shared by every charge failure logged here.
 */
private const val CHARGE_API_ERROR_KEY = "charge_api_error"
private const val SLOWER_ANIM_SPEED = 0.5f
/**
 * Seconds between status messages; each delay waits for the previous one, so the fourth message
 * appears about 12 seconds after subscription.
 */
private const val NEW_STATUS_DELAY = 3L

class DortarixChargePaymentActivity: BindingActivity<ActivityJuspayChargePaymentBinding>() {

    /**
     * Handle for the status-message cycle, disposed in onStop and when the success animation
     * starts.
     */
    private var subscriptionDisposable: Disposable? = null
    private var destroyDisposable: Disposable? = null

    private lateinit var statusMessages: List<String>
    private var dortarixPostParam: DortarixPostParam? = null
    private val viewModel: DortarixViewModel by viewModels()
    companion object {

        /**
         * Navigates to DortarixChargePaymentActivity which shows payment fake loading status
         * messages and pings the dortarix api status api to check the payment status and shows either success or failure accordingly
         */
        fun start(activity: Activity, code: Int, dortarixPostParam: DortarixPostParam) {
            val intent = Intent(activity, DortarixChargePaymentActivity::class.java).apply {
                putExtra(KEY_CHARGE_POST_BODY, dortarixPostParam)
            }
            // The caller receives RESULT_OK or RESULT_CANCELED for this request code in its
            // activity-result callback.
            activity.startActivityForResult(intent, code)
        }
    }

    override fun inflateBinding() = ActivityJuspayChargePaymentBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // untyped one.
        dortarixPostParam = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(KEY_CHARGE_POST_BODY, DortarixPostParam::class.java)
        } else {
            arguments.getParcelable(KEY_CHARGE_POST_BODY)
        }
    }

    /**
     * Disables back press
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a charge parameter there is nothing to check, so the failure is logged and the
        // activity returns RESULT_CANCELED with a generic message before any observer or check
        // starts.
        if (dortarixPostParam == null) {
            ErrorLogger.logError(Exception("dortarixPostParam is null Exception"))
            AnalyticsLogger.logEventWithParam(CHARGE_API_ERROR_KEY, "error", "dortarixPostParam is null on onCreate")
            finishWithError(getString(R.string.error_generic))
            return
        }
        initStatusMessages()
        // The observer is registered before the check is triggered, so a status posted by
        // checkPaymentStatus is delivered to it.
        observePaymentStatus()
        viewModel.checkPaymentStatus(dortarixPostParam!!)
    }

    override fun onDestroy() {
        if (destroyDisposable?.isDisposed == false) {
            destroyDisposable?.dispose()
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Each start subscribes a fresh chain over the message list, so after a stop the cycle
        // begins again from the first message.
        startStatusMessageCycle()
    }

    override fun onStop() {
        subscriptionDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        super.onStop()
    }

    /**
     * Sets the fake payment loading status messages
     */
    private fun initStatusMessages() {
        // This initial text stays visible until the first delayed message arrives.
        binding.statusText.text = getString(R.string.charge_status_initial)

        statusMessages = listOf(
            getString(R.string.charge_status_step_one),
            getString(R.string.charge_status_step_two),
            getString(R.string.charge_status_step_three),
            getString(R.string.charge_status_step_four)
        )
    }

    /**
     * Ends the activity with error
     */
    private fun finishWithError(errorMessage: String?) {
        val data = Intent().apply {
            putExtra(KEY_ERROR_MESSAGE, errorMessage)
        }
        setResult(RESULT_CANCELED, data)
        finish()
    }

    /**
     * Shows the success animation when payment is successful
     */
    private fun showSuccessAnimation() {
        subscriptionDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        // The status views are hidden, so the message cycle is disposed first and stops updating
        // text nobody sees.
        binding.loaderView?.visibility = View.INVISIBLE
        binding.successAnimationView?.visibility = View.VISIBLE
        binding.infoView?.visibility = View.GONE
        binding.statusText?.visibility = View.GONE

        binding.successAnimationView.apply {
            speed = SLOWER_ANIM_SPEED
            playAnimation()
            // Ending or cancelling the animation both lead to finishAfterAnimation.
            addAnimatorListener(animatorListener)
        }
    }

    /**
     * Finishes the activity once the success animation ends or is cancelled
     */
    private val animatorListener = object: AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            finishAfterAnimation()
        }

        override fun onAnimationCancel(animation: Animator) {
            finishAfterAnimation()
        }
    }

    /**
     * Sets the success result and finishes the activity
     */
    private fun finishAfterAnimation() {
        // No data intent is attached; the caller only sees RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    private fun observePaymentStatus() {
        // Loading states are ignored so the status-message cycle keeps running until a final
        // result arrives.
        viewModel.getPaymentStatusLiveData().observe(this) { status ->
            when (status) {
                is UiState.Loading -> {
                    /* NO-OP */
                }
                is UiState.Success -> {
                    status.data.let {
                        if (it.paymentSuccess) {
                            showSuccessAnimation()
                        } else {
                            // The error message from the status data is returned to the caller and
                            // logged as given.
                            finishWithError(it.errorMessage)
                            AnalyticsLogger.logEventWithParam(CHARGE_API_ERROR_KEY, "error", it.errorMessage)
                        }
                    }
                }
                is UiState.Error -> {
                    // The exception is turned into display text once, and that same text goes to
                    // the result, the crash reporter and analytics.
                    val errorMessage = ErrorMessageUtils.getErrorMessage(status.exception)
                    finishWithError(errorMessage)
                    ErrorLogger.logError(Exception(errorMessage))
                    AnalyticsLogger.logEventWithParam(CHARGE_API_ERROR_KEY, "error", errorMessage)
                }
            }
        }
    }

    /**
     * Starts showing status messages one after and after delay of 3 seconds
     */
    private fun startStatusMessageCycle() {
        // concatMap subscribes to each delayed message only after the previous one completes, so
        // message k appears at 3k seconds: 3, 6, 9 and 12 seconds.
        Observable.fromIterable(statusMessages)
            .concatMap { string -> delayStatusMessage(string) }
            .map { newStatus -> setStatusText(newStatus) }
            .subscribe(object : AbstractApiObserver<Any>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The handle is kept so onStop and showSuccessAnimation can cancel pending
                    // messages.
                    subscriptionDisposable = d
                }

                override fun onNext(t: Any) {
                    //NO-OP
                }
            })
    }

    /**
     * Helper function for [startStatusMessageCycle]
     */
    private fun delayStatusMessage(string: String): Observable<String> {
        // The delayed emission is delivered on the scheduler from MainScheduler.mainThread(),
        // which is where the map step then runs setStatusText.
        return Observable.just(string).delay(NEW_STATUS_DELAY, TimeUnit.SECONDS, MainScheduler.mainThread())
    }

    /**
     * Helper function for [startStatusMessageCycle]
     */
    private fun setStatusText(newStatus: String) {
        binding.statusText.text = newStatus
    }
}
