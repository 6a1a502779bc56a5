/*
 * Runs the pro plan onboarding landing screen. onCreate observes the view model's response, asks
 * the view model for plan info and status, then logs a screen-open event. Each response is bound
 * to the views, and a response without onboarding data closes the screen. Tapping the
 * call-to-action logs a click, opens ProPlanBenefitActivity with the same onboarding data and
 * finishes this screen. The source is read from the "source" extra and reported as "deeplink" when
 * absent.
 */
package com.obvivio.pro_plan.presentation.view

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.pro_plan.data.ProPlanObResponse
import com.obvivio.pro_plan.data.ProPlanOnboarding
import databinding.ProPlanOnboardingBinding
import text.GreetingFormatter
import org.koin.android.ext.android.inject
import com.obvivio.basic.R
import proplan.onboarding.TextStyler
import app.proplan.viewmodel.ProPlanObViewModel

class ProPlanOnboardingActivity : BindingActivity<ProPlanOnboardingBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context, source: String?) {
            context.startActivity(createIntent(context, source))
        }

        @JvmStatic
        fun createIntent(context: Context, source: String?): Intent {
            return Intent(context, ProPlanOnboardingActivity::class.java).apply {
                putExtra("source", source)
            }
        }
    }

    private val greetingFormatter by inject<GreetingFormatter>()

    private val viewModel by viewModels<ProPlanObViewModel>()

    private var source: String? = null

    override fun inflateBinding(): ProPlanOnboardingBinding {
        return ProPlanOnboardingBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // Reads the key createIntent writes; a missing key leaves source null.
        source = arguments.getString("source")
    }

    // Back press is only tracked; the screen stays open.
    override fun onBackPressed() {
        CleverTapUtils2.sendEventWithExtra(
            "low_cost_plan_onboarding",
            "user_actions",
            "backpress_on_landing"
        )
    }

    private fun bindOnboarding(response: ProPlanObResponse) {
        // With no onboarding data the activity finishes and returns before any view is touched.
        val onboarding = response.proPlanOnboarding ?: run {
            finish()
            return
        }

        // The activity is kept as ctx because inside the run block below, this is the button.
        val ctx = this
        // A null title is formatted as an empty string.
        binding.textGreetings.text = greetingFormatter.transform(onboarding.title.orEmpty())

        // R.color.prefixTitle is passed as the fallback for a missing server color.
        TextStyler.applyColorOrDefault(
            onboarding.uiFormatData?.prefixTitleColor,
            binding.textGreetings,
            ContextCompat.getColor(ctx, R.color.prefixTitle)
        )

        binding.textTitle.text = HtmlUtils.fromHtml(onboarding.prefixTitleHtml)
        binding.textSubtitle.text = onboarding.subTitle

        binding.btnGetStarted.run {
            text = onboarding.ctaText
            TextStyler.applyColorOrDefault(onboarding.uiFormatData?.ctaColor, this, ContextCompat.getColor(ctx, R.color.cta))
            // Color.TRANSPARENT is passed as the fallback for a missing ctaBgColor.
            ViewCompat.setBackgroundTintList(
                this,
                ColorStateList.valueOf(ViewUtils2.getParsedColor(onboarding.uiFormatData?.ctaBgColor, Color.TRANSPARENT))
            )
        }

        ImageLoader2.loadImage(ctx, onboarding.uiFormatData?.bgImgUrl, binding.ivBackground)

        // The listener captures this response's onboarding, and each later emission replaces it.
        binding.btnGetStarted.setOnClickListener { onGetStartedClicked(onboarding, it) }
    }

    private fun onGetStartedClicked(onboarding: ProPlanOnboarding, view: View) {
        CleverTapUtils2.sendEventWithExtra(
            "low_cost_plan_onboarding",
            "user_actions",
            "get_started_cta_click"
        )
        // The landing screen finishes right after the benefit screen starts, so back from there
        // does not return here.
        ProPlanBenefitActivity.start(this, "landing_screen", onboarding)
        finish()
    }

    private fun trackScreenOpen() {
        val props = MapBuilder.create(2)
            .put("screen_name", "landing_screen")
            .put("screen_source", source ?: "deeplink")
            .build()
        // Sends screen_name "landing_screen" and screen_source, for example "deeplink" when no
        // source extra was given.
        CleverTapUtils2.sendEventWithMap("low_cost_plan_onboarding", props)
    }

    private fun setObserver() {
        // Updates are tied to the activity lifecycle, and the observer is registered before the
        // fetches in onCreate.
        viewModel.getProPlanResponse().observe(this) { bindOnboarding(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setObserver()
        viewModel.fetchProPlanInfo()
        viewModel.fetchProPlanStatus()
        trackScreenOpen()
    }
}
