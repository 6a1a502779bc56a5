/*
 * Adapts a fixed list of recommended foods to RecyclerView rows showing a name, calorie text, an
 * optional quantity and a picture. Size, colour and padding for the placeholder are read once per
 * adapter, but the placeholder itself and the image URL are built on each bind from the food. With
 * showLockState, the three texts are blurred and a fixed locked picture replaces the image load.
 */
package app.food.ui

import android.content.Context
import android.graphics.BlurMaskFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import app.insights.card.RecommendedFood
import app.ui.avatar.ImageOptionsFactory
import app.ui.binding2.AvatarRowBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import insights.util.MealTextFormatter

class MealSuggestionsAdapter(
    private val context: Context,
    private val foods: List<RecommendedFood>,
    private val showLockState: Boolean
) : RecyclerView.Adapter<MealSuggestionsAdapter.SuggestionViewHolder>() {

    /**
     * One filter serves all holders; its radius is blurRadius divided by 2.5.
     */
    private val blurMaskFilter = BlurMaskFilter(context.resources.getDimensionPixelSize(R.dimen.blurRadius) / 2.5F, BlurMaskFilter.Blur.NORMAL)

    private val imageSize = context.resources.getDimensionPixelSize(R.dimen.foodImageSize)
    private val placeholderColor = ContextCompat.getColor(context, R.color.placeholderColor)
    private val imagePadding = context.resources.getDimensionPixelSize(R.dimen.foodImagePadding)
    /**
     * Kept as a Double; for example, 100 px gives 40.0, which is truncated to Int when the
     * placeholder is built.
     */
    private val cornerRadius = imageSize / 2.5

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val food = foods[position]
        holder.bind(food)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding: AvatarRowBinding = AvatarRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SuggestionViewHolder(binding)
    }

    override fun getItemCount(): Int = foods.size

    inner class SuggestionViewHolder(private val binding: AvatarRowBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Software layers let the text paint blur be drawn, since many Android versions skip
            // mask filters under hardware acceleration.
            binding.statusText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            binding.nameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            binding.timeText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        fun bind(food: RecommendedFood) {
            // Rebuilt on every bind because it is drawn from the current food's name.
            val placeholderDrawable = ImageOptionsFactory.createRoundRectDrawable(
                context,
                food.name,
                imageSize,
                imageSize,
                cornerRadius.toInt(),
                placeholderColor,
                imagePadding,
            )

            // The URL comes from the application instance, keyed by foodId, not from a field of
            // the food.
            val imageUrl = BaseApplication.getInstance().getFoodImageUrl(food.foodId)
            binding.contentLayout.tag = "suggestion_item_tag_${food.foodId}"
            binding.statusText.text = food.name
            binding.nameText.text = MealTextFormatter.formatCalorieBudget(context, food.calories)

            // Visibility is reset both ways because holders are reused across positions.
            if (food.quantity.isNullOrBlank().not()) {
                binding.timeText.visibility = View.VISIBLE
                binding.timeText.text = food.quantity
            } else {
                binding.timeText.visibility = View.GONE
            }

            // Locked rows never load the URL; unlocked rows clear any blur left by an earlier
            // locked bind.
            if (showLockState) {
                binding.statusText.paint.maskFilter = blurMaskFilter
                binding.nameText.paint.maskFilter = blurMaskFilter
                binding.timeText.paint.maskFilter = blurMaskFilter
                binding.avatarImage.setImageResource(R.drawable.lockedFoodImage)
            } else {
                binding.statusText.paint.maskFilter = null
                binding.nameText.paint.maskFilter = null
                binding.timeText.paint.maskFilter = null

                ImageLoader2.loadImage(context, imageUrl, binding.avatarImage, placeholderDrawable)
            }
        }
    }
}
