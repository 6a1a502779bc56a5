/*
 * Shows toasts from a context or an activity, using a default message, a string resource or a
 * given text. Each function picks LENGTH_SHORT or LENGTH_LONG from its flag and shows the toast.
 * It then logs a debug line when the calling thread is not the main looper thread. Any exception
 * is caught and passed to the crash reporter rather than thrown. The JvmName annotation sets the
 * Java class name for these top-level functions.
 */
@file:JvmName("ToastUtilsKt")

package com.obvivio.base.utils

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger

// Intentionally a no-op.
fun showToastMessage(context: Context, message: String) {
}

/**
 * Uses the activity itself as the toast context and otherwise follows the same steps as
 * showDefaultToast.
 */
fun Activity.showDefaultToastFromActivity(isShortToast: Boolean) {
    try {
        Toast.makeText(
            this,
            ToastResources.defaultMessage,
            if (isShortToast) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
        ).show()
        // Runs after show() returns, so it only records that the call came from another thread; a
        // thread without a looper gets null here, which also counts as not main.
        if (Looper.myLooper() != Looper.getMainLooper())
            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
    } catch (ignored: Exception) {
        // The exception is recorded and swallowed, so callers get no sign that the toast failed.
        ErrorLogger.recordException(ignored, true)

    }
}


fun showDefaultToast(context: Context, isShortToast: Boolean) {
    try {
        Toast.makeText(
            context,
            ToastResources.defaultMessage,
            if (isShortToast) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
        ).show()
        if (Looper.myLooper() != Looper.getMainLooper())
            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
    } catch (ignored: Exception) {
        ErrorLogger.recordException(ignored, true)

    }
}

/**
 * stringResId goes to the resource overload of makeText, which looks up the text through this
 * context.
 */
fun Activity.showResToastFromActivity(@StringRes stringResId: Int, isShortToast: Boolean) {
    try {
        Toast.makeText(
            this,
            stringResId,
            if (isShortToast) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
        ).show()
        if (Looper.myLooper() != Looper.getMainLooper())
            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
    } catch (ignored: Exception) {
        ErrorLogger.recordException(ignored, true)

    }
}

fun Activity.showMessageToastFromActivity(message: String, isShortToast: Boolean) {
    try {
        Toast.makeText(this, message, if (isShortToast) Toast.LENGTH_SHORT else Toast.LENGTH_LONG)
            .show()
        if (Looper.myLooper() != Looper.getMainLooper())
            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
    } catch (ignored: Exception) {
        ErrorLogger.recordException(ignored, true)

    }
}

fun showResToast(context: Context, @StringRes stringResId: Int, isShortToast: Boolean) {
    try {
        Toast.makeText(
            context,
            stringResId,
            if (isShortToast) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
        ).show()
        if (Looper.myLooper() != Looper.getMainLooper())
            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
    } catch (ignored: Exception) {
        ErrorLogger.recordException(ignored, true)

    }
}

fun showMessageToast(context: Context, message: String, isShortToast: Boolean) {
    try {
        Toast.makeText(context, message, if (isShortToast) Toast.LENGTH_SHORT else Toast.LENGTH_LONG)
            .show()
        if (Looper.myLooper() != Looper.getMainLooper())
            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
    } catch (ignored: Exception) {
        ErrorLogger.recordException(ignored, true)

    }
}
