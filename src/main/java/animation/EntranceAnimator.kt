package animation

import android.view.View

/**
 * Plays a view's entrance: the screen hands over how the view comes in, and each [Callback.animate]
 * runs it on the given view (a null view is passed on as is).
 */
object EntranceAnimator {

    class Callback(private val entrance: (View?) -> Unit) {
        fun animate(view: View?) {
            entrance(view)
        }
    }
}
