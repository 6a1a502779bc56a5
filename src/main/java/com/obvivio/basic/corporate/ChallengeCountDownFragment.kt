/*
 * Shows a flip countdown to the next challenge date stored in challenge preferences, with a
 * kick-off or a completion title. initViews asks getTimerState for a flag and a date. It hides the
 * whole view when there is none, and otherwise rebuilds a TimerFlipViewHelper inside flCountdown
 * unless that date is already on screen. When the timer expires, updateCountDown either swaps in
 * the past-tense title or tears the countdown down, depending on hideUiOnExpire. Between onStart
 * and onStop the fragment listens on EventBus: a profile save triggers a challenge fetch, and a
 * ChallengesObtainedEvent reruns initViews.
 */
package com.obvivio.basic.corporate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.databinding.ChallengeCountdownBinding
import com.obvivio.basic.events.ChallengesObtainedEvent
import app.ui.events.PhoneNumberEvent as ProfileSaveEvent
import com.obvivio.basic.R
import com.obvivio.basic.helpers.TimerFlipViewHelper
import com.obvivio.basic.persistence.ChallengePreferences as SyncPrefs
import com.obvivio.basic.utils.ChallengeUtil
import java.util.Date
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

/**
 * Shows a flip countdown in a [FrameLayout] with a kick-off or a challenge complete title,
 * based on the challenge dates stored in [SyncPrefs].
 */
class ChallengeCountDownFragment : BaseViewBindingFragment<ChallengeCountdownBinding>() {

    private lateinit var challengesPref: SyncPrefs

    private var timerHelper: TimerFlipViewHelper? = null

    /**
     * Timestamp of the date currently counted down to, with 0 meaning nothing shown yet; it lets
     * initViews skip rebuilding when a refresh yields the same date.
     */
    private var lastDateMillis = 0L

    /**
     * Read from the "arg_hide_ui_on_expire" extra. On time expiry, true shows the expired title
     * and false removes the countdown from the UI.
     */
    private var hideUiOnExpire = true

    override fun handleArguments(extras: Bundle) {
        hideUiOnExpire = extras.getBoolean("arg_hide_ui_on_expire", true)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ChallengeCountdownBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the lateinit is already set for anything the base
        // class runs from there; reading it unset would throw.
        challengesPref = SyncPrefs.getInstance()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the helper so its timer cannot keep running after the fragment is destroyed.
        timerHelper?.stop()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregistration in onStop, so events are only handled while
        // the fragment is started.
        EventBusUtils.registerSafely(this)
    }

    override fun onStop() {
        EventBusUtils.unregisterSafely(this)
        super.onStop()
    }

    override fun initViews() {
        val obtainedTimerData = getTimerState(challengesPref)
        // Case when kickOff or completion date is null
        val challengeDate = obtainedTimerData?.second
        if (challengeDate == null) {
            view?.visibility = View.GONE
            return
        }

        view?.visibility = View.VISIBLE
        val isKickOffTextNeeded = obtainedTimerData.first == true
        val titleTextRes = if (isKickOffTextNeeded) R.string.challenge_kick_off_title else R.string.challenge_complete_title

        // Return if already shown
        if (lastDateMillis == challengeDate.time) {
            return
        }
        lastDateMillis = challengeDate.time

        binding.tvTitle.setText(titleTextRes)
        val activity = requireActivity()
        // The previous helper is stopped before it is replaced, so its expiry callback cannot fire
        // into the layout that is about to be cleared.
        timerHelper?.stop()
        timerHelper = TimerFlipViewHelper(activity)
        val countDownLayout = binding.flCountdown
        // Clears the old timer view so the new one is not stacked on top of it.
        countDownLayout.removeAllViews()
        timerHelper?.createView(
            layoutInflater,
            countDownLayout,
            R.layout.countdown_timer_view,
            R.layout.countdown_timer_item,
            BaseCalendarUtils.getCalendar().apply { timeInMillis = challengeDate.time },
            object : TimerFlipViewHelper.TimerExpireListener {
                override fun onExpired() {
                    // Expiry can arrive after the fragment or its view is gone; returning early
                    // avoids touching binding then.
                    if (!isFragmentAlive() || view == null) {
                        return
                    }
                    updateCountDown(isKickOffTextNeeded, countDownLayout)
                }
            })
    }

    /**
     * Based on [hideUiOnExpire], either generate timer complete text or remove countdown from UI.
     */
    private fun updateCountDown(isKickOff: Boolean, frameLayout: FrameLayout) {
        if (hideUiOnExpire) {
            val titleTextRes = if (isKickOff) R.string.challenge_kicked_off_title else R.string.challenge_completed_title
            binding.tvTitle.setText(titleTextRes)
        } else {
            // Teardown failures are logged rather than allowed to crash the screen.
            try {
                timerHelper?.stop()
                frameLayout.removeAllViews()
                frameLayout.visibility = View.GONE
                view?.visibility = View.GONE
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(challengesObtainedEvent: ChallengesObtainedEvent) {
        // Challenges are refreshed, call initViews again
        initViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(profileSaveEvent: ProfileSaveEvent) {
        // Only starts a refetch; the countdown itself is redrawn when a ChallengesObtainedEvent
        // arrives.
        ChallengeUtil.fetchAndSaveChallenges(requireContext())
    }

    companion object {
        @JvmStatic
        fun getTimerState(challengesPref: SyncPrefs): Pair<Boolean, Date>? {
            val currentTimeMillis = System.currentTimeMillis()
            val kickOffDate = challengesPref.defaultChallengeKickoffTime
            val completeDate = challengesPref.defaultChallengeEndTime
            if (kickOffDate != null && completeDate != null) {
                if (completeDate.time < currentTimeMillis && kickOffDate.time > currentTimeMillis) {
                    return Pair(false, kickOffDate)
                }
            }
            // Reads from SyncPrefs.getInstance() rather than the challengesPref argument.
            val nextChallenge = SyncPrefs.getInstance().challengeEndCountdownStartTime ?: return null
            return if (nextChallenge.time > System.currentTimeMillis()) {
                Pair(true, nextChallenge)
            } else {
                null
            }
        }
    }
}
