/*
 * Shows the screen that follows an answered NPS survey, built from a SurveyFinalScreenModel that
 * ActivityViewModel loads. onCreate subscribes to the view model's uiState, starts the load and
 * records the answered activity. On Loading it shows the progress bar; on Error it shows the retry
 * row and logs the exception; on Success it passes the model to bindData. bindData fills the
 * header and footer and appends share, support and coach cards to detailRow. The footer and every
 * card send clicks to handleCta, which opens the link, sends the analytics event and closes the
 * screen.
 */
package com.obvivio.basic.nps.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import nps.api.NpsApiProvider
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import components2.FooterComponentData
import components2.HeaderComponentData
import components2.ListTileComponent
import components2.SurveyFinalScreenModel
import app.binding3.CardSummaryBinding
import app.binding3.DetailCardBinding
import app.schedulers.CgmRepository
import activity.viewmodel.ActivityViewModel
import activity.viewmodel.ActivityViewModelFactory

class ThankYouScreenActivity : BindingActivity<DetailCardBinding>() {

    /**
     * Created through createViewModelFactory on first access, which happens in observeViewModel
     * during onCreate.
     */
    private val viewModel: ActivityViewModel by viewModels { createViewModelFactory() }

    private fun bindFooter(footerComponentData: FooterComponentData?) {
        // Without footer data the caption row is hidden; otherwise the server's title is used,
        // with a string resource as the fallback.
        if (footerComponentData == null) {
            binding.captionText?.visibility = View.GONE
            return
        }

        binding.captionText?.visibility = View.VISIBLE
        val title = footerComponentData.title ?: getString(R.string.footer_default_title)
        val cta = footerComponentData.cta
        val eventName = footerComponentData.analyticsInfo
        binding.captionText.text = title
        binding.captionText.setOnClickListener {
            handleCta(cta, eventName)
        }
    }

    private fun bindHeader(headerComponentData: HeaderComponentData?) {
        // The header is always bound: a missing header or field falls back to the placeholder icon
        // and the default strings. The title goes to secondaryLabel and the subtitle to
        // primaryLabel.
        val iconUrl = headerComponentData?.iconUrl
        ImageLoader2.loadImage(this, iconUrl, binding.endIcon, R.drawable.header_placeholder)

        val title = headerComponentData?.title ?: getString(R.string.header_default_title)
        val subTitle = headerComponentData?.subTitle ?: getString(R.string.header_default_subtitle)
        binding.secondaryLabel.text = title
        binding.primaryLabel.text = subTitle
    }

    private fun bindSupport(title: String?, supportComponentData: ListTileComponent?) {
        // A missing component adds no card, so an absent share, support or coach section leaves no
        // gap.
        if (supportComponentData == null) {
            return
        }
        addSupportItem(supportComponentData, title)
    }

    /**
     * Handles the action when a Call-to-Action (CTA) is clicked.
     * It opens the CTA, sends the relevant analytics event and finishes the activity,
     * or shows a toast when there is no CTA.
     *
     * @param cta The CTA data to handle.
     * @param cleverTapAction ClevertapAction for analytics.
     */
    private fun handleCta(cta: String?, cleverTapAction: AnalyticsInfo?) {
        // Fallback analytics map for when the click action has none; here it is always null.
        val map = null
        // A null or empty CTA shows a toast and keeps the screen open, since there is nothing to
        // open. A failing toast is reported instead of thrown, and a toast shown off the main
        // thread is only logged after it is shown.
        if (cta.isNullOrEmpty()) {
            val message = StringResourceIds.cta_missing_message
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            return
        }

        // Opens the link first, then sends the click action's event, then finishes. Without
        // analytics info the event is skipped, but the screen still closes.
        BaseApplication.getInstance().openUrl(this, cta, null)
        cleverTapAction?.let {
            val actionInfo = it.findClickAction()
            CleverTapUtils2.sendEventWithMap(
                actionInfo?.eventName,
                actionInfo?.eventMap ?: map
            )
        }
        finish()
    }

    // Adds a card for the given list tile component
    private fun addSupportItem(
        listTileComponent: ListTileComponent,
        componentTitle: String?
    ) {
        // Inflated against detailRow without attaching, so the root gets parent-type layout params
        // that can be cast below; the view is then added by hand.
        val itemBinding = CardSummaryBinding.inflate(layoutInflater, binding.detailRow, false)
        // Only the coach card passes a title, so share and support cards hide their heading row.
        if(componentTitle.isNullOrEmpty()) {
            itemBinding.titleText?.visibility = View.GONE
        } else {
            itemBinding.titleText?.visibility = View.VISIBLE
            itemBinding.titleText.text = componentTitle
        }
        // A null title shows as empty text, while a null subtitle hides its row. For example, a
        // tile with a title and no subtitle shows only the footer text.
        val title = listTileComponent.title ?: ""
        val subTitle = listTileComponent.subTitle
        itemBinding.footerText.text = title
        if (subTitle != null) {
            itemBinding.subtitleText?.visibility = View.VISIBLE
            itemBinding.subtitleText.text = subTitle
        } else {
            itemBinding.subtitleText?.visibility = View.GONE
        }

        // Set image
        val iconUrl = listTileComponent.iconUrl
        ImageLoader2.loadImage(this, iconUrl, itemBinding.iconSecondary, R.drawable.list_tile_placeholder)

        val cta = listTileComponent.cta
        val eventName = listTileComponent.analyticsInfo

        itemBinding.contentLayout.setOnClickListener {
            handleCta(cta, eventName)
        }

        // The cast expects detailRow to be a LinearLayout. Each card gets paddingPx margins on the
        // top and both sides and none at the bottom, so stacked cards are one paddingPx apart.
        val layoutParams =
            itemBinding.getRoot().layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(paddingPx, paddingPx, paddingPx, 0)
        itemBinding.getRoot().layoutParams = layoutParams
        binding.detailRow.addView(itemBinding.getRoot())
    }

    /**
     * Binds the data received in SurveyFinalScreenModel to the UI components
     * like header, footer, share, support and coach elements.
     *
     * @param data The populated data model to display.
     */
    private fun bindData(data: SurveyFinalScreenModel) {
        binding.apply {
            // Clears the cards from an earlier Success, so a retry or a repeated emission does not
            // duplicate them.
            detailRow.removeAllViews()
            progressBar?.visibility = View.GONE
            // Shows the content and hides the progress and error rows that Loading or Error may
            // have shown.
            scrollView?.visibility = View.VISIBLE
            infoRow?.visibility = View.GONE
            // Cards are added to detailRow in the order of the calls below: share, then support,
            // then coach.
            val referComponent = data.referComponent
            val shareComponent = data.shareComponent
            val shareComponentData = shareComponent?.listTileComponent
            val supportComponent = data.supportComponent
            val supportComponentData = supportComponent?.supportComponentData

            // Append views in a happy path way.

            // Header
            bindHeader(data.headerComponent?.headerComponentData)

            //Footer
            bindFooter(data.footerComponent?.footerComponentData)

            // Share
            bindSupport(null, shareComponentData)

            // Support
            bindSupport(null, supportComponentData)

            // Coach
            val coachComponent = data.coachComponent
            // Coach is the only section whose card gets a heading, taken from its uiInfo title.
            val componentTitle = coachComponent?.uiInfo?.title
            bindSupport(componentTitle, coachComponent?.supportComponentData)
        }
    }

    /**
     * Observes LiveData from the ViewModel and updates the UI
     * based on the fetched data, loading state, or error state.
     */
    private fun observeViewModel() {
        viewModel.uiState.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    binding.apply {
                        // Loading also hides the caption, and bindFooter shows it again only when
                        // footer data exists.
                        progressBar?.visibility = View.VISIBLE
                        scrollView?.visibility = View.GONE
                        captionText?.visibility = View.GONE
                        infoRow?.visibility = View.GONE
                    }
                }

                is UiState.Success -> {
                    bindData(state.data)
                }

                is UiState.Error -> {
                    binding.apply {
                        // On Error only infoRow stays visible; tapping titleText hides it and
                        // reloads.
                        progressBar?.visibility = View.GONE
                        scrollView?.visibility = View.GONE
                        captionText?.visibility = View.GONE
                        infoRow?.visibility = View.VISIBLE
                    }
                    CrashReporter.logException(state.exception)

                }
            }
        }

    }

    /**
     * Passes the CgmRepository object and the NPS API instance to the view model as its
     * dependencies.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ActivityViewModelFactory(
            CgmRepository,
            NpsApiProvider.getApi()
        )
    }

    override fun inflateBinding(): DetailCardBinding {
        return DetailCardBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is attached before loadData is called. The answered activity is recorded on
        // each onCreate, whatever the load's outcome.
        observeViewModel()
        viewModel.loadData()

        // Set click listeners for the back icon and the retry button.
        // Retry the data
        binding.startIcon.setOnClickListener {
            finish()
        }
        // titleText acts as the retry button: it hides the error row and starts a fresh load.
        binding.titleText.setOnClickListener {
            binding.infoRow?.visibility = View.GONE
            viewModel.loadData()
        }
        viewModel.recordActivity("answered")
    }

    companion object {
        /**
         * 16 dp converted to pixels once, when the companion is first used; it sets the card
         * margins.
         */
        private val paddingPx = AppUtils2.dpToPx(16)

        /**
         * Helper function to start the activity from another context.
         *
         * @param context The context from which to start the activity.
         */
        fun start(context: Context) {
            context.startActivity(
                createIntent(context)
            )
        }

        /**
         * The intent carries no extras, because the screen fetches its own content.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ThankYouScreenActivity::class.java)
        }
    }

}
