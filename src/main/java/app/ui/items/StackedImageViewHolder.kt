/*
 * Shows one full-width image above a container of up to three stacked images. bind loads the
 * full-width image from imgUrl first, then takes the first entry of
 * circularStackedImageInfo.ImageUrls, splits it on commas and gives the first three pieces to the
 * three user image views. Last, it sets the container's top margin from the screen width. All four
 * paddings are zero.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ThreeImagesBinding
import app.config3.WebviewConfigItem
import com.obvivio.basic.R
import app.snap.events.SnapConfigListener
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import viewutils.TextUtils2

class StackedImageViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    listener: SnapConfigListener
) : BaseItemViewHolder(layoutInflater.inflate(R.layout.stackedImageItem, parent, false), listener) {

    private val binding = ThreeImagesBinding.bind(itemView)
    private val fullWidthImage = binding.ivPwFullWidthImage
    private val userImage1 = binding.ivUser1
    private val userImage2 = binding.ivUser2
    private val userImage3 = binding.ivUser3
    private val stackContainer = binding.ivStackContainer

    private fun updateStackContainerMargin() {
        // 11% of screen width
        val topMarginPixel = ( binding.root.context.resources.displayMetrics.widthPixels * 0.11 ).toInt()
        // For a 1080-pixel-wide display this gives 1080 * 0.11 = 118.8, truncated to 118 px. The
        // cast throws if the container's parent is not a ConstraintLayout, and the params are
        // assigned back so the view requests a new layout.
        val layoutParams = stackContainer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = topMarginPixel
        stackContainer.layoutParams = layoutParams
    }

    /**
     * Full-width mode ignores stackedImageUrl, loads item.imgUrl and colors the whole itemView.
     * Otherwise the view is loaded only when stackedImageUrl is non-empty, so a missing URL leaves
     * that view showing whatever it already had.
     */
    private fun loadItemImages(
        imageView: ImageView,
        item: WebviewConfigItem,
        isFullWidthImage: Boolean,
        stackedImageUrl: String?
    ) {
        if (isFullWidthImage) {
            ImageLoader2.loadImageWithOriginalSize(imageView.context, item.imgUrl, imageView)
            (item.bgColor).applyBackgroundToView(itemView)
            item.applyItemConfig(imageView)
        }
        else if (TextUtils2.isNotEmpty(stackedImageUrl)) {

            val circularStackedImageInfo = item.circularStackedImageInfo

            val imageWidth = circularStackedImageInfo?.ImageWidth
            val imageHeight = circularStackedImageInfo?.ImageHeight

            val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams

            // The size is only overridden when both dp values are present. With either one
            // missing, the params keep their current size, which may still be one set by an
            // earlier bind.
            if(imageWidth != null && imageHeight != null) {

                layoutParams.width = AppUtils2.dpToPx(imageWidth)
                layoutParams.height = AppUtils2.dpToPx(imageHeight)

                imageView.layoutParams = layoutParams
            }

            ImageLoader2.loadImageWithOriginalSize(imageView.context, stackedImageUrl, imageView)
        }
    }

    override fun getImageView(): View {
        return fullWidthImage
    }

    override fun getTopPadding(): Int {
        return 0
    }

    override fun getStartPadding(): Int {
        return 0
    }

    override fun getEndPadding(): Int {
        return 0
    }

    override fun getBottomPadding(): Int {
        return 0
    }

    override fun bind(item: WebviewConfigItem) {

        loadItemImages(fullWidthImage, item,true, null)

        // Only the first ImageUrls entry is read, as a comma-separated list. For example, "a,b"
        // sends a and b to the first two views and null to the third, which is then skipped.
        // Pieces are not trimmed, so a space after a comma stays part of the URL.
        val stackedImageUrls = item.circularStackedImageInfo?.ImageUrls?.getOrNull(0)?.split(",")

        loadItemImages(userImage1, item, false, stackedImageUrls?.getOrNull(0))
        loadItemImages(userImage2, item, false, stackedImageUrls?.getOrNull(1))
        loadItemImages(userImage3, item, false, stackedImageUrls?.getOrNull(2))

        // top margin
        updateStackContainerMargin()

    }
}
