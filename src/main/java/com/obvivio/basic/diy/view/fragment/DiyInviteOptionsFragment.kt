/*
 * Shows three invite options (phone, email, link) on a summary card, whose header and footer text
 * come from a PriceRow supplied by the activity-scoped UiDataViewModel. initViews wires the click
 * listeners, and onActivityCreated later obtains the view model and starts observing it. All three
 * clicks go through one onClick, which calls a navigate method that skips navigation when the
 * controller is already at the target destination and sends a screen_name analytics event only
 * when it does navigate.
 */
package com.obvivio.basic.diy.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import databinding.SummaryCardBinding
import app.diy.model.PriceRow
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import lornevik.UiDataViewModel
import io.reactivex.disposables.Disposable

class DiyInviteOptionsFragment : BaseBindingFragment<SummaryCardBinding>(),
    View.OnClickListener {

    private var viewModel: UiDataViewModel? = null
    private var disposable: Disposable? = null
    private var bound: Boolean = false

    override fun handleArguments(extras: Bundle) {}

    override fun initViews() {
        binding.thirdValue.setOnClickListener(this)
        binding.firstValue.setOnClickListener(this)
        binding.secondValue.setOnClickListener(this)
        ViewUtils.hideKeyboard(requireActivity())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SummaryCardBinding = SummaryCardBinding.inflate(inflater, container, false)


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = requireActivity()
        // Scoping the model to the activity means the same UiDataViewModel instance is shared with
        // any other fragment of this activity that asks for it.
        viewModel = ViewModelProvider(activity)[UiDataViewModel::class.java]
        observeOptions()
    }

    private fun observeOptions() {
        viewModel?.apply {
            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, and the
            // binding is only touched while the view exists.
            getUiData().observe(viewLifecycleOwner) { row ->
                updateOptionTexts(row)
            }
            // The observer is registered before loading, so the loaded row reaches
            // updateOptionTexts.
            loadUiData()
        }
    }


    private fun updateOptionTexts(row: PriceRow) {
        // A blank title leaves the existing header text untouched. The footer is only ever made
        // visible here and never hidden again, so a later row with a blank subtitle keeps the
        // earlier footer.
        if (!row.title.isNullOrBlank()) binding.headerText.text =
            HtmlUtils.fromHtml(row.title)
        if (!row.subtitle.isNullOrBlank()) {
            binding.footerText.visibility = View.VISIBLE
            binding.footerText.text =
                HtmlUtils.fromHtml(row.subtitle)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            // Each branch catches any Throwable and only logs it, so a navigation failure, such as
            // findNavController finding no controller, does not crash the screen.
            R.id.firstValue -> try {
                navigateToPhoneInvite(v)
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }

            R.id.secondValue -> try {
                navigateToEmailInvite(v)
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }

            R.id.thirdValue -> try {
                navigateToLinkInvite(v)
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
    }

    private fun navigateToPhoneInvite(view: View) {
        val action =
            DiyInviteOptionsFragmentDirections.actionToPhoneFragment(null)
        val navController = view.findNavController()
        val currentDestination = navController.currentDestination
        // Guards against repeated taps: once the controller is at phone_invite_fragment, another
        // tap neither navigates nor sends the event.
        if (currentDestination?.id != R.id.phone_invite_fragment) {
            navController.navigate(action)
            trackScreen("phone_number_invite")
        }
    }

    private fun navigateToEmailInvite(view: View) {
        val action =
            DiyInviteOptionsFragmentDirections.actionToEmailFragment(null)
        val navController = view.findNavController()
        val currentDestination = navController.currentDestination
        if (currentDestination?.id != R.id.email_invite_fragment) {
            navController.navigate(action)
            trackScreen("email_invite")
        }
    }

    private fun navigateToLinkInvite(v: View) {
        val action = DiyInviteOptionsFragmentDirections.actionToHome()
        val navController = v.findNavController()
        val currentDestination = navController.currentDestination
        // The link option navigates with actionToHome, and its duplicate check compares against
        // chat_fragment rather than a link-specific destination.
        if (currentDestination?.id != R.id.chat_fragment) {
            navController.navigate(action)
            trackScreen("link_invite")
        }
    }

    private fun trackScreen(name: String) {
        // All three option screens report under the same diy_buddy_invite_flow event with a
        // screen_name extra, which matches the event name used in DiyInviteLinkFragment.
        CleverTapUtils.sendEventWithExtra(
            "diy_buddy_invite_flow",
            "screen_name", name
        )
    }

    override fun onDestroyView() {
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        bound = false
        super.onDestroyView()
    }
}
