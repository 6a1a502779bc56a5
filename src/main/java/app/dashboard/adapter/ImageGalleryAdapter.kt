/*
 * Shows snap log images in a RecyclerView and reports taps through onImageClick along with the
 * adapter's type. bind loads each image and stores its deeplink under a view tag, and the single
 * click listener attached at creation reads that tag back. A recycled view therefore reports the
 * link of the item it was last bound to. An image without a link shows a short toast instead.
 */
package app.dashboard.adapter

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import app.binding3.ShapeableImageItemBinding
import app.talrelia.TalreLiaCardUiModel.SnapLogImage
import com.obvivio.base.debugUiThread
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds

class ImageGalleryAdapter(
    context: Context,
    private val type: String?,
    private val images: List<SnapLogImage>,
    private val onImageClick: (String?, String) -> Unit
) : RecyclerView.Adapter<ImageGalleryAdapter.ImageViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Attached once per view in onCreateViewHolder, not at each bind, because the per-item data
     * travels through the tag.
     */
    private val clickListener = View.OnClickListener {
        val deeplink = it.getTag(R.id.imageDeeplinkTag) as? String
        if (deeplink != null) {
            onImageClick(type, deeplink)
        } else {
            // No link on this image: show a message instead
            val context = it.context
            // Any exception from showing the toast is sent to the crash reporter instead of being
            // thrown. A call from off the main looper is only logged for debugging.
            try {
                Toast.makeText(context, StringResourceIds.missingLinkMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    debugUiThread("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(images[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ShapeableImageItemBinding.inflate(inflater, parent, false)
        binding.root.setOnClickListener(clickListener)
        return ImageViewHolder(binding)
    }

    override fun getItemCount(): Int = images.size

    inner class ImageViewHolder(private val binding: ShapeableImageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(imageData: SnapLogImage) {
            ImageLoader2.loadImage(
                binding.root.context,
                imageData.imageUrl,
                binding.root,
                R.drawable.imagePlaceholder
            )
            // Set at every bind, even when null, so a recycled view does not keep the previous
            // image's link.
            binding.root.setTag(R.id.imageDeeplinkTag, imageData.deeplink)
        }
    }
}
