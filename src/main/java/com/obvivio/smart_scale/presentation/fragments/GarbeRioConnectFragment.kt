/*
 * Drives the step-on-scale screen. initViews picks the title from the profile's weight unit and
 * listens for the paw animation being cancelled, while the host pushes live readings through
 * updateWeight. Both the cancel callback and the first weight update switch the layout to a
 * syncing state, which hides the animation and shows a rotating progress icon. showSyncingState
 * and updateWeight both check isFragmentAlive before touching views, and they log any thrown error
 * instead of propagating it.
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
import com.obvivio.smart_scale.databinding.GarbeRioConnectBinding
import com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper

class GarbeRioConnectFragment : BaseViewBindingFragment<GarbeRioConnectBinding>() {

    internal var listener: GarbeRioListener? = null

    override fun onArgumentsReceived(extras: Bundle) = Unit

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): GarbeRioConnectBinding =
        GarbeRioConnectBinding.inflate(inflater, parent, false)

    fun showSyncingState() {
        try {
            // Guards binding access, so calls that arrive after the view is gone change nothing.
            if (isFragmentAlive()) {
                with(binding) {
                    tvScreenTitle.text = getString(R.string.important)
                    tvScreenBody.text = getString(R.string.wait_until_your_weight_synced)
                    pbSyncMsg.visibility = View.VISIBLE
                    GarbeRioViewHelper.rotateDrawable(pbSyncMsg)
                    pawAnimation.visibility = View.INVISIBLE
                    animationContainer.visibility = View.VISIBLE
                }
            }
        } catch (e: Throwable) {
            // Failures are reported and swallowed, so a failing update does not propagate to the
            // caller.
            ErrorLogger.logException(e)
        }
    }

    fun updateWeight(changingWeight: String) {
        try {
            if (isFragmentAlive()) {
                binding.tvWeight.text = changingWeight

                // Once showSyncingState has made the icon VISIBLE, this is false, so later
                // readings only replace the weight text and the syncing state is not reapplied.
                val isIconHidden = binding.pbSyncMsg != null &&
                        binding.pbSyncMsg.visibility == View.GONE

                if (isIconHidden) {
                    showSyncingState()
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * The screen-view event name matches the one sent by GarbeRioReConnectFragment.
     */
    override fun initViews() {
        GarbeRioAnalytics.trackScreen("step_on_scale_screen")
        // Users on pounds get R.string.do_not_eat; any other unit value gets
        // R.string.do_not_eat_drink.
        val title = if (BaseApplication.getInstance().getProfile().weightUnit == WeightUnit.POUNDS) {
            R.string.do_not_eat
        } else {
            R.string.do_not_eat_drink
        }
        binding.tvConnectTitle.text = getString(title)

        // Switch to the syncing state once the waiting animation gets cancelled
        binding.pawAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) {
                showSyncingState()
            }

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    /**
     * The listener is only set when the host activity implements GarbeRioListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GarbeRioListener) {
            listener = context
        }
    }

    companion object {

        fun newInstance() = GarbeRioConnectFragment()
    }
}
