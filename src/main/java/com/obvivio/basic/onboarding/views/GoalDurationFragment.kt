/*
 * Runs the onboarding step where the user picks a weekly weight-change pace on a four-step seek
 * bar. Each settled step becomes a goal level, which is turned into a WeightGoal, checked for
 * feasibility, and shown as a per-week amount, a pace label and a possible or not-possible status.
 * When the view model shows the skip option, every change is committed straight to the profile;
 * otherwise the choice is held in selectedWeightGoal. In that case the goal is committed only when
 * the user moves forward, and a primary-goal extra is then saved on the IO scheduler before
 * navigating. The save subscription is held in a CompositeDisposable that onDestroy disposes.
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
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.model.WeightGoal
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.domain.NewProfileWeightGoalPerWeekHmeData
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ProfileExtrasFormBuilder
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.profile_units.WeightUnit
import com.xw.repo.BubbleSeekBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.onboarding4.LongBasicInfoTracker
import app.onboarding4.OnboardingScreenHelper
import app.binding3.BubbleSeekBarBinding

/**
 * Onboarding step 9: goal duration / weekly target.
 */
class GoalDurationFragment : BaseOnboardingFragment<BubbleSeekBarBinding>() {

    /**
     * Ensures the scroll analytics action is sent at most once per fragment instance, on the first
     * user-driven step change.
     */
    private var hasScrolled = false
    /**
     * The pending goal used when the skip option is not shown. It stays null until a level is
     * chosen, and is set back to null whenever the chosen level is not possible.
     */
    private var selectedWeightGoal: WeightGoal? = null
    
    /**
     * Resolved in setupViews before the seek bar is configured, and read by updateGoalStatus; both
     * stay 0 until then.
     */
    private var goodColor: Int = 0
    private var badColor: Int = 0

    /**
     * Starts at -1 so that the first settled progress, including step 0, passes the change check
     * in the listener.
     */
    private var selectedProgress = -1
    private val disposables = CompositeDisposable()
    private val weightPref = OnboardingPreferences.getInstance()

    override val sectionId: String get() = "goal_duration"
    override val stepIndex: Int get() = 9
    override val forwardScreenName: String get() = "clicked_next_with_goal_duration"
    override val backScreenName: String get() = "back_on_goal_duration_screen"

    /**
     * Order matters here: start and target weights are written to preferences before setupSeekBar
     * reads weightPref.targetWeight to build the default option, and the colors are resolved
     * before any listener callback can colour the status text.
     */
    override fun setupViews() {
        val weightData = OnboardingScreenHelper.getWeightForGoal(profile, viewModel.isFirstScreenShown())
        val hasWeight = weightData.first
        val weightValue = weightData.second
        // The helper's weight is used when it reports one; otherwise a positive profile weight is
        // used; if neither applies, the stored start weight is left as it was.
        if (hasWeight) {
            weightPref.startWeight = weightValue.toFloat()
        } else if (profile.weight > 0) {
            weightPref.startWeight = profile.weight.toFloat()
        }

        // Seeds the target only when preferences hold none (zero or negative) and the profile has
        // an active goal with a positive target, so an existing preference value is never
        // overwritten.
        if (weightPref.targetWeight <= 0 && profile.isWeightGoalActive && profile.targetWeight > 0) {
            weightPref.targetWeight = profile.targetWeight
        }

        goodColor = ContextCompat.getColor(requireContext(), R.color.goodColor)
        badColor = ContextCompat.getColor(requireContext(), R.color.badColor)
        setSectionTexts(
            "goal_duration",
            binding.tvProfileObTargetGoalTitle,
            binding.tvProfileObTargetGoalSubtitle,
            getString(R.string.goalDurationTitle),
            ""
        )
        setupSeekBar()
        // Sets the initial button state before any progress has been applied, based on whichever
        // goal currentWeightGoal returns at this point.
        updateNextState()
        observeSectionChanges()
        animateGoalSection()
    }

    private fun setupSeekBar() {
        binding.sbProfileObTargetGoal.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(seekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUserTouch: Boolean) {
                // Callbacks that arrive after the views can no longer be updated are ignored
                // entirely.
                if (canUpdateViews()) {
                    try {
                        // Only react once the seek bar has settled on a whole step
                        if (selectedProgress != progress && progress.toFloat() == progressFloat) {
                            selectedProgress = progress
                            // Progress 2 gives level 3, which leads to the "0.75" kg (or "1.65"
                            // lbs) text and a goal built for level 3.
                            val level = progressToLevelValue(progress)
                            
                            updateWeightText(level)
                            applyLevel(level)
                            updateNextState()
                            
                            if (fromUserTouch) {
                                trackScrollOnce()
                            }
                        }
                    } catch (e: Throwable) {
                        // Any failure while building or applying the goal is logged instead of
                        // thrown, leaving the previous texts and state in place.
                        CrashReporter.logThrowable(e)
                    }
                }
            }

            override fun getProgressOnFinally(seekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUserTouch: Boolean) {
                // Empty implementation required by interface
            }

            override fun getProgressOnActionUp(seekBar: BubbleSeekBar, progress: Int, progressFloat: Float) {
            }
        })

        // The bar starts at the profile's existing goal if there is one; otherwise it starts at
        // the option built by the helper from the stored target weight.
        val currentGoal = profile.weightGoal
        if (currentGoal == null) {
            val defaultResult = OnboardingScreenHelper.buildWeightGoalOptions(
                profile,
                weightPref.targetWeight.toDouble(),
                30,
                300,
                viewModel.isFirstScreenShown(),
                OnboardingScreenHelper.isProfileIncomplete(viewModel)
            )
            val option = defaultResult.second
            if (option != null) {
                binding.sbProfileObTargetGoal.setProgress(goalToProgress(option).toFloat())
            } else {
                // With no default option, the bar keeps its initial position and only a generic
                // error toast is shown.
                showToastSafe(StringResourceIds.genericError)
            }
        } else {
            binding.sbProfileObTargetGoal.setProgress(goalToProgress(currentGoal).toFloat())
        }
    }

    private fun trackScrollOnce() {
        if (!hasScrolled) {
            hasScrolled = true
            LongBasicInfoTracker.trackUserActionOnly("scrolled_goal_duration")
        }
    }

    // Goal levels 1..4 map to seek bar steps 0..3
    private fun goalToProgress(option: WeightGoal): Int {
        val level = WeightTrackerUtils.getGoalLevel(option).first
        // Any level outside 1..4 falls back to step 0.
        return when (level) {
            1 -> 0
            2 -> 1
            3 -> 2
            4 -> 3
            else -> 0
        }
    }

    /**
     * Inverse of goalToProgress; any progress outside 0..3 falls back to level 1.
     */
    private fun progressToLevelValue(progress: Int): Int {
        return when (progress) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            else -> 1
        }
    }

    private fun updateNextState() {
        val enabled = currentWeightGoal() != null
        // The second argument is true exactly when currentWeightGoal returns null.
        viewModel.setButtonStates(NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), !enabled))
    }

    private fun currentWeightGoal(): WeightGoal? {
        // In skip-option mode applyLevel writes to the profile, so the goal is read back from
        // there; otherwise the pending selection is used.
        return if (viewModel.getShowSkipOption()) profile.weightGoal else selectedWeightGoal
    }

    private fun applyLevel(level: Int) {
        val helper = OnboardingScreenHelper
        // The level and the helper's start time are passed to WeightTrackerUtils to build the
        // goal. If it returns null, the !! throws and the listener's catch logs it.
        val weightGoal = WeightTrackerUtils.createWeightGoalFromProfile(level, helper.getWeightGoalStartMillis(profile, viewModel.isFirstScreenShown()))
        val isPossible = helper.isWeightGoalPossible(profile, weightGoal!!, helper.isProfileIncomplete(viewModel))
        // In skip-option mode a possible goal is committed at once, while an impossible one clears
        // the profile's goal. Either way, currentWeightGoal then reflects the result.
        if (viewModel.getShowSkipOption()) {
            if (isPossible) {
                profile.weightGoal = weightGoal
                profile.commit()
            } else {
                profile.clearWeightGoal()
                profile.commit()
            }
        } else {
            // Only a possible goal is kept, so an impossible level leaves currentWeightGoal null.
            selectedWeightGoal = if (isPossible) weightGoal else null
        }
        updateGoalStatus(weightGoal, isPossible)
        updateNextState()
    }

    private fun updateWeightText(level: Int) {
        val context = requireContext()
        // True only for kilograms; every other unit takes the pounds strings.
        val units = profile.weightUnit == WeightUnit.KG

        val perWeekText = when (level) {
            // Each pounds figure equals the kilogram figure times 2.2, for example 0.5 kg and 1.1
            // lbs at level 2.
            1 -> if (units) context.getString(R.string.weightPerWeekKg, "0.25") else context.getString(R.string.weightPerWeekLbs, "0.55")
            2 -> if (units) context.getString(R.string.weightPerWeekKg, "0.5") else context.getString(R.string.weightPerWeekLbs, "1.1")
            3 -> if (units) context.getString(R.string.weightPerWeekKg, "0.75") else context.getString(R.string.weightPerWeekLbs, "1.65")
            4 -> if (units) context.getString(R.string.weightPerWeekKg, "1.0") else context.getString(R.string.weightPerWeekLbs, "2.2")
            else -> if (units) context.getString(R.string.weightPerWeekKg, "0.25") else context.getString(R.string.weightPerWeekLbs, "0.55")
        }
        binding.tvProfileObTargetGoalPerWeek.text = perWeekText

        val goalLevelText = when (level) {
            1 -> getString(R.string.slowPaceLabel)
            2 -> getString(R.string.moderatePaceLabel)
            3 -> getString(R.string.fastPaceLabel)
            4 -> getString(R.string.fastestPaceLabel)
            else -> getString(R.string.slowPaceLabel)
        }
        binding.tvProfileObTargetGoalSubtitle.text = goalLevelText
    }

    private fun updateGoalStatus(option: WeightGoal, isGoalPossible: Boolean) {
        val tvStatus = binding.tvProfileObTargetGoalStatus
        if (isGoalPossible) {
            tvStatus.setBackgroundResource(R.drawable.goalPossibleBackground)
            tvStatus.setTextColor(goodColor)
            // The end date of a possible goal is turned into duration text and shown inside the
            // "possible by" message.
            val dateText = WeightTrackerUtils.getDurationText(option.endDate, tvStatus.context.resources)
            tvStatus.text = getString(R.string.goalPossibleByDate, dateText)
        } else {
            tvStatus.setBackgroundResource(R.drawable.goalNotPossibleBackground)
            tvStatus.setTextColor(badColor)
            tvStatus.text = getString(R.string.goalNotPossible)
        }
    }

    private fun saveProfileGoal(option: WeightGoal) {
        // "gain_muscles" is chosen only when the target is strictly above the start weight; an
        // equal or lower target gives "lose_weight".
        val goal = if (option.targetWeight > option.startWeight) {
            "gain_muscles"
        } else {
            "lose_weight"
        }
        val extrasCompletable =
            ProfileExtrasHelper.saveProfileExtras(ProfileExtrasPref.getInstance(), ProfileExtrasFormBuilder().setPrimaryGoal(goal))
                .subscribeOn(Schedulers.io())

        extrasCompletable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                // The progress dialog is hidden before navigating forward, and the save is
                // reported as successful.
                override fun onComplete() {
                    super.onComplete()
                    hideProgressDialog()
                    navigateAfterSave(isGoingForward = true, isSaveSuccessful = true)
                }

                // The disposable is added so onDestroy can cancel the save; the progress dialog is
                // shown here because this runs before any result arrives.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    showProgressDialog("", getString(R.string.savingProgressMessage), false)
                }

                // On failure the dialog is closed and a toast is shown, but navigation does not
                // happen, so the user stays on this step.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideProgressDialog()
                    showToastSafe(StringResourceIds.genericError)
                }
            })
    }

    override fun onProceed(action: Boolean) {
        // The analytics events are sent for every proceed, forward or back, using whatever
        // per-week text is currently shown.
        sendWeightGoalEvent()
        // Only a forward move on an incomplete profile checks feasibility first. An impossible
        // goal opens a warning dialog whose button continues to proceedToNext.
        if (action && OnboardingScreenHelper.isProfileIncomplete(viewModel)) {
            val option = currentWeightGoal()
            if (option != null && !OnboardingScreenHelper.isWeightGoalPossible(profile, option, false)) {
                showConfirmDialog(action)
                return
            }
            proceedToNext(action)
            return
        }
        proceedToNext(action)
    }

    private fun sendWeightGoalEvent() {
        val tracker = LongBasicInfoTracker
        CleverTapUtils.sendEventWithExtra(tracker.flowName, "weight_goal_per_week", binding.tvProfileObTargetGoalPerWeek.text.toString())
        BaseHmeAnalyticsHelper.trackHmeAnalytics(tracker.flowName, NewProfileWeightGoalPerWeekHmeData(binding.tvProfileObTargetGoalPerWeek.text.toString()))
    }

    private fun proceedToNext(action: Boolean) {
        // Going back, or moving forward in skip-option mode (where applyLevel already committed
        // the goal), navigates without any save.
        if (viewModel.getShowSkipOption() || !action) {
            navigateAfterSave(isGoingForward = action, isSaveSuccessful = true)
            return
        }
        // When this is not the first screen and the profile already has a goal, the user must
        // confirm replacing it before the save runs.
        if (!viewModel.isFirstScreenShown() && profile.weightGoal != null) {
            showSkipDialog()
        } else {
            saveWeightGoal()
        }
    }

    private fun showSkipDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(resources.getString(R.string.replaceGoalDialogTitle))
            .setMessage(resources.getString(R.string.replaceGoalDialogMessage))
            .setPositiveButton(resources.getString(R.string.replaceGoalDialogPositive)) { _, _ ->
                saveWeightGoal()
            }
            .setNegativeButton(resources.getString(R.string.cancel)) { _, _ -> }
        val dialog = builder.create()
        dialog.show()
        // The dialog is passed to registerDialog once it has been shown.
        registerDialog(dialog)
    }

    private fun showConfirmDialog(action: Boolean) {
        val dialog = OnboardingScreenHelper.showGoalWarningDialog(requireContext(), profile) { _, _ ->
            proceedToNext(action)
        }
        registerDialog(dialog)
    }

    private fun saveWeightGoal() {
        // The pending goal is committed to the profile first, and then the primary-goal extra is
        // saved, which drives navigation. Without a pending goal, only an error toast is shown.
        val option = selectedWeightGoal
        if (option != null) {
            profile.weightGoal = option
            profile.commit()
            saveProfileGoal(option)
        } else {
            showToastSafe(StringResourceIds.genericError)
        }
    }

    private fun showToastSafe(resId: Int) {
        // The context is taken outside the try block, so a detached fragment throws here instead
        // of being reported.
        val context = requireContext()
        try {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
            // A toast made off the main thread is still attempted, but a debug line is also
            // logged.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    private fun animateGoalSection() {
        // The content is revealed both when the animation ends and when it is cancelled, so it
        // becomes visible in either case.
        animateGroup(binding.gProfileObTargetGoal, binding.clProfileObTargetGoal, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                showGoalSection()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                showGoalSection()
            }
        })
    }

    private fun showGoalSection() {
        // The reveal runs inside runIfBound.
        runIfBound {
            revealViews(listOf(binding.vProfileObTargetGoalContent))
        }
    }

    override fun onDestroy() {
        // Disposing cancels a save that is still running, so its callbacks cannot navigate or
        // touch the dialog after destruction.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BubbleSeekBarBinding =
        BubbleSeekBarBinding.inflate(inflater, container, false)
}
