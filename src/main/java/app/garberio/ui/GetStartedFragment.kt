package app.garberio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvivio.base.BaseBindingFragment
import com.obvivio.smart_scale.GarbeRioNavigator
import garberio.binding.ScaleConnectBinding
import talsatia.TalsaTiaAnalytics

/**
 * Get started screen of the smart scale module
 * The next button moves the user on to the next step
 */
class GetStartedFragment : BaseBindingFragment<ScaleConnectBinding>() {

    companion object {
        fun newInstance(): GetStartedFragment {
            return GetStartedFragment()
        }
    }

    private var listener: GarbeRioNavigator? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScaleConnectBinding {
        return ScaleConnectBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        TalsaTiaAnalytics.trackScreen("get_started")

        // With no navigator attached the click only records analytics and the page does not
        // change.
        binding.actionButton.setOnClickListener {
            listener?.let { navigator ->
                navigator.moveToNextPage()
            }
            TalsaTiaAnalytics.trackUserAction("get_started_next_click")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // listener stays null unless the host activity implements GarbeRioNavigator.
        if (context is GarbeRioNavigator) {
            listener = context
        }
    }
}
