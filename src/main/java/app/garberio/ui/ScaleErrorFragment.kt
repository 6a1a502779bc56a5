/*
 * Presents an error state with two actions. Reconnect logs an event and asks the host navigator
 * for the RECONNECT_SCALE page. Help reads the stored scale config from GarbeRioPref and opens its
 * help URL through the application. The navigator comes only from onAttach, and the config is
 * fetched anew on every help tap.
 */
package app.garberio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment
import com.obvivio.smart_scale.GarbeRioPref
import com.obvivio.smart_scale.GarbeRioNavigator
import com.obvivio.smart_scale.model.GarbeRioEnum
import garberio.binding.ScaleSetupBinding
import talsatia.TalsaTiaAnalytics

/**
 * Error screen of the smart scale module with options to reconnect the scale or open help
 */
class ScaleErrorFragment : BaseBindingFragment<ScaleSetupBinding>() {

    companion object {
        fun newInstance(): ScaleErrorFragment {
            return ScaleErrorFragment()
        }
    }

    private var listener: GarbeRioNavigator? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScaleSetupBinding {
        return ScaleSetupBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        TalsaTiaAnalytics.trackScreen("error_state")

        binding.cancelButton.setOnClickListener {
            TalsaTiaAnalytics.trackUserAction("error_state_proceed_click")
            // Tapping cancelButton leads to the reconnect page. Without a navigator host, only the
            // analytics event is sent.
            listener?.onPageChanged(GarbeRioEnum.RECONNECT_SCALE)
        }

        binding.startButton.setOnClickListener {
            TalsaTiaAnalytics.trackUserAction("error_state_help_click")
            // The config is read on each tap, so a config saved after this screen opened is still
            // picked up.
            val scaleConfig = GarbeRioPref.getInstance().getGarbeRioConfig()
            // If there is no config or it has no helpUrl, the tap does nothing beyond the
            // analytics call.
            scaleConfig?.helpUrl?.let { helpUrl ->
                BaseApplication.getInstance().openUrl(requireContext(), helpUrl, null)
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
