/*
 * Shows a flip countdown timer to the carousel's expiry, plus a second action button, on top of
 * the base holder. bind() rebuilds the timer on each call through one TimerFlipViewHelper owned by
 * this holder. The timer hides its own container when it runs out, and release() stops the helper
 * when the holder is released.
 */
package carousel

import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.helpers.TimerFlipViewHelper
import com.obvivio.basic.plans.model.Carousel
import java.util.Calendar

open class TimerCarouselHolder(private val activity: FragmentActivity) : BaseCarouselHolder() {
    private var timerContainer: FrameLayout? = null
    private var actionButton: Button? = null
    /**
     * There is one helper per holder, reused across binds, and every rebuild stops it first.
     */
    private var timerHelper: TimerFlipViewHelper = TimerFlipViewHelper(activity)
    private val inflater: LayoutInflater = LayoutInflater.from(activity)

    override val layoutId: Int
            get() = R.layout.layout_carousel_text_other_cta_and_timer

    override fun bind(carousel: Carousel) {
        super.bind(carousel)

        // Unlike IntroCarouselHolder, this button is btn_cat_2 in the timer layout and fires the
        // carousel_cta2 event.
        if (!carousel.actionTextTwo.isNullOrBlank()) {
            actionButton?.visibility = View.VISIBLE
            actionButton?.text = HtmlUtils.fromHtml(carousel.actionTextTwo)
            setClickAction(actionButton, carousel.actionTwoUrl, "carousel_cta2", carousel.ruleName, carousel.imageUrl)
        } else {
            actionButton?.visibility = View.GONE
        }

        val endTime = carousel.expiryInMillis
        // A timer is built only for a future expiry. Otherwise any earlier timer is stopped and
        // its views are removed from the container.
        if (endTime > System.currentTimeMillis()) {
            // This replaces the relative expiry text set by the base bind, since the timer shows
            // the time left; the text stays hidden if the base hid the ribbon.
            expiryText?.text = expiryText?.context?.getString(R.string.carousel_expiry)
            timerContainer?.apply {
                // The earlier timer is stopped and its views cleared first, so binding again does
                // not leave a second timer running or stacked in the container.
                timerHelper.stop()
                removeAllViews()
                visibility = View.VISIBLE
                // The helper takes the end time as a Calendar, so the epoch millis are copied into
                // one.
                val endDate = Calendar.getInstance()
                endDate.timeInMillis = endTime
                timerHelper.createView(inflater, this, R.layout.timer_day_layout,
                        R.layout.timer_layout_card, endDate, object : TimerFlipViewHelper.TimerExpireListener {
                    override fun onExpired() {
                        // Runs when the countdown ends: the helper is stopped and the container
                        // emptied and hidden, and any exception is logged instead of thrown.
                        try {
                            timerHelper.stop()
                            removeAllViews()
                            visibility = View.GONE
                        } catch (e: Exception) {
                            CrashReporter.logException(e)
                        }
                    }
                })
            }
        } else {
            timerHelper.stop()
            timerContainer?.removeAllViews()
        }

    }

    override fun findViews() {
        super.findViews()
        timerContainer = rootView?.findViewById(R.id.timer_container)
        actionButton = rootView?.findViewById(R.id.btn_cat_2)
    }

    /**
     * Apart from bind and expiry, this is the only place the helper is stopped.
     */
    override fun release() {
        super.release()
        timerHelper.stop()
    }

    override fun animateVisibility(isVisible: Boolean) {
        super.animateVisibility(isVisible)
        if (isVisible) {
            timerContainer?.animate()?.alpha(1f)?.setDuration(600)?.setInterpolator(AccelerateDecelerateInterpolator())?.start()
            actionButton?.animate()?.alpha(1f)?.setDuration(600)?.setInterpolator(AccelerateDecelerateInterpolator())?.start()
        } else {
            timerContainer?.animate()?.alpha(0f)?.setDuration(0)?.start()
            actionButton?.animate()?.alpha(0f)?.setDuration(0)?.start()
        }
    }
}
