/*
 * Renders a final landing screen whose layout is described by JSON carried inside a FlowQuestion
 * passed through the fragment arguments. newInstance stores the FlowQuestion in the bundle, and
 * onArgumentsReceived reads it back. initViews parses extraInfo.uiInfo into a UiInfo with Gson,
 * then walks its layoutInfo entries and hands each component name and its JSON object to
 * bindComponent. bindComponent maps each known name to a data class and fills the matching
 * included layout; unknown names are ignored. A parse failure or a missing UiInfo shows an error
 * toast and leaves the views as they were inflated.
 */
package com.obvivio.basic.fragments

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.ImageDefaults
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.databinding.FragmentFinalLandingBinding
import com.obvivio.basic.dynamicui.TitleWithBanner
import com.obvivio.basic.dynamicui.TitleWithSubTitle
import com.obvivio.basic.dynamicui.TitleWithSubtitleAndImage
import com.obvivio.basic.dynamicui.UiInfo
import com.obvivio.basic.question_flow.model.FlowQuestion

@StabilityInferred(parameters = 0)
class FinalLandingScreenFragment : BaseViewBindingFragment<FragmentFinalLandingBinding>() {

    /**
     * One Gson instance serves both the outer UiInfo parse and every per-component parse in
     * bindComponent.
     */
    private val gson = Gson()
    private var flowQuestion: FlowQuestion? = null

    override fun onArgumentsReceived(extras: Bundle) {
        // API 33 added the typed getParcelable overload; older versions fall back to the
        // deprecated untyped call.
        flowQuestion = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable(KEY_FLOW_QUESTION, FlowQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<FlowQuestion>(KEY_FLOW_QUESTION)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFinalLandingBinding {
        return FragmentFinalLandingBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // When flowQuestion or its uiInfo is null, Gson returns null for the null input, and the
        // run branch below handles it the same way as bad JSON.
        val uiInfo = try {
            gson.fromJson(flowQuestion?.extraInfo?.uiInfo, UiInfo::class.java)
        } catch (ex: Exception) {
            // Malformed JSON is reported, and the screen stays on its default inflated views.
            ErrorLogger.logException(ex)
            showToast(R.string.error_message)
            return
        } ?: run {
            showToast(R.string.error_message)
            return
        }

        // Entries missing either a component or bindingInfo are skipped. Entries are applied in
        // list order, so when both header entries appear, the later one decides which header stays
        // visible.
        uiInfo.layoutInfo?.forEach { layoutInfo ->
            val component = layoutInfo.component
            val bindingInfo = layoutInfo.bindingInfo
            if (component != null && bindingInfo != null) {
                bindComponent(component, bindingInfo)
            }
        }
    }

    private fun showToast(messageRes: Int) {
        // requireContext throws if the fragment is detached, and this call sits outside the try
        // block.
        val context = requireContext()
        try {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
            // The toast is shown either way; this check only logs when the call ran off the main
            // thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.logMessage("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e, true)
        }
    }

    /**
     * Parses bindingInfo into the data class that belongs to the component name and writes its
     * fields into the views. The name must exactly equal one of the companion constants; any other
     * string falls through to the empty else branch.
     */
    fun bindComponent(component: String, bindingInfo: JsonObject) {
        when (component) {
            CONTENT_TITLE_WITH_BANNER -> {
                val daoObject =  gson.fromJson(bindingInfo, TitleWithBanner::class.java)
                binding.layoutVerticalBanner.tvTitle.text = daoObject.title
                // A null bannerKey leaves whatever key the banner view already holds.
                daoObject.bannerKey?.let { key ->
                    binding.layoutVerticalBanner.vsbVerticalBanner.bannerKey = key
                }
            }
            CONTENT_TITLE_WITH_SUBTITLE_AND_IMAGE -> {
                val dataObject = gson.fromJson(bindingInfo, TitleWithSubtitleAndImage::class.java)
                // The two header layouts are mutually exclusive. Each header branch shows its own
                // layout and hides the other one.
                binding.layoutHeaderWithImage.root?.visibility = View.VISIBLE
                binding.layoutHeaderNoImage.root.visibility = View.GONE
                binding.layoutHeaderWithImage.tvTitle.text = dataObject.title
                binding.layoutHeaderWithImage.tvSubtitle.text = dataObject.subTitle
                // The image URL is passed to BaseImageLoader together with the placeholder
                // drawable and the target ImageView.
                BaseImageLoader.loadImage(
                    requireContext(),
                    dataObject.imageUrl,
                    binding.layoutHeaderWithImage.ivImage,
                    ImageDefaults.img_placeholder
                )
            }
            CONTENT_TITLE_WITH_SUBTITLE_NO_IMAGE -> {
                val dataObject = gson.fromJson(bindingInfo, TitleWithSubTitle::class.java)
                binding.layoutHeaderWithImage.root.visibility = View.GONE
                binding.layoutHeaderNoImage.root?.visibility = View.VISIBLE
                binding.layoutHeaderNoImage.tvTitle.text = dataObject.title
                binding.layoutHeaderNoImage.tvSubtitle.text = dataObject.subTitle
            }
            else -> {
            }
        }
    }

    companion object {
        private const val KEY_FLOW_QUESTION = "flow_question"
        /**
         * These values are matched against the component strings found in the uiInfo JSON.
         */
        private const val CONTENT_TITLE_WITH_BANNER = "vertical_banner"
        private const val CONTENT_TITLE_WITH_SUBTITLE_AND_IMAGE = "header_with_subtitle_and_image"
        private const val CONTENT_TITLE_WITH_SUBTITLE_NO_IMAGE = "header_with_subtitle_no_image"

        /**
         * The only entry point that supplies the FlowQuestion; without it, initViews has nothing
         * to parse and shows the error toast.
         */
        fun newInstance(flowQuestion: FlowQuestion): FinalLandingScreenFragment {
            return FinalLandingScreenFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_FLOW_QUESTION, flowQuestion)
                }
            }
        }
    }
}
