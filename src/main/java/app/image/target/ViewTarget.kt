package app.image.target

import android.view.View

/**
 * An [ImageCallback] that holds a reference to its target [view].
 */
internal interface ViewTarget<T : View> : ImageCallback {

    /** The target view. */
    val view: T
}
