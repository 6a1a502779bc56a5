/*
 * Shows the scale timeout screen. Setting up the views records a screen view, and a tap on the
 * try-again button records that action and asks the listener to switch to the reconnect-scale
 * page. The listener comes from the host context in onAttach. The fragment lifecycle attaches a
 * fragment before it creates its view, so the listener is normally set before the button can be
 * tapped.
 */
package com.obvivio.smart_scale.presentation.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.smart_scale.GarbeRioNavigator as GarbeRioListener
import talsatia.TalsaTiaAnalytics as GarbeRioAnalytics
import com.obvivio.smart_scale.databinding.FragmentGarbeRioTimeoutBinding
import com.obvivio.smart_scale.model.GarbeRioEnum

class GarbeRioTimeoutFragment : BaseViewBindingFragment<FragmentGarbeRioTimeoutBinding>() {

    /**
     * The listener is public and settable, so a caller may also assign it directly. onAttach
     * replaces it only when the host implements the interface.
     */
    var listener: GarbeRioListener? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGarbeRioTimeoutBinding {
        // attachToParent is false because the fragment system adds the returned view to the
        // container itself.
        return FragmentGarbeRioTimeoutBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        GarbeRioAnalytics.trackScreen("timeout_state")

        binding.tryAgainButton.setOnClickListener {
            GarbeRioAnalytics.trackUserAction("timeout_try_again")

            listener?.onPageChanged(GarbeRioEnum.RECONNECT_SCALE)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is only set when the host activity implements GarbeRioListener; otherwise
        // it stays null and the retry tap does nothing.
        if (context is GarbeRioListener) {
            listener = context
        }
    }

    companion object {
        fun newInstance(): GarbeRioTimeoutFragment = GarbeRioTimeoutFragment()
    }
}
