/*
 * Shows a caption built from the profile's short display name and offers two ways out. Confirming
 * asks the host navigator to show the USER_INFO page, while declining closes the host activity.
 * Both handlers log an analytics action before acting. They read the listener only when tapped, so
 * they use whatever onAttach stored.
 */
package app.garberio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment
import com.obvivio.smart_scale.GarbeRioNavigator
import com.obvivio.basic.R
import com.obvivio.smart_scale.model.GarbeRioEnum
import garberio.binding.ScaleInfoBinding
import talsatia.TalsaTiaAnalytics

/**
 * This component is for the receipt confirmation screen
 */
class ReceiptConfirmationFragment : BaseBindingFragment<ScaleInfoBinding>() {
    companion object {
        fun newInstance(): ReceiptConfirmationFragment {
            return ReceiptConfirmationFragment()
        }
    }

    private var listener: GarbeRioNavigator? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScaleInfoBinding {
        return ScaleInfoBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        TalsaTiaAnalytics.trackScreen("receipt_confirmation")
        // The name is read once, when setupViews runs, so the caption shows the name as it was at
        // that moment.
        val label = BaseApplication.getInstance().getProfile().shortDisplayName
        // The display name fills the format argument of receiptConfirmationText.
        binding.caption.text = getString(R.string.receiptConfirmationText, label)

        binding.secondaryButton.setOnClickListener {
            TalsaTiaAnalytics.trackUserAction("receipt_confirmed")
            // If the host is not a GarbeRioNavigator, the listener is null and this tap only logs
            // the analytics event.
            listener?.onPageChanged(GarbeRioEnum.USER_INFO)
        }

        binding.primaryButton.setOnClickListener {
            TalsaTiaAnalytics.trackUserAction("receipt_not_yet")
            // activity is null once the fragment is detached, and then nothing is closed.
            activity?.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host activity implements GarbeRioNavigator.
        if (context is GarbeRioNavigator) {
            listener = context
        }
    }
}
