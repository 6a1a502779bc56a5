/*
 * Drives the reconnect variant of the step-on-scale screen. It shares the unit-based title and
 * screen event with GarbeRioConnectFragment, but here the paw animation has two outcomes.
 * Cancelling it switches to a reconnecting layout that shows the progress icon, body text and
 * button group, while letting it end asks the host navigator to reconnect with a true flag. Live
 * readings arrive through updateWeight, and all view changes are guarded by isFragmentAlive, with
 * errors logged rather than thrown.
 */
package com.obvivio.smart_scale.presentation.fragments

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.profile_units.WeightUnit
import com.obvivio.smart_scale.R
import com.obvivio.smart_scale.GarbeRioNavigator as GarbeRioListener
import talsatia.TalsaTiaAnalytics as GarbeRioAnalytics
import com.obvivio.smart_scale.databinding.GarbeRioReConnectBinding
import com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper

internal class GarbeRioReConnectFragment : BaseViewBindingFragment<GarbeRioReConnectBinding>() {

  internal var listener: GarbeRioListener? = null

  override fun onArgumentsReceived(extras: Bundle) = Unit

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): GarbeRioReConnectBinding =
    GarbeRioReConnectBinding.inflate(inflater, parent, false)

  private fun showReconnecting() {
    try {
      if (isFragmentAlive()) {
        binding.run {
          tvScreenTitle.text = getString(R.string.important)
          pbResyncMsg?.visibility = View.VISIBLE
          GarbeRioViewHelper.rotateDrawable(pbResyncMsg)
          tvScreenBody.visibility = View.VISIBLE
          pawAnimation.visibility = View.INVISIBLE
          // Unlike the connect screen, the reconnecting state also reveals the button group and
          // the body text.
          cgButtons.visibility = View.VISIBLE
        }
      }
    } catch (e: Throwable) {
      ErrorLogger.logException(e)
    }
  }

  fun updateWeight(changingWeight: String) {
    try {
      if (isFragmentAlive()) {
        binding.tvWeight.text = changingWeight

        // The first reading while the icon is GONE switches to the reconnecting layout; once
        // showReconnecting makes the icon VISIBLE, later readings only update the text.
        val isIconHidden = binding.pbResyncMsg != null &&
          binding.pbResyncMsg.visibility == View.GONE

        if (isIconHidden) {
          showReconnecting()
        }
      }
    } catch (e: Throwable) {
      ErrorLogger.logException(e)
    }
  }

  /**
   * Sends the same screen-view event name as GarbeRioConnectFragment.
   */
  override fun initViews() {
    GarbeRioAnalytics.trackScreen("step_on_scale_screen")
    val title = if (BaseApplication.getInstance().getProfile().weightUnit == WeightUnit.POUNDS) {
      R.string.do_not_eat
    } else {
      R.string.do_not_eat_drink
    }
    binding.tvConnectTitle.text = getString(title)

    // Cancelling the animation shows the reconnecting state, finishing it hands over to the connect flow
    binding.pawAnimation.addAnimatorListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) = Unit

      override fun onAnimationEnd(animation: Animator) {
        // The true flag separates this path from GarbeRioConnectIntroFragment, which passes false.
        listener?.onReconnectRequested(true)
      }

      override fun onAnimationCancel(animation: Animator) {
        showReconnecting()
      }

      override fun onAnimationRepeat(animation: Animator) = Unit
    })
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is GarbeRioListener) {
      listener = context
    }
  }

  internal companion object {

    fun newInstance() = GarbeRioReConnectFragment()
  }
}
