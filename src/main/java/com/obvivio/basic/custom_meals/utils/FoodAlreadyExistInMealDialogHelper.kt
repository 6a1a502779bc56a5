/*
 * Shows a warning that a food is already in the meal and passes that food to the listener when the
 * user confirms. The dialog is built once and then reused, so each later call only updates the
 * remembered food and shows the dialog again.
 */
package com.obvivio.basic.custom_meals.utils

import android.app.Dialog
import android.content.Context
import com.obvivio.basic.R
import com.obvivio.basic.custom_meals.data.model.FoodDetails
import com.obvivio.basic.utils.showWarningDialog

class FoodAlreadyExistInMealDialogHelper(
    private val context: Context,
    private val listener: Listener
) {

    private var dialog: Dialog? = null

    private var selectedFood: FoodDetails? = null

    fun show(foodDetails: FoodDetails) {
        this.selectedFood = foodDetails

        // Dialog::show returns Unit, which is never null, so the build branch runs only while no
        // dialog exists.
        dialog?.let(Dialog::show) ?: run {
            val title = context.getString(R.string.foodAlreadyExistTitle)
            val message = context.getString(R.string.foodAlreadyExistMessage)

            val positiveText = context.getString(R.string.foodAlreadyExistPositiveText)

            dialog = context.showWarningDialog(title, message, positiveText, ::onPositiveAction)
        }
    }

    private fun onPositiveAction() {
        listener.onFoodConfirmed(selectedFood)
    }

    interface Listener {
        fun onFoodConfirmed(foodDetails: FoodDetails?)
    }
}
