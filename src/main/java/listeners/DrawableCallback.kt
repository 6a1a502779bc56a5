package listeners

import android.graphics.drawable.Drawable
import com.obvivio.base.interfaces.DrawableLoadCallback

/**
 * A drawable load callback in the image-load form: the loaded image or the error drawable of the
 * url it was asked for. It is handed to BaseImageLoader.getDrawableAsync as a DrawableLoadCallback.
 */
interface DrawableCallback : DrawableLoadCallback {

    fun onImageLoaded(imageUri: String, loadedImage: Drawable?)

    fun onImageLoadFailed(imageUri: String, errorDrawable: Drawable?)

    override fun onDrawableLoaded(url: String?, drawable: Drawable?) {
        onImageLoaded(url.orEmpty(), drawable)
    }

    override fun onDrawableLoadFailed(url: String?, errorDrawable: Drawable?) {
        onImageLoadFailed(url.orEmpty(), errorDrawable)
    }
}
