/*
 * Plays two seasonal overlays on a Lottie view: a New Year animation and a Christmas sleigh pass.
 * Each is gated by a stored enabled flag, a calendar window and a half-hour check on the time it
 * was last seen. Both play methods share animationPlayed, so while one runs or waits to start, any
 * further play call returns early. Their end listeners reset that flag, hide the views and write
 * the seen timestamp that the next sync-due check reads. AnimationPrefs keeps those flags,
 * timestamps and the server-sent seasonal configs in the db_anim_pref shared preferences file.
 */
package com.obvivio.basic.helpers

import com.google.gson.JsonObject
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.SyncUtils
import java.util.Calendar

/**
 * Helper class for managing seasonal animations (New Year & Christmas).
 * Handles animation playback.
 */
class SeasonalAnimationHelper {

    /**
     * Counts completed Lottie loops in the sleigh sequence; it is reset to 0 at each start and
     * read by both the Lottie and the sleigh listeners.
     */
    var seenCount = 0
    /**
     * True from the start of either animation until its end listener runs; while it is set, both
     * play methods return early.
     */
    var animationPlayed = false

    /**
     * Writes the current time as the Christmas seen timestamp, which is what isXmasSyncDue reads;
     * the sleigh sequence calls this when it finishes.
     */
    fun markNewYearSeen() {
        val animPrefs = AnimationPrefs.instance
        animPrefs.setXmasSeenTimestamp(System.currentTimeMillis())
    }

    /**
     * Passes the last New Year seen time to the SyncUtils half-hour check; the stored value is 0L
     * if it was never written.
     */
    fun isNewYearSyncDue(pref: AnimationPrefs = AnimationPrefs.instance): Boolean {
        return SyncUtils.checkCanSyncForEveryHalfAnHour(pref.newYearSeenTimestamp)
    }

    fun isXmasSyncDue(pref: AnimationPrefs = AnimationPrefs.instance): Boolean {
        return SyncUtils.checkCanSyncForEveryHalfAnHour(pref.xmasSeenTimestamp)
    }

    /**
     * The window is Dec 31 plus Jan 1 to 25. For example, Jan 26 gives isJan true but a day
     * outside 1..25, so the result is true, meaning outside.
     */
    fun isOutsideNewYearWindow(calendar: Calendar = DateUtils2.getCalendar()): Boolean {

        val isDec = calendar[Calendar.MONTH] == Calendar.DECEMBER
        val isJan = calendar[Calendar.MONTH] == Calendar.JANUARY
        val day = calendar[Calendar.DAY_OF_MONTH]

        return !(isDec && day == 31 || isJan && (day in 1..25))
    }

    /**
     * The window is Dec 23 to 30, so it never overlaps the New Year window; Dec 31 counts as
     * outside here.
     */
    fun isOutsideXmasWindow(calendar: Calendar = DateUtils2.getCalendar()): Boolean {
        val isDec = calendar[Calendar.MONTH] == Calendar.DECEMBER
        val day = calendar[Calendar.DAY_OF_MONTH]

        return !(isDec && day in 23..30)
    }

    fun getAnimPrefs(): AnimationPrefs {
        return AnimationPrefs.instance
    }

    /**
     * Returns the same AnimationPrefs instance, typed as its base class.
     */
    fun getBasePrefs(): BaseSharedPreference {
        return AnimationPrefs.instance
    }

    fun playNewYearAnimation(lottieAnimationView: LottieAnimationView) {
        val animPrefs = AnimationPrefs.instance

        // Checks run in order: enabled flag, no animation already running, inside the date window,
        // then the half-hour gap since the last seen time.
        if (!animPrefs.isNewYearAnimEnabled) return
        if (animationPlayed) return

        if (isOutsideNewYearWindow() || !isNewYearSyncDue()){
            return
        }

        try {
            // The flag is set before the view work, so a repeat call during playback returns
            // early; if any step below throws, the error is only logged.
            animationPlayed = true

            lottieAnimationView.visibility = View.VISIBLE
            // The cast requires the view to carry MarginLayoutParams. The view is then given a
            // height of 90 dp and no top margin before new_year.lottie is loaded.
            val layoutParams = lottieAnimationView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = ObvivioUtils.dpToPx(90)
            layoutParams.topMargin = 0
            lottieAnimationView.layoutParams = layoutParams
            lottieAnimationView.setAnimation("new_year.lottie")

            val animListener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    try {
                        // On end the flag is released, the view hidden, and all listeners removed
                        // so none pile up across plays; then the New Year seen time is stored.
                        animationPlayed = false
                        lottieAnimationView.visibility = View.GONE
                        lottieAnimationView.removeAllAnimatorListeners()
                        val animPrefs = AnimationPrefs.instance
                        animPrefs.setNewYearSeenTimestamp(System.currentTimeMillis())
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
            }
            lottieAnimationView.addAnimatorListener(animListener)

            lottieAnimationView.playAnimation()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }


    @JvmOverloads
    fun playSleighAnimation(
        lottieAnimationView: LottieAnimationView,
        sleighIv: ImageView,
        delayTime: Long = 1000
    ) {
        val animPrefs = AnimationPrefs.instance
        if (!animPrefs.isXmasAnimEnabled) return
        if (animationPlayed) return

        if (isOutsideXmasWindow() || !isXmasSyncDue()){
            return
        }

        // The views become visible and the flag is set at once, even though playback waits
        // delayTime (1000 ms by default), so calls during that wait also return early.
        lottieAnimationView.visibility = View.VISIBLE
        sleighIv.visibility = View.VISIBLE
        seenCount = 0
        animationPlayed = true

        // translationX runs from +sleighWidth to -(screenWidth + 2 × sleighWidth). For example,
        // with a 1080 px screen and a sleighWidth of 297 px, translateAmount is 1674, so the
        // sleigh moves from 297 to -1674.
        val sleighWidth = ObvivioUtils.dpToPx(99).toFloat()
        val screenWidth = sleighIv.context.resources.displayMetrics.widthPixels
        val translateAmount = screenWidth + 2 * sleighWidth

        lottieAnimationView.postDelayed({
            try {
                lottieAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        try {
                            // Each Lottie end increments seenCount. After the first and second
                            // ends playback restarts; on the third (seenCount 3) the listener is
                            // removed, the view hidden, the flag freed and the seen time recorded.
                            seenCount++
                            if (seenCount < 3) {
                                lottieAnimationView.playAnimation()
                            } else {
                                lottieAnimationView.removeAllAnimatorListeners()
                                lottieAnimationView.visibility = View.GONE
                                animationPlayed = false
                                markNewYearSeen()
                            }
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }
                })
                lottieAnimationView.playAnimation()

                val animatorSet = AnimatorSet()
                // Three animators run together on the sleigh. It fades in to 0.8 over the first
                // 1300 ms and slides across over 2600 ms. The fade-out from 0.8 starts at 1300 ms,
                // just as the fade-in ends, and finishes with the slide.
                val alphaAnimator = ObjectAnimator.ofFloat(sleighIv, View.ALPHA, 0f, 0.8f).apply {
                    interpolator = android.view.animation.AccelerateInterpolator()
                    duration = 1300
                }

                val translateAnimator = ObjectAnimator.ofFloat(sleighIv, View.TRANSLATION_X, sleighWidth, -translateAmount).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 2600
                }

                val alphaAnimator2 = ObjectAnimator.ofFloat(sleighIv, View.ALPHA, 0.8f, 0f).apply {
                    interpolator = android.view.animation.DecelerateInterpolator()
                    startDelay = 1300
                    duration = 1300
                }

                animatorSet.playTogether(alphaAnimator, translateAnimator, alphaAnimator2)
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        try {
                            // The sleigh pass repeats while fewer than two Lottie loops have
                            // finished, so the number of passes depends on how long each Lottie
                            // loop lasts compared with the 2600 ms pass.
                            if (seenCount < 2) {
                                animatorSet.start()
                            } else {
                                sleighIv?.visibility = View.GONE
                                animatorSet.removeAllListeners()
                            }
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }
                })
                animatorSet.start()
            } catch (e: Exception) {
                // Ignore
            }
        }, delayTime)
    }

    // ==================== Animation Preferences ====================
    class AnimationPrefs :
            BaseSharedPreference(BaseApplication.getContext(), "db_anim_pref") {

        companion object {
            private val instanceLazy = lazy { AnimationPrefs() }
            /**
             * A single lazily created instance; the preferences are opened with the application
             * context on first access.
             */
            val instance get() = instanceLazy.value
        }

        /**
         * Both enabled flags default to true when never stored.
         */
        val isXmasAnimEnabled: Boolean
            get() = prefs.getBoolean("xmas_anim_enabled", true)

        val isNewYearAnimEnabled: Boolean
            get() = prefs.getBoolean("new_year_anim_enabled", true)

        fun setXmasAnimEnabled(enabled: Boolean) {
            // The enabled flags are written with commit(), which writes synchronously; the
            // timestamp and config setters below use apply(), which writes in the background.
            editor.putBoolean("xmas_anim_enabled", enabled).commit()
        }

        fun setNewYearAnimEnabled(enabled: Boolean) {
            editor.putBoolean("new_year_anim_enabled", enabled).commit()
        }

        /**
         * Seen timestamps default to 0L when never written.
         */
        val xmasSeenTimestamp: Long
            get() = prefs.getLong("xmas_seen_timestamp", 0L)

        val newYearSeenTimestamp: Long
            get() = prefs.getLong("new_year_seen_timestamp", 0L)

        fun setNewYearSeenTimestamp(timestamp: Long) {
            editor.putLong("new_year_seen_timestamp", timestamp).apply()
        }

        fun setXmasSeenTimestamp(timestamp: Long) {
            editor.putLong("xmas_seen_timestamp", timestamp).apply()
        }

        /** Stores the seasonal animation config the server sends, as its JSON text; null removes it. */
        fun setSeasonalAnimationConfig(config: JsonObject?) {
            if (config == null) {
                editor.remove("seasonal_animation_config").apply()
            } else {
                editor.putString("seasonal_animation_config", config.toString()).apply()
            }
        }

        /** Stores the seasonal theme config the server sends, as its JSON text; null removes it. */
        fun setSeasonalThemeConfig(config: JsonObject?) {
            if (config == null) {
                editor.remove("seasonal_theme_config").apply()
            } else {
                editor.putString("seasonal_theme_config", config.toString()).apply()
            }
        }
    }
}
