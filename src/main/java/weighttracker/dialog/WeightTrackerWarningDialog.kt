/*
 * Shows a weight tracker warning dialog from a WeightTrackerWarningPopupConfig.UIInfo. show puts
 * the data into the arguments bundle, handleArguments reads it back into uiInfo, and onViewReady
 * fills the icon, texts and button from it, or logs and dismisses when it is unusable.
 */
package weighttracker.dialog

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.obvivio.base.BaseBindingDialogFragment
import com.obvivio.base.model.WeightTrackerWarningPopupConfig
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import garberio.binding.WeightTrackerWarningPopupDialogBinding

class WeightTrackerWarningDialog : BaseBindingDialogFragment<WeightTrackerWarningPopupDialogBinding>() {

    companion object WeightTrackerWarningDialogLauncher {
        private fun newInstance(hmeDialogUIData: WeightTrackerWarningPopupConfig.UIInfo): WeightTrackerWarningDialog {
            val bundle = Bundle()
            bundle.putParcelable("dialog_data", hmeDialogUIData)

            val weightTrackerWarningDialog = WeightTrackerWarningDialog()
            weightTrackerWarningDialog.arguments = bundle
            return weightTrackerWarningDialog
        }

        fun show(fragmentManager: FragmentManager, tag: String, hmeDialogUIData: WeightTrackerWarningPopupConfig.UIInfo) {
            newInstance(hmeDialogUIData).show(fragmentManager, tag)
        }
    }

    private var uiInfo: WeightTrackerWarningPopupConfig.UIInfo? = null

    override fun handleArguments(extras: Bundle) {
        // From API 33 the typed getParcelable is used; older releases only have the untyped, now
        // deprecated form.
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("dialog_data", WeightTrackerWarningPopupConfig.UIInfo::class.java)
        } else {
            extras.getParcelable("dialog_data")
        }
        // A missing key or another type leaves uiInfo null, which onViewReady treats as unusable.
        uiInfo = parcelable as? WeightTrackerWarningPopupConfig.UIInfo
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WeightTrackerWarningPopupDialogBinding {
        return WeightTrackerWarningPopupDialogBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        val data = uiInfo
        val desc = data?.desc
        // An empty description counts as missing too: the failure is logged and the dialog closes
        // without drawing anything.
        if (data == null || desc.isNullOrEmpty()) {
            CrashReporter.logException(Exception("data or desc is null for dialog to show"))
            dismiss()
            return
        }

        ImageLoader2.loadImage(context, data.iconUrl, binding.icon)
        // The title goes into the subtitleText view and the HTML description into titleText; a
        // null parse result falls back to an empty string.
        binding.subtitleText.text = data.title
        binding.titleText.text = HtmlUtils.fromHtml(desc) ?: ""

        // A null or empty ctaText falls back to the defaultCtaText string resource.
        val ctaText = data.ctaText.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.defaultCtaText)
        binding.actionButton.apply {
            text = ctaText
            setOnClickListener {
                dismiss()
            }
        }
    }

    override fun isDialogCancelable(): Boolean {
        return false
    }
}
