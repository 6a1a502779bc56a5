/*
 * Renders a question screen from a JSON layout description carried by the FlowQuestion argument.
 * newInstance stores the question as a Parcelable, readArguments restores it, and setupViews
 * parses its ui info string with Gson into a list of layout entries. Each entry that has both a
 * component name and binding info goes to renderComponent, which maps that JSON onto one of three
 * included sub-layouts. If parsing throws or yields null, an error toast is shown and nothing is
 * rendered.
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
import app.binding3.ThreeIncludeBinding
import app.ui2.TitleWithBanner
import app.ui2.TitleWithSubTitle
import app.ui2.TitleWithSubtitleAndImage
import app.ui2.UiInfo as UiInfo2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.question_flow.model.FlowQuestion

@StabilityInferred(parameters = 0)
class FlowQuestionFragment: BaseBindingFragment<ThreeIncludeBinding>() {

    /**
     * Null until readArguments runs, and stays null if the bundle lacks the key; setupViews then
     * has no ui info and shows the error toast.
     */
    private var flowQuestion: FlowQuestion? = null
    private val gson: Gson = Gson()

    companion object Factory {
        fun newInstance(flowQuestion: FlowQuestion): FlowQuestionFragment {
            val bundle = Bundle()
            bundle.putParcelable("flow_question", flowQuestion)
            val fragment = FlowQuestionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun readArguments(extras: Bundle) {
        // From API 33 the typed getParcelable overload is used; older versions use the untyped
        // one.
        flowQuestion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) extras.getParcelable("flow_question", FlowQuestion::class.java) else extras.getParcelable("flow_question")
    }

    private fun renderComponent(componentName: String, bindingInfo: JsonObject) {
        // Unknown component names are ignored without error. The first two cases each show one of
        // footerBinding and bodyBinding and hide the other, so the last such entry in the list
        // decides which one is visible.
        when (componentName) {
            "header_with_subtitle_and_image" -> {
                // Gson maps the JSON fields onto the model; fields missing from the JSON come back
                // null and are set on the views as they are.
                val imageTitleSubtitle = gson.fromJson<TitleWithSubtitleAndImage>(bindingInfo, TitleWithSubtitleAndImage::class.java)
                binding.footerBinding.root.visibility = View.VISIBLE
                binding.bodyBinding.root.visibility = View.GONE
                binding.footerBinding.title.text = imageTitleSubtitle.title
                binding.footerBinding.subtitle.text = imageTitleSubtitle.subTitle
                ImageLoader2.loadImage(requireContext(), imageTitleSubtitle.imageUrl, binding.footerBinding.avatar, R.drawable.imagePlaceholder)
            }
            "header_with_subtitle_no_image" -> {
                val titleSubtitle = gson.fromJson<TitleWithSubTitle>(bindingInfo, TitleWithSubTitle::class.java)
                binding.footerBinding.root.visibility = View.GONE
                binding.bodyBinding.root.visibility = View.VISIBLE
                binding.bodyBinding.firstText.text = titleSubtitle.title
                binding.bodyBinding.secondText.text = titleSubtitle.subTitle
            }
            "vertical_banner" -> {
                val bannerInfo = gson.fromJson<TitleWithBanner>(bindingInfo, TitleWithBanner::class.java)
                binding.headerBinding.label.text = bannerInfo.title
                // The banner key is optional; without it, setBannerKey is not called and the
                // banner keeps its current state.
                bannerInfo.bannerKey?.let {
                    binding.headerBinding.banner.setBannerKey(it)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ThreeIncludeBinding {
        return ThreeIncludeBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // Null if the question, its extra info or its ui info is missing.
        val uiInfo: String? = flowQuestion?.extraInfo?.uiInfo
        var uiInfo2: UiInfo2? = null
        try {
            // Malformed JSON throws and is handled in the catch below; Gson returns null for a
            // null string instead of throwing, which the null check after this block handles.
            uiInfo2 = gson.fromJson<UiInfo2>(uiInfo, UiInfo2::class.java)
        }
        catch (ex: Exception) {
            CrashReporter.logException(ex)
            val context = requireContext()
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // Toasts shown off the main thread are logged
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            }
            catch (toastEx: Exception) {
                // Toast failures are reported rather than rethrown, so setupViews still returns
                // normally.
                CrashReporter.reportException(toastEx, true)
            }
            return
        }
        
        // Reached when the ui info was absent or parsed to nothing; shows the same error toast as
        // the parse-failure path.
        if (uiInfo2 == null) {
            val context = requireContext()
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            }
            catch (toastEx: Exception) {
                CrashReporter.reportException(toastEx, true)
            }
            return
        }

        // A null layoutInfo renders nothing and shows no error. Entries render in list order, so a
        // later entry can overwrite texts and visibility set by an earlier one.
        uiInfo2.layoutInfo?.forEach {
            val component = it.component
            val bindingInfo = it.bindingInfo
            if (component != null && bindingInfo != null) {
                renderComponent(component, bindingInfo)
            }
        }
    }
}
