/*
 * Shows a warning dialog built from a parcelable UI config. newInstance and show store the config
 * in the arguments bundle under "dialog_data", onExtrasReceived reads that key back into uiInfo,
 * and initViews fills the icon, title, HTML description and button from it. If the config or its
 * description is missing, the dialog logs an exception and dismisses itself instead of showing
 * empty content. The single button only dismisses the dialog.
 */
package com.obvivio.smart_scale.presentation.warning_dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.obvivio.base.BaseViewBindingDialogFragment
import com.obvivio.base.model.WeightTrackerWarningPopupConfig
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.smart_scale.databinding.DialogHmeCommonBinding

class HMECommonDialogFragment : BaseViewBindingDialogFragment<DialogHmeCommonBinding>() {

    /**
     * uiInfo is null until onExtrasReceived runs. It stays null if the bundle lacks the key or
     * holds another type, and initViews then dismisses the dialog.
     */
    var uiInfo: WeightTrackerWarningPopupConfig.UIInfo? = null

    override fun onExtrasReceived(extras: Bundle) {
        // API 33 and later use the typed getParcelable. Older versions use the untyped call with a
        // safe cast, so a value of the wrong type gives null instead of throwing.
        uiInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(
                "dialog_data",
                WeightTrackerWarningPopupConfig.UIInfo::class.java
            )
        } else {
            extras.getParcelable("dialog_data") as? WeightTrackerWarningPopupConfig.UIInfo
        }
    }

    /**
     * This reports the dialog as not cancelable, and within this class the button's dismiss is the
     * way to close it.
     */
    override fun shouldBeCancelable(): Boolean = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogHmeCommonBinding {
        return DialogHmeCommonBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        val data = uiInfo
        val description = data?.desc
        // An empty description also counts as missing. For example, desc = "" logs and dismisses
        // even when the title and icon are present.
        if (data == null || description.isNullOrEmpty()) {
            ErrorLogger.logException(Exception("data or desc is null for dialog to show"))
            dismiss()
            return
        }

        with(binding) {
            BaseImageLoader.loadImage(context, data.iconUrl, image)

            title.text = data.title

            val descriptionText = BaseHmeStringUtils.fromHtml(description)
            // The elvis operator falls back to empty text when fromHtml returns null.
            this.description.setText(descriptionText ?: "")

            // A null or empty ctaText falls back to the default_button_text resource. For example,
            // ctaText = "" shows the default label.
            val buttonText = data.ctaText.let {
                if (it.isNullOrEmpty()) getString(R.string.default_button_text)
                else it
            }
            // The method reference fits the View? click callback, and onCloseClick ignores the
            // view argument.
            button.setOnClickListener(::onCloseClick)
            button.text = buttonText
        }
    }

    private fun onCloseClick(view: View?) {
        this.dismiss()
    }

    companion object {
        fun newInstance(
            hmeDialogUIData: WeightTrackerWarningPopupConfig.UIInfo?
        ): HMECommonDialogFragment {
            val bundle = Bundle()
            // A null config is accepted here, but initViews then dismisses the dialog at once.
            // show only accepts a non-null config.
            bundle.putParcelable("dialog_data", hmeDialogUIData)
            val frag = HMECommonDialogFragment()
            frag.arguments = bundle
            return frag
        }

        fun show(
            fragmentManager: FragmentManager,
            tag: String,
            hmeDialogUIData: WeightTrackerWarningPopupConfig.UIInfo
        ) {
            this.newInstance(hmeDialogUIData)
                .show(fragmentManager, tag)
        }
    }
}
