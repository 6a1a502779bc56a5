package app.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Makes this container hold exactly count children: rows past count are removed from the end and
 * missing ones are inflated from layoutRes, so callers can then bind child i to item i.
 */
fun ViewGroup.setChildCount(count: Int, @LayoutRes layoutRes: Int) {
    while (childCount > count) {
        removeViewAt(childCount - 1)
    }
    val inflater = LayoutInflater.from(context)
    while (childCount < count) {
        inflater.inflate(layoutRes, this, true)
    }
}
