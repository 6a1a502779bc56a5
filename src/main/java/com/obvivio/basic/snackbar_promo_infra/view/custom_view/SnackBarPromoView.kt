/*
 * Renders a promotional snack bar inside this widget from SnackBarPromoUiInfo values pushed
 * through the view model's LiveData. Each new value clears the children and cancels any running
 * countdown. It then inflates the timer or general layout by uiType, wires content, swipe and
 * impression tracking, and posts the show-and-dismiss step. The only shared mutable state is
 * timerDisposable, which is disposed before each new countdown, on hide and on detach, so ticks
 * never update a layout that has been replaced or removed.
 */
package com.obvivio.basic.snackbar_promo_infra.view.custom_view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Observer
import com.obvivio.base.DebugLog
import com.obvivio.base.extensions.applySchedulers
import com.obvivio.base.extensions.disposeSafely
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.ViewBackgroundUtils
import com.obvivio.basic.R
import app.util5.isViewVisible
import app.util5.showView
import com.obvivio.basic.snackbar_promo_infra.data.model.SnackBarPromoUiInfo
import com.obvivio.basic.snackbar_promo_infra.view.util.SnackBarPromoUtils
import com.obvivio.basic.snackbar_promo_infra.view.viewmodel.SnackBarPromoViewModel
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.views.SwipeDismissTouchListener
import com.obvivio.basic.widgets.BaseWidgetView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.merge_snackbar_promo_general.view.ib_close
import kotlinx.android.synthetic.main.merge_snackbar_promo_general.view.iv_promo_img
import kotlinx.android.synthetic.main.merge_snackbar_promo_timer.view.dp_timer_progress
import kotlinx.android.synthetic.main.merge_snackbar_promo_timer.view.tv_timer_progress
import java.util.concurrent.TimeUnit

class SnackBarPromoView constructor(context: Context, attrs: AttributeSet?) : BaseWidgetView(context, attrs) {

    /**
     * Holds the running countdown subscription; it stays null until a timer layout with a non-zero
     * timerSeconds is shown.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Stays null until bindViewModel runs, and setUpView then skips the onUiUpdated callback.
     */
    private var viewModel: SnackBarPromoViewModel? = null

    init {
        // A clickable view consumes the touch events it receives, so taps on empty parts of the
        // snack bar do not fall through to views behind it.
        this.isClickable = true
    }

    private fun bindCloseButton(promoView: View, uiInfo: SnackBarPromoUiInfo) {
        // The close icon gets the same parsed color that the timer uses for its text and ring,
        // with Color.BLACK passed as the second argument.
        promoView.ib_close.setColorFilter(ViewBackgroundUtils.getParsedColor(uiInfo.colorHex, Color.BLACK), PorterDuff.Mode.SRC_IN)
        promoView.ib_close.setOnClickListener {
            SnackBarPromoUtils.dismiss(true, this)
            AnalyticsUtils.sendEventWithExtra("snackbar_v2", "user_action", "close")
        }
    }

    private fun startCountdown(uiInfo: SnackBarPromoUiInfo, promoView: View) {
        promoView.tv_timer_progress.setTextColor(ViewBackgroundUtils.getParsedColor(uiInfo.colorHex, Color.BLACK))
        promoView.dp_timer_progress.finishedStrokeColor = ViewBackgroundUtils.getParsedColor(uiInfo.colorHex, Color.BLACK)
        promoView.dp_timer_progress.unfinishedStrokeColor = UIUtils.setColorAlpha(ViewBackgroundUtils.getParsedColor(uiInfo.colorHex, Color.BLACK), 180)
        // A null timerSeconds makes the comparison true, but the safe call then yields null, and
        // zero is mapped to null explicitly, so the countdown only starts for a present, non-zero
        // value.
        val totalSeconds = if (uiInfo.timerSeconds?.toInt() != 0) uiInfo.timerSeconds?.toLong() else null

        if (totalSeconds != null) {
            val totalSecondsConsumed = totalSeconds
            promoView.tv_timer_progress.text = totalSecondsConsumed.toString()
            promoView.dp_timer_progress.progress = 100f
            // Cancels any earlier countdown so two intervals never write to the same text and
            // ring.
            timerDisposable.disposeSafely()
            // interval emits 0, 1, 2 … one second apart, each shifted by 500 ms, and take(total +
            // 2) runs one tick past zero. For 5 seconds, ticks 0 to 6 show 5 down to 0,
            // TimerTickConsumer ignores the value −1, and completion then dismisses the snack bar.
            timerDisposable = Observable.interval(
                1L, TimeUnit.SECONDS
            ).delay (500L, TimeUnit.MILLISECONDS)
                .take(totalSecondsConsumed + 2)
                .applySchedulers().doOnNext(TimerTickConsumer<Any>(totalSecondsConsumed, this, promoView))
                .doOnError {
                    SnackBarPromoUtils.dismiss(true, this)
                }.doOnComplete {
                    SnackBarPromoUtils.dismiss(true, this)
                    DebugLog.log("snackbar_promo", "complete")
                }.subscribe()
        }
    }

    private fun setUpSnackBarPromoUiBasedOnUiType(uiInfo: SnackBarPromoUiInfo) {
        DebugLog.log("snackbar_promo", "showing ${System.currentTimeMillis()}")
        AnalyticsUtils.sendEventWithExtra("snackbar_v2", "impression", uiInfo.eventValue)
        // Earlier layouts are removed first because each inflate call below attaches to this view.
        removeAllViews()
        timerDisposable.disposeSafely()
        val promoView: View = when (uiInfo.uiType) {
            "timer" -> {
                val snackBarView = View.inflate(context, R.layout.merge_snackbar_promo_timer, this)
                startCountdown(uiInfo, snackBarView)
                snackBarView
            }
            "general" -> {
                val snackBarView = View.inflate(context, R.layout.merge_snackbar_promo_general, this)
                ImageLoader.loadImage(context, uiInfo.imageUrl, snackBarView.iv_promo_img)
                bindCloseButton(snackBarView, uiInfo)
                snackBarView
            }
            else -> {
                val snackBarView = View.inflate(context, R.layout.merge_snackbar_promo_general, this)
                bindCloseButton(snackBarView, uiInfo)
                snackBarView
            }
        }
        SnackBarPromoUtils.setupContent(uiInfo, promoView)
        setUpSwipeBehaviour(promoView)
        SnackBarPromoUtils.trackImpression(uiInfo, promoView)
        // Deferred to the view's message queue so it runs after this setup finishes; an exception
        // from dismiss is logged rather than thrown out of the posted runnable.
        post {
            showView()
            try {
                SnackBarPromoUtils.dismiss(false, this)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpSwipeBehaviour(promoView: View) {
        DebugLog.log("snackbar_promo", "setting up swipe")
        setOnTouchListener(
            SwipeDismissTouchListener(this, this.id.toString(), object : SwipeDismissTouchListener.SwipeDismissCallback {
                override fun canDismiss(token: Any?): Boolean {
                    DebugLog.log("snackbar_promo", "canDismiss $token")
                    return true
                }

                override fun onDismiss(view: View, token: Any?) {
                    DebugLog.log("snackbar_promo", "swipe dismissed")
                    hideIfVisible()
                    AnalyticsUtils.sendEventWithExtra("snackbar_v2", "user_action", "close")
                }
            }, false)
        )
    }

    fun bindViewModel(viewModel: SnackBarPromoViewModel) {
        this.viewModel = viewModel
        // Observes with this view as lifecycle owner; null values are skipped rather than clearing
        // the current layout.
        viewModel.uiInfoLiveData.observe(this, Observer { uiInfo ->
            uiInfo?.let { setUpView(it) }
        })
    }

    internal class TimerTickConsumer<T : Any>(
        private val totalSeconds: Long,
        snackBarPromoView: SnackBarPromoView,
        private val promoView: View
    ) :
        Consumer<Long> {
        /**
         * Progress uses integer division before conversion, so with 3 total seconds and 2
         * remaining it is 200 / 3 = 66, not 66.67.
         */
        override fun accept(elapsedSeconds: Long) {
            val remainingSeconds = totalSeconds - elapsedSeconds
            DebugLog.log("snackbar_promo", remainingSeconds.toString())
            if (remainingSeconds >= 0) {
                promoView.tv_timer_progress.text = remainingSeconds.toString()
                promoView.dp_timer_progress.progress = ((remainingSeconds * 100) / totalSeconds).toFloat()
            }
        }
    }

    fun hideIfVisible() {
        try {
            DebugLog.log("snackbar_promo", "is visible ${isViewVisible()}")
            // When the view is already not visible, nothing is hidden and the timer is left as it
            // is.
            if (isViewVisible().not())
                return
            SnackBarPromoUtils.hide(true, this, false)
            timerDisposable.disposeSafely()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the countdown so no further ticks run against a detached view.
        timerDisposable.disposeSafely()
    }

    fun setUpView(uiInfo: SnackBarPromoUiInfo) {
        setUpSnackBarPromoUiBasedOnUiType(uiInfo)
        // The view model is told only after the new layout has been built.
        viewModel?.onUiUpdated()
    }
}
