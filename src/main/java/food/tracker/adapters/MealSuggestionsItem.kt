/*
 * Renders a meal suggestions section as a Groupie item: a title, a horizontal row of food cards
 * and an optional "more" button. bind matches the number of card views to the food list by
 * reusing, hiding or inflating them, then bindFoodItem fills each card in a locked or unlocked
 * state. Unlocked cards pass their FoodInfo and the meal ID to onClick, locked cards pass the lock
 * ID to onLockClick, and the button passes the more ID to onMoreClick. Scrolling past 500
 * horizontally calls onScroll.
 */
package food.tracker.adapters

import com.xwray.groupie.viewbinding.BindableItem
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ui.binding4.MultiCardBinding
import app.ui.binding4.ScrollRowBinding
import app.binding3.SingleButtonBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.widgets.HmeHorizontalScrollView
import com.obvivio.food_track.model.FoodInfo
import lanletor.items.MealSuggestionsData
import imageoptions.ImageOptionsFactory

class MealSuggestionsItem(
    private val context: Context,
    private val mealSuggestionsItem: MealSuggestionsData,
    private val itemWidth: Int,
    private val onLockClick: (String) -> Unit,
    private val onScroll: () -> Unit,
    private val onMoreClick: (String) -> Unit,
    private val onClick: (FoodInfo, String) -> Unit,


    ) : BindableItem<ScrollRowBinding>() {

    private val imageSize = context.resources.getDimensionPixelSize(R.dimen.food_item_image_size)
    private var highlightColor = ContextCompat.getColor(context, R.color.highlight_color)
    private val spacing = context.resources.getDimensionPixelSize(R.dimen.food_item_image_spacing)
    /**
     * Truncated to an Int; an imageSize of 100 px gives 40.
     */
    private val blurRadius = (imageSize / 2.5).toInt()

    override fun bind(viewBinding: ScrollRowBinding, position: Int) {
        val contentData = mealSuggestionsItem.content
        val dataList = contentData.foods

        // A null title falls back to the default meal suggestions string.
        viewBinding.tvMealSuggestionTitle.text =
            HtmlUtils.fromHtml(contentData.title ?: context.getString(R.string.meal_suggestions_title))

        // Reuse existing child views: hide the extra ones or inflate the missing ones
        val container = viewBinding.rightContainer
        // Example: 4 children and 6 foods inflate 2 cards; 6 children and 4 foods hide children 4
        // and 5.
        val childDiff = container.childCount - dataList.size
        if (childDiff > 0) {
            for (index in 0 until container.childCount) {
                container.getChildAt(index)?.isVisible = index < dataList.size
            }
        } else if (childDiff < 0) {
            for (index in 0 until container.childCount) {
                container.getChildAt(index)?.isVisible = true
            }
            repeat(-childDiff) {
                View.inflate(container.context, R.layout.meal_suggestion_food, container)
            }
        } else {
            for (index in 0 until container.childCount) {
                container.getChildAt(index)?.isVisible = true
            }
        }

        dataList.forEachIndexed { index, foodInfo ->
            val foodItemBinding = MultiCardBinding.bind(viewBinding.rightContainer.getChildAt(index))
            bindFoodItem(foodItemBinding, foodInfo, contentData.showLockState)
        }

        val moreOptionText = contentData.ctaText
        // Hidden when ctaText is null and shown and bound otherwise, so a recycled row never keeps
        // a stale button.
        viewBinding.moreCta.btnMoreOptions.isVisible = moreOptionText != null
        if (moreOptionText != null) {
            bindMoreOptions(viewBinding.moreCta, moreOptionText)
        }

        viewBinding.scrollView.setOnScrollChangedListener(object : HmeHorizontalScrollView.OnScrollChangedListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // Checked on each scroll event, so onScroll may fire repeatedly while the offset
                // stays above 500.
                if (l > 500) {
                    onScroll.invoke()
                }
            }
        })

    }

    private fun bindMoreOptions(moreOptionsCta: SingleButtonBinding, ctaText: String) {
        moreOptionsCta.btnMoreOptions.text = HtmlUtils.fromHtml(ctaText)
        moreOptionsCta.btnMoreOptions.setOnClickListener(moreClicked)
    }

    private fun bindFoodItem(
        foodItemBinding: MultiCardBinding,
        foodInfo: FoodInfo,
        shouldShowLockState: Boolean,
    ) {
        // The width is forced only when the card has LinearLayout params; other param types keep
        // the inflated width.
        val existingParams = foodItemBinding.root.layoutParams as? LinearLayout.LayoutParams

        existingParams?.apply {
            this.width = itemWidth
            foodItemBinding.root.layoutParams = this
        }

        // Built from the food name and image sizes and passed to the image loader together with
        // the URL; the locked branch loads no image.
        val drawable = ImageOptionsFactory.createDrawable(
            context,
            foodInfo.foodName,
            imageSize,
            imageSize,
            blurRadius,
            highlightColor,
            spacing
        )
        foodItemBinding.subtitle.text = foodInfo.foodName
        foodItemBinding.caption.text = buildSubtitle(foodInfo)

        // Locked cards show the locked background and the included overlay, and make the group
        // invisible rather than gone so the card keeps its space.
        if (shouldShowLockState) {
            foodItemBinding.content.setBackgroundResource(R.drawable.locked_background)
            foodItemBinding.included.root.isVisible = true
            foodItemBinding.group.isInvisible = true
        } else {
            // Resource 0 clears any locked background left by an earlier bind of this view.
            foodItemBinding.content.setBackgroundResource(0)
            foodItemBinding.included.root.isVisible = false
            foodItemBinding.group.isVisible = true
            ImageLoader2.loadImage(
                context, foodInfo.foodImageUrl, foodItemBinding.image, drawable
            )
        }

        foodItemBinding.root.tag = foodInfo
        // Chosen on every bind, so a card that switches state also switches its click behaviour.
        if (shouldShowLockState) {
            foodItemBinding.root.setOnClickListener(lockClicked)
        } else {
            foodItemBinding.root.setOnClickListener(itemClickListener)
        }

    }

    /**
     * With quantity 1.5, measure " cup " and 210.7 calories this yields "1.5 cup • " followed by
     * the calories string for 210, since toInt truncates.
     */
    private fun buildSubtitle(foodInfo: FoodInfo) = buildSpannedString {
        append(foodInfo.quantity.toString())
        append(" ")
        append(foodInfo.measureName.trim())
        append(" \u2022 ")
        append(context.getString(R.string.calories_count, foodInfo.calories.toInt()))
    }

    override fun initializeViewBinding(view: View): ScrollRowBinding {
        return ScrollRowBinding.bind(view)
    }

    override fun getId(): Long {
        // Hashes the title, or uses 0 when it is null, so sections with equal or absent titles
        // share an ID.
        return (mealSuggestionsItem.content.title?.hashCode() ?: 0).toLong()
    }

    override fun getLayout() = R.layout.meal_suggestions

    private val itemClickListener = View.OnClickListener { onFoodItemClick(it) }

    private val lockClicked = View.OnClickListener { onLockClicked(it) }

    private val moreClicked = View.OnClickListener { onMoreClicked(it) }

    private fun onFoodItemClick(view: View) {
        val foodInfo = view.tag as? FoodInfo ?: return
        this.onClick(foodInfo, mealSuggestionsItem.content.mealId)
    }

    /**
     * The clicked view is not used; every locked card reports the same lockId.
     */
    private fun onLockClicked(view: View) {
        this.onLockClick(mealSuggestionsItem.content.lockId)
    }

    private fun onMoreClicked(view: View) {
        this.onMoreClick(mealSuggestionsItem.content.moreId)
    }
}
