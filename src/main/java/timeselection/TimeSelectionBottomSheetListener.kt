package timeselection

import com.obvivio.food_ui.meal_editor.util.MealsAndTimingsDataItem

/**
 * Implemented by the screen that shows the meal time picker: the picker hands back the meal item
 * with its newly picked time (applyItem), which the screen takes as the applied item.
 */
interface TimeSelectionBottomSheetListener {
    fun onListItemApplied(listItem: MealsAndTimingsDataItem.ListItem?)

    fun applyItem(listItem: MealsAndTimingsDataItem.ListItem?) = onListItemApplied(listItem)
}
