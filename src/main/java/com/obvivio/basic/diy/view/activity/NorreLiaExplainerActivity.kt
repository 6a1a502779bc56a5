/*
 * Shows an explainer list whose header, chips, benefits and footer come from
 * NorreLiaExplainerViewModel, then sends the user on to their plan. initViews adds the four
 * section adapters to one composite adapter, observes the view model's result, loading and error
 * streams, and then calls fetchData. It also triggers plan, preference and profile updates.
 * updateUi fills each section and refreshes the whole list. The action button and any error both
 * lead to openDietPlan, which opens the response's CTA URL or the default plan screen, then
 * finishes this one.
 */
package com.obvivio.basic.diy.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.norrelia.presentation.view.activity.NorreLiaActivity
import com.obvivio.basic.services.ProfileFetchJobIntentService
import com.obvivio.basic.utils.UrlUtils
import lornevik.NorreLiaExplainerViewModel
import explaineradapter.BenefitsAdapter
import explaineradapter.ChipAdapter
import explaineradapter.FooterAdapter
import explaineradapter.HeaderAdapter
import app.plan.model.OnboardingExplain as DietPlanExplainerResponse
import mergeadapter.CompositeAdapter
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.ui.binding5.ListScreenBinding
import stringutils.isValid
import analytics.ErrorLiveData
import analytics.LoadingLiveData

class NorreLiaExplainerActivity : BindingActivity<ListScreenBinding>() {

    private val viewModel: NorreLiaExplainerViewModel by viewModels()

    /**
     * One composite adapter holds all four sections for the life of the screen; updateUi refreshes
     * it in place instead of replacing it.
     */
    private var adapter: CompositeAdapter = CompositeAdapter()

    private var headerAdapter: HeaderAdapter? = null
    private var chipAdapter: ChipAdapter? = null
    private var benefitsAdapter: BenefitsAdapter? = null
    private var footerAdapter: FooterAdapter? = null

    override fun inflateBinding(): ListScreenBinding {
        return ListScreenBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // The adapters are added in this order, which is also the order the sections appear in the
        // list.
        headerAdapter = HeaderAdapter(context = this).also { adapter.add(it) }
        chipAdapter = ChipAdapter(context = this).also { adapter.add(it) }
        benefitsAdapter = BenefitsAdapter(context = this).also { adapter.add(it) }
        footerAdapter = FooterAdapter(context = this).also { adapter.add(it) }
        binding.itemsList.adapter = adapter

        viewModel.apply {
            result.observe(this@NorreLiaExplainerActivity) { updateUi(it) }
            loading.observe(this@NorreLiaExplainerActivity) { showProgress(it) }
            errors.observe(this@NorreLiaExplainerActivity) { handleDietPlanEvent(it) }
            fetchData()
        }

        binding.apply {
            actionButton.setOnClickListener(::onViewPlanClicked)
        }

        // track event
        CleverTapUtils.sendEventWithExtra("diy_onboarding_v2", "screen_name", "explainer_screen")
        // These calls run on every onCreate, whatever the view model later returns.
        DpUtils.updatePreferenceAndSync(false, false)
        LorneVikManager().fetchPlansAsync()
        ProfileFetchJobIntentService.enqueueProfileFetch(this, false, true)
    }

    /**
     * Shows the progress dialog with the loading message while isVisible is true, and dismisses it
     * otherwise.
     */
    private fun showProgress(it: LoadingLiveData.LoadingState) {
        if (it.isVisible) startProgressDialog("", getString(R.string.loadingMessage), false)
        else dismissProgressDialog()
    }

    /**
     * The error details are not inspected: any error moves the user straight on to the plan, as if
     * the button had been pressed.
     */
    private fun handleDietPlanEvent(errorState: ErrorLiveData.ErrorState) {
        openDietPlan()
    }

    private fun onViewPlanClicked(v: View) {
        openDietPlan()
    }

    private fun openDietPlan() {
        // If no result has arrived yet, this is null, and which branch runs depends on how isValid
        // treats null.
        val ctaUrl = viewModel.result.value?.ctaUrl
        if (ctaUrl.isValid) {
            UrlUtils.openStackedActivitiesOrWebView(this, ctaUrl, null)
        } else {
            NorreLiaActivity.startWithDefaults(
                context = this,
                source = "DiyExplainer",
                isFromOnboarding = true,
            )
        }
        // track
        CleverTapUtils.sendEventWithExtra("diy_onboarding_v2", "user_actions", "explainer_screen_cta_click")
        // Finishes on both branches, so this explainer is not left on the back stack.
        finish()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateUi(response: DietPlanExplainerResponse) {
        headerAdapter?.setData(response.header)
        chipAdapter?.setData(response.chips)
        benefitsAdapter?.setData(response.benefits)
        footerAdapter?.setData(response.footer)
        // Refreshes the whole composite list, because all four sections may change at once.
        adapter.notifyDataSetChanged()
        val buttonText = response.buttonText
        // Without valid text, the button keeps whatever text it already had.
        if (buttonText.isValid)
            binding.actionButton.text = HtmlUtils.fromHtml(buttonText)
    }

    companion object Launcher {
        fun start(context: Context) {
            // Starts with no extras, which matches the empty extractArguments.
            context.startActivity(Intent(context, NorreLiaExplainerActivity::class.java))
        }
    }
}
