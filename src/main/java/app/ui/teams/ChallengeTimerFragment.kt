/*
 * Shows a flip-style countdown to either the kickoff or the end of the default challenge, and
 * hides its view when neither applies. The fragment listens on the event bus only between onStart
 * and onStop. A ChallengeEvent rebuilds the timer through refreshTimer, while a PhoneNumberEvent
 * asks ChallengeUtil to fetch and save challenges. getChallengeWindow reads the stored times and
 * picks which countdown applies. refreshTimer rebuilds the TimerFlipViewHelper only when the
 * chosen target time changes, and the helper's expiry callback hands off to updateTimerVisibility.
 */
package app.ui.teams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import app.binding3.PageHeaderBinding
import app.ui.events.ChallengeEvent
import app.ui.events.PhoneNumberEvent
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.helpers.TimerFlipViewHelper
import com.obvivio.basic.persistence.ChallengePreferences
import com.obvivio.basic.utils.ChallengeUtil
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.util.Date

class ChallengeTimerFragment : BaseBindingFragment<PageHeaderBinding>() {

    /**
     * Read from the argument key arg_hide_ui_on_expire and true by default. When true, expiry only
     * swaps the title to a label; when false, expiry removes the timer and hides the whole view.
     */
    private var hideUiOnExpire: Boolean = true

    private lateinit var challengesPref: ChallengePreferences
    /**
     * Millis of the target currently on screen. It starts at 0, so the first real target always
     * differs and builds the timer.
     */
    private var lastDateMillis: Long = 0L
    /**
     * Kept so the running helper can be stopped when it is replaced, when it expires, or in
     * onDestroy.
     */
    private var timerHelper: TimerFlipViewHelper? = null

    override fun readArguments(bundle: Bundle) {
        hideUiOnExpire = bundle.getBoolean("arg_hide_ui_on_expire", true)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PageHeaderBinding {
        return PageHeaderBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the preferences are set before any base-class work in
        // onCreate runs.
        challengesPref = ChallengePreferences.getInstance()

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        timerHelper?.stop()
    }

    /**
     * Delivered on the main thread, so refreshTimer can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(challengeEvent: ChallengeEvent) {
        refreshTimer()
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so events posted while the fragment is stopped are not
        // delivered to it.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(phoneNumberEvent: PhoneNumberEvent) {
        // Only starts the fetch; this handler does not refresh the timer itself.
        ChallengeUtil.fetchAndSaveChallenges(requireContext())
    }

    override fun refreshTimer() {
        val window = getChallengeWindow(challengesPref)
        val targetDate = window?.second

        // No countdown applies, so the view is hidden and lastDateMillis keeps its old value.
        if (targetDate == null) {
            view?.visibility = View.GONE
            return
        }

        view?.visibility = View.VISIBLE
        // first is true for a kickoff countdown and false for an end countdown; the window is
        // non-null because targetDate came from it.
        val isChallengeKickOffTimer = window!!.first
        @StringRes val titleStringRes =
            if (isChallengeKickOffTimer) R.string.resIdKickOffTitle else R.string.resIdEndTitle
        // Skips the rebuild when the same target comes back, so repeated ChallengeEvents do not
        // restart the flip views; only the visibility above is reapplied.
        if (lastDateMillis != targetDate.time) {
            lastDateMillis = targetDate.time
            binding.titleText.setText(titleStringRes)

            // The old helper is stopped and the container cleared before the new timer views are
            // inflated into it.
            this.timerHelper?.stop()
            val timerHelper = TimerFlipViewHelper(requireActivity())
            this.timerHelper = timerHelper
            val frameContainer = binding.frameContainer
            frameContainer.removeAllViews()
            timerHelper.createView(
                layoutInflater,
                frameContainer,
                R.layout.itemLayoutId,
                R.layout.separatorLayoutId,
                DateUtils2.getCalendar().apply { timeInMillis = targetDate.time },
                object : TimerFlipViewHelper.TimerExpireListener {
                    // Checks that the UI may be updated and that the fragment still has a view
                    // before changing anything on expiry.
                    override fun onExpired() {
                        if (isSafeToUpdateUi() && view != null) {
                            updateTimerVisibility(isChallengeKickOffTimer, frameContainer)
                        }
                    }
                })
        }
    }

    private fun updateTimerVisibility(isKickOff: Boolean, frameLayout: FrameLayout) {
        if (hideUiOnExpire) {
            @StringRes
            val labelTextId = if (isKickOff) R.string.resIdKickOffLabel else R.string.resIdEndLabel
            binding.titleText.setText(labelTextId)
        } else {
            // Errors while tearing down the timer views are logged to CrashReporter instead of
            // being thrown.
            try {
                timerHelper?.stop()
                frameLayout.removeAllViews()
                frameLayout.visibility = View.GONE
                view?.visibility = View.GONE
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    companion object {

        /**
         * Returns (false, end time) while the end countdown is running, else (true, kickoff time)
         * if kickoff is still ahead, else null. Example: countdown start t=100, end t=200 and now
         * 150 give (false, end). At now 250 it falls through: a kickoff at t=300 gives (true,
         * kickoff), and a kickoff at t=50 gives null. Both bounds are strict, so at exactly t=200
         * the end countdown no longer applies.
         */
        @JvmStatic
        fun getChallengeWindow(challengesPref: ChallengePreferences): Pair<Boolean, Date>? {
            val nowInMillis = System.currentTimeMillis()

            val endTime = challengesPref.defaultChallengeEndTime
            val endCountdownStartTime = challengesPref.challengeEndCountdownStartTime
            // An end countdown that is currently running takes precedence over the kickoff timer.
            val isOngoing =
                endTime != null && endCountdownStartTime != null && endCountdownStartTime.time < nowInMillis && endTime.time > nowInMillis
            if (isOngoing) {
                return Pair(false, endTime)
            }

            // Read from ChallengePreferences.getInstance() rather than the passed preferences; a
            // missing kickoff time returns null.
            val kickOffTime =
                ChallengePreferences.getInstance().defaultChallengeKickoffTime ?: return null

            return if (kickOffTime.time > System.currentTimeMillis()) Pair(
                true,
                kickOffTime
            ) else null
        }
    }
}
