/*
 * Drives a loading overlay: showLoader either hides it, at once or after a delay, or, with two or
 * more capabilities, fills a carousel and starts a chain of posted steps. The chain waits for idle
 * plus 300 ms, then runs the secondary MotionLayout transition and fades in the main layout. 2000
 * ms after that, TimerStartRunnable starts the LoaderTimer. Each timer tick calls transitionToEnd
 * on the main layout through LoaderListener, and on finish the loader is hidden and onHidden
 * fires. The returned timer lets callers cancel the countdown.
 */
package app.quaririo

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.motion.widget.MotionLayout
import app.binding3.AssistantActivityBinding
import app.binding3.CarouselLayoutBinding
import android.utils.runOnIdle
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import app.loading.RiaLoadingInfo.LoadingScreenInfo as RiaLoaderInfo
import viewutils.TaskRunner

object QuariRioHelper {
    
    fun showLoader(
        activity: Activity,
        binding: AssistantActivityBinding,
        info: RiaLoaderInfo,
        quariRioListener: LoaderTimer.HideListener
    ): LoaderTimer? {

        // When the loader is disabled or has no UI config, the overlay is hidden and onHidden
        // fires synchronously, and the caller gets a null timer.
        if (!info.showLoader) {
            binding.loaderLayout.root?.visibility = View.GONE
            quariRioListener.onHidden()
            return null
        }

        val data = info.uiConfig

        if (data == null) {
            binding.loaderLayout.root?.visibility = View.GONE
            quariRioListener.onHidden()
            return null
        }

        TaskRunner.post {
            logLoaderViewed()
        }

        val carousel = binding.loaderLayout

        carousel.textView.setText(data.title)

        val PAGE_LOAD_TIME = data.maxPageLoadMs
        val WAIT_TIME = data.spinDelayMs
        val SPIN_TIME = data.spinAnimMs
        val items = data.capabilities

        // With no capabilities the loader still stays up for maxPageLoadMs if that is positive;
        // zero or less hides it at once.
        if (items.isEmpty()) {
            hideLoaderView(carousel.root, PAGE_LOAD_TIME, quariRioListener)
            return null
        }

        // A single item needs no carousel, so it is shown statically in itemFifth and hidden after
        // the page-load time, again with no timer.
        if (items.size == 1) {
            carousel.itemFifth.root.text = items[0]
            carousel.itemFifth.root.visibility = View.VISIBLE
            hideLoaderView(carousel.root, PAGE_LOAD_TIME, quariRioListener)
            return null
        } else {
            setupCarousel(carousel, items.toList())
        }
        setSpinDuration(carousel.motionLayout, SPIN_TIME)
        val timer: LoaderTimer = LoaderTimer(PAGE_LOAD_TIME, WAIT_TIME, SPIN_TIME)
        timer.setListener(LoaderListener(carousel, quariRioListener))
        // The start is deferred twice: first through runOnIdle, then by a 300 ms post on the
        // loader's motionLayout.
        activity.runOnIdle {
            scheduleTransition(carousel, binding, timer, 300)
        }
        return timer
    }

    private fun setupCarousel(
        binding: CarouselLayoutBinding,
        items: List<String>
    ) {
        binding.carousel.setAdapter(CarouselAdapter(items))
        binding.carousel.refresh()
    }

    /**
     * A positive pageLoadTime posts HideViewRunnable on the view, so hiding and onHidden happen
     * later; zero or less does both now. For example, 3000 hides after three seconds, while
     * LoaderListener.onFinish passes 0.
     */
    internal fun hideLoaderView(loaderView: View, pageLoadTime: Long, listener: LoaderTimer.HideListener) {
        if (pageLoadTime > 0) {
            loaderView.postDelayed(HideViewRunnable(loaderView, listener), pageLoadTime)
            return
        }
        loaderView.visibility = View.GONE
        listener.onHidden()
    }

    private fun logLoaderViewed() {
        CleverTapUtils2.sendEventWithExtra(
            "amadeus",
            "ria_loading_screen",
            "viewed"
        )
    }

    private fun scheduleTransition(
        carousel: CarouselLayoutBinding,
        binding: AssistantActivityBinding,
        timer: LoaderTimer,
        delay: Long
    ) {
        binding.loaderLayout.motionLayout.postDelayed(
            StartTransitionRunnable(carousel, timer),
            delay
        )
    }

    internal fun startTransition(
        carousel: CarouselLayoutBinding,
        timer: LoaderTimer
    ) {
        // The completion callback chains the fade-in, so the main layout only becomes visible
        // after the secondary transition ends.
        carousel.motionLayoutSecondary.transitionToEnd { fadeInCapabilities(carousel, timer) }
    }

    private fun fadeInCapabilities(carousel: CarouselLayoutBinding, timer: LoaderTimer) {
        carousel.motionLayout.animate()
            .alpha(1f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(500)
            .start()

        // Start the countdown after the fade-in
        carousel.motionLayout.postDelayed(
            TimerStartRunnable(carousel , timer),
            2000
        )
    }

    //In ms
    private fun setSpinDuration(
        motionLayout: MotionLayout,
        spinTime: Long
    ) {
        // The transition duration is an Int in ms, so the Long is narrowed with toInt. updateState
        // and rebuildScene are called so the layout applies the new duration.
        motionLayout.getTransition(R.id.spinTransition).duration = spinTime.toInt()
        motionLayout.updateState()
        motionLayout.rebuildScene()
    }

    class LoaderTimer(
        private val pageLoadTime: Long,
        private val waitTime: Long,
        private val spinTime: Long
    ) {

        private var countDownTimer: CountDownTimer? = null
        private var listener: TimerListener? = null

        fun setListener(listener: TimerListener) {
            this.listener = listener
        }

        fun startCountdown() {
            // The tick interval is spin plus wait. For example, spin 800 and wait 1200 tick every
            // 2000 ms, and with pageLoadTime 10000 that gives about five ticks before onFinish.
            val totalTime: Long = spinTime + waitTime
            countDownTimer = object : CountDownTimer(pageLoadTime, totalTime) {
                override fun onTick(millisUntilFinished: Long) {
                    listener?.onTick()
                }

                // The listener fires before clearState nulls it. After a finish or stop the timer
                // holds no listener, so a restarted countdown notifies no one unless setListener
                // is called again.
                override fun onFinish() {
                    listener?.onFinish()
                    clearState()
                }
            }
            countDownTimer?.start()
        }

        /**
         * Called before startCountdown or after finish, this only clears state, since
         * countDownTimer is then null.
         */
        fun stopCountdown() {
            countDownTimer?.cancel()
            clearState()
        }

        private fun clearState() {
            countDownTimer = null
            listener = null
        }

        interface HideListener {
            fun onHidden()
        }

        interface TimerListener {
            fun onTick()
            fun onFinish()
        }
    }
}
