/*
 * Shows a confirmation screen for changed budget goals before the caller applies them. It reads a
 * GoalUpdationValues parcel and a user type from the launch extras, hands the values to
 * BudgetGoalsViewModel, and renders each GoalDetailsState it emits as rows that pair new values
 * with old ones. onCreate acts on updateGoals, which only extractArguments sets. If no values
 * arrived, it shows an error toast and closes; otherwise the confirm button returns the same
 * values with RESULT_OK. createIntent writes the extras under the keys extractArguments reads.
 */
package com.obvivio.budget

import budgetanalytics.BudgetAnalytics
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.budget.models.GoalUpdationValues
import app.ui.binding.AppBarBinding
import app.budget.goal.GoalDetailsMapper
import budget.config.GoalDetailsState
import app.budget3.BudgetGoalsViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

class ConfirmScreenChangesActivity : BindingActivity<AppBarBinding>() {

    override fun inflateBinding(): AppBarBinding {
        return AppBarBinding.inflate(layoutInflater)
    }

    /**
     * Goal changes to confirm; null unless extractArguments finds them under "update_goals". They
     * are returned unchanged in the result intent.
     */
    private var updateGoals: GoalUpdationValues? = null
    /**
     * Used only for the analytics click event, where a missing value is sent as an empty string.
     */
    private var userType: String? = null

    /**
     * A factory is needed because the view model takes a GoalDetailsMapper built from baseProfile.
     */
    private val viewModel: BudgetGoalsViewModel by viewModels {
        viewModelFactory { initializer { BudgetGoalsViewModel(GoalDetailsMapper(baseProfile)) } }
    }

    @Suppress("DEPRECATION")
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // API 33 added the typed getParcelable overload; older releases need the untyped call,
        // which is why deprecation is suppressed above.
        updateGoals = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("update_goals", GoalUpdationValues::class.java)
        } else {
            arguments.getParcelable<GoalUpdationValues>("update_goals")
        }
        userType = arguments.getString("user_type")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With values present, the view model receives them before setupViews starts observing its
        // result. With none, there is nothing to confirm, so the screen closes.
        updateGoals?.let {
            viewModel.updateGoals(it)
            setupViews()
        }?: run {
            // A failing toast is reported instead of crashing, and finish runs in either case.
            try {
                Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // Only writes a debug note; it does not change whether the toast is shown.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            finish()
        }
    }

    /**
     * Wires the toolbar, the result observer and the confirm button; reached only when updateGoals
     * is non-null.
     */
    private fun setupViews() {

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Each emitted GoalDetailsState rebinds every row and the note section.
        viewModel.result.observe(this) {
            bindGoalRows(it)
            bindNoteSection(it)
        }

        // Confirming sends a click event, then returns the original updateGoals under the same
        // "update_goals" key that was used for input.
        binding.actionButton.setOnClickListener {
            BudgetAnalytics.sendClickEvent(
                userType.orEmpty(),
                "confirm_screen_cta_click"
            )

            setResult(
                RESULT_OK,
                Intent().putExtra(
                    "update_goals",
                    updateGoals
                )
            )
            finish()
        }

    }

    /**
     * Fills four value rows in the order one, four, three, two. Row one uses the primary value
     * format and the others use the secondary format.
     */
    private fun bindGoalRows(model: GoalDetailsState) {
        val contentBinding = binding.contentBinding

        contentBinding.statsBinding.label.text = getString(model.headerOneLabelRes)
        contentBinding.statsBinding.statsBinding.background = ContextCompat.getDrawable(this, model.headerOneIconRes)

        contentBinding.rowOne.label.text = getString(model.rowOneLabelRes)
        contentBinding.rowOne.iconBinding.text = getString(R.string.primaryValueFormat, model.rowOneNewValue)

        // The previous value is only shown when it differs from the new one
        if (model.rowOneNewValue == model.rowOneOldValue) {
            contentBinding.rowOne.divider?.isVisible = false
            contentBinding.rowOne.statsBinding?.isVisible = false
        } else {
            contentBinding.rowOne.divider.isVisible = true
            contentBinding.rowOne.statsBinding.isVisible = true
            contentBinding.rowOne.divider.text = getString(R.string.primaryValueFormat, model.rowOneOldValue)
        }

        contentBinding.rowFour.label.text = getString(model.rowFourLabelRes)
        contentBinding.rowFour.iconBinding.text = getString(R.string.secondaryValueFormat, model.rowFourNewValue)

        // Same rule as row one: if rowFourNewValue and rowFourOldValue are both 5, only the new
        // value is shown.
        if (model.rowFourNewValue == model.rowFourOldValue) {
            contentBinding.rowFour.divider?.isVisible = false
            contentBinding.rowFour.statsBinding?.isVisible = false
        } else {
            contentBinding.rowFour.divider.isVisible = true
            contentBinding.rowFour.statsBinding.isVisible = true
            contentBinding.rowFour.divider.text = getString(R.string.secondaryValueFormat, model.rowFourOldValue)
        }

        contentBinding.rowThree.label.text = getString(model.rowThreeLabelRes)
        contentBinding.rowThree.iconBinding.text = getString(R.string.secondaryValueFormat, model.rowThreeNewValue)

        // A change such as 3 to 7 shows both values, with the old one written into the divider
        // view.
        if (model.rowThreeNewValue == model.rowThreeOldValue) {
            contentBinding.rowThree.divider?.isVisible = false
            contentBinding.rowThree.statsBinding?.isVisible = false
        } else {
            contentBinding.rowThree.divider.isVisible = true
            contentBinding.rowThree.statsBinding.isVisible = true
            contentBinding.rowThree.divider.text = getString(R.string.secondaryValueFormat, model.rowThreeOldValue)
        }

        contentBinding.rowTwo.label.text = getString(model.rowTwoLabelRes)
        contentBinding.rowTwo.iconBinding.text = getString(R.string.secondaryValueFormat, model.rowTwoNewValue)

        if (model.rowTwoNewValue == model.rowTwoOldValue) {
            contentBinding.rowTwo.divider?.isVisible = false
            contentBinding.rowTwo.statsBinding?.isVisible = false
        } else {
            contentBinding.rowTwo.divider.isVisible = true
            contentBinding.rowTwo.statsBinding.isVisible = true
            contentBinding.rowTwo.divider.text = getString(R.string.secondaryValueFormat, model.rowTwoOldValue)
        }

    }

    /**
     * Binds the second header and its scroll-content row. The summary label can only appear when
     * the scroll-content value has changed.
     */
    private fun bindNoteSection(model: GoalDetailsState) {
        val contentBinding = binding.contentBinding

        contentBinding.headerTwo.statsBinding.statsBinding.background = ContextCompat.getDrawable(this, model.headerTwoIconRes)

        contentBinding.headerTwo.statsBinding.label.text = getString(model.headerTwoLabelRes)
        contentBinding.headerTwo.headerTwo.label.text = getString(model.scrollContentLabelRes)
        contentBinding.headerTwo.headerTwo.iconBinding.text = getString(R.string.primaryValueFormat, model.scrollContentNewValue)

        // Equal values hide the old value, its stats view and the summary label together.
        if (model.scrollContentNewValue == model.scrollContentOldValue) {
            contentBinding.headerTwo.headerTwo.divider?.isVisible = false
            contentBinding.headerTwo.headerTwo.statsBinding?.isVisible = false
            contentBinding.headerTwo.label?.isVisible = false
        } else {
            contentBinding.headerTwo.headerTwo.divider.isVisible = true
            contentBinding.headerTwo.headerTwo.statsBinding.isVisible = true
            // Made visible here, but the summary check below settles whether it stays visible.
            contentBinding.headerTwo.label.isVisible = true
            contentBinding.headerTwo.headerTwo.divider.text = getString(R.string.primaryValueFormat, model.scrollContentOldValue)
            // The summary is hidden when there is no text for it
            if (!model.headerTwoSummaryText.isNullOrEmpty()) {
                contentBinding.headerTwo.label?.isVisible = true
                contentBinding.headerTwo.label.text = model.headerTwoSummaryText
            } else {
                contentBinding.headerTwo.label?.isVisible = false
            }
        }
    }

    companion object {

        /**
         * Puts both extras under the keys extractArguments reads, so an activity started with this
         * intent receives both values.
         */
        fun createIntent(
            context: Context,
            goalUpdationValues: GoalUpdationValues,
            userType: String,
        ): Intent {
            return Intent(context, ConfirmScreenChangesActivity::class.java).apply {
                putExtra("update_goals", goalUpdationValues)
                putExtra("user_type", userType)
            }
        }
    }
}
