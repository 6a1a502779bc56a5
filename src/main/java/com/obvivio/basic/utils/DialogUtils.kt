package com.obvivio.basic.utils

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.obvivio.basic.R

fun showWarningDialog(
        context: Context,
        title: CharSequence?,
        message: CharSequence?,
        positiveActionText: CharSequence,
        positiveAction: () -> Unit): Dialog {
    return AlertDialog.Builder(context).run {
        // An empty title is skipped so the dialog shows no blank title area; a null message is
        // passed through as is.
        title?.takeIf { it.isNotEmpty() }?.let {
            setTitle(title)
        }
        setMessage(message)
                .setPositiveButton(positiveActionText) { _, _ -> positiveAction() }
                .setNegativeButton(context.getString(R.string.negativeButtonLabel)) { _, _ -> }
        // The dialog is shown before it is returned, so callers get one already on screen and only
        // need it to dismiss.
        create().apply { show() }
    }
}

/**
 * The same warning dialog for callers that name it on their context (its own JVM name, as both
 * take the context first).
 */
@JvmName("showWarningDialogOnContext")
fun Context.showWarningDialog(
        title: CharSequence?,
        message: CharSequence?,
        positiveActionText: CharSequence,
        positiveAction: () -> Unit): Dialog =
        showWarningDialog(this, title, message, positiveActionText, positiveAction)
