/*
 * Fills share-report card layouts from report models: a three-row food card, stats and goal cards
 * that share one circle-progress layout, an image-and-text card, a community header row and an
 * error panel. Each binder makes the card's root visible, then sets the text, images and
 * visibility of its child views straight from the model. The stats and goal binders have two
 * modes: given a click listener, they tag the share text view and attach the listener; without
 * one, they show the share variant texts and a static image instead. handleShareClick reads those
 * same three tags back from the clicked view, posts a ShareData event and tracks the analytics
 * tag.
 */
package app.render

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import app.binding3.CircleProgressBinding
import app.binding3.DetailCardBinding3
import app.binding3.ImageThreeTextBinding
import app.binding3.LinearImageTextBinding
import app.binding3.LinearRowBinding
import app.events.ShareData
import app.events.trackShareAction
import app.model.ReportResponse
import app.model.ShareCardItem
import app.model.ShareHeaderItem
import app.model.ShareImageItem
import app.model.ShareItem
import app.model.ShareProgressItem
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Hides the title, paints the card white and wraps its three fixed rows in holders, which are
 * rebuilt on every call before bindFoodItems fills them.
 */
fun bindFoodsCard(binding: DetailCardBinding3, foodItems: List<ReportResponse.FoodItem2>) {
    binding.root.visibility = View.VISIBLE
    binding.tvTitle.visibility = View.GONE
    binding.root.setBackgroundColor(Color.WHITE)
    val viewHolder = FoodsViewHolder(
        mainView = binding.root,
        firstItem = FoodItemViewHolder(
            nameTextView = binding.tvFoodNameOne,
            calorieTextView = binding.tvFoodEnergyOne,
            quantityTextView = binding.tvFoodQuantityOne
        ),
        secondItem = FoodItemViewHolder(
            nameTextView = binding.tvFoodNameTwo,
            calorieTextView = binding.tvFoodEnergyTwo,
            quantityTextView = binding.tvFoodQuantityTwo
        ),
        thirdItem = FoodItemViewHolder(
            nameTextView = binding.tvFoodNameThree,
            calorieTextView = binding.tvFoodEnergyThree,
            quantityTextView = binding.tvFoodQuantityThree
        )
    )
    // The heading is always this one string resource, whatever the items are.
    binding.tvGoodBadFood.text = binding.root.context.getString(R.string.food_happen_today)
    bindFoodItems(foodItems, viewHolder)
    binding.mainImage.visibility = View.VISIBLE
}

/**
 * Only the first three items are shown: indexes 0 to 2 go to the three rows and any later items
 * are ignored. Unfilled slots stay null, so their rows are hidden. For example, two items fill
 * rows one and two and hide row three, and an empty list hides all three.
 */
fun bindFoodItems(foodItems: List<ReportResponse.FoodItem2>, foodsViewHolder: FoodsViewHolder) {
    foodsViewHolder.mainView.visibility = View.VISIBLE
    var firstItem: ReportResponse.FoodItem2? = null
    var secondItem: ReportResponse.FoodItem2? = null
    var thirdItem: ReportResponse.FoodItem2? = null
    foodItems.forEachIndexed { index, foodItem ->
        when (index) {
            0 -> firstItem = foodItem
            1 -> secondItem = foodItem
            2 -> thirdItem = foodItem
        }
    }

    bindFoodItem(foodsViewHolder.firstItem, firstItem)
    bindFoodItem(foodsViewHolder.secondItem, secondItem)
    bindFoodItem(foodsViewHolder.thirdItem, thirdItem)
}

private fun bindFoodItem(
    foodItemViewHolder: FoodItemViewHolder,
    foodItem: ReportResponse.FoodItem2?
) {
    // All three views of a row share this context, so any of them can supply it for the string
    // lookups.
    val context = foodItemViewHolder.calorieTextView.context
    if (foodItem != null) {
        foodItemViewHolder.calorieTextView.visibility = View.VISIBLE
        foodItemViewHolder.nameTextView.visibility = View.VISIBLE
        foodItemViewHolder.quantityTextView.visibility = View.VISIBLE
        // Energy is rounded to the nearest whole number, so 149.6 shows as 150; a null energy
        // shows 0.
        foodItemViewHolder.calorieTextView.text = context.getString(
            R.string.calorie_with_string,
            foodItem.energy?.roundToInt() ?: 0
        )

        foodItemViewHolder.nameTextView.text = foodItem.foodName
        // The quantity gets two decimals, so 1.5 and "cup" give "1.50 cup"; String.format uses the
        // default locale, so the decimal separator can be a comma.
        foodItemViewHolder.quantityTextView.text = String.format(
            "%.2f %s",
            foodItem.quantity,
            foodItem.measureName
        )
    } else {
        // Only visibility is changed here; the row is made visible again when later bound with an
        // item.
        foodItemViewHolder.calorieTextView.visibility = View.GONE
        foodItemViewHolder.nameTextView.visibility = View.GONE
        foodItemViewHolder.quantityTextView.visibility = View.GONE
    }
}

/**
 * Hides the ring, the percentage text and the activity icon, so this card shows only the tinted
 * icon and two texts. A non-null listener selects the interactive mode.
 */
fun bindStats(
    binding: CircleProgressBinding,
    statsData: ShareCardItem,
    shareClickListener: View.OnClickListener?
) {
    with(binding) {
        root.visibility = View.VISIBLE
        circleProgress.visibility = View.GONE
        textOne.visibility = View.GONE
        imageOne.visibility = View.GONE
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views that use the same background resource. SRC_IN replaces the shape's colour with
        // strokeColor and keeps its alpha.
        val drawable = imageThree.background.mutate()
        drawable.setColorFilter(
            statsData.strokeColor,
            PorterDuff.Mode.SRC_IN
        )
        // The mutated drawable is set back as the background so the tinted copy is the one drawn.
        imageThree.background = drawable
        imageThree.setImageResource(statsData.backgroundIcon)
        // Interactive mode shows the primary and secondary texts and the tappable textTwo and
        // hides imageTwo. Static mode shows the share texts, hides textTwo and shows imageTwo.
        if (shareClickListener != null) {
            with(textThree) {
                text = statsData.primaryText
            }

            with(textFour) {
                text = statsData.secondaryText
            }

            // The tags carry the shared data, its share type and the analytics tag to the click handler
            with(textTwo) {
                setTag(R.id.item_view_tag, statsData)
                // 203 becomes the shareId that handleShareClick passes to ShareItem for stats
                // cards.
                setTag(R.id.item_view_type, 203)
                setTag(R.id.item_container, statsData.shareAnalyticsTag)
                setOnClickListener(shareClickListener)
                visibility = View.VISIBLE
            }
            imageTwo.visibility = View.GONE
        } else {
            with(textThree) {
                text = statsData.sharePrimaryText
            }

            with(textFour) {
                text = statsData.shareSecondaryText
            }
            textTwo.visibility = View.GONE
            imageTwo.visibility = View.VISIBLE
        }
    }
}

/**
 * Uses the same layout as bindStats but shows the ring, the percentage text and the activity icon.
 */
fun bindGoal(
    binding: CircleProgressBinding,
    goalData: ShareProgressItem,
    shareClickListener: View.OnClickListener?
) {
    with(binding) {
        root.visibility = View.VISIBLE
        circleProgress.visibility = View.VISIBLE
        textOne.visibility = View.VISIBLE
        imageOne.visibility = View.VISIBLE
        val drawable = imageThree.background.mutate()
        drawable.setColorFilter(
            goalData.strokeColor,
            PorterDuff.Mode.SRC_IN
        )
        imageThree.background = drawable
        // Resource 0 clears any icon a bindStats call left on a reused binding, so only the tinted
        // background remains.
        imageThree.setImageResource(0)
        with(circleProgress) {
            finishedColor = goalData.progressColor
            unfinishedColor = goalData.bgColor
            // The ring is capped at 100 while the text shows the raw value, so 130 fills the ring
            // and the text still reads 130.
            setProgress(min(100, goalData.percentage))
        }
        textOne.text =
            root.context.getString(
                R.string.percentage_of_goal_achieved_placeholder,
                goalData.percentage
            )
        imageOne.setImageResource(goalData.activityIcon)
        if (shareClickListener != null) {
            with(textThree) {
                text = goalData.primaryText
            }

            with(textFour) {
                text = goalData.secondaryText
            }

            // The tags carry the shared data, its share type and the analytics tag to the click handler
            with(textTwo) {
                setTag(R.id.item_view_tag, goalData)
                // 202 is the shareId handleShareClick uses for goal cards, which keeps them apart
                // from stats cards.
                setTag(R.id.item_view_type, 202)
                setTag(R.id.item_container, goalData.shareAnalyticsTag)
                setOnClickListener(shareClickListener)
                visibility = View.VISIBLE
            }
            imageTwo.visibility = View.GONE
        } else {
            with(textThree) {
                text = goalData.sharePrimaryText
            }

            with(textFour) {
                text = goalData.shareSecondaryText
            }
            textTwo.visibility = View.GONE
            imageTwo.visibility = View.VISIBLE
        }
    }
}

/**
 * labelThree is always set. labelTwo and labelOne appear only when their texts are not blank, and
 * whitespace alone counts as blank here.
 */
fun bindGoalOrFavouriteWorkout(binding: LinearImageTextBinding, goalOrFavouriteWorkoutData: ShareImageItem) {
    with(binding) {
        root.visibility = View.VISIBLE
        iconView.setImageDrawable(
            ContextCompat.getDrawable(root.context, goalOrFavouriteWorkoutData.imageResId)
        )
        labelThree.text = goalOrFavouriteWorkoutData.shareDisplayPrimaryText
        if (goalOrFavouriteWorkoutData.shareDisplaySecondaryText.isBlank()) {
            labelTwo.visibility = View.GONE
        } else {
            labelTwo.text = goalOrFavouriteWorkoutData.shareDisplaySecondaryText
            labelTwo.visibility = View.VISIBLE
        }
        if (goalOrFavouriteWorkoutData.extraName.isNotBlank()) {
            labelOne.text = goalOrFavouriteWorkoutData.extraName
            labelOne.visibility = View.VISIBLE
        } else {
            labelOne.visibility = View.GONE
        }
    }
}

// The built LinearRowBinding names the row's value text detailText and its divider view.
private val LinearRowBinding.valueText get() = detailText
private val LinearRowBinding.divider get() = view

/**
 * Hides the value text, divider and unit text, and sets the end image from the model. The start
 * image is made visible but keeps whatever image the layout already gives it.
 */
fun bindCommunityStats(binding: LinearRowBinding, communityStatsData: ShareHeaderItem) {
    with(binding) {
        root.visibility = View.VISIBLE
        valueText.visibility = View.GONE
        divider.visibility = View.GONE
        imageEnd.setImageResource(communityStatsData.imgResId)
        titleText.text = communityStatsData.shareHeaderText
        subtitleText.text = communityStatsData.shareSubHeaderText

        unitText.visibility = View.GONE
        imageStart.visibility = View.VISIBLE
    }
}

/**
 * Types 0 to 3 each set an icon, a message and a subtitle, and any other value hides the whole
 * panel. errorMessage is used only by type 3, where it becomes the subtitle.
 */
fun bindErrorState(binding: ImageThreeTextBinding, errorViewType: Int, errorMessage: String) {
    when (errorViewType) {
        0 -> {
            binding.root.visibility = View.VISIBLE
            binding.icon.setImageResource(R.drawable.ic_disconnected)
            binding.valueText.text = binding.root.context.getString(R.string.somethingWentWrong)
            binding.subtitleText.text = binding.root.context.getString(R.string.try_again)
            binding.titleText.text = binding.root.context.getString(R.string.no_internet)
            binding.titleText.visibility = View.VISIBLE
        }
        1 -> {
            binding.root.visibility = View.VISIBLE
            binding.icon.setImageResource(R.drawable.resNoData)
            binding.valueText.text = binding.root.context.getString(R.string.no_data_confirm)
            binding.subtitleText.text = binding.root.context.getString(R.string.sync_to_get_weekly_report)
            // Types 1 and 3 hide the title without clearing it, so its old text stays hidden.
            binding.titleText.visibility = View.GONE
        }
        2 -> {
            binding.root.visibility = View.VISIBLE
            binding.icon.setImageResource(R.drawable.resPremium)
            binding.valueText.text = binding.root.context.getString(R.string.somethingWentWrong)
            binding.subtitleText.text = binding.root.context.getString(R.string.premium_only_message)
            binding.titleText.text = binding.root.context.getString(R.string.premium_only)
            binding.titleText.visibility = View.VISIBLE
        }
        3 -> {
            binding.root.visibility = View.VISIBLE
            binding.icon.setImageResource(R.drawable.ic_disconnected)
            binding.valueText.text = binding.root.context.getString(R.string.somethingWentWrong)
            binding.subtitleText.text = errorMessage
            binding.titleText.visibility = View.GONE
        }
        else -> binding.root.visibility = View.GONE
    }
}

/**
 * A view without a type tag maps to -1, which shows an error toast and posts and tracks nothing.
 */
fun handleShareClick(v: View) {
    val shareId = v.getTag(R.id.item_view_type) as Int? ?: -1
    if (shareId < 0) {
        ObvivioUtils.showErrorToast()
        return
    }

    // The data tag is passed on as it is, even if it was never set.
    val shareObj = v.getTag(R.id.item_view_tag)
    val shareData = ShareItem(shareId, shareObj)

    // The event is posted before the analytics call, so the share still goes through when the tag
    // is missing or blank.
    ShareData(shareData).post()
    // Blank analytics tags are not tracked
    (v.getTag(R.id.item_container) as String?)?.let {
        if (it.isNotBlank()) {
            trackShareAction(it)
        }
    }
}
