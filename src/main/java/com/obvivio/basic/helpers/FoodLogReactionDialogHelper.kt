/*
 * Shows a cancelable dialog for one food-log feedback item, with its image, a title and an action
 * button that both carry the item's name, and a prompt. show inflates the layout, binds it through
 * bindViews, then builds the AlertDialog and stores it in the dialog field. The button's click
 * handler follows the item's deeplink when there is one and then closes the stored dialog. So a
 * tap closes only the dialog that show last assigned.
 */
package com.obvivio.basic.helpers

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obvivio.base.BaseApplication
import com.obvivio.base.ImageDefaults
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.FoodLogFeedback
import com.obvivio.basic.persistence.HmePref

class FoodLogReactionDialogHelper {

    @JvmField
    var dialog: AlertDialog? = null

    fun closeDialog() {
        dismiss()
    }

    /**
     * Does nothing when no dialog has been shown; any exception from dismissing is logged instead
     * of thrown.
     */
    fun dismiss() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }

    fun bindViews(view: View, context: Context, foodLogFeedback: FoodLogFeedback) {

        val imageLogo: ImageView = view.findViewById(R.id.image_hcc_logo)
        val textTitle: TextView = view.findViewById(R.id.text_title)
        val textPrompt: TextView = view.findViewById(R.id.text_prompt)
        val buttonJoin: TextView = view.findViewById(R.id.text_join)

        // let is called without a safe call, so the block also runs when prompt is null and the
        // prompt view is given null.
        foodLogFeedback.prompt?.trim().let {
            textPrompt.text = it
        }
        textTitle.text = context.getString(R.string.food_log_reaction_title, foodLogFeedback.name)
        buttonJoin.text = context.getString(R.string.food_log_reaction_action, foodLogFeedback.name)

        BaseImageLoader.loadImage(context, foodLogFeedback.imageUrl, imageLogo, ImageDefaults.placeholder)

        buttonJoin.setOnClickListener {
            // Passes this helper so the click closes the dialog this instance holds.
            onFeedbackClick(foodLogFeedback, context, this, it)
        }
    }

    fun show(context: Context, foodLogFeedback: FoodLogFeedback) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_food_log_reaction, null)
        bindViews(view, context, foodLogFeedback)

        dialog = AlertDialog.Builder(context)
            .create()
            .also { alertDialog ->
                alertDialog.setView(view)
                alertDialog.setCancelable(true)
                alertDialog.setCanceledOnTouchOutside(true)
                alertDialog.show()
                // Runs after show(); the safe call skips it when the dialog has no window.
                alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

    }

    /**
     * The dialog is closed whether or not a deeplink exists; the analytics event is sent only when
     * a deeplink is present and the isHcc2Independent preference is set.
     */
    private fun onFeedbackClick(foodLogFeedback: FoodLogFeedback, context: Context, helper: FoodLogReactionDialogHelper, view: View) {
        foodLogFeedback.deeplink?.let {
            if (HmePref.getInstance().isHcc2Independent) {
                BaseClevertapUtils.sendEventWithExtra("oneconnect", "source", "dashboard_hook")
            }

            BaseApplication.getComponent()
                .navigateToDeepLink(context, it, null)
        }
        helper.closeDialog()
    }

}
