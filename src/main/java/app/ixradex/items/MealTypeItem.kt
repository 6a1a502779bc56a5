/*
 * Represents one selectable meal type in a checklist, with a button for its timing. bind paints
 * the check state, colours and timing label from the shared ListItem, and sends root and checkbox
 * clicks into handleSelectionClick. That path first checks whether the view model's toolbar is
 * locked. It then validates against the required meal types, using every entry in
 * selectedGroupMap. Only after that does it flip listItem.isChecked and report the change through
 * onCheckedChangeListener. The ListItem is changed in place, so its checked state is what later
 * binds read back.
 */
package app.ixradex.items

import adapter.AdapterItem
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel
import com.obvivio.food_ui.meal_editor.util.MealsAndTimingsDataItem
import app.ui.binding4.CheckBoxRowBinding
import com.obvivio.basic.R
import app.screen.ScreenRoute

class MealTypeItem(
    private val context: Context,
    val listItem: MealsAndTimingsDataItem.ListItem,
    private val viewModel: IxraDexViewModel,
    private val selectedGroupMap: Map<String, MealsAndTimingsDataItem.ListItem>,
    private val onCheckedChangeListener: (MealsAndTimingsDataItem.ListItem, Boolean) -> Unit,
    private val onShowAlertListener: (title: String, message: String?) -> Unit,
    private val onMealTimingChangeListener: (mealTypeDisplayName: String) -> Unit,
    private val dialogListener: (message: String) -> Unit
) : AdapterItem<CheckBoxRowBinding>() {

    /**
     * Holds the message from the most recent validateSelection call that found required types. It
     * is read only after a failed validation.
     */
    private var errorMessage: String = ""

    /**
     * Read from selectedGroupMap on every access rather than cached at construction, so it
     * reflects the map's contents at click time.
     */
    private val selectedMealTypeInts: List<Int>
        get() = selectedGroupMap.values.map { item: MealsAndTimingsDataItem.ListItem ->
            item.option.mealTypeInt
        }

    /**
     * Passes the meal's display name, not its time, to the timing listener.
     */
    private fun notifyMealTimingChanged(text: String, view: View) {

        onMealTimingChangeListener(text)

    }

    private val isReadOnly: Boolean
        get() = viewModel.isToolbarLocked()

    /**
     * A row tap passes false because the checkbox widget has not toggled itself. This path changes
     * only listItem, and bind later paints the checkbox from listItem.isChecked.
     */
    private fun onRootClick(binding: CheckBoxRowBinding, view: View) {

        handleSelectionClick(binding.checkBox, false)

    }

    private fun onCheckboxClick(binding: CheckBoxRowBinding, view: View) {

        handleSelectionClick(binding.checkBox, true)

    }

    /**
     * The lock check comes before validation, so a locked screen opens the upsell without running
     * any rules. For checkbox clicks, the widget is always brought back in line with the model: it
     * is reverted when locked or invalid, and copied from listItem after a toggle.
     */
    private fun handleSelectionClick(mcbMealTypeState: MaterialCheckBox, isCheckBoxClicked: Boolean) {
        if (isReadOnly) {
            viewModel.setCurrentScreen(ScreenRoute.UpsellBottomSheetScreen, null)
            // The checkbox already toggled itself on click, so revert it
            if (isCheckBoxClicked) {
                mcbMealTypeState.isChecked = !mcbMealTypeState.isChecked
            }
        } else {

            // validate
            if (validateSelection(listItem.option.mealTypeInt)) {
                toggleSelection()
                if (isCheckBoxClicked) {
                    // Copying from the model instead of keeping the widget's own toggle matters
                    // when toggleSelection only shows the alert. In that case the item stays
                    // checked, so the checkbox is set back to checked.
                    mcbMealTypeState.isChecked = listItem.isChecked
                }
            } else {
                if (isCheckBoxClicked) {
                    mcbMealTypeState.isChecked = !mcbMealTypeState.isChecked
                }
                dialogListener(errorMessage)
            }
        }
    }

    /**
     * @return true if the selection is valid, false if it is not or there are no required meal types
     */
    private fun validateSelection(currentlySelectedMealTypeInt: Int): Boolean {
        // The view model receives the required types, the mealTypeInt of every selected row, and
        // this row's type. It returns a pair of validity and error text, and the error is stored
        // for the dialog.
        viewModel.getRequiredMealTypes()?.let { requiredMealTypes ->
            val (isValid, error) = viewModel.checkRequiredMealTypes(
                requiredMealTypes,
                selectedMealTypeInts,
                currentlySelectedMealTypeInt
            )
            errorMessage = error
            return isValid
        } ?: return false
    }

    private fun toggleSelection() {
        // A checked item whose canEdit is false cannot be unchecked; the alert shows its display
        // name and subtext instead. An unchecked uneditable item can still be checked. Comparing
        // with == false means a null canEdit, if the type allows one, counts as editable.
        if (listItem.isChecked && listItem.option.canEdit == false) {
            onShowAlertListener(
                listItem.option.mealTypeDisplayName,
                listItem.option.subtext
            )
        } else {
            // The flag is flipped before the listener runs, so the listener receives the item
            // already in its new state.
            listItem.isChecked = !listItem.isChecked
            onCheckedChangeListener(listItem, listItem.isChecked)
        }
    }

    override fun bind(viewBinding: CheckBoxRowBinding, position: Int) {
        val isItemChecked = listItem.isChecked
        val textColor =
            if (isItemChecked) ContextCompat.getColor(context, R.color.textPrimary) else ContextCompat.getColor(
                context,
                R.color.textSecondary
            )
        val title = listItem.option.mealTypeDisplayName

        viewBinding.checkBox.isChecked = isItemChecked
        // The timing button is enabled only while the row is checked.
        viewBinding.button.isEnabled = isItemChecked
        viewBinding.titleText.setTextColor(textColor)
        viewBinding.button.setTextColor(textColor)
        viewBinding.checkBox.buttonTintList = createTintList()

        viewBinding.titleText.text = HtmlUtils.fromHtml(title)
        viewBinding.button.setOnClickListener { view: View ->
            notifyMealTimingChanged(title, view)

        }
        // A timeInMin of -1 means the meal has no timing: the button shows the no-timing label and
        // the hint subtitle appears. Any other value is formatted as a clock time and the hint is
        // hidden, which also resets a recycled row.
        if (listItem.option.timeInMin == -1) {
            viewBinding.button.text = context.getString(R.string.noTimingButton)
            viewBinding.subtitleText?.visibility = View.VISIBLE
            viewBinding.subtitleText.text = context.getString(R.string.noTimingHint)
        } else {
            viewBinding.subtitleText?.visibility = View.GONE
            viewBinding.button.text = HtmlUtils.fromHtml(formatTime(listItem.option.timeInMin))
        }

        // This runs after the textColor assignment above, so the button's final text colour comes
        // from these checked or unchecked colour resources.
        if (listItem.isChecked) {
            applyCheckBoxTint(viewBinding.checkBox, R.color.checkedTint)
            applyTextColor(viewBinding.button, R.color.checkedTimingText)
        } else {
            applyCheckBoxTint(viewBinding.checkBox, R.color.uncheckedTint)
            applyTextColor(viewBinding.button, R.color.uncheckedTint)
        }

        // The listeners are set again on every bind and capture this item and binding, so a
        // recycled view sends clicks to whichever item bound it last.
        viewBinding.root.setOnClickListener { view: View ->
            onRootClick(viewBinding, view)
        }

        viewBinding.checkBox.setOnClickListener { view ->
            onCheckboxClick(viewBinding, view)
        }

    }

    private fun createTintList(): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                R.color.checkedTint,
                R.color.uncheckedTint
            )
        )
    }

    /**
     * Converts the minute count to a Calendar with DateUtils2, then formats it as an AM/PM time
     * string for the button.
     */
    private fun formatTime(minutes: Int): String {
        val timeFormattedStringAMPM = DateUtils2.getTimeFormattedStringAMPM(
            DateUtils2.convertTotalMinuteToCalendar(minutes)
        )
        return timeFormattedStringAMPM
    }

    /**
     * Resolves the colour resource id to an actual colour before applying it to the button text.
     */
    private fun applyTextColor(button: MaterialButton, color: Int) {
        button.setTextColor(
            ContextCompat.getColor(
                context,
                color
            )
        )
    }

    /**
     * Loads the resource as a colour state list, so a selector resource can give different tints
     * for the checked and unchecked states.
     */
    private fun applyCheckBoxTint(checkbox: MaterialCheckBox, color: Int) {
        checkbox.buttonTintList = ContextCompat.getColorStateList(
            context,
            color
        )
    }

    override fun createBinding(view: View): CheckBoxRowBinding {
        return CheckBoxRowBinding.bind(view)
    }

    /**
     * The meal type number serves as the stable id, so ids stay unique only while no two rows
     * share a meal type. Each call also logs the name and the id.
     */
    override fun getItemId(): Long {
        AppLogger.debug(
            TAG,
            "id " + listItem.option.mealTypeDisplayName +
                    ": " + listItem.option.mealTypeInt
        )
        return listItem.option.mealTypeInt.toLong()
    }

    override fun getLayoutId(): Int {
        return R.layout.mealTypeItem
    }

    companion object {
        private const val TAG = "mealsAndTimingsVh"
    }
}
