/*
 * Shows a thank-you screen after NPS feedback, or a follow-up panel with call and chat actions,
 * both filled from a config item fetched through ConfigViewModel. extractArguments reads the flags
 * and the config key first. onCreate then checks that key, observes the view model's config,
 * starts the fetch, and hands the plan name to the subclass. Each emitted NpsFollowUpConfigItem
 * fills either the thanks layout or the feedback layout. Action buttons carry their deep link as
 * the plain view tag and an analytics label under a keyed tag, and the shared clickListener reads
 * both.
 */
package com.obvivio.valbevel.presentation.activities.nps_changes

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import databinding.NpsFeedbackSuccessBinding
import app.config.model.NpsFollowUpConfigItem
import analytics.ChangeObserver
import com.obvivio.basic.R
import app.diy.viewmodel.ConfigViewModel
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds

abstract class NpsFeedbackSuccessActivity : BindingActivity<NpsFeedbackSuccessBinding>() {
    private var showFollowUp = false
    private var planName: String? = null
    private var followUpConfig: String = ""
    /**
     * Config key used when no argument overrides it; isDiyNpsConfig and isCoachNpsConfig compare
     * against it to pick the default plan name and which analytics events fire.
     */
    private var npsAppConfig: String =
        "diy_nps_follow_up_config"


    private val viewModel: ConfigViewModel by viewModels()


    override fun inflateBinding(): NpsFeedbackSuccessBinding {
        return NpsFeedbackSuccessBinding.inflate(layoutInflater)
    }

    /**
     * npsAppConfig must be assigned before isDiyNpsConfig runs, because the default plan name
     * depends on it. For example, with no nps_app_config and no plan_name, planName becomes
     * "smart_plan". With "coach_nps_follow_up_config" and no plan_name, it stays null.
     */
    override fun extractArguments(arguments: Bundle) {
        showFollowUp = DeepLinkUtils.getBooleanFromDeepLink(
            arguments,
            "show_follow_up", false
        )
        followUpConfig = arguments.getString("follow_up_config", "")
        // Bundle.getString returns the default only when the key is missing or maps to null, so an
        // explicit empty string stays empty and is caught by the blank check in onCreate.
        npsAppConfig = arguments.getString("nps_app_config", "diy_nps_follow_up_config")
        val defaultPlanName = if (isDiyNpsConfig()) {
            "smart_plan"
        } else {
            null
        }
        planName = arguments.getString("plan_name", defaultPlanName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debugInternal("NpsFeedbackSuccess", "Nps show feedback follow up: $showFollowUp")

        // A blank key stops setup here: the user sees an error toast, the case is logged, and the
        // activity finishes before any observer, fetch or click handler is set up.
        if (npsAppConfig.isBlank()) {
            try {
                Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // The toast is still attempted off the main thread; this branch only adds a debug
                // log line.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.handleException(e, true)
            }
            ErrorLogger.logException(Exception("NPS app config is blank"))
            finish()
            return
        }

        // Every config value delivered to this activity's lifecycle is routed to
        // onFollowUpConfigChanged, which rebuilds the visible layout.
        viewModel.getConfig().observe(
            this,
            ChangeObserver {
                onFollowUpConfigChanged(it)
            }
        )
        viewModel.fetchConfig(npsAppConfig, showFollowUp, followUpConfig)

        // Default Done behaviour; showFollowUpConfig replaces it with clickListener when the
        // config has a title or subtitle and no follow-up is requested.
        binding.thanksLayout.btnDone.setOnClickListener {
            finish()
        }

        // Runs synchronously during onCreate, so subclasses receive the plan name before any
        // fetched config has been shown.
        handlePlanName()

        if(isCoachNpsConfig()){
            CleverTapUtils2.sendEventWithExtra("coach_nps", "thank_you", "view_thank_you_screen")

        }

    }

    /**
     * Called when the plan name is available.
     * @param planName The name of the plan.
     */
    abstract fun onPlanNameAvailable(planName: String)

    /**
     * Only null counts as missing here; an empty plan_name string is still passed to
     * onPlanNameAvailable.
     */
    private fun handlePlanName() {
        // Use planName when available
        planName?.let {
            onPlanNameAvailable(it)
        } ?: run {
            ErrorLogger.logException(Exception("PlanName for NPS feedback is null or empty"))
        }
    }

    private fun isDiyNpsConfig(): Boolean {
        // Case-insensitive match, so an uppercase key also enables the DIY default plan name and
        // the click analytics.
        return "diy_nps_follow_up_config".equals(npsAppConfig, ignoreCase = true)
    }

    private fun isCoachNpsConfig(): Boolean {
        return "coach_nps_follow_up_config".equals(npsAppConfig, ignoreCase = true)
    }

    private fun onFollowUpConfigChanged(followUpConfig: NpsFollowUpConfigItem) {
        showFollowUpConfig(followUpConfig)
    }

    /**
     * Picks one of three outcomes. If the title and subtitle are both blank, the thanks layout is
     * shown with whatever it already contains. If either has text and showFollowUp is false, the
     * thanks layout is filled. Otherwise the feedback layout is filled. For example, title
     * "Thanks", subtitle null and showFollowUp false fill the thanks layout.
     */
    private fun showFollowUpConfig(followUpConfig:NpsFollowUpConfigItem){
        binding.divider?.visibility = View.GONE
        // True when at least one of title or subtitle has text.
        if (!(followUpConfig.title.isNullOrBlank() && followUpConfig.subtitle.isNullOrBlank())) {
            if(!showFollowUp) {
                binding.divider?.visibility = View.GONE
                binding.thanksLayout.root?.visibility = View.VISIBLE
                ImageLoader2.loadImage(
                    this,
                    followUpConfig.iconUrl,
                    binding.thanksLayout.thanksImage,
                    R.drawable.imagePlaceholder,
                )

                binding.thanksLayout.tvThanksMessage.text =
                    HtmlUtils.fromHtml(followUpConfig.title)
                binding.thanksLayout.tvFeedbackMessage.text =
                    HtmlUtils.fromHtml(followUpConfig.subtitle)
                binding.thanksLayout.btnDone.text =
                    HtmlUtils.fromHtml(followUpConfig.primaryCtaText)
                // The keyed tag holds the analytics label. The untagged setTag on the next line
                // holds the deep link that clickListener opens.
                binding.thanksLayout.btnDone.setTag(R.id.analyticsActionTag, followUpConfig.primaryCtaText)
                binding.thanksLayout.btnDone.setTag(followUpConfig.primaryCtaAction)
                binding.thanksLayout.btnDone.setOnClickListener(clickListener)
            }else{
                binding.feedbackLayout.root?.visibility = View.VISIBLE
                binding.thanksLayout.root?.visibility = View.GONE
                ImageLoader2.loadImage(
                    this@NpsFeedbackSuccessActivity,
                    followUpConfig.iconUrl,
                    binding.feedbackLayout.feedbackImage,
                    R.drawable.imagePlaceholder,
                )
                binding.feedbackLayout.tvFeedbackHeading.text = HtmlUtils.fromHtml(followUpConfig.title)
                binding.feedbackLayout.tvFeedbackSubheading.text = HtmlUtils.fromHtml(followUpConfig.subtitle)
                binding.feedbackLayout.tvSupportTeamOutro.text = HtmlUtils.fromHtml(followUpConfig.supportText)
                binding.feedbackLayout.btnRequestCall.text = HtmlUtils.fromHtml(followUpConfig.primaryCtaText)
                binding.feedbackLayout.btnRequestCall.setTag(R.id.analyticsActionTag, followUpConfig.primaryCtaText)
                binding.feedbackLayout.btnRequestCall.setTag(followUpConfig.primaryCtaAction)

                // The chat link appears only when secondary text exists; otherwise it is hidden,
                // though its listener is still set below.
                if(!followUpConfig.secondaryCtaText.isNullOrBlank()){
                    binding.feedbackLayout.tvChatSupport?.visibility = View.VISIBLE
                    binding.feedbackLayout.tvChatSupport.text = HtmlUtils.fromHtml(followUpConfig.secondaryCtaText)
                    binding.feedbackLayout.tvChatSupport.setTag(R.id.analyticsActionTag, followUpConfig.secondaryCtaText)
                    binding.feedbackLayout.tvChatSupport.setTag(followUpConfig.secondaryCtaAction)
                }else{
                    binding.feedbackLayout.tvChatSupport?.visibility = View.GONE
                }


                binding.feedbackLayout.btnRequestCall.setOnClickListener(clickListener)
                binding.feedbackLayout.tvChatSupport.setOnClickListener(clickListener)
                binding.feedbackLayout.btnClose.setOnClickListener {
                    finish()
                }
            }

        } else {
            binding.thanksLayout.root?.visibility = View.VISIBLE
            binding.feedbackLayout.root?.visibility = View.GONE
        }
    }

    /**
     * If a view's plain tag is not a String, for example because the CTA action was null, the
     * click does nothing and the screen stays open. Otherwise the deep link opens, a DIY-only
     * analytics event is sent with the label or "", and the activity finishes.
     */
    private val clickListener = View.OnClickListener {
        val deeplink = it.tag as? String ?: return@OnClickListener
        val extraAnalyticsAction = it.getTag(R.id.analyticsActionTag) as? String ?: ""
        BaseApplication.getInstance().openDeepLink(this, deeplink, null)

        if(isDiyNpsConfig())
            CleverTapUtils2.sendEventWithExtra("sp_nps", "feedback_success_screen_actions", extraAnalyticsAction )

        finish()
    }
}
