package app.coach5

import android.view.View

/** Takes the view out of the layout. */
fun View.gone() {
    visibility = View.GONE
}
