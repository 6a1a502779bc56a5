/*
 * Shows a countdown to an end time on four FlipViews, for days, hours, minutes and seconds. Each
 * view pages through a DigitViewAdapter whose page index equals the number shown. createView must
 * run first: it stores the layout id, end time and listener, inflates the layout, finds and locks
 * the flip views, builds a CountdownTimer from setTime and an expiry lambda, fills the adapters
 * and finally starts the countdown. Each setTime call flips all four views to the values in its
 * map. stop halts the timer, and startCountdown starts it again from the stored end time.
 */
package com.obvivio.basic.helpers

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import garlanix.DigitViewAdapter
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import se.emilsjolander.flipview.FlipView

@StabilityInferred(parameters = 0)
class TimerFlipViewHelper(private val activity: FragmentActivity) : View.OnTouchListener {

    private var endTime: Calendar? = null
    private var dayFlipView: FlipView? = null
    private var hourFlipView: FlipView? = null
    private var minuteFlipView: FlipView? = null
    private var secondFlipView: FlipView? = null
    private var countdown: CountdownTimer? = null
    private var expireListener: TimerExpireListener? = null
    /**
     * Item layout id used by every digit page; createView sets it before setupAdapters reads it.
     */
    private var itemLayoutId = 0

    fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        layoutId: Int,
        itemViewId: Int,
        endTime: Calendar,
        timerExpireListener: TimerExpireListener?,
        bgColor: Int = 0,
        attachToParent: Boolean = true,
    ): View {
        itemLayoutId = itemViewId
        this.endTime = endTime
        expireListener = timerExpireListener
        // With attachToParent true, LayoutInflater returns the container itself rather than the
        // inflated root, so the flip views are looked up across the whole container.
        val view = inflater.inflate(layoutId, container, attachToParent)
        findFlipViews(view)
        // Built before setupAdapters because setupAdapters ends by starting it.
        countdown = CountdownTimer({ notifyExpired(timerExpireListener) }, ::setTime)
        setupAdapters(activity, bgColor)
        return view
    }

    fun stop() {
        // Does nothing if createView hasn't run.
        countdown?.stop()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun findFlipViews(view: View) {
        dayFlipView = view.findViewById(R.id.flip_view_first)
        hourFlipView = view.findViewById(R.id.flip_view_second)
        minuteFlipView = view.findViewById(R.id.flip_view_third)
        secondFlipView = view.findViewById(R.id.flip_view_fourth)

        // All four views share this helper as their touch listener.
        dayFlipView?.setOnTouchListener(this)
        hourFlipView?.setOnTouchListener(this)
        minuteFlipView?.setOnTouchListener(this)
        secondFlipView?.setOnTouchListener(this)
    }


    // touch events are disabled, user interaction wont be possible
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }

    private fun setTime(timeMap: HashMap<String, Int>) {

        // A missing key defaults to 0, so its view flips to page 0.
        val day = timeMap["days_remaining"] ?: 0
        val hour = timeMap["hours_remaining"] ?: 0
        val minute = timeMap["minutes_remaining"] ?: 0
        val second = timeMap["seconds_remaining"] ?: 0

        // An exception skips the rest of this call's flips and is logged rather than rethrown;
        // e.g. a failed hour flip leaves minutes and seconds unchanged until the next tick.
        try {
            flipTo(dayFlipView, day)
            flipTo(hourFlipView, hour)
            flipTo(minuteFlipView, minute)
            flipTo(secondFlipView, second)
        } catch (exception: Exception) {
            CrashReporter.logException(exception)
        }
    }


    private fun flipTo(flipView: FlipView?, toPosition: Int) {
        if (flipView == null) return
        // E.g. seconds going from 0 to 59 give delta 59, a direct jump instead of flipping through
        // every page; going from 45 to 44 gives delta 1 and animates.
        val delta: Int = Math.abs(flipView.currentPage - toPosition)

        // Only targets more than one page away jump there first. A change to the adjacent page
        // goes through smoothFlipTo alone.
        if (delta > 1) {
            flipView.flipTo(toPosition)
        }
        flipView.smoothFlipTo(toPosition)
    }

    fun startCountdown() {
        // Does nothing before createView, which sets both endTime and countdown.
        endTime?.let { countdown?.start(it) }
    }

    private fun notifyExpired(timerExpireListener: TimerExpireListener?) {
        timerExpireListener?.onExpired()
    }

    private fun setupAdapters(activity: Activity, bgColor: Int) {
        val days: MutableList<Int> = mutableListOf()
        val hours: MutableList<Int> = mutableListOf()
        val minutes: MutableList<Int> = mutableListOf()

        val maxDays = 99
        val maxHours = 23
        val maxMinutes = 59

        // max ends as 99, so the loop builds days 0..99 (100 pages), hours 0..23 (24) and minutes
        // 0..59 (60).
        var max = maxDays

        if (maxHours > max) {
            max = maxHours
        }

        if (maxMinutes > max) {
            max = maxMinutes
        }

        for (i in 0..max) {
            if (i <= maxDays) {
                days.add(i)
            }
            if (i <= maxHours) {
                hours.add(i)
            }
            if (i <= maxMinutes) {
                minutes.add(i)
            }
        }

        dayFlipView?.let {
            // Locale.ROOT keeps the uppercasing independent of the device locale, avoiding
            // locale-specific mappings such as Turkish dotted i.
            val dayText = activity.getString(R.string.days).uppercase(Locale.ROOT)
            it.adapter =
                DigitViewAdapter(
                    activity,
                    itemLayoutId,
                    days,
                    dayText,
                    -1,
                    bgColor
                )
        }

        hourFlipView?.let {
            val hourText = activity.getString(R.string.hours).uppercase(Locale.ROOT)
            it.adapter =
                DigitViewAdapter(
                    activity,
                    itemLayoutId,
                    hours,
                    hourText,
                    -1,
                    bgColor
                )
        }

        minuteFlipView?.let {
            val minuteText = activity.getString(R.string.minutes).uppercase(Locale.ROOT)
            it.adapter =
                DigitViewAdapter(
                    activity,
                    itemLayoutId,
                    minutes,
                    minuteText,
                    -1,
                    bgColor
                )
        }

        // seconds reuse the 0..59 list built for minutes
        secondFlipView?.let {
            val secondText = activity.getString(R.string.seconds).uppercase(Locale.ROOT)
            it.adapter =
                DigitViewAdapter(
                    activity,
                    itemLayoutId,
                    minutes,
                    secondText,
                    -1,
                    bgColor
                )
        }

        // The countdown starts only after all adapters are set, so the first tick flips views that
        // already have pages.
        startCountdown()
    }

    /**
     * Invoked through the CountdownTimer's expiry callback, using the listener passed to
     * createView.
     */
    interface TimerExpireListener {
        fun onExpired()
    }
}
