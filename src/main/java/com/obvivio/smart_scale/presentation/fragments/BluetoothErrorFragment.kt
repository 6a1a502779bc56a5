/*
 * Shows a Bluetooth-off screen with two actions: one passes the host activity to
 * GarbeRioViewHelper.enableBluetoothIfNeeded, and the other finishes that activity. initViews
 * wires both buttons and sends the screen-view event. On attach, the host becomes the listener if
 * it implements the navigator interface.
 */
package com.obvivio.smart_scale.presentation.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.smart_scale.GarbeRioNavigator as GarbeRioListener
import talsatia.TalsaTiaAnalytics as GarbeRioAnalytics
import com.obvivio.smart_scale.databinding.BluetoothErrorBinding
import com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper

internal class BluetoothErrorFragment : BaseViewBindingFragment<BluetoothErrorBinding>() {

  internal var listener: GarbeRioListener? = null

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): BluetoothErrorBinding {
    return BluetoothErrorBinding.inflate(inflater, parent, false)
  }

  override fun initViews() {
    GarbeRioAnalytics.trackScreen("switch_on_bt_dialog")
    binding.btnEnableBluetooth.setOnClickListener(this::openBluetoothSettings)
    binding.btnClose.setOnClickListener(this::closeScreen)
  }

  /**
   * The listener is only set when the host activity implements GarbeRioListener; otherwise it
   * stays null.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is GarbeRioListener) {
      listener = context
    }
  }

  private fun openBluetoothSettings(v: View) {
    // Does nothing when the fragment is not attached to an activity, because activity is null
    // then.
    activity?.let { GarbeRioViewHelper.enableBluetoothIfNeeded(it) }
  }

  private fun closeScreen(v: View) {
    // Closes the whole host activity, not just this fragment.
    activity?.finish()
  }

  internal companion object {

    fun newInstance(): BluetoothErrorFragment = BluetoothErrorFragment()
  }
}
