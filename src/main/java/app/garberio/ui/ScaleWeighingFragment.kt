/*
 * Shows the step-on-scale state: the subtitle is chosen from the profile's weight unit, and live
 * readings pushed through showChangingWeight replace the title. The screen moves to a syncing
 * state in two cases. It switches when a reading arrives while pbSyncMsg is GONE, or when the main
 * animation is cancelled. The syncing state sets both texts to syncing strings, shows and animates
 * pbSyncMsg, hides the animation and reveals group. Both update paths run only while isViewStarted
 * holds, and they report any Throwable to CrashReporter instead of letting it propagate.
 */
package app.garberio.ui

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.isViewStarted
import bodyscale.GarbeRioHelper
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.profile_units.WeightUnit
import com.obvivio.smart_scale.GarbeRioNavigator
import com.obvivio.basic.R
import garberio.binding.ScaleResultBinding
import talsatia.TalsaTiaAnalytics

/**
 * Step-on-scale screen
 * It shows the changing weight reading and the sync progress animation
 */
class ScaleWeighingFragment : BaseBindingFragment<ScaleResultBinding>() {

    companion object {
        fun newInstance(): ScaleWeighingFragment {
            return ScaleWeighingFragment()
        }
    }

    private var listener: GarbeRioNavigator? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScaleResultBinding {
        return ScaleResultBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        // No extras to read
    }

    override fun setupViews() {
        TalsaTiaAnalytics.trackScreen("step_on_scale_screen")
        val weightUnit = BaseApplication.getInstance().getProfile().weightUnit
        // Only WeightUnit.POUNDS selects the pounds text; every other unit gets the kg text.
        val titleId = if (weightUnit == WeightUnit.POUNDS) {
            R.string.stepOnScalePounds
        } else {
            R.string.stepOnScaleKg
        }
        binding.subtitle.text = getString(titleId)


        // Only cancellation triggers the syncing state. Ends and repeats of the animation leave
        // the screen unchanged.
        binding.animation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {
                showSyncProgress()
            }

            override fun onAnimationRepeat(animation: Animator) {}

        })
    }

    /**
     * Shows the given string as-is, with no formatting or unit added here.
     */
    fun showChangingWeight(changingWeight: String) {
        try {
            // Readings that arrive while the view is not started are dropped, not queued.
            if (isViewStarted) {
                binding.title.text = changingWeight
                // The GONE check makes the switch happen once. The first reading makes pbSyncMsg
                // VISIBLE, so later readings, such as "71.2" and then "71.4", only update the
                // title.
                if (binding.pbSyncMsg != null && binding.pbSyncMsg.visibility == View.GONE) {
                    showSyncProgress()
                }
            }
        } catch (ignore: Throwable) {
            CrashReporter.logException(ignore)
        }
    }

    /**
     * The cancel path has no GONE check, so this can run again after a reading already switched
     * the state, calling startDrawableAnimation a second time.
     */
    private fun showSyncProgress() {
        try {
            if (isViewStarted) {
                binding.run {
                    unitLabel.setText(getString(R.string.syncingTitle))
                    weightValue.setText(getString(R.string.syncingSubtitle))

                    pbSyncMsg.visibility = View.VISIBLE
                    GarbeRioHelper.startDrawableAnimation(pbSyncMsg)
                    // INVISIBLE, unlike GONE, keeps the animation's layout space, so the
                    // surrounding views stay in place.
                    animation.visibility = View.INVISIBLE

                    group.visibility = View.VISIBLE
                }
            }
        } catch (ignore: Throwable) {
            CrashReporter.logException(ignore)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GarbeRioNavigator) {
            listener = context
        }
    }
}
