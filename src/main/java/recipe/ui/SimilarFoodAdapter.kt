/*
 * Lists similar recipes as tappable avatars, diffing each new list with RecipeSearch's diff
 * callback. Each row gets an image loaded from the recipe's URL together with a drawable built
 * from its name, the name rendered from HTML, and a click that hands the RecipeSearch to
 * itemClick.
 */
package recipe.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RoundedAvatarBinding3
import app.home.sections.RecipeSearch
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.UIUtils
import android.graphics.drawable.Drawable

class SimilarFoodAdapter(
        private val context: Context,
        private val itemClick: (RecipeSearch) -> Unit
) : ListAdapter<RecipeSearch, SimilarFoodAdapter.FoodViewHolder>(RecipeSearch.RecipeSearchDiffCallback()) {

        private val itemSize: Int = context.resources.getDimensionPixelSize(R.dimen.similarFoodImageSize)
        /**
         * Letter size for the name drawable is the image side divided by 2.5, truncated: a 120 px
         * side gives 48 px.
         */
        private val textSize: Int = (itemSize / 2.5).toInt()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodViewHolder =
                FoodViewHolder(RoundedAvatarBinding3.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * The item from getItem is asserted non-null before binding.
         */
        override fun onBindViewHolder(holder: FoodViewHolder, position: Int) = holder.bind(getItem(position)!!, itemClick)

        inner class FoodViewHolder(private val binding: RoundedAvatarBinding3) : RecyclerView.ViewHolder(binding.root) {

                fun bind(food: RecipeSearch, itemClick: (RecipeSearch) -> Unit) {
                        val drawable: Drawable = UIUtils.getRectTextDrawable(food.foodName, itemSize, itemSize, textSize)
                        ImageLoader2.loadImage(context, food.foodImageUrl, binding.avatarImage, drawable)
                        binding.nameText.text = HtmlUtils.fromHtml(food.foodName)
                        // The listener is set again on every bind, so a recycled row reports its
                        // current item.
                        binding.root.setOnClickListener { itemClick(food) }
                }
        }
}
