/*
 * Shows a screen where the user rates an expert's diet, workout or yoga plan with a smiley chip,
 * may pick predefined feedback items, types a comment and submits. Launch extras are read into
 * fields, and onCreate validates them, checks the plan's rating flag, builds the chips and
 * optionally fetches the feedback options. Checking a chip stores the rating in a field shared
 * with submitFeedback and re-renders the feedback list for that rating. Submitting posts the
 * rating on an IO thread, shows the result on the main thread, posts a PlanTypeEvent, may open the
 * coach-connect screen for a low rating, and then closes.
 */
package com.obvivio.basic.activities

import adapters.FeedbackAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.Toast
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.PlanFeedbackPostBody
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.PremiumAppUtils
import app.binding3.AppCompatTextViewBinding
import app.binding3.RatePlanScreenBinding
import decorations.SpacingItemDecoration
import app.ui.events.PlanTypeEvent
import app.featureflags2.FeatureFlagPreferences
import feedback3.RatingResponse
import app.resources.maps.ids as choiceIds
import app.resources.maps.primaryIconMap
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import widgets.selectable.FrameLayoutRadioButton
import tracker.feedback.TrackerFeedbackHelper

/**
 * Activity for rating a plan (diet, workout, or yoga).
 */
class RatePlanActivity : ViewBindingFragment<RatePlanScreenBinding>() {

    /**
     * Each key is the plan type sent to the server and passed on to the coach-connect screen.
     */
    enum class RatePlan(val key: String) {
        DietPlan("diet"),
        WorkoutPlan("workout"),
        ZenveTec("yoga");

        companion object {
            /**
             * Maps a launch-extra string back to a plan; any other string, or null, gives null,
             * which makes onCreate close the screen.
             */
            fun fromKey(key: String?): RatePlan? = when (key) {
                "diet" -> DietPlan
                "workout" -> WorkoutPlan
                "yoga" -> ZenveTec
                else -> null
            }
        }
    }

    /**
     * Set in extractArguments and read in onCreate and submitFeedback; it stays null when the
     * plan_type extra is missing or unknown.
     */
    private var ratePlan: RatePlan? = null
    private var expertUsername: String = ""
    /**
     * -1 is the default when the expert_profile_id extra is absent; it is passed on unchanged to
     * the coach-connect screen.
     */
    private var expertProfileId: Long = -1L
    private var expertName: String = ""
    private var expertType: String = ""
    private var expertProfilePic: String? = null

    private val featureManager = FeatureFlagPreferences.instance

    private var initialRating: Int = -1
    /**
     * Set by FeedbackRatingCallback when a chip is checked; it stays -1 until then, which
     * submitFeedback rejects through its rating <= 0 check.
     */
    private var rating: Int = -1
    private var feedbackEditText: EditText? = null
    /**
     * Stays null unless setupFeedbackList runs, so submitFeedback then sends an empty feedback
     * list.
     */
    private var feedbackAdapter: FeedbackAdapter? = null
    /**
     * Holds the fetched options so that later chip checks can re-render the list without another
     * request.
     */
    private var feedbackOptions: RatingResponse? = null

    override fun inflateBinding(): RatePlanScreenBinding {
        return RatePlanScreenBinding.inflate(layoutInflater)
    }

    /**
     * Each missing string extra falls back to an empty string, except the profile picture, which
     * stays null.
     */
    override fun extractArguments(args: Bundle) {
        expertUsername = args.getString("expert_username", "")
        expertName = args.getString("expert_name", "")
        ratePlan = RatePlan.fromKey(args.getString("plan_type", null))
        expertProfilePic = args.getString("expert_profile_pic")
        expertType = args.getString("expert_type", "")
        expertProfileId = args.getLong("expert_profile_id", -1L)
    }

    /**
     * Sets up the rating screen for the plan from the extras.
     * If the expert or plan is missing → finish(). If rating is disabled for the plan → toast + finish().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Local copy so that the null check smart-casts the plan for the when expressions below.
        val plan = ratePlan
        // An empty username or an unknown plan ends the screen before any view is set up.
        if (TextUtils.isEmpty(expertUsername) || plan == null) {
            finish()
            return
        }

        // The when has no else branch, so adding a RatePlan value fails compilation here until its
        // rating flag is mapped.
        val isAvailable = when (plan) {
            RatePlan.DietPlan -> PremiumAppUtils.isDietRatingEnabled(featureManager)
            RatePlan.WorkoutPlan -> PremiumAppUtils.isWorkoutRatingEnabled(featureManager)
            RatePlan.ZenveTec -> PremiumAppUtils.isYogaRatingEnabled(featureManager)
        }
        if (!isAvailable) {
            FeatureAvailabilityUtils.refreshFeatureAvailability()
            try {
                Toast.makeText(this, getString(R.string.featureUnavailable), Toast.LENGTH_SHORT).show()
                // The toast is shown whatever the thread; the log line only records when it was
                // shown off the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            finish()
            return
        }

        setupRatingChips()

        val planName = when (plan) {
            RatePlan.DietPlan -> getString(R.string.dietPlanLabel)
            RatePlan.WorkoutPlan -> getString(R.string.workoutPlanLabel)
            RatePlan.ZenveTec -> getString(R.string.zenveTecLabel)
        }
        // The same formatted title goes to both title views; for example, the format is applied to
        // the diet label when the plan is DietPlan.
        val title = getString(R.string.ratePlanTitleFormat, planName)
        binding.text2.text = title
        binding.tvRatingText.text = title

        val imgRes = when (plan) {
            RatePlan.DietPlan -> R.drawable.dietPlanImage
            RatePlan.WorkoutPlan -> R.drawable.workoutPlanImage
            RatePlan.ZenveTec -> R.drawable.zenveTecImage
        }
        // The key is read before the branch below but is only used when feedback options are
        // loaded.
        val ratingKey = ExpertConnectUtils.getRatePlanRatingKey(plan)
        binding.image.setImageResource(imgRes)

        binding.imageButton.setOnClickListener { finish() }
        binding.button.setOnClickListener { onSubmitClicked() }

        // Run the intro animation after 850 ms.
        binding.llRatingIntro.postDelayed({ try { animateIntroOut() } catch (_: Exception) {} }, 850L)

        // When feedback options are off for this plan, the adapter is never created and the
        // feedback group is hidden.
        if (ExpertConnectUtils.checkFeatureAvailabilityForFeedbackOptions(featureManager, plan)) {
            setupFeedbackList()
            loadFeedbackOptions(ratingKey!!)
        } else {
            binding.group?.visibility = View.GONE
        }

        // Called on the normal path as well as the unavailable one.
        FeatureAvailabilityUtils.refreshFeatureAvailability()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 850 ms AnimatorSet: the intro image fades out, the rating layout scales down
     * and the intro layout slides up; then the rating views are shown.
     */
    private fun animateIntroOut() {
        // The offset feeds the upward slide distance computed below.
        val delta = resources.getDimensionPixelSize(R.dimen.ratingIntroOffset)

        val set = AnimatorSet()
        val animators = ArrayList<Animator>()

        animators.add(ObjectAnimator.ofFloat(binding.image, "alpha", 1f, 0f))
        animators.add(ObjectAnimator.ofFloat(binding.linearLayout2, "scaleX", 1.25f, 1.0f))
        animators.add(ObjectAnimator.ofFloat(binding.linearLayout2, "scaleY", 1.25f, 1.0f))
        // The slide is half the intro height plus half the offset, using integer division: a
        // height of 401 px and an offset of 40 px give -(200) - 20 = -220 px.
        animators.add(ObjectAnimator.ofFloat(binding.llRatingIntro, "translationY", 0f, (-(binding.llRatingIntro.height / 2) - delta / 2).toFloat()))

        // On Android a cancelled animator also reports end, so the done steps can run twice; they
        // only set fixed visibilities and a flag, so the second run leaves the same state.
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                onIntroAnimationDone()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                onIntroAnimationDone()
            }

            // Hides the intro and reveals the title and chip group; view errors are swallowed so
            // the flag below is still cleared.
            private fun onIntroAnimationDone() {
                try {
                    binding.llRatingIntro?.visibility = View.GONE
                    binding.tvRatingText?.visibility = View.VISIBLE
                    binding.radioGroup?.visibility = View.VISIBLE
                } catch (t: Throwable) {
                }
                // Cleared on the shared preferences whatever plan type this screen shows.
                featureManager.workoutPlanRating = false
            }
        })

        // Settings are applied before playTogether, so every animator runs with the 850 ms
        // decelerating timing.
        set.setupEndValues()
        set.interpolator = DecelerateInterpolator()
        set.duration = 850L
        set.playTogether(animators)
        set.start()
    }

    /**
     * Called only after a successful submit; for high ratings, or when coach connect is off,
     * nothing opens.
     */
    private fun proceedWithRating(rating: Int, ratePlan: RatePlan) {
        if (shouldOpenCoachConnect(rating, ratePlan)) {
            CoachConnectActivity.start(
                this,
                ratePlan.key,
                expertProfileId,
                expertUsername,
                expertName,
                expertProfilePic,
                expertType
            )
        }
    }

    /**
     * For example, a rating of 3 opens coach connect when the feature is available for the plan,
     * and a rating of 4 never does.
     */
    private fun shouldOpenCoachConnect(rating: Int, ratePlan: RatePlan): Boolean = rating <= 3 && ExpertConnectUtils.checkFeatureAvailabilityForCoachConnect(featureManager, ratePlan)

    /**
     * Chooses the variant the adapter uses when it renders the feedback items.
     */
    private fun isHighRating(rating: Int): Boolean = rating == 4 || rating == 5

    private fun submitFeedback(feedbackText: String) {
        // Also catches the initial -1, so a submit before any chip is checked only shows a prompt.
        if (rating <= 0) {
            try {
                Toast.makeText(this, R.string.selectRatingMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            return
        }

        // A feedback comment is required; an empty input stops the submit before any request is
        // made.
        if (TextUtils.isEmpty(feedbackText)) {
            try {
                Toast.makeText(this, R.string.feedbackRequiredMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            return
        }

        // A missing plan closes the screen and shows a generic error instead of sending the
        // request.
        val plan = ratePlan ?: run {
            finish()
            try {
                Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            return
        }

        // Captured before the request so that the later callbacks use the rating that was actually
        // submitted.
        val currentRating = rating
        // The items are read now from the adapter; without an adapter an empty list is posted.
        val feedbackItems = feedbackAdapter?.getFeedbackItems() ?: emptyList()
        // The dialog is closed in both onError and onSuccess.
        startProgressDialog("", getString(R.string.submittingMessage), false)
        User.ratePlan(
            PlanFeedbackPostBody(
                expertUsername,
                plan.key,
                feedbackText,
                currentRating,
                PlanFeedbackPostBody.ExtraInfo(feedbackItems)
            )
        )
            .flatMap {
                // For a low rating that will open coach connect, a ready pair is emitted and the
                // fallback status request is skipped.
                if (shouldOpenCoachConnect(currentRating, plan)) {
                    Single.just(Pair<Boolean, String?>(true, null))
                } else {
                    FeatureAvailabilityUtils.fallbackFeatureStatus()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Pair<Boolean, String?>>() {
                // Registers the subscription with the disposer so it can be disposed with the
                // screen.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToDisposer(d)
                }

                // The screen stays open after an error so the user can retry with the same input.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                    ViewUtils2.hideKeyboard(feedbackEditText)
                    try {
                        Toast.makeText(this@RatePlanActivity, ApiErrorUtils.getErrorMessage(e), Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e2: Exception) {
                        CrashReporter.logException(e2, true)
                    }
                }

                // Runs on the main thread because of observeOn; the pair's content does not change
                // what happens here.
                override fun onSuccess(t: Pair<Boolean, String?>) {
                    dismissProgressDialog()
                    ViewUtils2.hideKeyboard(feedbackEditText)
                    try {
                        Toast.makeText(this@RatePlanActivity, R.string.feedbackThanks, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                    // The event is posted and coach connect may be started before finish, so both
                    // happen while the screen is still alive.
                    PlanTypeEvent(plan.key).post()
                    proceedWithRating(currentRating, plan)
                    finish()
                }
            })
    }

    /**
     * The analytics event is sent before the network check, so offline taps are counted too.
     */
    private fun onSubmitClicked() {
        CleverTapUtils2.sendEventWithExtra("diet_plan_rating", "user_actions", "submit")
        // Without a network only a toast is shown and the current input is kept.
        if (BaseUtils.isNetworkAvailable()) {
            submitFeedback(binding.input.text.toString())
        } else {
            try {
                Toast.makeText(this, R.string.noNetwork, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        }
    }

    // --- Rating chips (smiley selector) ------------------------------------

    private fun setupRatingChips() {
        // Submit stays disabled until a chip's onChecked enables it.
        binding.button.isEnabled = false
        // Chip layouts are inflated off the main thread, and each chip is added to the group only
        // in its inflate callback.
        val inflater = AsyncLayoutInflater(this)
        val listener = object : FrameLayoutRadioButton.InflateChildListener {
            override fun onInflateChild(
                button: FrameLayoutRadioButton,
                view: View,
                tag: Any?
            ) {
                val itemBinding = AppCompatTextViewBinding.bind(view)
                // A chip whose tag is not an Int is never added to the group.
                val position = tag as? Int ?: return
                // A position missing from the icon map leaves the chip without a top drawable.
                primaryIconMap[position]?.let {
                    itemBinding.textView.setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0)
                }
                // Adding the chip here, after its view exists, means the group starts empty and
                // fills in as each inflation completes.
                binding.radioGroup.addView(button)
                button.setChangeListener(FeedbackRatingCallback(this@RatePlanActivity, itemBinding, position))
            }
        }
        // Clearing first keeps chips from being duplicated if setup runs again.
        binding.radioGroup.removeAllViews()
        for (id in choiceIds) {
            FrameLayoutRadioButton(this, inflater, R.layout.ratingChip, null, id, listener)
        }
    }

    // --- Feedback options ---------------------------------------------------

    private fun loadFeedbackOptions(ratingKey: String) {
        // The request runs on an IO thread and its result is delivered on the main thread.
        User.getFeedbackOptions(ratingKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<RatingResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToDisposer(d)
                }

                // Delivered on the main thread, so the views can be updated directly.
                override fun onSuccess(t: RatingResponse) {
                    super.onSuccess(t)
                    dismissProgressDialog()
                    feedbackOptions = t
                    // Here the options are shown for the currently checked rating, which is -1
                    // until a chip is checked. After that, each chip check re-renders it.
                    showFeedbackForRating(feedbackOptions, rating)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                    try {
                        Toast.makeText(this@RatePlanActivity, ApiErrorUtils.getErrorMessage(e), Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e2: Exception) {
                        CrashReporter.logException(e2, true)
                    }
                }
            })
    }

    /**
     * Shows the title and items for one rating, or hides the whole feedback group when there is
     * nothing to show.
     */
    private fun showFeedbackForRating(options: RatingResponse?, rating: Int) {
        // The rating is looked up as a string key: rating 3 reads the entry "3", and -1 finds
        // nothing unless the response has a "-1" entry.
        val feedbackData = options?.getRatingData()?.get(rating.toString())
        // A missing entry or an empty list hides the group rather than showing a title with no
        // items.
        if (feedbackData == null || feedbackData.getFeedbackList().isNullOrEmpty()) {
            binding.group?.visibility = View.GONE
            return
        }
        binding.group?.visibility = View.VISIBLE
        binding.text1.text = feedbackData.getFeedbackTitle()
        // Replaces the adapter's items; nothing is shown when the adapter was never created.
        feedbackAdapter?.submitItems(feedbackData.getFeedbackList() ?: emptyList(), isHighRating(rating))
    }

    /**
     * Creates the adapter and stores it in the field read by submitFeedback and
     * showFeedbackForRating.
     */
    private fun setupFeedbackList() {
        binding.recyclerView.apply {
            adapter = FeedbackAdapter(this@RatePlanActivity).also { feedbackAdapter = it }
            // A one-column grid shows the items as a vertical list with the spacing decoration
            // between them.
            layoutManager = GridLayoutManager(this@RatePlanActivity, 1)
            val spacing = this@RatePlanActivity.resources.getDimensionPixelSize(R.dimen.listSpacing)
            addItemDecoration(SpacingItemDecoration(spacing, 1))
        }
    }

    // --- Nested types -------------------------------------------------------

    internal class FeedbackRatingCallback(
        private val activity: RatePlanActivity,
        private val binding: AppCompatTextViewBinding,
        private val position: Int
    ) : FrameLayoutRadioButton.CheckedStateListener {

        /**
         * Runs when the user checks a chip and makes the rest of the form usable.
         */
        override fun onChecked() {
            TrackerFeedbackHelper.showRating(activity, binding.textView, position, activity.binding.tvRatingText)
            // The chip's position becomes the rating value that is submitted.
            activity.rating = position
            activity.binding.button.isEnabled = true
            activity.binding.text4?.visibility = View.VISIBLE
            activity.binding.input?.visibility = View.VISIBLE
            // Before the options have loaded, nothing is rendered here; their onSuccess renders
            // them later for the current rating.
            if (activity.feedbackOptions != null) {
                activity.showFeedbackForRating(activity.feedbackOptions, activity.rating)
            }
        }

        /**
         * Restores this chip's smiley when another chip is checked.
         */
        override fun onUnchecked() {
            TrackerFeedbackHelper.resetSmiley(binding.textView, position)
        }
    }

    companion object {

        /**
         * Callable as a static method from Java.
         */
        @JvmStatic
        fun launch(
            context: Context,
            planKey: String,
            expertProfileId: Long,
            expertUsername: String,
            expertName: String,
            profilePic: String?,
            expertType: String
        ) {
            // The extra keys match those read in extractArguments; a planKey that fromKey does not
            // know, or an empty username, makes the screen close at once.
            val intent = Intent(context, RatePlanActivity::class.java)
            intent.putExtra("expert_username", expertUsername)
            intent.putExtra("expert_profile_id", expertProfileId)
            intent.putExtra("expert_name", expertName)
            intent.putExtra("plan_type", planKey)
            intent.putExtra("expert_profile_pic", profilePic)
            intent.putExtra("expert_type", expertType)
            context.startActivity(intent)
        }
    }
}
