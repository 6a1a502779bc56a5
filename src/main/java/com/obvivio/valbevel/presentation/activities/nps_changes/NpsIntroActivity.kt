/*
 * Shows an intro bottom sheet in front of an NPS question flow and picks its title, button text,
 * description and first analytics event from the question type found in the launch extras. The
 * fields filled in onExtrasReceived are read by onCreate, the back-press handler and the button
 * click, so questionType must already be set when onCreate runs; if it is not, the default -1
 * falls through to the smart plan branch. When the network is up, the button opens
 * ValbeVelQuestionsActivity, with or without the deeplink details, logs the click and finishes.
 * Back press and hiding the sheet also close the screen, and subclasses supply the day number and
 * the way plan events are sent.
 */
package com.obvivio.valbevel.presentation.activities.nps_changes

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseViewBindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.base.utils.BaseIntentUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.valbevel.databinding.NpsIntroBinding
import com.obvivio.valbevel.presentation.activities.ValbeVelQuestionsActivity
import com.obvivio.valbevel.utils.ValbeVelUtils

abstract class NpsIntroActivity : BaseViewBindingActivity<NpsIntroBinding>() {

    /**
     * -1 means no question type arrived; it matches neither 48 nor 52, so onCreate uses its else
     * branch for it.
     */
    private var questionType = -1
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var verificationId: String? = null
    private var key: String? = null
    private var source: String? = null
    private var htmSource: String? = null
    private var referrerPackageName: String? = null
    private var inAppSource: Boolean = false
    private var planName: String? = null

    public override fun createBinding() = NpsIntroBinding.inflate(layoutInflater)

    abstract fun sendPlanEvent(planName: String, event: String)

    abstract val dayNumber: Int

    /**
     * Builds a two-entry map of the given pair plus "version" and sends it as cp_nps when the type
     * is 48, otherwise as sp_nps; for example type 10 with ("user_actions", "rate_later") sends
     * sp_nps {user_actions=rate_later, version=10}.
     */
    fun sendUserActionEvent(param: String, value: String) {

        // Coach NPS flows report through their own events
        if (ValbeVelUtils.isCoachNps(questionType)) return

        val map = EventMapBuilder.create(2).put(param, value).put("version", questionType).build()
        val eventName = if (questionType == 48) {
            "cp_nps"
        } else {
            "sp_nps"
        }

        BaseClevertapUtils.sendEventWithMap(eventName, map)
    }

    /**
     * The "source" entry is added only when it is non-blank, so the click call, which passes no
     * source, sends welcome_bottom_sheet alone.
     */
    fun sendCoachNpsEvent(action: String, source: String? = null) {
        val eventMapBuilder = EventMapBuilder.create(2)
            .put("welcome_bottom_sheet", action)

        if (!source.isNullOrBlank()) {
            eventMapBuilder.put("source", source)
        }
        BaseClevertapUtils.sendEventWithMap("coach_nps", eventMapBuilder.build())
    }

    /**
     * Always sent under sp_nps, whatever the type; onCreate calls it only from its else branch.
     */
    fun sendViewedEvent() {
        val map =
            EventMapBuilder.create(3).put("user_actions", "viewed").put("version", questionType)
                .put("day", dayNumber).build()
        BaseClevertapUtils.sendEventWithMap("sp_nps", map)
    }

    fun sendSurveyViewEvent() {
        val map =
            EventMapBuilder.create(3).put("user_actions", "view_survey").put("day", dayNumber)
                .put("source", source).build()
        BaseClevertapUtils.sendEventWithMap("cp_nps", map)
    }

    /**
     * The question type goes through the deeplink helper with -1 as the fallback, while most other
     * values are plain Bundle strings that stay null when missing.
     */
    override fun onExtrasReceived(extras: Bundle) {
        questionType = BaseIntentUtils.getIntFromDeeplink(extras, "question_type", -1)
        verificationId = extras.getString("verification_id", null)
        source = extras.getString("source", null)
        key = extras.getString("key", null)
        // Bundle.getBoolean returns false when the key is absent, so only an explicit true marks
        // an in-app launch.
        inAppSource = extras.getBoolean("in-app-source")
        // The second argument is "in-app" only when the in-app flag is set, and null otherwise.
        htmSource = BaseIntentUtils.getStringFromDeeplink(
            extras,
            "in-app".takeIf { inAppSource },
            "arg_htm",
            "htm_source",
        )
        referrerPackageName = extras.getString("referrer_package_name", null)
        planName = extras.getString("plan_name", null)
    }

    /**
     * Hiding the sheet also reaches the STATE_HIDDEN callback set up in onCreate, but finish is
     * called here directly as well, so closing does not depend on that callback.
     */
    override fun onBackPressed() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        if (questionType == 48) {
            sendUserActionEvent("user_actions", "rate_later")
        } else {
            sendUserActionEvent("user_actions", "bottom_sheet_backpress")
            // For the smart plan branch, onCreate has already put in the default name, so the
            // dismissed plan event is sent there even when no plan name was passed in.
            planName?.let {
                sendPlanEvent(it, "dismissed")
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing short name turns into an empty string rather than the text "null".
        binding.tvGreeting.text =
            getString(
                R.string.greeting_with_name,
                BaseApplication.get().getProfile().shortDisplayName.orEmpty()
            )

        // 48: survey (cp_nps), 52: coach NPS, anything else: smart plan NPS
        when (questionType) {
            48 -> {
                binding.tvTitle.text = getString(R.string.cp_nps_intro_title)
                binding.btnCta.text = getString(R.string.cp_nps_intro_cta)
                binding.tvDescription.text = getString(R.string.cp_nps_intro_description)
                sendSurveyViewEvent()
            }

            52 -> {
                binding.tvTitle.text = getString(R.string.coach_nps_intro_title)
                binding.btnCta.text = getString(R.string.coach_nps_intro_cta)
                binding.tvDescription.text = getString(R.string.coach_nps_intro_description)

                sendCoachNpsEvent("bottom_sheet_view", htmSource)
            }

            else -> {
                binding.tvTitle.text = getString(R.string.sp_nps_intro_title)
                binding.btnCta.text = getString(R.string.sp_nps_intro_cta)
                binding.tvDescription.text = getString(R.string.sp_nps_intro_description)

                // Blank or missing plan names become DEFAULT_PLAN_NAME, which the back-press plan
                // event then reports.
                if (planName.isNullOrBlank()) planName = DEFAULT_PLAN_NAME

                sendViewedEvent()
            }
        }

        // BottomSheetBehavior.from throws IllegalArgumentException unless clBottomSheet is a
        // direct child of a CoordinatorLayout that carries a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.clBottomSheet)

        bottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            // A swipe down or a state change to hidden closes the activity, so the screen never
            // stays open without its sheet.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        binding.btnCta.setOnClickListener {
            if (BaseObviVioUtils.isNetworkAvailable()) {
                if (questionType == 48) {
                    // The survey type always forwards every deeplink value to the questions
                    // screen.
                    ValbeVelQuestionsActivity.openWithDetails(
                        this,
                        questionType,
                        verificationId,
                        key,
                        htmSource,
                        source,
                        referrerPackageName
                    )
                    sendUserActionEvent("user_actions", "click_agree")
                } else {
                    if (ValbeVelUtils.isCoachNps(questionType)) {
                        // An in-app coach launch passes only the type; otherwise the deeplink
                        // values are forwarded as for the survey.
                        if (inAppSource) {
                            ValbeVelQuestionsActivity.open(
                                this,
                                questionType,
                            )
                        } else {
                            ValbeVelQuestionsActivity.openWithDetails(
                                this,
                                questionType,
                                verificationId,
                                key,
                                htmSource,
                                source,
                                referrerPackageName
                            )
                        }
                        sendCoachNpsEvent("bottom_sheet_click_next")
                    } else {
                        ValbeVelQuestionsActivity.open(this, questionType)
                        sendUserActionEvent("user_actions", "bottom_sheet_cta_click_yes")
                    }
                }
                // Finishing after the launch takes the intro out of the back stack, so back from
                // the questions screen does not return here.
                finish()
            } else {
                // When offline, the sheet stays open and only a toast is shown; a failure to show
                // it is reported instead of crashing, and the looper check logs any call made off
                // the main thread.
                try {
                    Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e, true)
                }
            }
        }
    }

    companion object {
        /**
         * Used by onCreate when no usable plan name was passed in.
         */
        private const val DEFAULT_PLAN_NAME = "smart_plan"
    }
}
