/*
 * Sends a single Stripe charge built from the serializable body passed in the launching intent,
 * and rotates progress messages while it runs. It finishes with RESULT_OK after a success
 * animation, or with RESULT_CANCELED and an "error_message" extra. The charge observable is cached
 * and handed over through onRetainCustomNonConfigurationInstance, so a recreated screen
 * resubscribes to the same request instead of sending a second one. The status cycle runs between
 * onStart and onStop and also stops when the success animation begins, while the charge
 * subscription is dropped only in onDestroy.
 */
package com.obvivio.basic.payment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.payment.api.PaymentApiClient
import payment2.PaymentResult
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.R
import com.obvivio.basic.payment.stripe.StripePaymentPostBody
import common.R as CommonR
import app.binding3.ConstraintDualAnimationBinding
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import retrofit2.Response
import app.base.rx.BaseErrorObserver
import app.base.rx.LoggingObserver
import app.base.rx.Schedulers
import java.io.Serializable
import java.util.concurrent.TimeUnit

class ChargePaymentActivity : BindingActivity<ConstraintDualAnimationBinding>() {

    override fun inflateBinding(): ConstraintDualAnimationBinding {
        return ConstraintDualAnimationBinding.inflate(layoutInflater)
    }

    companion object {
        fun newIntent(activity: Activity, chargePostBody: Serializable): Intent {
            val intent = Intent(activity, ChargePaymentActivity::class.java)
            // The key must match the one read in extractArguments, or postBody stays null and
            // submitCharge fails at once.
            intent.putExtra("charge_post_body", chargePostBody)
            return intent
        }
    }

    private var statusDisposable: Disposable? = null
    private var apiDisposable: Disposable? = null
    /**
     * Non-null once submitCharge has run with a valid body; the same cached instance is returned
     * by onRetainCustomNonConfigurationInstance and read back in onCreate.
     */
    private var charge: Observable<Response<PaymentResult>>? = null
    private lateinit var statusMessages: List<String>
    private var postBody: Serializable? = null

    /**
     * Both callbacks report success, so a cancelled animation still finishes the screen as a
     * completed payment.
     */
    private val animationListener = object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun onAnimationEnd(animation: Animator) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun extractArguments(arguments: Bundle) {
        postBody = arguments.getSerializable("charge_post_body")
    }

    /**
     * Because super is not called, the screen closes only through finishWithError or the animation
     * listener.
     */
    override fun onBackPressed() {
        // Back navigation is ignored on this screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onStart calls startStatusCycle, because statusMessages is lateinit and
        // would throw if read unset.
        initStatusMessages()
        // A screen recreated on a configuration change takes the charge already sent.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        charge = lastCustomNonConfigurationInstance as Observable<Response<PaymentResult>>?
        submitCharge()
    }

    /**
     * Null when submitCharge rejected the body, so a recreated screen repeats that check and
     * finishes with an error again.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onRetainCustomNonConfigurationInstance(): Any? = charge

    /**
     * Only this screen's observer of the charge is disposed here; the request itself runs to its
     * end, so a recreated screen gets its result. Only the status cycle follows onStart/onStop.
     */
    override fun onDestroy() {
        apiDisposable?.takeIf { !it.isDisposed }?.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        startStatusCycle()
    }

    override fun onStop() {
        // Disposing here and resubscribing in onStart means the cycle starts again from the first
        // message each time the screen returns.
        statusDisposable?.takeIf { !it.isDisposed }?.dispose()
        super.onStop()
    }

    private fun submitCharge() {
        val postBody = postBody
        // Any other type, including null, finishes with payment_failed and logs "invalid payment
        // data" without calling the API.
        if (postBody !is StripePaymentPostBody) {
            finishWithError(getString(R.string.payment_failed))
            val message = "invalid payment data"
            CrashReporter.logError(Exception(message))
            EventLogger.logEventWithParam("charge_api_error", "error", message)
            return
        }
        (charge ?: PaymentApiClient.chargeStripe(postBody)
            .compose(Schedulers.ioToMainTransformer())
            .cache().also { charge = it })
            .subscribe(object : BaseErrorObserver<Response<PaymentResult>>() {

                // Kept so onDestroy can detach this observer while the cached request keeps
                // running.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    apiDisposable = d
                }

                override fun onNext(response: Response<PaymentResult>) {
                    // A non-2xx response builds its message from the parsed error body and is
                    // reported both to the crash reporter and as an event.
                    if (!response.isSuccessful) {
                        val backedErrorMessage = ErrorMessageUtils.getErrorMessageWithBody(
                            response, ErrorMessageUtils.parseErrorBody(
                                response
                            )
                        )
                        finishWithError(backedErrorMessage)
                        CrashReporter.logError(Exception(backedErrorMessage))
                        EventLogger.logEventWithParam(
                            "charge_api_error",
                            "error",
                            backedErrorMessage
                        )
                        return
                    }

                    val result = response.body()
                    // A 2xx response whose body has paymentSuccess false ends with the server's
                    // errorMessage; a 2xx with a null body goes on to the success animation.
                    if (result != null && !result.paymentSuccess) {
                        finishWithError(result.errorMessage)
                        EventLogger.logEventWithParam(
                            "charge_api_error",
                            "error",
                            result.errorMessage
                        )
                        return
                    }
                    showSuccessAnimation()
                }

                // Transport or parsing failures show a generic message, and e.message may be null
                // in the logged event.
                override fun onError(e: Throwable) {
                    finishWithError(getString(CommonR.string.error_generic))
                    CrashReporter.logError(e)
                    EventLogger.logEventWithParam("charge_api_error", "error", e.message)
                }
            })
    }

    private fun initStatusMessages() {
        // The first message appears at once, and the list below replaces it over time.
        binding.textThree.text = getString(R.string.payment_in_progress)
        statusMessages = listOf(
            getString(R.string.verifying_payment_details),
            getString(R.string.registering_the_payment),
            getString(R.string.activating_your_plan),
            getString(R.string.almost_complete)
        )
    }

    /**
     * concatMap waits for each three-second delay before starting the next, so the four messages
     * appear at 3, 6, 9 and 12 seconds and the last one stays shown.
     */
    private fun startStatusCycle() {
        Observable.fromIterable(statusMessages)
            .concatMap { delayedStatus(it) }
            .map { setStatusText(it) }
            .subscribe(object : LoggingObserver<Any>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    statusDisposable = d
                }
            })
    }

    /**
     * The message may be null, for example when the server sent no errorMessage.
     */
    private fun finishWithError(errorMessage: String?) {
        val intent = Intent()
        intent.putExtra("error_message", errorMessage)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    private fun showSuccessAnimation() {
        // Stops any pending delayed status so no further text updates run while the animation
        // plays.
        statusDisposable?.takeIf { !it.isDisposed }?.dispose()
        with(binding) {
            frame.visibility = View.INVISIBLE
            animationOne.visibility = View.VISIBLE
            textOne.visibility = View.GONE
            textThree.visibility = View.GONE
            animationOne.speed = 0.5f
            animationOne.playAnimation()
            // From here the listener finishes the screen once the animation ends or is cancelled.
            animationOne.addAnimatorListener(animationListener)
        }
    }

    private fun setStatusText(status: String) {
        binding.textThree.text = status
    }

    private fun delayedStatus(status: String): ObservableSource<String> {
        // Delaying on the main-thread scheduler makes setStatusText run on the UI thread.
        return Observable.just(status).delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
    }
}
