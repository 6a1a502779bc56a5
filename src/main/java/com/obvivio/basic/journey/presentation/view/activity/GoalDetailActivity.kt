/*
 * Shows one goal's details and lets the user either pick the goal or reject it with feedback. The
 * start method packs the goal and its state as extras, and can add a shared-element transition.
 * After super.onCreate returns, onCreate expects goal to be filled and otherwise closes with an
 * error toast. Picking tracks the goal and plays an animation, then opens GoalProgressActivity in
 * the Tracking state. Rejecting opens a feedback sheet, and submitting it posts a
 * GoalRejectionBody and closes the screen.
 */
package com.obvivio.basic.journey.presentation.view.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import app.constants.AvatarColors
import com.obvivio.base.BaseApplication
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.journey.JourneyUtils
import com.obvivio.journey.data.model.Goal
import app.binding3.CoordinatorScreenBinding
import io.reactivex.disposables.CompositeDisposable
import app.feedback3.FeedbackBottomSheet
import goals.GoalRejectionBody
import app.journey.prefs.JourneyPreference
import goals.GoalState
import app.navigation3.TrackCallback
import java.security.SecureRandom

class GoalDetailActivity : ViewBindingFragment<CoordinatorScreenBinding>(), View.OnClickListener {

    private var goal: Goal? = null
    private var goalState: GoalState? = null
    private var feedbackSheet: FeedbackBottomSheet? = null
    private val appPreferences: AppPreferences = BaseApplication.getAppComponent().appPreferences()!!
    private val journeyPreference: JourneyPreference by lazy { JourneyPreference(BaseApplication.getAppComponent()) }
    private val compositeDisposable = CompositeDisposable()


    /**
     * When the stored rejection response has no options, the reject control (titleText) is hidden
     * and feedbackSheet stays null. The feedbackSheet?. calls in onClick and onBackPressed then do
     * nothing.
     */
    private fun setupFeedbackSheet() {
        val responseOptions = journeyPreference.getGoalRejectionResponse()?.options
        if (responseOptions.isNullOrEmpty()) {
            binding.titleText.isVisible = false
            return
        }
        val feedbackOptions = FeedbackBottomSheet.FeedbackOptions(
            text = getString(R.string.titleRes, appPreferences.displayName),
            subText = getString(R.string.subtitleRes),
            options = responseOptions.map { option ->
                FeedbackBottomSheet.FeedbackOptions.FeedbackOption(
                    option.id,
                    option.displayText,
                    option.isDescriptive
                )
            }
        )
        // The submit callback acts only while goal is non-null. It sends the chosen option id
        // together with any free text typed for descriptive options.
        feedbackSheet = FeedbackBottomSheet(this, feedbackOptions) { feedbackOption, descriptiveFeedback ->
            goal?.let { nonNullGoal ->
                val postGoalRejectionBody = GoalRejectionBody(
                    goalId = nonNullGoal.id,
                    reasonId = feedbackOption.id,
                    otherFeedback = descriptiveFeedback
                )
                JourneyUtils.postGoalRejection(postGoalRejectionBody)
                JourneyUtils.sendJourneyEvent("user_actions", "goal_reject_feedback_submit")
                finish()
            }
        }
    }

    override fun inflateBinding(): CoordinatorScreenBinding = CoordinatorScreenBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // From API 33 the typed getParcelable overload is used, and older versions fall back to
        // the deprecated untyped call with the same "goal" key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            goal = arguments.getParcelable("goal", Goal::class.java)
        } else {
            @Suppress("DEPRECATION")
            goal = arguments.getParcelable("goal")
        }
        // A missing "goal_state" extra reads as 0, and that 0 is still passed to
        // GoalState.fromValue.
        goalState = GoalState.fromValue(arguments.getInt("goal_state", 0))
    }

    private fun bindGoal(goal: Goal) {
        binding.labelThree.text = goal.name
        binding.labelTwo.text = goal.description
        ImageLoader2.loadImageWithCrossFade(this, goal.imageUrl, binding.iconImage)
        // labelOne is made visible only for a non-null difficulty, and otherwise it keeps the
        // visibility set by the layout.
        goal.difficulty?.let { difficulty ->
            binding.labelOne.apply {
                isVisible = true
                text = difficulty
            }
        }

        val extraInfo = goal.extraInfo
        // A null extraInfo or a count of 0 or less hides the whole header container.
        val noOfPeople = extraInfo?.activeUserCount ?: 0
        val random = SecureRandom()
        // For example, a count of 250 shows a number from 250 to 349. Each of the three avatars
        // draws its color independently, so colors can repeat.
        if (noOfPeople > 0) {
            binding.headerBinding.container.isVisible = true
            // The shown count adds a random offset below 100 to the active user count.
            binding.headerBinding.titleText.text = getString(R.string.goalPeopleCount, noOfPeople + random.nextInt(100))
            val avatarColors = AvatarColors.colors
            val totalColors = avatarColors.size
            binding.headerBinding.imageOne.setImageResource(avatarColors[random.nextInt(totalColors)])
            binding.headerBinding.imageTwo.setImageResource(avatarColors[random.nextInt(totalColors)])
            binding.headerBinding.imageThree.setImageResource(avatarColors[random.nextInt(totalColors)])
        } else {
            binding.headerBinding.container.isVisible = false
        }
    }

    /**
     * A back press while the sheet is showing only dismisses the sheet. Otherwise the icon image
     * is hidden before the normal back handling.
     */
    override fun onBackPressed() {
        if (feedbackSheet?.isSheetShowing == true) {
            feedbackSheet?.dismissSheet()
        } else {
            binding.iconImage.isVisible = false
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        // One listener serves all four views, and it picks the branch by comparing the clicked
        // view's id with each bound view's id.
        if (id == binding.actionButton.id) {
            binding.frameLayout.visibility = View.GONE
            binding.leftLayout.visibility = View.VISIBLE
            JourneyUtils.trackGoal(
                goal!!, isDone = false, isToday = true,
                object : TrackCallback() {})
            GoalsActivity.setFinishOnStart(true)
            JourneyUtils.sendJourneyEvent("goal_picked", goal?.name ?: "")
            binding.animationView.playWithListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The animation can end after the screen has already finished, for example
                    // after a back press, and this check then skips opening GoalProgressActivity.
                    if (ObvivioUtils.isFinished(this@GoalDetailActivity)) return
                    GoalProgressActivity.start(
                        this@GoalDetailActivity,
                        goal!!,
                        GoalState.toValue(GoalState.Tracking),
                        "goal_detail"
                    )
                    finish()
                }
            })
        } else if (id == binding.titleText.id) {
            // Both rejection events are sent even when feedbackSheet is null and no sheet appears.
            CleverTapUtils2.sendEvent("journey", "goal_rejected")
            JourneyUtils.sendJourneyEvent(
                "goal_rejected",
                goal?.name ?: ""
            )
            feedbackSheet?.showSheet()
        } else if (id == binding.divider.id) {
            // Clicking the divider hides the divider itself and closes the sheet.
            binding.divider.visibility = View.GONE
            feedbackSheet?.dismissSheet()
        } else if (id == binding.closeButton.id) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // A null goal here means the extras carried no parcelable under "goal". Binding, sheet
        // setup and click listeners are all skipped.
        if (goal == null) {
            ObvivioUtils.showErrorToast()
            finish()
            return
        }

        bindGoal(goal!!)

        setupFeedbackSheet()

        binding.actionButton.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.divider.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    override fun onStop() {
        // clear disposes every subscription it holds, but unlike dispose it leaves the container
        // usable for later additions.
        compositeDisposable.clear()
        super.onStop()
    }

    companion object {

        fun start(activity: Activity, goal: Goal, goalState: GoalState, transitionView: View?) {
            val intent = Intent(activity, GoalDetailActivity::class.java)
            intent.putExtra("goal", goal)
            intent.putExtra("goal_state", GoalState.toValue(goalState))
            // With a transitionView, the view tagged with the goalImageTransition name animates
            // into the new screen, and without one the screen starts plainly.
            if (transitionView != null) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, transitionView,
                    activity.getString(R.string.goalImageTransition)
                )
                activity.startActivity(intent, options.toBundle())
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
