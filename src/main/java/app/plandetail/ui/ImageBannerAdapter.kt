/*
 * Shows one row holding a single image loaded from imageUrl.
 */
package app.plandetail.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.ImageOnlyBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
class ImageBannerAdapter(
    private val imageUrl: String,
) : RecyclerView.Adapter<ImageBannerAdapter.ImageHolder>() {

    class ImageHolder(binding: ImageOnlyBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The load starts at inflation rather than in onBindViewHolder, which is a no-op; with one
     * item, every created holder shows the same URL.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder = ImageHolder(
        ImageOnlyBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).apply {
            ImageLoader2.loadImage(
                parent.context,
                imageUrl,
                image
            )
        }
    )

    override fun getItemCount() = 1
    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        // no-op
    }

}
