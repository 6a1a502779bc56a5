package app.gallery

import android.view.View
import android.widget.ImageView
import app.image.loader.ImageLoader2
import app.sync.contract.IndicatorInfo
import app.sync.contract.SyncDataSource

/**
 * A carousel component that displays a list of images with indicators and progress.
 */
class ImageCarousel<T>(
    // List of images to be displayed in the carousel
    val images: List<T>,
    // Image loader to handle image loading
    val imageLoader: ImageLoader2<T>,
) {
    // Background color of the carousel
    var backgroundColor: Int = android.graphics.Color.BLACK
        /**
         * Only this class can change the color; callers read it but cannot assign it.
         */
        private set

    // Colors for dots indicator
    var dotColors: IntArray = IntArray(4)
        /**
         * Four entries, all zero until set from inside the class.
         */
        private set

    // Progress data source for the carousel
    val progressInfo: SyncDataSource? = null

    // Indicator information
    val indicatorInfo: IndicatorInfo? = null

    /**
     * Null until a view is attached; only this class assigns it.
     */
    var view: View? = null
        private set

    // Current visible image index
    var currentIndex: Int = 0

    // Total number of images
    var pageCount: Int = 0
        /**
         * Starts at 0 and is not derived from images.size in the shown code.
         */
        private set

    // ImageView to display images
    var imageView: ImageView? = null
        private set

    // Flag to show/hide dots indicator
    var showDots: Boolean = true
        private set

    // Flag to show/hide arrows
    var showArrows: Boolean = true
        private set

    // Flag to enable/disable auto-scroll
    var autoScroll: Boolean = true
        private set
}
