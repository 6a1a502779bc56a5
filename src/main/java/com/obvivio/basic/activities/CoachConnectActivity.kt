/*
 * Lets the user contact an expert coach by audio call or by message, based on a rate plan. The
 * launch extras fill the expert and plan fields. onCreate checks the required ones, routes the
 * three buttons to onClick, and calls bindPlan. bindPlan uses feature flags and the plan to decide
 * which contact options are visible, and fills in the texts. When a positive expert profile id is
 * given, it also loads that expert's stored booking slot on an IO thread and hides the call option
 * if the booking is upcoming. The subscription handle is kept so onStop can cancel a pending
 * lookup.
 */
package com.obvivio.basic.activities

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.rx.ErrorAwareObserver
import app.budget2.BookingDatabaseHelper
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.BindingActivity
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.constants.BookingConstants
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import app.binding3.ProfileScrollBinding
import io.reactivex.disposables.Disposable
import kotlin.text.isNullOrBlank

class CoachConnectActivity : BindingActivity<ProfileScrollBinding>(), View.OnClickListener {

    /**
     * Passed to ExpertConnectUtils together with the plan, to decide whether the call and message
     * options are shown.
     */
    private val featureConfig = FeatureFlagPreferences.getInstance()

    /**
     * Holds whatever RatePlan.fromKey returns for the plan_type extra; onCreate treats null as
     * invalid input.
     */
    private var planType: RatePlanActivity.RatePlan? = null
    private var expertName: String? = null
    private var expertUsername: String? = null
    /**
     * -1 means no id was given; the booking-slot lookup runs only for ids above zero.
     */
    private var expertProfileId = -1L
    private var expertProfilePic: String? = null
    private var expertType: String? = null
    /**
     * Set in onSubscribe of the slot lookup and disposed in onStop.
     */
    private var disposable: Disposable? = null

    override fun inflateBinding() = ProfileScrollBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        expertUsername = arguments.getString(KEY_EXPERT_USERNAME)
        expertName = arguments.getString(KEY_EXPERT_NAME)
        planType = RatePlanActivity.RatePlan.fromKey(arguments.getString(KEY_PLAN_TYPE, null))
        expertType = arguments.getString(KEY_EXPERT_TYPE)
        expertProfilePic = arguments.getString(KEY_EXPERT_PROFILE_PIC)
        expertProfileId = arguments.getLong(KEY_EXPERT_PROFILE_ID, -1L)
    }

    /**
     * Both flags are computed from the same config and plan before any view changes. The
     * feature-availability refresh runs after the views are bound.
     */
    private fun bindPlan(planType: RatePlanActivity.RatePlan?) {
        val isCallFlowEnabled = ExpertConnectUtils.isCallFlowEnabled(featureConfig, planType)
        val isMessageFlowEnabled = ExpertConnectUtils.isMessageFlowEnabled(featureConfig, planType)
        updateViews(isCallFlowEnabled, isMessageFlowEnabled, planType)
        FeatureAvailabilityUtils.refreshFeatureAvailability()
    }

    private fun updateViews(
        isCallFlowEnabled: Boolean,
        isMessageFlowEnabled: Boolean,
        planType: RatePlanActivity.RatePlan?
    ) = with(binding) {
        val user = ObvivioApp.getInstance().profile
        // The flags map straight to visibility, so a disabled option takes no layout space.
        button?.visibility = if (isCallFlowEnabled) View.VISIBLE else View.GONE
        text3?.visibility = if (isMessageFlowEnabled) View.VISIBLE else View.GONE

        // The RatePlan object itself is the format argument for the title and both subtitles.
        text5.text = getString(R.string.coachTitle, user.displayName, planType)
        text1.text = expertName.orEmpty()
        text2.text = getString(R.string.coachCallSubtitle, planType)
        text4.text = getString(R.string.coachMessageSubtitle, planType)
        ImageLoader.loadRoundedImage(this@CoachConnectActivity, expertProfilePic, avatar, R.drawable.profilePlaceholder)

        // With the default -1 or zero, no lookup runs and the call option stays as the flags set
        // it.
        if (expertProfileId > 0) {
            // The stored slot is read on an IO thread, and the result is delivered on the main
            // thread because it changes view visibility.
            BookingDatabaseHelper.getInstance(this@CoachConnectActivity)
                .getSlotForExpertAsync(expertProfileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorAwareObserver<OptionalValue<BookingSlot>>() {

                    // The handle is kept so onStop can cancel the lookup before the callback
                    // touches the views.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable = d
                    }

                    override fun onSuccess(t: OptionalValue<BookingSlot>) {
                        super.onSuccess(t)
                        // A missing slot or a slot already in the past leaves the call option as
                        // it was. Any error during the check is reported to the crash reporter
                        // instead of being thrown.
                        try {
                            // An upcoming booking already exists, so the call option is hidden
                            if (t.isPresent && t.get()!!.isInFuture) {
                                button?.visibility = View.GONE
                            }
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }
                })
        }
    }

    override fun onClick(view: View?) {
        // Clicks are told apart by comparing the view id with the binding's views.
        view ?: return
        when (view.id) {
            binding.button.id -> {
                // The call option books an audio call with REASON_SOURCE as the reason, then
                // closes this screen.
                BookingActivity.startWithReason(
                    this,
                    expertUsername,
                    BookingConstants.CallType.CALL_TYPE_AUDIO,
                    REASON_SOURCE
                )
                finish()
            }

            binding.text3.id -> {
                // The message option does nothing while planType is null; otherwise it passes the
                // plan's key and closes the screen.
                planType?.let {
                    ExpertMessagesActivity.startWithType(
                        this,
                        expertType!!,
                        "coach_connect",
                        it.key
                    )
                    finish()
                }
            }

            // The image button only closes the screen.
            binding.imageButton.id -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing plan, a blank username or a blank expert type shows an error toast and
        // finishes the activity.
        if (planType == null || expertUsername.isNullOrBlank() || expertType.isNullOrBlank()) {
            ObvivioUtils.showErrorToast()
            finish()
        }

        binding.apply {
            button.setOnClickListener(this@CoachConnectActivity)
            text3.setOnClickListener(this@CoachConnectActivity)
            imageButton.setOnClickListener(this@CoachConnectActivity)
        }

        bindPlan(planType)
    }

    override fun onStop() {
        // The lookup is cancelled only if it is still live, so a completed subscription is not
        // disposed twice.
        disposable?.takeUnless(Disposable::isDisposed)?.dispose()
        super.onStop()
    }

    companion object {

        /**
         * Sent to BookingActivity as the reason for the call booking.
         */
        private const val REASON_SOURCE = "low_plan_rating"
        private const val KEY_EXPERT_NAME = "expert_name"
        private const val KEY_EXPERT_USERNAME = "expert_username"
        private const val KEY_PLAN_TYPE = "plan_type"
        private const val KEY_EXPERT_PROFILE_ID = "expert_profile_id"
        private const val KEY_EXPERT_TYPE = "expert_type"
        private const val KEY_EXPERT_PROFILE_PIC = "expert_profile_pic"

        /**
         * The plan is passed as a string key and turned into a RatePlan in extractArguments. The
         * profile picture may be null. No result is expected back.
         */
        @JvmStatic
        fun start(
            context: Context,
            planType: String,
            expertProfileId: Long,
            expertUserName: String,
            name: String,
            profilePic: String?,
            expertType: String
        ) {
            val intent = Intent(context, CoachConnectActivity::class.java).apply {
                putExtra(KEY_EXPERT_USERNAME, expertUserName)
                putExtra(KEY_EXPERT_PROFILE_ID, expertProfileId)
                putExtra(KEY_EXPERT_NAME, name)
                putExtra(KEY_PLAN_TYPE, planType)
                putExtra(KEY_EXPERT_PROFILE_PIC, profilePic)
                putExtra(KEY_EXPERT_TYPE, expertType)
            }

            context.startActivity(intent)
        }
    }
}
