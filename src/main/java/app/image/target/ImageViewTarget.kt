/*
 * Draws images into an ImageView by reading and setting its drawable, while the parent class
 * starts and stops animations. Equality and hash follow the wrapped view alone.
 */
package app.image.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

internal open class ImageViewTarget(override val view: ImageView) : LifecycleImageTarget<ImageView>() {

    override fun getDrawable(): Drawable? {
        return view.drawable
    }

    override fun setDrawable(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewTarget) return false
        // Two targets wrapping the same ImageView are equal.
        if (view != other.view) return false

        return true
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }

    override fun toString(): String {
        return "ImageViewTarget(view=$view)"
    }
}
