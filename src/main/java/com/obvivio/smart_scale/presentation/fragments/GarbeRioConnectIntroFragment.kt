/*
 * Shows the get-started screen. Tapping next asks the host navigator to start a connection with a
 * false reconnect flag, then logs the click.
 */
package com.obvivio.smart_scale.presentation.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.smart_scale.GarbeRioNavigator as GarbeRioListener
import talsatia.TalsaTiaAnalytics as GarbeRioAnalytics
import com.obvivio.smart_scale.databinding.GarbeRioConnectIntroBinding

internal class GarbeRioConnectIntroFragment : BaseViewBindingFragment<GarbeRioConnectIntroBinding>() {

  internal var listener: GarbeRioListener? = null

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): GarbeRioConnectIntroBinding =
    GarbeRioConnectIntroBinding.inflate(inflater,parent,false)

  override fun initViews() {
    GarbeRioAnalytics.trackScreen("get_started")
    binding.btnNext.setOnClickListener(this::onNextClick)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is GarbeRioListener) {
      listener = context
    }
  }

  private fun onNextClick(view: View) {
    // Passes false, whereas GarbeRioReConnectFragment passes true when its animation ends; nothing
    // happens here if the host is not a navigator.
    listener?.onReconnectRequested(false)
    // The click event is logged even when no listener is attached.
    GarbeRioAnalytics.trackUserAction("get_started_next_click")
  }

  internal companion object {

    fun newInstance(): GarbeRioConnectIntroFragment = GarbeRioConnectIntroFragment()
  }
}
