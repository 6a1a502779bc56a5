/*
 * An activity shown as a bottom sheet that reads the launch arguments, fills the title, button and
 * message texts by question type, and sends an analytics view event. Tapping the button, when the
 * network is up, starts ValbeVelQuestionsActivity with or without the verification data and then
 * finishes. Hiding the sheet by swipe or back finishes the activity. onCreate and the click
 * handler rely on questionType, planName and the other fields that extractArguments fills in.
 * Subclasses supply the plan day for the view events and the handling of plan events on dismissal.
 */
package app.velvinor

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.valbevel.presentation.activities.ValbeVelQuestionsActivity
import planrecobinding.ValbeVelBottomSheetBinding
import valbevel.utils.OptionUtils

/**
 * Bottom sheet which, on click, opens the ValbeVelQuestionsActivity with the question type passed.
 */
abstract class ValbeVelBottomSheet : BindingActivity<ValbeVelBottomSheetBinding>() {

    /**
     * -1 is kept when the arguments carry no question_type, which sends onCreate to its else
     * branch with the smart plan texts.
     */
    private var questionType: Int = -1
    private var verificationId: String? = null
    private var source: String? = null
    private var key: String? = null
    private var htmSource: String? = null
    private var referrerPackage: String? = null
    /**
     * Read from "in-app-source"; for special question types it makes the button start the
     * questions screen without verification data, and it changes the second argument of the htm
     * source lookup.
     */
    private var inAppSource = false
    /**
     * Only reported through trackPlanEvent on back press for question types other than 48;
     * onCreate sets "smart_plan" when it is blank in the default branch.
     */
    private var planName: String? = null
    /**
     * Stays null until onCreate runs, so the safe call in onBackPressed does nothing before then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    override fun inflateBinding(): ValbeVelBottomSheetBinding {
        return ValbeVelBottomSheetBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        questionType = DeepLinkUtils.getIntFromDeeplink(arguments, "question_type", -1)
        verificationId = arguments.getString("verification_id", null)
        source = arguments.getString("source", null)
        key = arguments.getString("key", null)
        inAppSource = arguments.getBoolean("in-app-source")
        // "in-app" is passed as the second argument only for in-app launches and null otherwise;
        // "arg_htm" and "htm_source" are the argument keys looked up.
        htmSource = DeepLinkUtils.getStringFromDeeplink(arguments, if (inAppSource) "in-app" else null, "arg_htm", "htm_source")
        referrerPackage = arguments.getString("referrer_package_name", null)
        planName = arguments.getString("plan_name",null)
    }

    override val optInForEdgeToEdge: Boolean
        get() = true

    override val applyBottomInset: Boolean
        get() = true

    override val applyTopInset: Boolean
        get() = true

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        // For type 48 the event value is "rate_later"; any other type reports
        // "bottom_sheet_backpress" and, if planName is set, a "dismissed" plan event.
        // sendUserActionEvent returns early for special types, so for those types only the plan
        // event can fire.
        if (questionType == 48) {
            sendUserActionEvent("user_actions", "rate_later")
        } else {
            sendUserActionEvent("user_actions", "bottom_sheet_backpress")
            planName?.let { trackPlanEvent(it, "dismissed") }
        }
        finish()
    }

    /**
     * The day number sent as "day" in the cp_nps survey view and sp_nps viewed events.
     */
    abstract fun getPlanDay(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // shortDisplayName can be null, and an empty string is put into the greeting in that case.
        val shortDisplayName = BaseApplication.AppComponentHolder.getInstance().getProfile().shortDisplayName
        binding.tvGreeting.text = getString(R.string.greetingWithName, shortDisplayName ?: "")
        when (questionType) {
            // Question type 48 uses the "cp_nps" survey
            48 -> {
                binding.tvTitle.text = getString(R.string.surveyTitle)
                binding.btnAction.text = getString(R.string.surveyCta)
                binding.tvMessage.text = getString(R.string.surveyMessage)
                sendSurveyViewEvent()
            }
            // Question type 52 uses the "coach_nps" welcome sheet
            52 -> {
                binding.tvTitle.text = getString(R.string.coachNpsTitle)
                binding.btnAction.text = getString(R.string.coachNpsCta)
                binding.tvMessage.text = getString(R.string.coachNpsMessage)
                sendCoachNpsEvent("bottom_sheet_view", htmSource)
            }
            else -> {
                binding.tvTitle.text = getString(R.string.smartPlanTitle)
                binding.btnAction.text = getString(R.string.smartPlanCta)
                binding.tvMessage.text = getString(R.string.smartPlanMessage)
                // planName is filled only in this branch, so types 48 and 52 keep whatever the
                // arguments gave.
                if(planName.isNullOrBlank()){
                    planName = "smart_plan"
                }
                sendViewedEvent()
            }
        }
        // Hiding the sheet by swipe reaches finish() through this callback and skips the
        // back-press analytics.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.clBottomSheet)
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        binding.btnAction.setOnClickListener(this::onNextClick)
    }

    private fun onNextClick(view: View) {
        // When offline only a toast is shown and the activity stays open, so the user can tap
        // again.
        if (BaseUtils.isNetworkAvailable()) {
            when (questionType) {
                48 -> {
                    // Type 48 always forwards verificationId, key, htmSource, source and
                    // referrerPackage, whatever inAppSource says.
                    ValbeVelQuestionsActivity.startWithVerification(this, questionType, verificationId, key, htmSource, source, referrerPackage)
                    sendUserActionEvent("user_actions", "click_agree")
                }
                else -> {
                    // Special types launched in-app start without verification data; other
                    // launches pass it. Non-special types always start plainly and send
                    // "bottom_sheet_cta_click_yes".
                    if (OptionUtils.isSpecialQuestionType(questionType)) {
                        if (inAppSource)
                            ValbeVelQuestionsActivity.start(this, questionType)
                        else ValbeVelQuestionsActivity.startWithVerification(this, questionType, verificationId, key, htmSource, source, referrerPackage)
                        sendCoachNpsEvent("bottom_sheet_click_next")
                    } else {
                        ValbeVelQuestionsActivity.start(this, questionType)
                        sendUserActionEvent("user_actions","bottom_sheet_cta_click_yes")
                    }
                }
            }
            // The sheet closes right after the questions screen is started.
            finish()
        } else {
            try {
                Toast.makeText(this, R.string.noInternetConnection, Toast.LENGTH_SHORT).show()
                // The toast is shown either way; this only logs when the call runs off the main
                // looper.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        }
    }

    /**
     * "source" goes into the map only when it is non-blank, so the "bottom_sheet_click_next" click
     * event never carries it.
     */
    private fun sendCoachNpsEvent(action: String, source: String? = null) {
        AnalyticsUtils.sendEventWithMap(
            "coach_nps",
            MapBuilder.create(2)
                .put("welcome_bottom_sheet", action)
                .apply { if (!source.isNullOrBlank()) put("source", source) }
                .build()
        )
    }

    /**
     * source is put as is, even when the arguments had none.
     */
    private fun sendSurveyViewEvent() {
        AnalyticsUtils.sendEventWithMap(
            "cp_nps",
            MapBuilder.create(3)
                .put("user_actions", "view_survey")
                .put("day",getPlanDay())
                .put("source",source)
                .build()
        )
    }

    private fun sendUserActionEvent(param: String, eventValue: String) {
        // Special question types never send cp_nps or sp_nps user action events. For another type,
        // say 52 when not special, a back press sends "sp_nps" with
        // user_actions=bottom_sheet_backpress and version=52.
        if (OptionUtils.isSpecialQuestionType(questionType)) return
        AnalyticsUtils.sendEventWithMap(if (questionType == 48) "cp_nps" else "sp_nps",
            MapBuilder.create(2)
                .put(param, eventValue)
                .put("version", questionType)
                .build()
        )
    }

    /**
     * Sent only from the default branch of onCreate, with the raw questionType as "version", which
     * is -1 when none was given.
     */
    private fun sendViewedEvent() {
        AnalyticsUtils.sendEventWithMap("sp_nps",
            MapBuilder.create(3)
                .put("user_actions", "viewed")
                .put("version", questionType)
                .put("day", getPlanDay())
                .build()
        )
    }

    /**
     * Called on back press with the plan name and "dismissed" for types other than 48.
     */
    abstract fun trackPlanEvent(planName: String, event: String)

    companion object {
    }
}
