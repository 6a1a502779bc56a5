/*
 * Shows a confirmation screen built from one parcelable UI model that `readArguments` takes from
 * the extras bundle and keeps in `confirmationUiModel`. `setupViews` turns that model's
 * `norvoTorList` and totals into rows of a `BudgetItemAdapter`, wrapped in a `ConcatAdapter` on
 * the list, and fills the title and button texts. `setupViews` depends on the model already being
 * stored: without it every field read is null and the list stays empty. Both buttons log an event
 * on the activity-scoped `IxraDexViewModel`. Edit passes an action string to the view model, and
 * Done finishes the host activity.
 */
package com.obvivio.food_ui.meal_editor.presentation.view.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.featureflags2.FeatureFlagPreferences
import app.ixradex.items.CalorieBudgetChangeItem
import app.ixradex.items.TotalCaloriesItem
import app.ui.binding4.ToolbarDialogBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.food_ui.meal_editor.presentation.view.IxraDexConfirmationUiModel
import com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel
import adapters.BudgetItemAdapter
import androidx.recyclerview.widget.ConcatAdapter
import com.obvivio.food_ui.meal_editor.presentation.view.fragment.Hilt_UpdatedMealDistributionBaseFragment as BaseViewBindingFragment

class UpdatedMealDistributrionFragment : BaseViewBindingFragment<ToolbarDialogBinding>() {

    private val concatAdapter: ConcatAdapter = ConcatAdapter()
    private val summaryAdapter: BudgetItemAdapter = BudgetItemAdapter()
    /**
     * Stays null until `readArguments` finds a parcelable under "meal_editor_confirmation_screen",
     * so every reader goes through a safe call.
     */
    private var confirmationUiModel: IxraDexConfirmationUiModel? = null

    /**
     * Scoped to the host activity, so this fragment shares the instance with the activity and any
     * sibling fragments.
     */
    private val viewModel by activityViewModels<IxraDexViewModel>()

    override fun readArguments(extras: Bundle) {
        // API 33 and later use the typed `getParcelable`; older versions fall back to the
        // deprecated untyped overload, which gives the same result.
        val confirmationResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(
                "meal_editor_confirmation_screen",
                IxraDexConfirmationUiModel::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<IxraDexConfirmationUiModel>("meal_editor_confirmation_screen")
        }
        confirmationUiModel = confirmationResponse
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ToolbarDialogBinding {
        return ToolbarDialogBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        viewModel.resetLiveData()
        binding.apply {
            toolbar.setNavigationOnClickListener { onBackClick() }

            val budgetChanges = ArrayList<CalorieBudgetChangeItem>()

            // A null list gives zero rows rather than an error; each element becomes exactly one
            // `CalorieBudgetChangeItem` row.
            confirmationUiModel?.norvoTorList?.let {
                for (norvoTorResponse in it) {
                    budgetChanges.add(CalorieBudgetChangeItem(requireContext(), norvoTorResponse))
                }
            }

            // The totals item is built even when the model is missing, and then carries null title
            // and value.
            summaryAdapter.setTotals(
                TotalCaloriesItem(
                    confirmationUiModel?.totalCalTitleText,
                    confirmationUiModel?.totalCal
                )
            )

            summaryAdapter.submitList(budgetChanges)

            label.text =
                HtmlUtils.fromHtml(confirmationUiModel?.title)
            secondaryButton.text =
                HtmlUtils.fromHtml(confirmationUiModel?.editCalCtaText)

            // The flag is read once per `setupViews` call, so a flag change only shows the next
            // time the views are set up.
            if (FeatureFlagPreferences.getInstance()
                    .isMealTypeCalorieEditingEnabledAndroid
            ) {
                secondaryButton.isVisible = true
            } else {
                secondaryButton.isVisible = false
            }
            secondaryButton.setOnClickListener { onEditCaloriesClick() }
            primaryButton.setOnClickListener { onDoneClick() }

            // `summaryAdapter` is the only child of `concatAdapter`, and it is attached before the
            // list gets the adapter.
            concatAdapter.addAdapter(summaryAdapter)
            controls.list.adapter = concatAdapter
        }
    }

    private fun onBackClick() {
        activity?.onBackPressed()
    }

    private fun onEditCaloriesClick() {
        viewModel.logMealEditingEvent(
            "user_actions",
            "confirmation_screen_edit_meal_calories_click"
        )

        var action = confirmationUiModel?.editCalCtaAction

        // Both null and "" fall back to the fixed default action, so the view model always
        // receives a non-empty string.
        if (action.isNullOrEmpty()) {
            action = "hmein://activity/MealTypeBudgetEdit"
        }

        viewModel.setAction(action)
    }

    private fun onDoneClick() {
        viewModel.logMealEditingEvent(
            "user_actions",
            "confirmation_screen_done_cta_click"
        )

        // Closes the whole host activity, not just this fragment.
        activity?.finish()
    }

    companion object {
        /**
         * Attaches no arguments bundle, so the screen's content comes only from what
         * `readArguments` receives.
         */
        fun newInstance(): com.obvivio.food_ui.meal_editor.presentation.view.fragment.UpdatedMealDistributrionFragment {
            return com.obvivio.food_ui.meal_editor.presentation.view.fragment.UpdatedMealDistributrionFragment()
        }
    }
}
