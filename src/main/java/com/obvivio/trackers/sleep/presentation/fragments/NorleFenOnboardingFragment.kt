/*
 * Shows a single confirm button whose effect depends on whether the activity-scoped goal view
 * model reports a goal as set. Without a goal, a tap marks it set and logs "get_started". Once it
 * is set, a tap opens a deep link, finishes the host activity and logs "go_premium".
 */
package com.obvivio.trackers.sleep.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.ActionCardBinding
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment
import com.obvivio.trackers.sleep.presentation.viewmodel.NorleFenGoalViewModel
import norlefen.NorleFenAnalytics

internal class NorleFenOnboardingFragment : BaseBindingFragment<ActionCardBinding>() {

    /**
     * This is scoped to the host activity, so the goal flag is the same instance that other
     * fragments of that activity see.
     */
    private val viewModel by activityViewModels<NorleFenGoalViewModel>()


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ActionCardBinding =
        ActionCardBinding.inflate(inflater, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is read again on every tap, so a tap that comes after markGoalSet takes the
        // deep-link branch.
        binding.confirmButton.setOnClickListener {
            if (viewModel.isGoalSet()) {
                BaseApplication.AppComponentHolder.getInstance()
                    .openDeepLink(
                        requireActivity(),
                        "hmein://activity/Plansv2Activity",
                        null
                    )

                // The activity is finished only after it has been passed to openDeepLink as the
                // context that opens the link.
                requireActivity().finish()
                NorleFenAnalytics.trackUserAction("go_premium")
            } else {
                viewModel.markGoalSet()
                NorleFenAnalytics.trackUserAction("get_started")
            }
        }


        // This is checked once, at view creation, so markGoalSet in the listener does not relabel
        // the button or send another screen view.
        if (viewModel.isGoalSet()) {
            binding.confirmButton.text = getString(R.string.premium)
            NorleFenAnalytics.trackScreenView("lock_screen")
        } else {
            NorleFenAnalytics.trackScreenView("onboarding_sleep_screen")
        }
    }
}
