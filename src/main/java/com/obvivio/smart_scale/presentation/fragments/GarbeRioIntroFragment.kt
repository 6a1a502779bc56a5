/*
 * Shows the receipt confirmation screen and greets the user by the profile's short display name.
 * Confirming moves the host navigator to the USER_INFO page, while declining finishes the host
 * activity; both log a user action first.
 */
package com.obvivio.smart_scale.presentation.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.smart_scale.R
import com.obvivio.smart_scale.GarbeRioNavigator as GarbeRioListener
import talsatia.TalsaTiaAnalytics as GarbeRioAnalytics
import com.obvivio.smart_scale.databinding.GarbeRioIntroBinding
import com.obvivio.smart_scale.model.GarbeRioEnum

internal class GarbeRioIntroFragment : BaseViewBindingFragment<GarbeRioIntroBinding>() {

  internal var listener: GarbeRioListener? = null

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): GarbeRioIntroBinding =
    GarbeRioIntroBinding.inflate(inflater, parent, false)

  override fun initViews() {
    GarbeRioAnalytics.trackScreen("receipt_confirmation")
    // The string resource takes the short display name as its format argument, so its placeholder
    // must accept that value.
    binding.tvMessage.text = getString(
      R.string.receipt_confirmed_make_sure_to_follow_instruction,
      BaseApplication.getInstance().getProfile().shortDisplayName
    )

    binding.btnConfirm.setOnClickListener(this::confirmReceipt)
    binding.btnNotYet.setOnClickListener(this::declineReceipt)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is GarbeRioListener) {
      listener = context
    }
  }

  private fun confirmReceipt(v: View) {
    GarbeRioAnalytics.trackUserAction("receipt_confirmed")
    // Navigation only happens when the host implements the navigator.
    listener?.onPageChanged(GarbeRioEnum.USER_INFO)
  }

  private fun declineReceipt(v: View) {
    GarbeRioAnalytics.trackUserAction("receipt_not_yet")
    // Declining does not notify the navigator; the whole activity closes instead of returning to
    // an earlier page.
    activity?.finish()
  }

  internal companion object {

    fun newInstance(): GarbeRioIntroFragment = GarbeRioIntroFragment()
  }
}
