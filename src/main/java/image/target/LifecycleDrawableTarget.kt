/*
 * Sends every placeholder, success and error drawable through one update that stops any animation
 * on the outgoing drawable, installs the new one, then starts or stops it according to a started
 * flag. Lifecycle onStart and onStop callbacks drive that flag, so animations run only while the
 * owner is started. Subclasses supply only reading and writing of the view's drawable.
 */
package image.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.image.transition.ImageTarget

/**
 * Updates {@code view}s drawable.
 */
abstract class LifecycleDrawableTarget<T : View> : ViewTarget<T>, ImageTarget,
    DefaultLifecycleObserver {

    /**
     * Starts false, so a drawable set before the lifecycle start callback stays stopped.
     */
    private var started = false

    override fun onSuccess(result: Drawable) = updateDrawable(result)

    override fun onStart(placeholder: Drawable?) = updateDrawable(placeholder)

    override fun onError(error: Drawable?) = updateDrawable(error)

    /** Set the current drawable of the view to [animatableDrawable]. */
    abstract fun setDrawable(animatableDrawable: Drawable?)

    /** Return the current drawable of the view. */
    abstract override fun getDrawable(): Drawable?

    /** Call [Animatable.start()] when started, otherwise [Animatable.stop()]. */
    protected fun updateAnimation() {
        val drawable = (getDrawable() ?: return) as? Animatable ?: return
        if (started) {
            drawable.start()
        } else {
            drawable.stop()
        }
    }

    protected fun updateDrawable(drawable: Drawable?) {
        val current: Drawable? = getDrawable()

        (current as? Animatable)?.stop()
        setDrawable(drawable)
        updateAnimation()
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }
}
