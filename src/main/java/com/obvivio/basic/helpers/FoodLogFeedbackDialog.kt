/*
 * Shows a dialog with an expert's feedback on a food log. show inflates the layout, bindViews
 * fills in the expert's name, avatar and message and wires the action button, and then the
 * AlertDialog is displayed and kept in dialog. Tapping the action opens the feedback's deep link,
 * if there is one, and closes the dialog; dismiss closes it from outside.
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
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.dashboard.model.FoodLogFeedback
import com.obvivio.basic.persistence.HmePref

class FoodLogFeedbackDialog {

    /**
     * The most recently shown dialog; it is null until show runs, so dismiss does nothing before
     * that.
     */
    private var dialog: AlertDialog? = null

    /**
     * Exceptions from dismissing are logged instead of thrown, so callers can dismiss at any time
     * without their own try block.
     */
    private fun dismissDialog() {
        try {
            dialog?.run {
                dismiss()
            }
        } catch (ex: Exception) {
            CrashReporter.logError(ex)
        }
    }

    private fun bindViews(v: View, context: Context, foodLogFeedback: FoodLogFeedback) {
        val ivDialogExpertAvatar = v.findViewById<ImageView>(R.id.iv_expert_avatar)
        val tvTitle = v.findViewById<TextView>(R.id.tv_feedback_title)
        val tvMessage = v.findViewById<TextView>(R.id.tv_feedback_message)
        val tvActionButton = v.findViewById<TextView>(R.id.btn_feedback_action)

        val feedback = foodLogFeedback.feedback
        // A null feedback leaves the message text null; otherwise, surrounding whitespace is
        // trimmed.
        tvMessage.text = feedback?.trim()
        tvTitle.text = context.getString(R.string.food_log_feedback_title, foodLogFeedback.expertFirstName)
        tvActionButton.text = context.getString(R.string.food_log_feedback_action, foodLogFeedback.expertFirstName)

        ImageLoader2.loadImage(
            context,
            foodLogFeedback.expertProfilePicUrl,
            ivDialogExpertAvatar,
            R.drawable.img_placeholder_profile
        )

        // Passes this helper, not the AlertDialog, so the click closes the dialog through
        // dismissDialog.
        tvActionButton.setOnClickListener { onActionClicked(foodLogFeedback, context, this, it) }
    }

    private fun onActionClicked(
        feedback: FoodLogFeedback,
        context: Context,
        dialog: FoodLogFeedbackDialog,
        view: View
    ) {
        // Only a non-null cta sends the analytics event and opens the deep link; the dialog is
        // closed in both cases.
        feedback.cta?.run {
            if (HmePref.getInstance().isUnifiedCoachChatEnabled) {
                CleverTapUtils2.sendEventWithExtra(
                    "oneconnect",
                    "source",
                    "dashboard_hook"
                )
            }
            BaseApplication.getInstance().handleDeepLink(context, this, null)
        }
        dialog.dismissDialog()
    }

    fun dismiss() {
        dismissDialog()
    }

    fun show(context: Context, foodLogFeedback: FoodLogFeedback) {
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.dialog_food_log_feedback, null
        )
        bindViews(dialogView, context, foodLogFeedback)

        val foodLogFeedbackDialogBuilder =
            AlertDialog.Builder(context)
        val feedbackDialog =
            foodLogFeedbackDialogBuilder.create()

        with(feedbackDialog) {
            setView(dialogView)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            show()
        }
        dialog = feedbackDialog
        // window is nullable, so the transparent background is applied only when a window is
        // present.
        feedbackDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
