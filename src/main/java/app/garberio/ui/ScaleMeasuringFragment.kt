/*
 * Shows the step-on-scale screen while a reading comes in, and switches it to a resync state once
 * the weight starts changing or the animation is cancelled. setupViews picks the hint text from
 * the profile's weight unit and hooks the animation: reaching its end asks the host navigator to
 * reconnect, while a cancel shows the resync state. setChangingWeight is called with each weight
 * text, and only the first such call flips the screen to resync. Both view-updating methods act
 * only while isViewStarted holds, and they log any Throwable rather than letting it escape. The
 * navigator is set only in onAttach.
 */
package app.garberio.ui

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.isViewStarted
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.profile_units.WeightUnit
import com.obvivio.smart_scale.GarbeRioNavigator
import com.obvivio.basic.R
import bodyscale.GarbeRioHelper
import garberio.binding.ScaleMeasureBinding
import talsatia.TalsaTiaAnalytics

class ScaleMeasuringFragment : BaseBindingFragment<ScaleMeasureBinding>() {
    private var listener: GarbeRioNavigator? = null
    override fun setupViews() {
        TalsaTiaAnalytics.trackScreen("step_on_scale_screen")
        // Only a pounds profile gets the pounds hint, and every other unit falls back to the
        // default hint.
        val message = if (BaseApplication.getInstance().getProfile().weightUnit == WeightUnit.POUNDS) R.string.measuringHintPounds else R.string.measuringHint
        binding.subtitle.setText(getString(message))
        binding.animation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Reached only when the animation runs to its end. A cancel goes to
                // onAnimationCancel instead, and with no navigator attached nothing happens.
                listener?.onReconnectRequested(true)
            }

            override fun onAnimationCancel(animation: Animator) {
                showResyncState()
            }
        })
    }

    fun setChangingWeight(changingWeight: String) {
        try {
            if (isViewStarted) {
                binding.title.text = changingWeight
                // After showResyncState runs, pbResyncMsg is VISIBLE, so later weight updates only
                // replace the title and do not restart the drawable animation.
                if (binding.pbResyncMsg != null && binding.pbResyncMsg.getVisibility() == View.GONE) {
                    showResyncState()
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    private fun showResyncState() {
        try {
            if (isViewStarted) {
                binding.unitLabel.text = getString(R.string.resyncMessage)
                binding.pbResyncMsg.setVisibility(View.VISIBLE)
                GarbeRioHelper.startDrawableAnimation(binding.pbResyncMsg)
                binding.weightValue.setVisibility(View.VISIBLE)
                // INVISIBLE hides the animation but keeps its layout space, so the visible group
                // does not shift.
                binding.animation.setVisibility(View.INVISIBLE)
                binding.group.setVisibility(View.VISIBLE)
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    override fun readArguments(extras: Bundle) {}
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScaleMeasureBinding {
        return ScaleMeasureBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is used as the navigator only if it implements GarbeRioNavigator. Otherwise
        // listener stays null and navigation calls are skipped.
        if (context is GarbeRioNavigator) {
            listener = context
        }
    }

    companion object {
        fun newInstance(): ScaleMeasuringFragment {
            return ScaleMeasuringFragment()
        }
    }
}
