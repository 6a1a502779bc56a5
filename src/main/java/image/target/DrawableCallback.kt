package image.target

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/** Callbacks that set the current [Drawable] of a target. */
interface DrawableCallback {

    /** Set the current [Drawable] to [result]. */
    @MainThread
    fun onSuccess(result: Drawable)

    /** Set the current [Drawable] to [placeholder]. */
    @MainThread
    fun onStart(placeholder: Drawable?)

    /** Set the current [Drawable] to [error]. */
    @MainThread
    fun onError(error: Drawable?)
}
