/*
 * Shows the error state with two actions: proceed routes the host navigator to the RECONNECT_SCALE
 * page, and help opens the configured help URL. Each action logs its analytics event before
 * acting. On attach, the host is taken as the navigator only if it implements the interface.
 */
package com.obvivio.smart_scale.presentation.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.smart_scale.GarbeRioPref
import com.obvivio.smart_scale.GarbeRioNavigator as GarbeRioListener
import talsatia.TalsaTiaAnalytics as GarbeRioAnalytics
import com.obvivio.smart_scale.databinding.GarbeRioErrorBinding
import com.obvivio.smart_scale.model.GarbeRioEnum

internal class GarbeRioErrorFragment : BaseViewBindingFragment<GarbeRioErrorBinding>() {

  internal var listener: GarbeRioListener? = null

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): GarbeRioErrorBinding =
    GarbeRioErrorBinding.inflate(inflater, parent, false)

  override fun initViews() {
    GarbeRioAnalytics.trackScreen("error_state")
    binding.btnProceed.setOnClickListener(this::reconnectScale)
    binding.btnHelp.setOnClickListener(this::openHelp)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is GarbeRioListener) {
      listener = context
    }
  }

  private fun reconnectScale(v: View) {
    GarbeRioAnalytics.trackUserAction("error_state_proceed_click")
    // Does nothing when the host activity is not a navigator, since listener then stays null.
    listener?.onPageChanged(GarbeRioEnum.RECONNECT_SCALE)
  }

  private fun openHelp(v: View) {
    GarbeRioAnalytics.trackUserAction("error_state_help_click")
    // If the stored config or its helpUrl is null, only the click event is recorded and no page
    // opens.
    GarbeRioPref.getInstance().getGarbeRioConfig()?.helpUrl?.let { helpUrl ->
      BaseApplication.getInstance().openUrl(requireContext(), helpUrl, null)
    }
  }

  internal companion object {

    fun newInstance(): GarbeRioErrorFragment = GarbeRioErrorFragment()
  }
}
