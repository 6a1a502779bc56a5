/*
 * Adapts an ImageView to the lifecycle-aware drawable target: it reads and writes the view's
 * drawable directly, and equality and hashing follow the wrapped view.
 */
package image.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * An [ImageTarget] that handles [ImageView]s.
 */
open class ImageViewTarget(
    override val view: ImageView,
) : LifecycleDrawableTarget<ImageView>() {

    override fun getDrawable(): Drawable? = view.drawable

    override fun setDrawable(value: Drawable?) {
        view.setImageDrawable(value)
    }

    override fun equals(other: Any?) = this === other || other is ImageViewTarget && view == other.view

    override fun hashCode() = view.hashCode()
}
