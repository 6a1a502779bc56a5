/*
 * Runs the onboarding step where the user picks how fast to reach a weight goal, using a
 * four-position seek bar. Each settled integer position becomes a level. The level sets the weekly
 * rate and subtitle labels, builds a goal from the profile's start time, checks whether that goal
 * is possible and shows the result. In weight-goal-only mode the goal is written to the profile at
 * once; in the full flow it is held in pendingWeightGoal until the user moves forward. Moving
 * forward may first show a warning or not-allowed dialog. It then commits the goal, saves a
 * primary-goal extra asynchronously behind a loading dialog and navigates when that save
 * completes. Every selection change reposts the view model state with an error flag, so the next
 * button follows whether a goal is held.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.model.WeightGoal
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.onboarding.domain.NewProfileOBUtils
import com.obvivio.basic.onboarding.domain.NewProfileWeightGoalPerWeekHmeData
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.persistence.WeightPrefs
import com.obvivio.basic.utils.ProfileExtrasFormBuilder
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.weight_tracker.domain.WeightGoalUtils
import com.obvivio.profile_units.WeightUnit
import com.xw.repo.BubbleSeekBar
import databinding.ProfileObTargetGoalBinding
import analytics.AnalyticsTracker
import s41.a_2
import s41.b_2

/**
 * The step is reached through the base class, which calls initViews, onScreenStateChanged and the
 * lifecycle overrides; all state below lives for one fragment instance.
 */
class NewProfileOBTargetGoalFragment : BaseNewProfileObFragment<ProfileObTargetGoalBinding>() {

    // Override Properties from Base
    override val currentScreenName: String = "goal_duration"
    override val nextScreenName: String = "clicked_next_with_goal_duration"
    override val backScreenName: String = "back_on_goal_duration_screen"
    override val screenIndex: Int = 9
    override val sectionId: String = "target_goal"

    /**
     * Keeps the scroll analytics event to one send per fragment instance, however many times the
     * user drags.
     */
    private var hasScrolled = false
    /**
     * In the full flow this holds only a goal that passed the possibility check; it is null when
     * the selected level is not possible or nothing has been chosen yet.
     */
    private var pendingWeightGoal: WeightGoal? = null
    /**
     * Starts at -1, which no seek bar position can equal, so the first progress callback is always
     * processed.
     */
    private var currentProgress = -1

    // Text colors for the goal status
    private var goodColor: Int = 0
    /**
     * Both colors stay 0 until initViews resolves them from resources.
     */
    private var badColor: Int = 0

    private val disposables = a_2()

    // Holds the primary goal save, which must outlive onStop so it can finish and navigate.
    private val saveDisposables = a_2()

    /**
     * A shared preferences singleton, so start and target weights written here are seen by other
     * screens reading WeightPrefs.
     */
    private val weightPrefs = WeightPrefs.getInstance()

    /**
     * Flips the flag before tracking, so repeated drags after the first never send the event
     * again.
     */
    private fun markGoalDurationScrolled() {
        if (!hasScrolled) {
            hasScrolled = true
            AnalyticsTracker.trackEvent("scrolled_goal_duration")
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProfileObTargetGoalBinding {
        return ProfileObTargetGoalBinding.inflate(inflater, container, false)
    }

    /**
     * Seeds the start and target weights before the seek bar is set up, because the default goal
     * options read weightPrefs.targetWeight.
     */
    override fun initViews() {
        val (isOldUser, goalWeight) = NewProfileOBUtils.getGoalStartWeightPair(
            profile,
            profileObViewModel.isWeightGoalAllowed
        )

        // An old user's start weight comes from the goal pair. Otherwise it comes from the profile
        // weight, but only when that weight is positive, so a zero weight leaves the stored value
        // untouched.
        if (isOldUser) {
            weightPrefs.setStartWeight(goalWeight.toFloat())
        } else if (profile.weight > 0f) {
            weightPrefs.setStartWeight(profile.weight)
        }
        // Copies the profile target only when prefs hold none and the profile has an active goal
        // with a positive target, so an existing pref target is never overwritten.
        if (weightPrefs.targetWeight <= 0 && profile.isWeightGoalActive && profile.targetWeight > 0f) {
            weightPrefs.targetWeight = profile.targetWeight
        }

        // Initialize colors
        val context = requireContext()
        goodColor = ContextCompat.getColor(context, R.color.goalPossibleText)
        badColor = ContextCompat.getColor(context, R.color.goalNotPossibleText)

        bindSectionText(
            "goal_duration",
            binding.tvProfileObTargetGoalTitle,
            binding.tvProfileObTargetGoalSubtitle,
            getString(R.string.targetGoalTitle),
            ""
        )

        setupSeekBar()

        // Runs after setupSeekBar so the posted error flag reflects whatever goal getCurrentGoal
        // holds by then.
        updateNextState()
        observeScreenChanges()
        animateGoalSection()
    }

    private fun animateGoalSection() {
        // Android calls onAnimationEnd after onAnimationCancel. The flag set on cancel stops the
        // content animation from starting twice; an uncancelled title animation starts it once,
        // from onAnimationEnd.
        startTitleAnimation(binding.gProfileObTargetGoal, binding.clProfileObTargetGoal, object: AnimatorListenerAdapter(){
            private var contentStarted = false

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!contentStarted) startTargetGoalAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                contentStarted = true
                startTargetGoalAnimation()
            }
        })
    }

    private fun startTargetGoalAnimation(){
        runWhenReady {
            animateViews(listOf(binding.profileObTargetGoalContent))
        }
    }

    private fun setupSeekBar() {
        binding.seekBarProfileObTargetGoal.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
            override fun a(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                if (!isFragmentActive()) return
                try {
                    // Skips repeated positions and any non-integer float value, so only settled
                    // stops are processed. For example, progress 2 with progressFloat 2.0 passes,
                    // but 2 with 2.4 is ignored.
                    if (currentProgress == progress || progress.toFloat() != progressFloat) return
                    currentProgress = progress

                    val level = levelFromProgress(progress)
                    updateWeightRateLabels(level)
                    applyGoalLevel(level)
                    updateNextState()
                    // Only user drags count as scrolling; positions set from code still update the
                    // labels and the goal but send no event.
                    if (fromUser) {
                        markGoalDurationScrolled()
                    }
                } catch (e: Throwable) {
                    ErrorLogger.logError(e)
                }
            }

            override fun b(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {}
            override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float) {}
        })

        // Set Initial Progress based on Profile
        val weightGoal = profile.weightGoal
        // With no saved goal, the seek bar starts at the goal option marked as selected. If no
        // option is selected, it shows an error toast and the seek bar keeps its own initial
        // position.
        if (weightGoal == null) {
            val goals = NewProfileOBUtils.buildGoalOptions(
                profile,
                weightPrefs.targetWeight,
                30,
                300,
                profileObViewModel.isWeightGoalAllowed,
                NewProfileOBUtils.isNotLoading(profileObViewModel)
            )

            val defaultGoal = goals.selectedGoal
            if (defaultGoal != null) {
                binding.seekBarProfileObTargetGoal.setProgress(goalToProgress(defaultGoal).toFloat())
            } else {
                showErrorToast()
            }
        } else {
            binding.seekBarProfileObTargetGoal.setProgress(goalToProgress(weightGoal).toFloat())
        }
    }

    /**
     * The per-week rate is tracked on every transition, back or forward, before any dialog can
     * intervene.
     */
    override fun onScreenStateChanged(isForward: Boolean) {
        trackWeightGoalPerWeek()

        if (isForward && NewProfileOBUtils.isNotLoading(profileObViewModel)) {
            val currentGoal = getCurrentGoal()
            // Here the possibility check passes false as its third argument, while applyGoalLevel
            // passes the loading state, so the two checks can differ. Confirming the warning calls
            // navigateStep directly, so the check does not run again and the dialog does not loop.
            if (currentGoal != null && !NewProfileOBUtils.isWeightGoalPossible(profile, currentGoal, false)) {
                showConfirmDialog(isForward)
                return
            }
        }

        navigateStep(isForward)
    }

    private fun trackWeightGoalPerWeek() {
        val screenName = "weight_goal_per_week"
        AnalyticsUtils.sendEventWithExtra(AnalyticsTracker.appContext(), screenName, binding.tvProfileObTargetGoalRate.text.toString())
        BaseHmeAnalyticsHelper.logEvent(
            AnalyticsTracker.appContext(),
            NewProfileWeightGoalPerWeekHmeData(binding.tvProfileObTargetGoalRate.text.toString())
        )
    }

    private fun navigateStep(isForward: Boolean) {
        // Weight-goal-only mode already persisted the goal on each change, and going back needs no
        // commit, so both hand off straight to the base navigation with a profile save.
        if (profileObViewModel.isWeightGoalOnly || !isForward) {
            handleNavigation(isForward, handleProfileSave = true)
            return
        }

        // When weight goals are not allowed but the profile already has one, the user must confirm
        // before the pending goal replaces it; cancelling leaves the user on this screen.
        if (!profileObViewModel.isWeightGoalAllowed && profile.weightGoal != null) {
            showNotPossibleDialog()
            return
        }

        commitPendingGoal()
    }

    /**
     * With no pending goal (for example, the selected level was not possible) this only shows a
     * toast and does not navigate. Otherwise navigation happens later, when the primary-goal save
     * completes.
     */
    private fun commitPendingGoal() {
        pendingWeightGoal?.let {
            profile.weightGoal = it
            profile.commit()
            saveGoalPrimary(it)
        } ?: showErrorToast()
    }

    /**
     * The error flag is true whenever getCurrentGoal returns null, and the current screen state is
     * reposted unchanged alongside it.
     */
    private fun updateNextState() {
        val isError = getCurrentGoal() == null
        val newState = NewProfileOBViewModel.ViewModelState(profileObViewModel.currentState, isError)
        profileObViewModel.postState(newState)
    }

    /**
     * Maps a goal type to a seek bar stop, and levelFromProgress maps the stop back to a level.
     * For example, type 3 gives progress 2, which gives level 3; any other type falls to progress
     * 0, which gives level 1.
     */
    private fun goalToProgress(goal: WeightGoal): Int {
        val type = WeightGoalUtils.getGoalType(goal).first
        return when (type) {
            2 -> 1
            3 -> 2
            4 -> 3
            else -> 0
        }
    }

    private fun levelFromProgress(progress: Int): Int {
        return when (progress) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            else -> 1
        }
    }

    private fun getCurrentGoal(): WeightGoal? {
        // Single source of truth:
        // - In WeightGoalOnly mode, we read from profile.weightGoal (persisted).
        // - In Full OB mode, we read from pendingWeightGoal (persisted only when the user moves forward).
        return if (profileObViewModel.isWeightGoalOnly) profile.weightGoal else pendingWeightGoal
    }

    /**
     * Only the possible case shows a label built from the goal's target date; the not-possible
     * case shows a fixed message.
     */
    private fun updateGoalStatus(goal: WeightGoal, isPossible: Boolean) {
        val v = binding.tvProfileObTargetGoalStatus
        if (isPossible) {
            v.setBackgroundResource(R.drawable.bgGoalPossible)
            v.setTextColor(goodColor)

            val label = WeightGoalUtils.getGoalLabel(goal.targetDate, v.context.resources)
            val suggestion = getString(R.string.goalPossibleMessage, label)

            v.text = suggestion
        } else {
            v.setBackgroundResource(R.drawable.bgGoalNotPossible)
            v.setTextColor(badColor)
            v.text = getString(R.string.goalNotPossibleMessage)
        }
    }

    /**
     * Each level builds its goal from the same start time, which is taken from the profile and
     * whether weight goals are allowed.
     */
    private fun applyGoalLevel(level: Int) {
        val newGoal = WeightGoalUtils.getGoalForLevel(level, NewProfileOBUtils.getGoalStartTimeMillis(profile, profileObViewModel.isWeightGoalAllowed))

        val isPossible = NewProfileOBUtils.isWeightGoalPossible(
            profile,
            newGoal,
            NewProfileOBUtils.isNotLoading(profileObViewModel)
        )

        if (profileObViewModel.isWeightGoalOnly) {
            if (isPossible) {
                // WeightGoalOnly: the goal is persisted immediately.
                profile.weightGoal = newGoal
                profile.commit()
            } else {
                // WeightGoalOnly: clear the stored goal when the selected one isn't possible.
                profile.clearWeightGoal()
                profile.commit()
            }
        } else {
            // Full flow: hold the valid goal, commit when moving forward
            pendingWeightGoal = if (isPossible) newGoal else null
        }

        // The status text always shows the newly built goal, even when it was not kept because it
        // is not possible.
        updateGoalStatus(newGoal, isPossible)
        updateNextState()
    }

    private fun updateWeightRateLabels(level: Int) {
        val context = requireContext()
        val isKg = profile.weightUnit == WeightUnit.KG

        // Each pound figure is the kilogram figure times 2.2. For example, level 2 shows 0.5 kg or
        // 1.1 lbs, and level 4 shows 1.0 kg or 2.2 lbs; unknown levels fall back to level 1
        // values.
        val weeklyRateText = when (level) {
            1 -> if (isKg) context.getString(R.string.rateKgPerWeek, "0.25") else context.getString(R.string.rateLbsPerWeek, "0.55")
            2 -> if (isKg) context.getString(R.string.rateKgPerWeek, "0.5") else context.getString(R.string.rateLbsPerWeek, "1.1")
            3 -> if (isKg) context.getString(R.string.rateKgPerWeek, "0.75") else context.getString(R.string.rateLbsPerWeek, "1.65")
            4 -> if (isKg) context.getString(R.string.rateKgPerWeek, "1.0") else context.getString(R.string.rateLbsPerWeek, "2.2")
            else -> if (isKg) context.getString(R.string.rateKgPerWeek, "0.25") else context.getString(R.string.rateLbsPerWeek, "0.55")
        }
        binding.tvProfileObTargetGoalRate.text = weeklyRateText

        val calorieDeficitText = when (level) {
            1 -> getString(R.string.goalLevelOneSubtitle)
            2 -> getString(R.string.goalLevelTwoSubtitle)
            3 -> getString(R.string.goalLevelThreeSubtitle)
            4 -> getString(R.string.goalLevelFourSubtitle)
            else -> getString(R.string.goalLevelOneSubtitle)
        }
        binding.tvProfileObTargetGoalSubtitle.text = calorieDeficitText
    }

    private fun showConfirmDialog(isForward: Boolean) {
        val context = requireContext()
        val dialog = NewProfileOBUtils.showGoalWarningDialog(context, profile) { _, _ ->
            navigateStep(isForward)
        }
        trackDialog(dialog)
    }

    private fun showNotPossibleDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(resources.getString(R.string.goalDialogTitle))
            .setMessage(resources.getString(R.string.goalDialogMessage))
            .setPositiveButton(resources.getString(R.string.goalDialogPositive)) { _, _ ->
                commitPendingGoal()
            }
            .setNegativeButton(resources.getString(R.string.cancel)) { _, _ ->
                // Do nothing
            }

        val dialog = builder.create()
        dialog.show()
        trackDialog(dialog)
    }

    private fun saveGoalPrimary(goal: WeightGoal) {
        // A target above the start weight means gain, and an equal or lower target means lose. For
        // example, start 80 and target 70 give "lose_weight".
        val goalPrimary = if (goal.targetWeight > goal.startWeight) "gain_muscles" else "lose_weight"

        val profileExtras = ProfileExtrasHelper.saveProfileExtras(
            ProfileExtrasPref.getInstance(),
            ProfileExtrasFormBuilder().setPrimaryGoal(goalPrimary)
        )

        profileExtras
            .C(i51.a_2.c())
            .w(r41.a_2.a())
            .a(object : CompletableCallback() {
                override fun onSubscribe(d: b_2) {
                    super.onSubscribe(d)
                    // Registered so onDestroy can drop the save; the loading dialog is
                    // non-cancellable and hidden on both completion and error.
                    saveDisposables.c(d)
                    showLoading("", getString(R.string.loadingMessage), false)
                }

                override fun onComplete() {
                    super.onComplete()
                    hideLoading()
                    // Navigation forward happens only after the extras save completes; on error
                    // the user stays here with a toast and can try again.
                    handleNavigation(true, true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                    showErrorToast()
                }
            })
    }

    private fun showErrorToast() {
        val context = requireContext()
        try {
            Toast.makeText(context, R.string.genericError, Toast.LENGTH_SHORT).show()
            // The toast is still attempted off the main thread, and that case is only logged; any
            // exception from building or showing it is reported rather than thrown.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Logger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
    }

    /**
     * Both containers are disposed only if not already disposed, so repeated teardown is harmless.
     */
    override fun onDestroy() {
        if (!disposables.isDisposed) disposables.dispose()
        if (!saveDisposables.isDisposed) saveDisposables.dispose()
        super.onDestroy()
    }

    override fun onStop() {
        // Only the general disposables are touched here; saveDisposables is left alone until
        // onDestroy.
        disposables.d()
        super.onStop()
    }
}
