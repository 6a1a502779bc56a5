/*
 * Lists one meal as a run of rows: a title row, one row per food item, and a row showing the
 * meal's calories against a total. Row type depends only on position. Position 0 is the title, the
 * last position is the total, and each row between shows the food item at position - 1. Title and
 * total text are filled once when their holders are created. onBindViewHolder binds only food
 * rows. A tap on a food row's recipe caption reads the food id from the caption's tag and opens
 * the recipe detail screen.
 */
package app.norvotor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding6.PlainTextBinding
import app.binding3.RoundedImageStatsBinding
import app.binding3.TwoTextBinding5
import app.diy.model.MealItem
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.elsalor.recipe.view.RecipeDetailActivity
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.mealtype.MealTypeInterface

class MealItemsAdapter(
    private val context: Context,
    private val mealType: MealTypeInterface.MealType?,
    private val mealItem: MealItem,
    private val totalCalories: Double,
    private val isRecipeEnabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The food id comes from the tag set in onBindViewHolder. A view without a String tag does
     * nothing.
     */
    private val itemClickListener: View.OnClickListener = View.OnClickListener { v ->
        val foodId = v.tag as? String ?: return@OnClickListener
        RecipeDetailActivity.start(context, foodId, "dietinder_ui")
    }

    private val itemImageSize =
        context.resources.getDimensionPixelSize(R.dimen.meal_food_image_size)
    /**
     * Rounds the corners of the placeholder drawable. For example, a 100 px image gets a radius of
     * 100 / 2.5 = 40 px.
     */
    private val itemCornerRadius = (itemImageSize / 2.5).toInt()

    override fun getItemCount(): Int {
        // One title row and one total row around the food items
        return (mealItem.items?.size ?: 0) + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ViewTypes.TITLE
            itemCount - 1 -> ViewTypes.TOTAL
            else -> ViewTypes.DATA
        }
    }

    inner class MealTitleViewHolder(binding: PlainTextBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.text
    }

    inner class MealTotalViewHolder(binding: TwoTextBinding5) : RecyclerView.ViewHolder(binding.root) {
        val totalView: TextView = binding.secondText
    }

    inner class FoodItemViewHolder(binding: RoundedImageStatsBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView = binding.titleText
        val quantityView: TextView = binding.subtitleText
        val caloriesView: TextView = binding.valueText
        val imageView: ImageView = binding.avatar
        val recipeView: TextView = binding.captionText
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is FoodItemViewHolder) return
        // Shifts by one to skip the title row, and returns without binding when the meal has no
        // item list.
        val foodItem = mealItem.items?.get(position - 1) ?: return
        holder.apply {
            val capName = HMeStringUtils.stringCapitalize(foodItem.foodName.trim())
            nameView.text = capName
            // A missing low quantity leaves only a space before the measure name.
            quantityView.text = "${foodItem.quantity?.low ?: ""} ${foodItem.measureName}"

            foodItem.calories?.toDouble()?.let {
                caloriesView.text = context.getString(R.string.x_k_cal, ObvivioUtils.roundedIntValue(it))
            } ?: let { caloriesView.text = "" }

            recipeView.let {
                // The recipe caption, the only clickable part of the row, is shown only when
                // recipes are enabled and the item is marked as a recipe.
                val shouldShowRecipe = isRecipeEnabled && foodItem.recipe
                it.visibility = if (shouldShowRecipe) View.VISIBLE else View.GONE
            }
            recipeView.tag = foodItem.foodId.toString()
            // Clears the image first so a recycled row does not show the previous food's picture
            // while the new one loads. A text drawable of the food name is passed as the
            // placeholder.
            imageView.setImageDrawable(null)
            val imageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(foodItem.foodId)
            ImageLoader2.loadImage(context, imageUrl, imageView, UIUtils.getRectTextDrawable(foodItem.foodName, itemImageSize, itemImageSize, itemCornerRadius))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewTypes.TITLE -> {
                val binding = PlainTextBinding.inflate(inflater, parent, false)
                MealTitleViewHolder(binding).also {
                    // A meal without a type gets a generic heading. Otherwise the heading uses the
                    // meal type's display name.
                    it.titleView.text = if (mealType == null) {
                        context.getString(R.string.more_foods)
                    } else {
                        context.getString(R.string.x_section, mealType.displayName)
                    }
                }
            }
            ViewTypes.TOTAL -> {
                val binding = TwoTextBinding5.inflate(inflater, parent, false)
                MealTotalViewHolder(binding).also {
                    // Both calorie values are rounded to whole numbers before being placed into
                    // the string.
                    it.totalView.text = context.getString(R.string.x_of_y, ObvivioUtils.roundedIntValue(mealItem.calories), ObvivioUtils.roundedIntValue(totalCalories))
                }
            }
            else -> {
                val binding = RoundedImageStatsBinding.inflate(inflater, parent, false)
                FoodItemViewHolder(binding).also {
                    it.recipeView.setOnClickListener(itemClickListener)
                }
            }
        }
    }

    /**
     * Distinct codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    private object ViewTypes {
        const val TITLE = 12
        const val DATA = 13
        const val TOTAL = 14
    }
}
