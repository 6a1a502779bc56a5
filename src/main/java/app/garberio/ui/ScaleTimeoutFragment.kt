/*
 * Shows the scale timeout screen with a retry button. Tapping the button logs a user action and,
 * if the host implements the navigator, asks it to switch to the RECONNECT_SCALE page.
 */
package app.garberio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseBindingFragment
import com.obvivio.smart_scale.GarbeRioNavigator
import com.obvivio.smart_scale.model.GarbeRioEnum
import garberio.binding.ScaleTipBinding
import talsatia.TalsaTiaAnalytics

class ScaleTimeoutFragment : BaseBindingFragment<ScaleTipBinding>() {
    private var listener: GarbeRioNavigator? = null

    override fun setupViews() {
        TalsaTiaAnalytics.trackScreen("timeout_state")
        binding.actionButton.setOnClickListener { view: View? -> onTryAgainClicked(view) }
    }

    private fun onTryAgainClicked(view: View?) {
        TalsaTiaAnalytics.trackUserAction("timeout_try_again")
        // The analytics event is sent even when no navigator is attached, and only the page change
        // is skipped.
        if (null != listener) {
            listener!!.onPageChanged(GarbeRioEnum.RECONNECT_SCALE)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScaleTipBinding {
        return ScaleTipBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing GarbeRioNavigator is kept, so a host without it gets no
        // navigation from the retry button.
        if (context is GarbeRioNavigator) {
            listener = context
        }
    }

    companion object {
        fun newInstance(): ScaleTimeoutFragment {
            return ScaleTimeoutFragment()
        }
    }
}
