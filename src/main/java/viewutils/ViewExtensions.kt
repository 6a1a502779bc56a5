@file:JvmName("ViewExtensions")

package viewutils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view; it takes no room in the layout. */
fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Gives the container exactly [count] children: missing ones are inflated from [layoutRes] and
 * added at the end, extra ones are removed from the end. Children already there are kept, so they
 * can be bound again.
 */
fun ViewGroup.ensureChildViews(count: Int, @LayoutRes layoutRes: Int) {
    val target = count.coerceAtLeast(0)
    while (childCount > target) {
        removeViewAt(childCount - 1)
    }
    val inflater = LayoutInflater.from(context)
    while (childCount < target) {
        addView(inflater.inflate(layoutRes, this, false))
    }
}
