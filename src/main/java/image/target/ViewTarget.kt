package image.target

import android.view.View

/**
 * A [DrawableCallback] that handles [View]s.
 */
interface ViewTarget<out T : View> : DrawableCallback {

    /** The [View] associated with this [DrawableCallback]. */
    val view: T
}
