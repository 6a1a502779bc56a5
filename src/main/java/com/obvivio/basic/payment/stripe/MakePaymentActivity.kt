/*
 * Runs the payment submission screen: it sends a card token and transaction id through PaymentApi
 * and reports the outcome to the launching activity as an activity result. While the request is in
 * flight, three views pulse in a looping, staggered animation. A status text also steps through
 * processing messages every three seconds. On success the pulse container is hidden and a Lottie
 * animation plays, and RESULT_OK is set when it ends or is cancelled; on failure the activity
 * finishes with RESULT_CANCELED and an error message extra. onDestroy stops the message stream and
 * the looping animator.
 */
package com.obvivio.basic.payment.stripe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.obvivio.basic.BaseActivity3
import com.obvivio.basic.R
import com.obvivio.basic.rx.NetworkObserverAdapter as ApiSubscriber
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.rx.SimpleObserver
import com.obvivio.basic.payment.api.PaymentApi
import com.obvivio.basic.utils.CrittericismUtils
import com.obvivio.basic.utils.ErrorUtil
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.extensions.ViewUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import retrofit2.Response





class MakePaymentActivity : BaseActivity3() {

    /**
     * Callers launch through start so both extras are present; the outcome arrives in the caller's
     * onActivityResult under the requestCode passed here.
     */
    companion object Launcher {
        const val ARG_TOKEN_ID = "token_id"
        const val ARG_TXN_ID = "txn_id"
        /**
         * Key of the extra carried by the RESULT_CANCELED result intent that finishWithError
         * builds.
         */
        const val ARG_ERROR_MESSAGE = "error_message"

        fun start(activity: Activity, requestCode: Int, tokenId: String, txnId: String) {
            val intent = Intent(activity, MakePaymentActivity::class.java)
            intent.putExtra(ARG_TOKEN_ID, tokenId)
            intent.putExtra(ARG_TXN_ID, txnId)

            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var tokenId: String
    private lateinit var txnId: String
    /**
     * Holds only the subscription of the processing-message stream; showSuccess and onDestroy
     * dispose it so no later message overwrites the status text.
     */
    private var disposable: Disposable? = null
    /**
     * Kept so onDestroy can stop the self-restarting pulse loop.
     */
    private var pulseAnimator: AnimatorSet? = null

    override fun layoutResId(): Int {
        return R.layout.activity_make_payment
    }

    /**
     * Fills the lateinit fields that onCreate reads; if they were left unassigned, those reads
     * would throw UninitializedPropertyAccessException.
     */
    override fun readArguments(arguments: Bundle) {
        tokenId = arguments.getString(ARG_TOKEN_ID)
        txnId = arguments.getString(ARG_TXN_ID)
    }

    override fun onBackPressed() {
        // suppress back
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tokenSubmitBody = PaymentTokenRequest(tokenId)
        val submitRequest = PaymentRequest(tokenSubmitBody, txnId)
        submitPayment(submitRequest)

        // The three pulses start at 200, 400 and 600 ms and each lasts 800 ms, so one pass ends at
        // 1400 ms; the end listener then restarts the whole set, looping until onDestroy.
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            createPulseAnimator(findViewById(R.id.view_1), 1),
            createPulseAnimator(findViewById(R.id.view_2), 2),
            createPulseAnimator(findViewById(R.id.view_3), 3))
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animatorSet.start()
            }
        })
        animatorSet.start()
        pulseAnimator = animatorSet
        showProcessingMessages()
    }

    override fun onDestroy() {
        disposable?.dispose()
        // Listeners are removed before cancel because cancel notifies onAnimationEnd, which would
        // otherwise start the set again.
        pulseAnimator?.removeAllListeners()
        pulseAnimator?.cancel()
        super.onDestroy()
    }

    /**
     * Scales the view to zero and back on both axes over 800 ms; startDelay counts quarter
     * periods, so 2 gives 2 * 800 / 4 = 400 ms.
     */
    private fun createPulseAnimator(view: View, startDelay: Int): Animator {
        val shrinkXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f, 1f)
            .setDuration(800)
        shrinkXAnimator.interpolator = AccelerateDecelerateInterpolator()
        val shrinkYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f, 1f)
            .setDuration(800)
        shrinkYAnimator.interpolator = AccelerateDecelerateInterpolator()

        val animatorSet = AnimatorSet()
        animatorSet.startDelay = startDelay * 800L / 4
        animatorSet.playTogether(shrinkXAnimator, shrinkYAnimator)
        return animatorSet
    }

    private fun showProcessingMessages() {
        // A failure while adjusting the layout is logged and ignored so the status text is still
        // set below.
        try {
            val params = findViewById<TextView>(R.id.tv_status_msg).layoutParams as ConstraintLayout.LayoutParams
            params.A = .55f
        } catch (e: Exception) {
            CrittericismUtils.logHandledException(e)
        }
        val statusTvs = findViewById<TextView>(R.id.tv_status_msg)
        statusTvs.text = getString(R.string.payment_processing_msg1)

        val messages = arrayOf(
            getString(R.string.payment_processing_msg2),
            getString(R.string.payment_processing_msg3),
            getString(R.string.payment_processing_msg4),
            getString(R.string.payment_processing_msg5)
        )

        // concatMap waits for each delayed inner observable to complete before taking the next
        // message, so messages 2 to 5 appear at 3, 6, 9 and 12 seconds.
        Observable.fromIterable(messages.toList())
            .concatMap(DelayedEmitter.instance)
            .map {
                // View updates are skipped once ObvivioUtils.isFinished reports the activity as
                // finished.
                if (!ObvivioUtils.isFinished(this)) {
                    val statusTv = findViewById<TextView>(R.id.tv_status_msg)
                    statusTv.text = it
                }
            }
            .subscribe(object : SimpleObserver<Any>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }
            })
    }

    // Emits each message after a 3 second delay on the main thread
    private class DelayedEmitter<T, R> : Function<String, ObservableSource<String>> {
        companion object {
            val instance = DelayedEmitter<Any, Any>()
        }

        override fun apply(t: String): ObservableSource<String> {
            return Observable.just(t)
                .delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        }
    }

    /**
     * Outcomes are decided in this order: a non-2xx response finishes with the REST error message,
     * a body whose isSuccess is false finishes with its message, and any other response, a null
     * body included, counts as success. A thrown error finishes with a generic retry message.
     */
    private fun submitPayment(paymentRequest: PaymentRequest) {
        PaymentApi.makePayment(paymentRequest)
            .compose(RxSchedulers.networkTransformer())
            .subscribe(object : ApiSubscriber<Response<PaymentResponse>>() {
                override fun onNext(response: Response<PaymentResponse>) {
                    // Results that arrive after the screen has gone are dropped so no result is
                    // set and finish is not called twice.
                    if (ObvivioUtils.isFinished(this@MakePaymentActivity)) {
                        return
                    }
                    if (!response.isSuccessful) {
                        finishWithError(ErrorUtil.getErrorMessage(response, ErrorUtil.getRestError(response)))
                        return
                    }
                    val paymentResponse = response.body()
                    if (paymentResponse != null && !paymentResponse.isSuccess) {
                        finishWithError(paymentResponse.message)
                        return
                    }
                    // success case
                    showSuccess()
                }

                override fun onError(e: Throwable) {
                    if (ObvivioUtils.isFinished(this@MakePaymentActivity)) {
                        return
                    }

                    finishWithError(getString(R.string.something_went_wrong_please_try_again))
                }
            })
    }

    /**
     * The caller reads this message from the ARG_ERROR_MESSAGE extra of the result intent.
     */
    private fun finishWithError(errorMessage: String) {
        val data = Intent()
        data.putExtra(ARG_ERROR_MESSAGE, errorMessage)
        setResult(RESULT_CANCELED, data)
        finish()
    }

    private fun showSuccess() {
        // Stops pending processing messages so they cannot replace the success text set below.
        disposable?.dispose()
        val animationContainerLl = findViewById<LinearLayout>(R.id.ll_animation_container)
        ViewUtils.hide(animationContainerLl)
        val lottieAnimationView = findViewById<LottieAnimationView>(R.id.animation_view)
        ViewUtils.show(lottieAnimationView)

        try {
            val params = findViewById<TextView>(R.id.tv_status_msg).layoutParams as ConstraintLayout.LayoutParams
            params.A = .7f
        } catch (e: Exception) {
            CrittericismUtils.logHandledException(e)
        }
        val statusTvs = findViewById<TextView>(R.id.tv_status_msg)
        statusTvs.text = getString(R.string.payment_success)

        lottieAnimationView.setSpeed(.5f)
        lottieAnimationView.b()
        // Ending and cancelling the success animation both return RESULT_OK, so the caller sees
        // success either way.
        lottieAnimationView.a(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onAnimationCancel(animation: Animator?) {
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }
}
