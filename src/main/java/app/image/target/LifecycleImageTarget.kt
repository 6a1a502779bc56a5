package app.image.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import image.target.LifecycleDrawableTarget as DrawableTarget
import imagedata.LoadedImage
import imagedata.asDrawable

/**
 * A base [ViewTarget] that manages [Drawable] instances and their lifecycle callbacks.
 */
internal abstract class LifecycleImageTarget<T : View> : ViewTarget<T>, DrawableTarget, DefaultLifecycleObserver {

    /**
     * Tracks the owner's started state so a drawable set while stopped does not begin animating.
     */
    private var started = false

    /** Set the [drawable] that should be drawn to the view. */
    abstract fun setDrawable(drawable: Drawable?)

    /** Get the [Drawable] that is drawn to the view. */
    abstract override fun getDrawable(): Drawable?

    override fun onError(error: LoadedImage?) {
        setImage(error)
    }

    override fun onPlaceholder(placeholder: LoadedImage?) {
        setImage(placeholder)
    }

    override fun onSuccess(result: LoadedImage) {
        setImage(result)
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    /** Start/stop the animation drawable depending on the current started state. */
    protected fun updateAnimation() {
        // Only drawables that implement Animatable are started or stopped; others are left alone.
        val animatable = getDrawable() as? Animatable ?: return
        if (started) animatable.start() else animatable.stop()
    }

    /** Convert the [image] into a [Drawable] and call [setDrawable] with it. */
    protected fun setImage(image: LoadedImage?) {
        // A null image clears the view, since setDrawable then receives null.
        val drawable = image?.asDrawable(view.resources)
        val animatable = getDrawable() as? Animatable
        animatable?.stop() // Stop the current animation before replacing the drawable.
        // updateAnimation runs after the swap so the new drawable follows the current started
        // state.
        setDrawable(drawable)
        updateAnimation()
    }
}
