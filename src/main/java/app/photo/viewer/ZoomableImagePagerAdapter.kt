/*
 * Pages through a list of images of any type T. Each page is a zoomable PhotoView filled by the
 * supplied ImageLoader2. Each created holder is kept in a list, so zoom state can be looked up or
 * reset by page position. A drag listener hands edge swipes to the parent pager only while the
 * photo sits at scale 1.
 */
package app.photo.viewer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import imageloading.ImageLoader2
import io.getstream.photoview.PhotoView
import pager.BaseViewPagerAdapter
import viewutils.PhotoViewUtils

class ZoomableImagePagerAdapter<T>(
    private val context: Context,
    _images: List<T>,
    private val imageLoader: ImageLoader2<T>,
    private val isZoomingAllowed: Boolean
) : BaseViewPagerAdapter<ZoomableImagePagerAdapter<T>.ImageViewHolder>() {

    private var images: List<T> = _images

    /**
     * Holders are added as they are created. Lookups take the first one whose position matches.
     */
    private val holders = mutableListOf<ImageViewHolder>()

    override fun getCount(): Int = images.size

    override fun createViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val imageView = PhotoView(context)
        // When zooming isn't allowed, the PhotoView is disabled.
        imageView.isEnabled = isZoomingAllowed
        // Example: at scale 1 a drag at the edge goes to the pager, while at 2.0 the photo keeps
        // it for panning.
        imageView.setOnViewDragListener { _, _ ->
            imageView.setAllowParentInterceptOnEdge(imageView.scale == 1f)
        }
        return ImageViewHolder(imageView).apply { holders.add(this) }
    }

    override fun bindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(position)
    }

    fun isZoomedAt(position: Int): Boolean {
        // Returns false when no holder matches the position.
        return holders.find { it.position == position }?.isZoomed() == true
    }

    fun resetZoomAt(position: Int): Unit? {
        // Returns null when no holder matches, otherwise Unit after the reset.
        return holders.find { it.position == position }?.resetZoom()
    }

    inner class ImageViewHolder(itemView: View) : BaseViewPagerAdapter.BaseViewHolder(itemView) {

        private val photoView = itemView as PhotoView

        fun bind(position: Int) {
            isZoomedAt(position)
            imageLoader.loadImage(photoView, images[position])
        }

        fun isZoomed(): Boolean {
            // Zoomed means a scale strictly above 1, so exactly 1 is not zoomed.
            return photoView.scale > 1f
        }

        fun resetZoom() {
            PhotoViewUtils.resetScale(photoView, true)
        }
    }
}
