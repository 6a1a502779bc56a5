/*
 * Asks the user to switch on Bluetooth and logs only the screen view, not the clicks. The
 * secondary button hands the host activity to GarbeRioViewHelper.enableBluetoothIfNeeded, and the
 * primary button finishes that activity. The listener is captured in onAttach when the host
 * implements GarbeRioNavigator.
 */
package app.garberio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper
import com.obvivio.base.BaseBindingFragment
import com.obvivio.smart_scale.GarbeRioNavigator
import garberio.binding.ScaleDialogBinding
import talsatia.TalsaTiaAnalytics

/**
 * Screen asking the user to switch on Bluetooth
 */
class SwitchOnBtDialogFragment : BaseBindingFragment<ScaleDialogBinding>() {

    companion object {
        fun newInstance(): SwitchOnBtDialogFragment {
            return SwitchOnBtDialogFragment()
        }
    }

    private var listener: GarbeRioNavigator? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScaleDialogBinding {
        return ScaleDialogBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        TalsaTiaAnalytics.trackScreen("switch_on_bt_dialog")

        with(binding) {
            secondaryButton.setOnClickListener {
                // When the fragment has no activity, the tap has no effect.
                activity?.let { act ->
                    GarbeRioViewHelper.enableBluetoothIfNeeded(act)
                }
            }

            primaryButton.setOnClickListener {
                // Finishing the host activity closes this screen together with everything else
                // that activity shows.
                activity?.finish()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GarbeRioNavigator) {
            listener = context
        }
    }
}
