/*
 * Shows a bottom sheet that either explains billing or, when user choice billing is available,
 * offers two payment option cards filled from data fetched by the shared activity-scoped view
 * model. Setup runs in onViewCreated in three steps: it picks the visible container, wires the
 * buttons and cards, then observes uiInfoData and triggers the fetch, rebinding the cards whenever
 * data arrives. Each card carries its BillingOption as the view tag. A card click hands that
 * option to the view model and dismisses the sheet, and onDismiss then notifies the optional
 * DismissListener.
 */
package com.obvivio.basic.billing.presentation.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel
import databinding.ImageTextBinding
import databinding.ScrollableFormBinding
import androidx.core.text.parseAsHtml
import billing.userchoice.UserChoiceBillingInfo

class UserChoiceBillingBottomSheetFragment : BaseBindingBottomSheetFragment<ScrollableFormBinding>() {

    fun interface DismissListener {
        fun onBillingSheetDismissed(bottomSheet: UserChoiceBillingBottomSheetFragment)
    }

    private val viewModel: UserChoiceBillingViewModel by activityViewModels()
    /**
     * One listener serves both cards, and the tag of the clicked card tells the options apart.
     */
    private val itemClickListener = View.OnClickListener(::onOptionClicked)
    /**
     * This listener is optional, and onDismiss skips the callback while it is null.
     */
    private var listener: DismissListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollableFormBinding {
        return ScrollableFormBinding.inflate(inflater, container, false)
    }

    fun setListener(listener: DismissListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomSheetDialogTheme)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for any dismissal, including the one that follows an option click.
        listener?.onBillingSheetDismissed(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order is: choose the container and fire its view model event, then wire the clicks,
        // then observe the data and start the fetch.
        updateVisibility()
        bindClickListeners()
        observeViewModel()
    }

    private fun bindClickListeners() = with(binding) {
        firstButton.setOnClickListener(::onPrimaryButtonClick)
        secondButton.setOnClickListener(::onSecondaryButtonClick)
        clBillingGpay.root.setOnClickListener(itemClickListener)
        clBillingHme.root.setOnClickListener(itemClickListener)
    }

    private fun onPrimaryButtonClick(view: View) {
        // showBillingSection also fires onCloseClicked, so one primary click raises two view model
        // events and swaps the information container for the billing one.
        viewModel.onRetryClicked()
        showBillingSection()
    }

    private fun onSecondaryButtonClick(view: View) {
        viewModel.onRefreshClicked()
        viewModel.openBillingHelp(view.context)
    }

    private fun observeViewModel() = with(viewModel) {
        uiInfoData.observe(this@UserChoiceBillingBottomSheetFragment) { billingInfo ->
            bindBillingOptions(billingInfo)
        }
        // The observer is registered before the fetch, so the result posted to uiInfoData reaches
        // bindBillingOptions.
        fetchUiInfo(requireContext())
    }

    private fun bindBillingOptions(billingInfo: UserChoiceBillingInfo) = with(binding) {
        val context = requireContext()
        tvBillingTitle.text = billingInfo.header?.parseAsHtml()
        // The subtext goes through StringUtils, keeping headingOne's current text colour.
        StringUtils.setTextViewDeepLinkHTML(
            headingOne,
            billingInfo.subtext,
            headingOne.getCurrentTextColor(),
            true
        )

        // Each card's root is an image-and-text row (ImageTextBinding binds it).
        // The unselected option goes on the hme card and the selected one on the gpay card; cards
        // are filled by the view model's selection state, not by isGoogle.
        viewModel.getUnselectedOption(context, billingInfo).also { option ->
            bindOptionCard(ImageTextBinding.bind(clBillingHme.root), option)
        }

        viewModel.getSelectedOption(context, billingInfo).also { option ->
            bindOptionCard(ImageTextBinding.bind(clBillingGpay.root), option)
        }
    }

    private fun updateVisibility() = with(binding) {
        // When true, the billing cards show and onCloseClicked fires. When false, the information
        // container shows and setBillingInfoShown fires, which the activity logs as the info sheet
        // being shown.
        val showUserChoiceLayout = viewModel.isUserChoiceAvailable()
        clContainerInformation.isVisible = !showUserChoiceLayout
        clContainerBilling.isVisible = showUserChoiceLayout
        if (!showUserChoiceLayout) {
            viewModel.setBillingInfoShown()
        } else {
            viewModel.onCloseClicked()
        }
    }

    private fun onOptionClicked(view: View) {
        // A tag that is missing or not a BillingOption, for example before bindBillingOptions has
        // run, gives null and leads to the error toast.
        val option = view.tag as? UserChoiceBillingInfo.BillingOption
        if (option == null) {
            // Error toast; off the main thread the call is logged as well
            try {
                Toast.makeText(requireContext(), StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            return
        }
        viewModel.onOptionSelected(option)
        try {
            // dismiss commits a fragment transaction, which can throw after state is saved, so the
            // error is logged instead of crashing the app.
            this.dismiss()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun bindOptionCard(binding: ImageTextBinding, option: UserChoiceBillingInfo.BillingOption) {
        val context: Context = requireContext()
        val isGoogle = option.isGoogle
        // onOptionClicked reads this tag back to learn which option was chosen.
        binding.root.tag = option
        ImageLoader.loadCustomImageUrl(
            context,
            option.icon_url,
            binding.firstIcon,
            viewModel.getBillingTitleRes(isGoogle)
        )
        binding.tvName.text = option.title?.parseAsHtml()

        val data = viewModel.getOptionDetails(context, option)
        ImageLoader.loadCustomImageUrl(
            context,
            data.image,
            binding.secondIcon,
            viewModel.getSubtitleRes(isGoogle)
        )
        // The more label appears only when the count is above five: a count of 6 shows it and a
        // count of 5 hides it.
        if (data.count > 5) {
            binding.tvMore.isVisible = true
        } else {
            binding.tvMore.isVisible = false
        }
    }

    private fun showBillingSection() = with(binding) {
        clContainerInformation?.isVisible = false
        clContainerBilling?.isVisible = true
        // Fires the same event as the branch in updateVisibility for available user choice.
        viewModel.onCloseClicked()
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager): UserChoiceBillingBottomSheetFragment {
            val fragment = UserChoiceBillingBottomSheetFragment()
            // The class simple name is used as the fragment tag, and the fragment is returned so
            // the caller can attach a listener.
            fragment.show(fragmentManager, UserChoiceBillingBottomSheetFragment::class.java.simpleName)
            return fragment
        }
    }
}
