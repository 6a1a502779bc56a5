/*
 * Shows a bottom sheet that offers help through a chat deep link, with content from
 * RequestHelpConfigData in CgmLearnViewModel. onViewCreated reads the config once and bindContent
 * fills the image, title, first description, action text and dismiss text, using a string resource
 * for each missing value. The config object is stored in the action button's tag. On click, the
 * listener sends an analytics event and opens the button URL through the application's deep-link
 * handler, or shows a generic error toast when the URL is null. The dismiss label closes the
 * sheet.
 */
package com.obvivio.basic.cgm_application_experience.presentation.view

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import app.binding3.ButtonImageTextBinding
import injection.ConfidenceModule
import com.obvivio.basic.cgm_application_experience.data.model.RequestHelpConfigData
import app.cgm.repo.CgmRepository
import dl.CgmLearnViewModel
import dl.CgmViewModelFactory

class RequestHelpBottomSheetFragment :
    BaseBindingBottomSheetFragment<ButtonImageTextBinding>() {

    /**
     * The fragment-scoped viewModels delegate gives this sheet its own CgmLearnViewModel instance,
     * built by the companion factory with the shared CgmRepository and a repository from
     * ConfidenceModule.
     */
    private val experienceViewModel: CgmLearnViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * One listener handles both views by id: titleText is used as the dismiss control, and
     * actionButton launches the chat.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            binding.titleText.id -> dismiss()
            binding.actionButton.id -> {
                CleverTapUtils.sendEventWithExtra(
                    "cgm_application",
                    "user_action",
                    "click_start_whatsapp_chat"
                )
                // The config is read back from the tag set in bindContent, so the click uses the
                // same object that filled the visible texts.
                val data = v.tag as RequestHelpConfigData
                val deepLink = data.buttonConfig?.url
                // When the URL is missing, the listener leaves a CrashReporter breadcrumb and
                // shows a toast, and the sheet stays open.
                if (deepLink == null) {
                    CrashReporter.log("Deeplink is null")
                    try {
                        Toast.makeText(
                            requireContext(),
                            StringResourceIds.message_generic_error,
                            Toast.LENGTH_SHORT
                        ).show()
                        // Reports toasts shown off the main thread
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (exception: Exception) {
                        CrashReporter.recordException(exception, true)
                    }
                } else {
                    // The deep link is resolved by the application-level handler with the
                    // fragment's context and null as the third argument.
                    BaseApplication.getInstance().handleDeepLink(
                        requireContext(),
                        deepLink,
                        null
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate because DialogFragment applies the style only when it
        // builds the dialog, which happens later in the lifecycle.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ButtonImageTextBinding {
        // The binding is inflated with attachToParent set to false because the fragment framework
        // attaches the returned root view itself.
        return ButtonImageTextBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The config is read a single time when the view is created; changes made to it afterwards
        // are not re-bound.
        val data = experienceViewModel.getRequestHelpConfigData()
        if (data == null) {
            CrashReporter.log("Help bottom sheet screen data is null")
            try {
                Toast.makeText(
                    requireContext(),
                    StringResourceIds.message_generic_error,
                    Toast.LENGTH_SHORT
                ).show()
                // Reports toasts shown off the main thread
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (exception: Exception) {
                CrashReporter.recordException(exception, true)
            }
            dismiss()
        }
        bindContent(data)
    }

    /**
     * The parameter is nullable, and every text uses a string resource when the value or its
     * parent object is null.
     */
    private fun bindContent(data: RequestHelpConfigData?) {
        ImageLoader2.loadImage(
            requireContext(),
            data?.imageUrl,
            binding.iconImage,
        )
        binding.valueText.text = data?.title ?: getString(R.string.message_cgm_start_whatsapp_chat)
        binding.subtitleText.text =
            data?.descriptions?.getOrNull(0) ?: getString(R.string.message_cgm_start_whatsapp_chat_guide)
        binding.actionButton.text =
            data?.buttonConfig?.text ?: getString(R.string.message_cgm_open_whatsapp_chat)
        // The tag carries the config to the click listener, which casts it back to
        // RequestHelpConfigData.
        binding.actionButton.tag = data
        binding.actionButton.setOnClickListener(clickListener)

        binding.titleText.text = data?.dismissButtonConfig?.text ?: getString(R.string.no_thanks)
        binding.titleText.setOnClickListener(clickListener)
    }

    companion object {
        /**
         * No arguments bundle is set, because the sheet takes its content from its view model.
         */
        fun createInstance(): RequestHelpBottomSheetFragment {
            return RequestHelpBottomSheetFragment()
        }

        private fun createViewModelFactory(): ViewModelProvider.Factory {
            return CgmViewModelFactory(
                CgmRepository.instance,
                ConfidenceModule.provideCgmV3Repository()
            )
        }
    }
}
