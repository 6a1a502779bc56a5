package imageloading

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.obvivio.base.interfaces.BitmapLoadCallback

/**
 * A bitmap load's outcome by image address: the loaded bitmap, or the error drawable when the
 * load fails. It is a [BitmapLoadCallback], so the image loader's getBitmapAsync takes it.
 */
interface ImageLoadCallback : BitmapLoadCallback {

    fun onLoadComplete(imageUri: String?, loadedImage: Bitmap?)

    fun onLoadFailed(imageUri: String?, errorDrawable: Drawable?)

    override fun onBitmapLoaded(url: String?, bitmap: Bitmap?) = onLoadComplete(url, bitmap)

    override fun onBitmapLoadFailed(url: String?, errorDrawable: Drawable?) = onLoadFailed(url, errorDrawable)
}
