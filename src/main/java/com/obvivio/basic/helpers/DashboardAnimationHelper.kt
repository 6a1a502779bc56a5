/*
 * Shows two seasonal dashboard animations: a New Year Lottie that plays once, and a Christmas
 * Lottie played with a sleigh image that slides across the screen. Each play method checks, in
 * order, the enable flag in a private preferences file, the shared animationRunning flag, a
 * calendar window and a stored "seen" timestamp before it starts anything. The Christmas path
 * hands its end handling to LottieRepeatEndListener and SleighAnimatorSetEndListener. Both of
 * those hold this instance and read and update its playCount and animationRunning.
 */
package com.obvivio.basic.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.SyncUtils
import java.util.Calendar

class DashboardAnimationHelper {

    /**
     * Counts completed Christmas Lottie plays. It is reset to 0 when a sleigh run starts,
     * incremented by LottieRepeatEndListener, and read by SleighAnimatorSetEndListener to decide
     * whether the sleigh repeats.
     */
    var playCount = 0
    /**
     * Set true while either animation is running and cleared in the end listeners; while it is
     * true both play methods return at once, so a second call cannot start a second run on the
     * same views.
     */
    var animationRunning = false

    /**
     * Passes the stored New Year seen timestamp (0 until the animation has finished once) to
     * SyncUtils.checkCanSyncForEveryHalfAnHour; playNewYearAnimation returns early when this is
     * false.
     */
    fun canShowNewYear(pref: AnimationPref = AnimationPref.getInstance()): Boolean {
        return SyncUtils.checkCanSyncForEveryHalfAnHour(pref.getNewYearSeenTimestamp())
    }

    /**
     * Same check on the Christmas timestamp, which LottieRepeatEndListener writes through
     * markXmasSeen.
     */
    fun canShowXmas(pref: AnimationPref = AnimationPref.getInstance()): Boolean {
        return SyncUtils.checkCanSyncForEveryHalfAnHour(pref.getXmasSeenTimestamp())
    }

    /**
     * Clears every key in the preference file, so both timestamps read back as 0 and both enable
     * flags as true.
     */
    fun resetPrefs() {
        getPref().clearAndApply()
    }

    fun getPref(): AnimationPref = AnimationPref.getInstance()

    fun isNewYearSeason(calendar: Calendar = CalendarProvider.getCalendar()): Boolean {
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val isDec = month == Calendar.DECEMBER
        val isJan = month == Calendar.JANUARY
        // Returns false only from 31 December through 25 January and true on every other day;
        // playNewYearAnimation returns when this is true, so the animation can play only inside
        // that window. Example: on 10 January isJan is true and 10 is in 1..25, the inner
        // expression is true and the result is false.
        return !(isDec && day == 31 || isJan && day in 1..25)
    }

    fun isXmasSeason(calendar: Calendar = CalendarProvider.getCalendar()): Boolean {
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val isDec = month == Calendar.DECEMBER
        // Returns false only on 23 to 30 December; playSleighAnimation returns when this is true,
        // so the sleigh plays only on those eight days. Example: 24 December gives false, 31
        // December gives true.
        return !(isDec && day in 23..30)
    }


    /**
     * Plays New Year animation on top of [lottieAnimationView]
     */
    fun playNewYearAnimation(lottieAnimationView: LottieAnimationView) {
        // Avoid playing again and again if user stays on dashboard
        // for a long time
        if (getPref().isNewYearAnimEnabled().not() || animationRunning || isNewYearSeason() || canShowNewYear().not()) {
            // Reached when the New Year animation is disabled, any animation is already running,
            // the date is outside 31 December to 25 January, or canShowNewYear is false.
            return
        }
        try {
            // Set before any view work so a repeated call returns at the guard; it is cleared only
            // in the end listener below.
            animationRunning = true
            lottieAnimationView.visibility = View.VISIBLE
            // Update the layout params to provide dynamic height
            val layoutParams = lottieAnimationView.layoutParams as ViewGroup.MarginLayoutParams
            // 'dpToPx' provides different height for different devices
            layoutParams.height = ObvivioUtils.dpToPx(90)
            // Pins the view to the top of its parent at a fixed 90 dp height; the cast needs the
            // parent to supply MarginLayoutParams, and a ClassCastException here is caught and
            // logged below.
            layoutParams.topMargin = 0
            lottieAnimationView.layoutParams = layoutParams

            val lottieAnimationName = "new_year.lottie"
            lottieAnimationView.setAnimation(lottieAnimationName)
            lottieAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    try {
                        animationRunning = false
                        lottieAnimationView.visibility = View.GONE
                        // Removes every listener on the view, not only this one, so this listener
                        // runs once per play.
                        lottieAnimationView.removeAllAnimatorListeners()
                        // The timestamp is written at the end, not at the start, so the timestamp
                        // gate only moves once the animation has finished.
                        getPref().setNewYearSeenTimestamp(System.currentTimeMillis())
                    } catch (t: Throwable) {
                        ErrorLogger.log(t)
                    }
                }
            })
            // Plays once; the end listener above hides the view and releases animationRunning.
            lottieAnimationView.playAnimation()
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }

    fun markXmasSeen() {
        getPref().setXmasSeenTimestamp(System.currentTimeMillis())
    }

    /**
     * Shows the Lottie view and the sleigh image, then after delayTime ms starts the Lottie with
     * LottieRepeatEndListener and a sleigh fly-across AnimatorSet with
     * SleighAnimatorSetEndListener. The two listeners share playCount, so the sleigh restarts
     * after each pass until, at the end of a pass, the Lottie has ended at least twice.
     */
    fun playSleighAnimation(
        lottieAnimationView: LottieAnimationView,
        sleighIv: ImageView,
        delayTime: Long
    ) {
        // Avoid playing again and again if user stays on dashboard
        // for a long time
        if (getPref().isXmasAnimEnabled().not() || animationRunning || isXmasSeason() || canShowXmas().not()) {
            // The same four-part gate as the New Year path, using the Christmas flag, the 23–30
            // December window and canShowXmas.
            return
        }
        lottieAnimationView.visibility = View.VISIBLE
        // Both views become visible at once, before delayTime has passed; the sleigh's alpha is
        // set to 0 only when the set starts.
        sleighIv.visibility = View.VISIBLE
        // Reset so that LottieRepeatEndListener counts the plays of this run from zero.
        playCount = 0
        animationRunning = true

        val startX = ObvivioUtils.dpToPx(99).toFloat()
        // The sleigh moves from +startX to -endX, a distance of the screen width plus three times
        // startX. Example: if dpToPx(99) returned 297 on a 1080-px-wide screen, endX is 1080 + 594
        // = 1674, and translationX runs from 297 to -1674.
        val endX = sleighIv.context.resources.displayMetrics.widthPixels + 2 * startX

        // Runs later on the view's message queue; any exception inside is swallowed without being
        // logged.
        lottieAnimationView.postDelayed({
            try {
                // Replays the Lottie until it has ended three times, then hides it, clears
                // animationRunning and writes the Christmas timestamp.
                lottieAnimationView.addAnimatorListener(object : LottieRepeatEndListener(
                    this@DashboardAnimationHelper,
                    lottieAnimationView
                ) {})
                lottieAnimationView.playAnimation()
                val set = AnimatorSet()

                val duration = 1300L

                // Fades the sleigh in from 0 to 0.8 over the first 1300 ms.
                val alpha =
                    ObjectAnimator.ofFloat(sleighIv, View.ALPHA, 0f /* from */, .8f /* till */)
                        .apply {
                            interpolator = AccelerateInterpolator()
                            this@apply.duration = duration
                        }
                val translationX =
                    ObjectAnimator.ofFloat(
                        sleighIv,
                        View.TRANSLATION_X,
                        startX /* from */,
                        -endX /* till */
                    )
                        .apply {
                            interpolator = AccelerateDecelerateInterpolator()
                            // The translation spans 2600 ms, the whole pass.
                            this@apply.duration = duration * 2
                        }

                val alpha2 =
                    ObjectAnimator.ofFloat(sleighIv, View.ALPHA, .8f /* from */, 0f /* till */)
                        .apply {
                            interpolator = DecelerateInterpolator()
                            // Starts at 1300 ms, when the fade-in ends, so the two ALPHA animators
                            // do not overlap and the sleigh reaches 0 just as the translation ends
                            // at 2600 ms.
                            startDelay = duration
                            this@apply.duration = duration
                        }

                set.playTogether(alpha, translationX, alpha2)
                set.addListener(object : SleighAnimatorSetEndListener(
                    this@DashboardAnimationHelper,
                    set,
                    sleighIv
                ) {})
                set.start()
            } catch (ignored: Exception) {
            }
        }, delayTime)
    }

    /**
     * Singleton wrapper over the preference file "db_anim_pref"; timestamps default to 0 and both
     * enable flags default to true.
     */
    class AnimationPref :
        BaseSharedPreference(BaseApplication.instance, "db_anim_pref") {

        companion object {
            /**
             * kotlin.lazy is synchronized by default, so getInstance always returns the same
             * object; BaseApplication.instance is read on the first call.
             */
            private val sharedInstance by kotlin.lazy {
                AnimationPref()
            }

            fun getInstance(): AnimationPref {
                return sharedInstance
            }
        }

        fun getNewYearSeenTimestamp(): Long {
            return prefs.getLong("new_year_seen_timestamp", 0)
        }

        fun setNewYearSeenTimestamp(timestamp: Long) {
            editor.putLong("new_year_seen_timestamp", timestamp)
                .apply()
        }

        fun getXmasSeenTimestamp(): Long {
            return prefs.getLong("xmas_seen_timestamp", 0)
        }

        fun setXmasSeenTimestamp(timestamp: Long) {
            editor.putLong("xmas_seen_timestamp", timestamp).apply()
        }

        fun isNewYearAnimEnabled(): Boolean {
            return prefs.getBoolean("new_year_anim_enabled", true)
        }

        fun setNewYearAnimEnabled(enabled: Boolean) {
            editor.putBoolean("new_year_anim_enabled", enabled).commit()
        }

        fun isXmasAnimEnabled(): Boolean {
            return prefs.getBoolean("xmas_anim_enabled", true)
        }

        fun setXmasAnimEnabled(enabled: Boolean) {
            editor.putBoolean("xmas_anim_enabled", enabled).commit()
        }
    }

}
