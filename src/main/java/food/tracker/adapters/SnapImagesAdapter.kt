/*
 * Shows one meal type's snap photos in a RecyclerView, one image view per SnapData. Each created
 * view gets a single shared click listener. Each bind stores the item in the view's tag and loads
 * its image. A tap reads the tag back and reports the meal type's character code together with the
 * item.
 */
package food.tracker.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import app.ui.binding4.ShapeableImageBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.mealtype.MealTypeInterface
import lanletor.items.SnapData

internal class SnapImagesAdapter(
    context: Context,
    private val mealType: MealTypeInterface.MealType,
    private val imageData: List<SnapData>,
    private val onImageClick: (mealType: String, itemData: SnapData) -> Unit
) : RecyclerView.Adapter<SnapImagesAdapter.SnapImageViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * A single listener instance serves every holder; it finds the item through the tapped view's
     * tag instead of holding a position.
     */
    private val clickListener = View.OnClickListener {
        // Taps on views without a SnapData tag are ignored.
        val data = it.tag as? SnapData ?: return@OnClickListener
        onImageClick(mealType.mealTypeChar, data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnapImageViewHolder {
        val binding = ShapeableImageBinding.inflate(layoutInflater, parent, false)
        binding.root.setOnClickListener(clickListener)
        return SnapImageViewHolder(binding)
    }

    override fun getItemCount() = imageData.size

    override fun onBindViewHolder(holder: SnapImageViewHolder, position: Int) {
        holder.bind(imageData[position])
    }

    inner class SnapImageViewHolder(private val binding: ShapeableImageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(snapData: SnapData) {
            // Set on every bind, so a recycled view reports the item it currently shows, not the
            // one it was created for.
            binding.root.tag = snapData
            ImageLoader2.loadImage(
                binding.root.context,
                snapData.imageUrl,
                binding.root,
                R.drawable.ic_write_a_review
            )
        }
    }
}
