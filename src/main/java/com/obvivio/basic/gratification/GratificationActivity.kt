/*
 * Shows a full-screen congratulation after the user completes a daily budget, such as steps,
 * water, workout, sleep, weight or nutrients, and lets them share it as an image. Launch helpers
 * in the companion put the values and the budget_activity key into an Intent; extractArguments and
 * onCreate read them back, or read the saved state after recreation. setupGratification then
 * chooses where the title and message come from, and showGratification applies per-activity side
 * effects before setContent fills the views. Sharing either requests a link through BranchHolder
 * or shares the captured layout directly, and both paths end in shareImage.
 */
package com.obvivio.basic.gratification

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseShareUtils as ShareUtils2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.models.BudgetTemplate
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.BudgetCompletionUtil
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.trackers.sleep.data.model.SleepProgressData
import com.obvivio.userrating.InAppRatingManager
import app.userrating.data.UserRatingPrefs
import app.gratification.GratificationAnimator
import app.gratification.GratificationUtils
import app.gratification.WeightLogGratification
import app.branch2.BranchCallback
import app.binding3.LottieScrollBinding
import app.adapters.StepTextResources
import app.share.BranchHolder
import app.featureflags2.FeatureFlagPreferences

/**
 * Shows a congratulation screen when a daily budget is completed and lets the user share it.
 */
class GratificationActivity : ViewBindingFragment<LottieScrollBinding>() {

    /**
     * Progress and goal are kept as strings whether they arrived as string or int extras, so
     * onSaveInstanceState can store them with putString alone.
     */
    private var progressVal: String? = null
    private var goalVal: String? = null
    /**
     * Only set for the sleep flow; showSleepInfo and finishIfNoSleepData both treat null as a
     * reason to close.
     */
    private var sleepProgressData: SleepProgressData? = null
    private var budgetActivity: String? = null
    private var shareClicked = false

    /**
     * Each view is paired with an index for GratificationAnimator.playEntranceAnimation: the icon
     * gets 0 and both text views get 1.
     */
    private val viewPairs: MutableList<Pair<Int, View>> by lazy { mutableListOf() }
    /**
     * The profile is read once when the screen is constructed, so handleShareClick sees the
     * display name as it was at that moment.
     */
    private val profile = ObvivioApp.getInstance().profile

    /**
     * The list is cleared first so that calling this again cannot add duplicate pairs; a binding
     * access failure is reported and leaves the list partly filled.
     */
    private fun fillViewPairs() {
        viewPairs.clear()
        try {
            viewPairs.add(0 to binding.iconStart)
            viewPairs.add(1 to binding.footerText)
            viewPairs.add(1 to binding.bodyText)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    override fun inflateBinding(): LottieScrollBinding {
        val binding = LottieScrollBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * Arguments take precedence only until onCreate reads a restored state, which replaces these
     * fields.
     */
    override fun extractArguments(arguments: Bundle) {
        progressVal = arguments.getString("progress_val", null)
        // If the string extra is missing or empty by ObvivioUtils.isEmpty, an int extra under the
        // same key is tried; for example 5000 becomes "5000", while a negative or absent int
        // leaves the string as it was.
        if (ObvivioUtils.isEmpty(progressVal)) {
            val progress = arguments.getInt("progress_val", -1)
            if (progress >= 0) {
                progressVal = progress.toString()
            }
        }
        
        goalVal = arguments.getString("goal_val", null)
        if (ObvivioUtils.isEmpty(goalVal)) {
            val goal = arguments.getInt("goal_val", -1)
            if (goal >= 0) {
                goalVal = goal.toString()
            }
        }
        
        budgetActivity = arguments.getString("budget_activity", null)
        
        // From Android 13 the typed getSerializable overload is used; older versions use the
        // untyped call with a safe cast, so a value of the wrong type becomes null instead of
        // throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            sleepProgressData = arguments.getSerializable("sleep_progress_data", SleepProgressData::class.java)
        } else {
            sleepProgressData = arguments.getSerializable("sleep_progress_data") as? SleepProgressData
        }

        // Without an activity key no branch in setupGratification could show anything, so the
        // screen closes right away.
        if (budgetActivity == null) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This global preference gate runs before any state is read, so a disabled configuration
        // closes even a recreated screen.
        if (!AppConfigPreference.shouldShowDialogOrCallBudget()) {
            finish()
            return
        }

        // A restored state overrides the launch arguments; sleep data is read back here as
        // written by onSaveInstanceState.
        savedInstanceState?.let { bundle ->
            progressVal = bundle.getString("progress_val", null)
            goalVal = bundle.getString("goal_val", null)
            budgetActivity = bundle.getString("budget_activity", null)
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                sleepProgressData = bundle.getSerializable("sleep_progress_data", SleepProgressData::class.java)
            } else {
                sleepProgressData = bundle.getSerializable("sleep_progress_data") as? SleepProgressData
            }
        }

        // The key is derived after the restore step so that it matches the activity actually being
        // shown.
        val budgetDateKey = GratificationUtils.getBudgetDateKey(budgetActivity)

        // Check if we should show dialog
        if (savedInstanceState == null && !GratificationUtils.shouldShowDialogFor(budgetDateKey)) {
            finish()
            return
        }

        // Views must be paired before the content is set and the animation starts, and the
        // animation receives the list filled here.
        fillViewPairs()
        setupGratification()
        GratificationAnimator.playEntranceAnimation(viewPairs)

        binding.actionButton.setOnClickListener {
            handleShareClick()
        }

        // The completion is recorded for the date key only if no earlier step called finish(), so
        // a rejected or incomplete screen does not count as shown.
        if (!isFinishing) {
            BudgetCompletionUtil.addBudgetCompletionToPreference(budgetDateKey)
        }
    }

    /**
     * These keys mirror the ones that onCreate reads back, so renaming one side breaks
     * restoration.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("budget_activity", budgetActivity)
        outState.putString("goal_val", goalVal)
        outState.putString("progress_val", progressVal)
        outState.putSerializable("sleep_progress_data", sleepProgressData)
    }

    private fun setupGratification() {
        val activity = budgetActivity
        if (activity == null) {
            finish()
            return
        }
        // Every known activity sends its screen event and then picks a data source: sleep data,
        // stored completion info for steps, water and workout, or info built from progressVal for
        // the weight and nutrient keys.
        when (activity) {
            "sleep" -> {
                GratificationUtils.sendScreenEvent(activity)
                showSleepInfo()
            }
            "steps" -> {
                GratificationUtils.sendScreenEvent(activity)
                showBudgetCompletionInfo()
            }
            "water" -> {
                GratificationUtils.sendScreenEvent(activity)
                showBudgetCompletionInfo()
            }
            "workout" -> {
                GratificationUtils.sendScreenEvent(activity)
                showBudgetCompletionInfo()
            }
            "weight_goal" -> {
                GratificationUtils.sendScreenEvent(activity)
                showBudgetInfoFromValues()
            }
            "weight_reduce_progress" -> {
                GratificationUtils.sendScreenEvent(activity)
                showBudgetInfoFromValues()
            }
            "protein" -> {
                GratificationUtils.sendScreenEvent(activity)
                showBudgetInfoFromValues()
            }
            "pfcf" -> {
                GratificationUtils.sendScreenEvent(activity)
                showBudgetInfoFromValues()
            }
            "fibre" -> {
                GratificationUtils.sendScreenEvent(activity)
                showBudgetInfoFromValues()
            }
            else -> {
                // An unknown key closes the screen and returns before rating tracking, so only
                // recognised activities are counted.
                finish()
                return
            }
        }

        // Track gratification shown for rating use case
        GratificationUtils.normalizeActivity(budgetActivity)?.let { normalizedActivity ->
            val inAppRatingManager = InAppRatingManager(
                this, 
                UserRatingPrefs(), 
                FeatureFlagPreferences.getInstance()
            )
            inAppRatingManager.trackGratification(normalizedActivity)
        }
    }

    private fun showBudgetInfoFromValues() {
        val budgetInfo = BudgetTemplate().BudgetInfo()
        // BudgetCompletionUtil fills the new BudgetInfo in place from the activity key and the
        // progress string.
        BudgetCompletionUtil.setDataForBudgetInfo(budgetActivity, progressVal, budgetInfo)
        showGratification(budgetInfo)
    }

    private fun showBudgetCompletionInfo() {
        // A null result means there is no stored completion info for this activity, and the screen
        // closes instead of showing empty text.
        val budgetInfo = BudgetCompletionUtil.getBudgetCompletionInfo(budgetActivity)
        if (budgetInfo == null) {
            finish()
            return
        }
        showGratification(budgetInfo)
    }

    private fun showSleepInfo() {
        val budgetInfo = BudgetTemplate().BudgetInfo()
        val sleepData = sleepProgressData
        
        if (sleepData == null) {
            finish()
            return
        }

        // With a 7 h 30 min goal the message uses got_sleep_goal with 7 and 30; with a whole-hour
        // goal such as 8 h 0 min, you_have_reached_sleep_goal receives only 8.
        val goalMin = sleepData.getGoalMinute()
        val message = if (goalMin > 0) {
            getString(R.string.got_sleep_goal, sleepData.getGoalHour(), goalMin)
        } else {
            getString(R.string.you_have_reached_sleep_goal, sleepData.getGoalHour())
        }

        budgetInfo.setMessage(message)
        budgetInfo.setTitle(getString(R.string.goal_achieved))

        showGratification(budgetInfo)
    }

    private fun showGratification(objBudgetInfo: BudgetTemplate.BudgetInfo) {
        // The template message is used as is unless a steps, water or workout branch replaces it
        // below.
        var msg = objBudgetInfo.message
        
        when (budgetActivity) {
            "weight_goal" -> {
                // Reaching the weight goal is stored as a preference flag as soon as this screen
                // builds its content.
                BudgetCompletionUtil.setGoalGratifiedToPreference(true)
            }
            "pfcf", "protein", "fibre" -> {
                finishIfPfcfMissing()
            }
            "steps" -> {
                finishIfMetricsMissing()
                // The stored params, progress, goal and template message are passed together with
                // the two key names that belong to steps; water and workout below differ only in
                // those key names.
                msg = BudgetCompletionUtil.getMessageToShow(
                    objBudgetInfo.params, progressVal, goalVal, 
                    objBudgetInfo.message, "steps_taken", "steps_target"
                )
            }
            "water" -> {
                finishIfMetricsMissing()
                msg = BudgetCompletionUtil.getMessageToShow(
                    objBudgetInfo.params, progressVal, goalVal, 
                    objBudgetInfo.message, "water_consumed", "water_goal"
                )
            }
            "workout" -> {
                finishIfMetricsMissing()
                msg = BudgetCompletionUtil.getMessageToShow(
                    objBudgetInfo.params, progressVal, goalVal, 
                    objBudgetInfo.message, "cals_burnt", "cal_burn_target"
                )
            }
            "weight_reduce_progress" -> {
                // For weight reduction progress, the current weight is saved through
                // WeightLogGratification before the content is shown.
                WeightLogGratification.saveCurrentWeight()
            }
            "sleep" -> {
                finishIfNoSleepData()
            }
            else -> {
                finish()
                return
            }
        }

        val title = objBudgetInfo.title
        // The drawable is chosen again from budgetActivity, so the icon always follows the same
        // key as the message.
        setContent(title, msg!!, BudgetCompletionUtil.getGratificationDrawable(budgetActivity))
    }

    /**
     * The title goes into footerText and the message into bodyText; any failure in binding or
     * drawable lookup is reported and leaves the views as they were.
     */
    private fun setContent(title: String, message: String, @DrawableRes drawableRes: Int) {
        try {
            binding.footerText.text = title
            binding.bodyText.text = message
            binding.iconStart.setImageDrawable(ContextCompat.getDrawable(this, drawableRes))
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * The share event is sent before the route is chosen, so it is counted whichever path follows.
     */
    private fun handleShareClick() {
        budgetActivity?.let { GratificationUtils.sendShareEvent(it) }
        shareClicked = true

        val shortName = profile.shortDisplayName
        // A non-blank short display name selects the link route; otherwise the image is shared at
        // once with empty text.
        if (!shortName.isNullOrBlank()) {
            shareViaLink()
        } else {
            shareImage("")
        }
    }

    private fun shareViaLink() {
        // The progress dialog covers the asynchronous link request, and each callback below
        // dismisses it before sharing.
        startProgressDialog("", getString(R.string.privacy_policy), false)
        BranchHolder.instance.shareInAppTab(
            this,
            StepTextResources.getTabNameToOpen(this, 0),
            budgetActivity?.let { BranchHolder.instance.getGratificationCategory(it) } ?: "",
            budgetActivity ?: "",
            object : BranchCallback() {
                // The generated URL is combined with the activity and progress into the share
                // text.
                override fun onSuccess(url: String) {
                    dismissProgressDialog()
                    shareImage(GratificationUtils.buildActivityMessage(budgetActivity, url, progressVal ?: ""))
                }

                // An error does not stop sharing: a fixed fallback URL takes the place of the
                // generated one in the same message builder.
                override fun onError(error: String) {
                    dismissProgressDialog()
                    shareImage(GratificationUtils.buildActivityMessage(budgetActivity, "https://link.example/share", progressVal ?: ""))
                }
            }
        )
    }

    /**
     * The linearContainer view is passed to the share helper together with the chooser subject,
     * the text and two tracking labels.
     */
    private fun shareImage(shareMsg: String) {
        try {
            ShareUtils2.shareBitmapWithSubjectAndText(
                this,
                binding.linearContainer,
                getString(R.string.share_with_your_friends_family),
                shareMsg,
                "gratification",
                "social_share"
            )
        } catch (e: Exception) {
            // A share failure is reported and the user sees a generic error toast; an extra debug
            // toast is raised when this runs off the main thread.
            CrashReporter.logException(e)
            val messageRes = StringResourceIds.error_message
            try {
                Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debugToast("debug-toast", "Toast on non UI Thread")
                }
            } catch (toastError: Exception) {
                // A failure to show the toast is only logged as non-fatal, so the screen stays
                // open.
                CrashReporter.logNonFatal(toastError, true)
            }
        }
    }

    /**
     * Only null counts as missing here, so the empty strings that the companion launchers supply
     * pass this check.
     */
    private fun finishIfMetricsMissing() {
        if (goalVal == null || progressVal == null) {
            finish()
        }
    }

    private fun finishIfPfcfMissing() {
        // For pfcf this never closes the screen; for protein and fibre it closes only when no
        // progress value is present, and the key is compared ignoring case.
        if (!"pfcf".equals(budgetActivity, ignoreCase = true) && progressVal == null) {
            finish()
        }
    }

    private fun finishIfNoSleepData() {
        if (sleepProgressData == null) {
            finish()
        }
    }

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a context that is not an
         * Activity; the values are put as string extras under the keys that extractArguments
         * reads.
         */
        private fun launchValues(context: Context, progressVal: String?, goalVal: String?, activityStr: String) {
            val intent = Intent(context, GratificationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("progress_val", progressVal)
            intent.putExtra("goal_val", goalVal)
            intent.putExtra("budget_activity", activityStr)
            context.startActivity(intent)
        }

        /**
         * Sleep launches carry only the serializable data and the activity key, so progressVal and
         * goalVal stay unset for that flow.
         */
        private fun launchSleep(context: Context, sleepProgressData: SleepProgressData, activityStr: String) {
            val intent = Intent(context, GratificationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("sleep_progress_data", sleepProgressData)
            intent.putExtra("budget_activity", activityStr)
            context.startActivity(intent)
        }

        fun startWithSleepData(context: Context, sleepProgressData: SleepProgressData, activityStr: String) {
            launchSleep(context, sleepProgressData, activityStr)
        }

        /**
         * Both values are sent as empty strings, which suits the flows whose text comes from
         * stored completion info.
         */
        fun startWithActivity(context: Context, activityStr: String) {
            launchValues(context, "", "", activityStr)
        }

        /**
         * The goal is sent empty, which is enough for the weight and nutrient flows that build
         * their message from progressVal.
         */
        fun startWithProgress(context: Context, progressVal: String?, activityStr: String) {
            launchValues(context, progressVal, "", activityStr)
        }

        fun startWithProgressAndGoal(context: Context, progressVal: String?, goalVal: String?, activityStr: String) {
            launchValues(context, progressVal, goalVal, activityStr)
        }
    }
}
