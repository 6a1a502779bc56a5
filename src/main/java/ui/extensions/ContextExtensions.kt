package ui.extensions

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** A layout inflater for this context (written from AttachmentsPickerFragment). */
fun Context.createLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

/** The fragment manager of the activity this context belongs to; null when there is none. */
fun Context?.findFragmentManager(): FragmentManager? {
    var context = this
    while (context != null) {
        if (context is FragmentActivity) return context.supportFragmentManager
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}
