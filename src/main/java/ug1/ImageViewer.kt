package ug1

import android.content.Context
import android.util.Log
import com.obvivio.basic.utils.ImageLoader
import app.gallery.ImageCarousel
import app.imageviewer.ImageViewerDialog

/**
 * Create a viewer to view one or multiple Image on a slide-able view (dialog).
 *
 * ImageViewer Example
`
-
    ImageViewer.Builder(this, images, imageLoader)
    .show()

-
    ImageViewer.Builder(this, images, imageLoader)
    .build()
    .show()
 `
 * @property context the context of the [android.app.Activity].
 * @property builderData the data containing images list and the loading behaviour.
 */

class ImageViewer<T>(
        context: Context,
        private val builderData: ImageCarousel<T>
) {

    /**
     * The dialog is created in the constructor, so it exists even when show() later ignores the
     * request.
     */
    private val viewer = ImageViewerDialog(context, builderData)

    /**
     * Show the Image Viewer
     * @param animate - animate the viewer to show (slide from right to left)
     */
    @JvmOverloads
    fun show(animate: Boolean = true) {
        // With an empty image list nothing is shown; only a warning is logged.
        if (builderData.images.isNotEmpty()) {
            viewer.show(animate)
        } else {
            Log.w("PhotoView", "Images list cannot be empty! Viewer ignored.")
        }
    }

    /**
     * Build an image viewer to set in advanced properties.
     *
     * @property context the context of the [android.app.Activity]
     * @property images the object list of the images that you want to show - use the [imageLoader]
     * to load your image
     * @property imageLoader loads a single image object
     */
    class Builder<T>(private val context: Context, images: List<T>, imageLoader: ImageLoader<T>) {
        /**
         * The same ImageCarousel instance is handed to every viewer this builder builds.
         */
        private val builderData = ImageCarousel(images, imageLoader)

        /**
         * Set the image position on the viewer
         *
         * @param position index position to show (0, +n)
         * @return a [ImageViewer.Builder] to build the image viewer.
         */
        fun setPosition(position: Int): Builder<T> {
            builderData.setCurrentIndex(position)
            return this
        }

        /**
         * Build the viewer
         */
        fun build() = ImageViewer(context, builderData)

        /**
         * JvmOverloads lets Java callers use show() without the flag. It returns the viewer so the
         * caller can keep a reference to it.
         */
        @JvmOverloads
        fun show(animate: Boolean = true): ImageViewer<T> {
            val viewer = build()
            viewer.show(animate)
            return viewer
        }
    }
}
