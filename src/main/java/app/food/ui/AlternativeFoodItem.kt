/*
 * Renders one alternative food as a Groupie row. A highlight colour, a blur filter and a rounded
 * placeholder are built from resources once per item. bind fills the texts; when isLocked is true
 * it blurs them all and shows a fixed locked picture, and otherwise it clears the blur and loads
 * the food image over the placeholder. initializeViewBinding puts the four text views on software
 * layers so that the blur is drawn.
 */
package app.food.ui

import android.content.Context
import android.graphics.BlurMaskFilter
import android.view.View
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import app.insights.card.FoodDisplayInfo as FoodItem2
import app.ui.avatar.ImageOptionsFactory
import app.ui.binding2.RoundedRowBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.xwray.groupie.viewbinding.BindableItem

class AlternativeFoodItem(
    private val context: Context,
    private val foodItemUiModel: FoodItem2,
    private val isLocked: Boolean,
    private val showDivider: Boolean
) : BindableItem<RoundedRowBinding>() {

    /**
     * Resolved once per item; the second argument is the fallback colour handed to getParsedColor,
     * and the result tints dateText in bind.
     */
    private val textColor = ViewUtils2.getParsedColor(foodItemUiModel.highlightColor, ContextCompat.getColor(BaseApplication.getInstance(), R.color.defaultFoodInfoColor))
    /**
     * The radius is the blurRadius dimension divided by 2.5, so 10 px gives a 4.0 px blur; this
     * single filter is shared by all four text paints.
     */
    private val blurMaskFilter = BlurMaskFilter(context.resources.getDimensionPixelSize(R.dimen.blurRadius) / 2.5F, BlurMaskFilter.Blur.NORMAL)

    private val imageSize = context.resources.getDimensionPixelSize(R.dimen.foodImageSize)
    private val placeholderColor = ContextCompat.getColor(context, R.color.placeholderColor)
    private val imagePadding = context.resources.getDimensionPixelSize(R.dimen.foodImagePadding)
    /**
     * This is a Double; for example, a 100 px image gives 40.0, which is truncated to 40 px
     * corners when the placeholder is built.
     */
    private val cornerRadius = imageSize / 2.5
    private val placeholderDrawable = ImageOptionsFactory.createRoundRectDrawable(
        context,
        foodItemUiModel.foodName,
        imageSize,
        imageSize,
        cornerRadius.toInt(),
        placeholderColor,
        imagePadding,
    )

    override fun getLayout(): Int {
        return R.layout.alternativeFoodItem
    }

    override fun bind(viewBinding: RoundedRowBinding, position: Int) {
        viewBinding.root.tag = "alternative_food_item_tag_${foodItemUiModel.foodName}"

        // Both branches set visibility because a reused view may still be GONE from an earlier
        // item.
        if (!foodItemUiModel.calories.isNullOrEmpty()) {
            viewBinding.nameText.visibility = View.VISIBLE
            viewBinding.nameText.text = context.getString(R.string.caloriesFormat, foodItemUiModel.calories)
        } else {
            viewBinding.nameText.visibility = View.GONE
        }

        viewBinding.dateText.text = foodItemUiModel.highlight
        viewBinding.dateText.setTextColor(textColor)

        viewBinding.messageText.text = HtmlUtils.stringCapitalize(foodItemUiModel.foodName)

        // A non-blank highlight wraps the quantity in quantityFormat; a null or blank highlight
        // shows the quantity unchanged.
        val itemCountText = if (!foodItemUiModel.highlight.isNullOrBlank()) {
            context.getString(R.string.quantityFormat, foodItemUiModel.quantity)
        } else {
            foodItemUiModel.quantity
        }
        viewBinding.countText.text = itemCountText

        if (showDivider) viewBinding.dividerView.visibility = View.VISIBLE else viewBinding.dividerView.visibility = View.GONE

        // Filters are set or cleared on every bind, since a recycled view's paint keeps the last
        // filter it was given.
        if (isLocked) {
            viewBinding.messageText.paint.maskFilter = blurMaskFilter
            viewBinding.nameText.paint.maskFilter = blurMaskFilter
            viewBinding.dateText.paint.maskFilter = blurMaskFilter
            viewBinding.countText.paint.maskFilter = blurMaskFilter
            if (showDivider) viewBinding.avatarImage.setImageResource(R.drawable.lockedFoodImage) else viewBinding.avatarImage.setImageResource(R.drawable.lockedFoodImageNoDivider)
        } else {
            viewBinding.messageText.paint.maskFilter = null
            viewBinding.nameText.paint.maskFilter = null
            viewBinding.dateText.paint.maskFilter = null
            viewBinding.countText.paint.maskFilter = null

            ImageLoader2.loadImage(context, foodItemUiModel.foodImageUrl, viewBinding.avatarImage, placeholderDrawable)
        }
    }

    override fun initializeViewBinding(view: View): RoundedRowBinding =

        RoundedRowBinding.bind(view).apply {
            // Many Android versions do not support text paint mask filters in hardware-accelerated
            // drawing, so these software layers let the blur from bind show.
            messageText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            nameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            dateText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            countText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
}
