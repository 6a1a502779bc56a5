/*
 * Shows an info page whose content comes from VelnoRexViewModel. onCreate wires the click
 * listeners, observes uiState and then asks the view model to check status. handleState maps
 * Loading to a progress dialog, Error to a toast followed by finishing, and Success to
 * bindVelnoRex. bindVelnoRex rebuilds a concatenated list from the header and feature sections,
 * fills the call-to-action views, and stores the loaded model and deep link in view tags. The
 * click handlers read those tags back for analytics and navigation. The companion handlers receive
 * the activity as a parameter instead of capturing it.
 */
package com.obvivio.inbound_call.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import inboundcallbinding.ActivityVelnoRexBinding
import inboundcallitems.FeatureTitleItem
import inboundcallitems.FeaturesItem
import inboundcallitems.HeaderItem
import app.velnorex.model.FeaturesInfo
import app.velnorex.model.VelnoRex
import app.velnorex.model.PageInfo
import com.obvivio.basic.R
import inboundcallutils.VelnoRexAnimations
import app.velnorex.VelnoRexAnalytics as VelnoRexTracker
import inboundcallviewmodel.VelnoRexViewModel
import app.recycler.concat.ConcatAdapter2

class VelnoRexActivity : BindingActivity<ActivityVelnoRexBinding>() {

    companion object {

        /**
         * Starts this activity.
         */
        fun start(context: Context) {
            val intent = Intent(context, VelnoRexActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The model comes from tvCtaTitle's tag and the deep link from btnCta's tag, both set
         * while binding. Before any Success state both are null, so the event is tracked with null
         * and an empty string is passed to openDeepLink.
         */
        private fun onCtaClick(activity: VelnoRexActivity, v: View) {
            val velnoRex = activity.binding.tvCtaTitle.tag as? VelnoRex
            VelnoRexTracker.trackAction("info_page_cta_click", velnoRex)
            val appComponent = BaseApplication.AppComponentHolder.get()
            val link = v.tag as? String ?: ""
            appComponent.openDeepLink(activity, link, null)
        }

        private fun onCloseClick(activity: VelnoRexActivity, v: View) {
            // ivClose's tag is the VelnoRex set in bindVelnoRex, so the close event carries
            // the loaded data when it is present.
            val velnoRex = v.tag as? VelnoRex
            VelnoRexTracker.trackAction("info_page_close_click", velnoRex)
            activity.finish()
        }

        /**
         * Loading starts the progress dialog with the loading message and an empty second text.
         * Error and Success both dismiss the dialog.
         */
        private fun handleState(activity: VelnoRexActivity, state: UiState<VelnoRex>) {
            when (state) {
                is UiState.Loading -> {
                    activity.startProgressDialog(
                        activity.getString(R.string.loadingMessage),
                        "",
                        false
                    )
                }

                is UiState.Error -> {
                    activity.dismissProgressDialog()
                    // Any exception from showing the toast is reported to CrashReporter rather
                    // than thrown, so the activity still reaches finish.
                    try {
                        Toast.makeText(
                            activity,
                            StringResourceIds.errorMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                        // Toasts are expected on the main thread only
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                    activity.finish()
                }

                is UiState.Success -> {
                    // The list and views are bound first, and the progress dialog is dismissed
                    // afterwards.
                    activity.bindVelnoRex(state.data)
                    activity.dismissProgressDialog()
                }
            }
        }
    }

    /**
     * One adapter instance lives as long as the activity and is reassigned to the RecyclerView on
     * each bind.
     */
    private val adapter = ConcatAdapter2()
    private val viewModel: VelnoRexViewModel by viewModels()

    private fun setAllListeners() {
        binding.btnCta.setOnClickListener { onCtaClick(this, it) }
        binding.ivClose.setOnClickListener { onCloseClick(this, it) }
    }

    private fun observeViewModel() {
        viewModel.uiState.observe(this) { handleState(this, it) }
    }

    private fun bindVelnoRex(velnoRex: VelnoRex?) {
        // Clearing first means a repeated Success state replaces the sections instead of appending
        // a second header and feature list.
        adapter.clearAdapters()

        // With a null model, no header or features are added, text fields fall back to empty or
        // default strings, and every tag is set to null.
        val infoPage = velnoRex?.pageInfo

        addHeader(infoPage)
        addFeatures(infoPage?.featuresInfo)
        bindPageInfo(infoPage)

        // These tags carry the model to onCtaClick and onCloseClick for analytics.
        binding.tvCtaTitle.tag = velnoRex
        binding.ivClose.tag = velnoRex

        // The adapter is attached after the sections are added, and the layout animation is
        // scheduled so the items animate in.
        binding.rvFeatures.adapter = adapter
        binding.rvFeatures.scheduleLayoutAnimation()
        VelnoRexTracker.trackAction("info_page_view", velnoRex)
    }

    private fun bindPageInfo(pageInfo: PageInfo?) {
        val ctaInfo = pageInfo?.ctaInfo

        binding.tvWaitTime.text = pageInfo?.ctaTagText ?: ""
        binding.btnCta.tag = ctaInfo?.deepLink
        binding.tvCtaTitle.text =
            ctaInfo?.title.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.defaultTitle)
        binding.tvCtaSubTitle.text =
            ctaInfo?.subTitle.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.defaultSubTitle)

        ImageLoader2.loadImage(
            this,
            ctaInfo?.iconUrl,
            binding.ivThumb,
            R.drawable.placeholder
        )

        VelnoRexAnimations.pulse(binding.ivClose)
        VelnoRexAnimations.shake(binding.tvWaitTime, 800L, 1200L)
        VelnoRexAnimations.bounce(binding.cvCall, 900L, 800L)
    }

    private fun addHeader(pageInfo: PageInfo?) {
        // A null pageInfo adds no header section.
        pageInfo ?: return
        adapter.addAdapter(HeaderItem(this, pageInfo))
    }

    private fun addFeatures(featuresInfo: FeaturesInfo?) {
        val features = featuresInfo?.features
        // Both the container and a non-empty list are required. A FeaturesInfo with an empty list
        // therefore adds neither the title row nor the list, so a title never appears without
        // features.
        if (featuresInfo == null || features.isNullOrEmpty()) return
        adapter.addAdapter(FeatureTitleItem(this, featuresInfo.title))
        adapter.addAdapter(FeaturesItem(this, features))
    }

    /**
     * No intent extras are read, which matches start passing none.
     */
    override fun extractArguments(arguments: Bundle) = Unit

    override fun inflateBinding(): ActivityVelnoRexBinding {
        return ActivityVelnoRexBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAllListeners()
        observeViewModel()
        // The status check is requested only after the observer is attached, so the first state it
        // produces goes through handleState.
        viewModel.checkStatus()
    }
}
