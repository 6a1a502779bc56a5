/*
 * Runs a full data refresh off the main thread behind a progress dialog, then waits for a
 * StopEvent on the event bus before moving on to the payment response screen. Only the event
 * signals success, because the Completable's own completion is not handled. An error from the
 * refresh shows a toast and closes the screen.
 */
package com.obvivio.basic.payment

import android.os.Looper
import android.widget.Toast
import app.schedulers.android.MainScheduler
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.binding3.LinearRootBinding
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.ui.events.StopEvent
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import io.reactivex.Completable
import org.greenrobot.eventbus.ThreadMode
import schedulers.IoScheduler

/**
 * Refreshes everything in the background and opens
 * [com.obvivio.basic.payment.ProcessPaymentResponseActivity] once the refresh event arrives.
 * On an error it shows a toast and finishes.
 */
class ProcessPaymentSuccessActivity : BindingActivity<LinearRootBinding>() {
    override fun inflateBinding(): LinearRootBinding {
        return LinearRootBinding.inflate(layoutInflater)
    }

    private fun refreshAllInBackground() {
        // The refresh runs on the IO scheduler and its callbacks arrive on the main thread, which
        // the toast and dialog calls need.
        Completable.fromCallable { refreshEverything() }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onError(e: Throwable) {
                    super.onError(e)

                    try {
                        Toast.makeText(
                            this@ProcessPaymentSuccessActivity,
                            StringResourceIds.somethingWentWrong,
                            Toast.LENGTH_SHORT
                        ).show()
                        // This branch only logs when the error callback is not on the main looper,
                        // after the toast has already been attempted.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (ex: Exception) {
                        // A failing toast is reported, but the dialog still closes and the
                        // activity still finishes.
                        ErrorLogger.logException(ex, true)
                    }

                    dismissProgressDialog()
                    finish()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToDisposer(d)
                    // The dialog opens at subscription time, before the refresh work begins.
                    startProgressDialog("", getString(R.string.refreshing_data), false)
                }
            })
    }

    private fun refreshEverything() {
        ObvivioUtils.refreshEverythingAndThrowEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StopEvent) {
        // Closes the dialog, runs the override URL check, opens the response screen and finishes.
        // ThreadMode.MAIN keeps all of these on the main thread.
        dismissProgressDialog()

        LorneVikManager().checkOverrideUrl()

        ProcessPaymentResponseActivity.startForPlan(this, "", false)

        finish()
    }

    override fun onStart() {
        super.onStart()
        // Registering before the refresh starts lets a StopEvent posted during the refresh reach
        // this activity, and each onStart starts a new refresh.
        EventBusHelper.register(this)
        refreshAllInBackground()
    }

    override fun onStop() {
        // After unregistering, a StopEvent posted while the activity is stopped is not delivered
        // here.
        EventBusHelper.unregister(this)
        dismissProgressDialog()
        super.onStop()
    }
}
