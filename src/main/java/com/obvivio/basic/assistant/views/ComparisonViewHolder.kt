/*
 * Shows a card comparing food items parsed from a message's native-view JSON, each opening its
 * action link when tapped. bindMessage clears all three rows, then picks a layout by count. One
 * food goes to a large image-and-text card in the second row. Exactly two share the third row in
 * equal halves. Three or more go to the first row at natural width. The long-press menu adds
 * rating items only when the bound message allows rating.
 */
package com.obvivio.basic.assistant.views

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding3.ButtonBarBinding
import app.binding3.CardImageTextBinding
import app.binding3.CardImagesBinding
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.ComparisionData
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils
import json.GsonProvider

// displays comparison card of food items
class ComparisonViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) :
    BaseMessageViewHolder<ButtonBarBinding>(
        ButtonBarBinding.inflate(layoutInflater, parent, false),
        linkMovement
    ) {

    /**
     * Long-pressing the card calls onCreateContextMenu below.
     */
    init {
        binding.root.setOnCreateContextMenuListener(this)
    }

    /**
     * Set on every bind and read when the menu opens.
     */
    private var contextMenuEnabled = true

    /**
     * Opens the single food's action link through UrlUtils.
     */
    private fun openFoodLink(link: String, view: View) {
        UrlUtils.openStackedActivitiesOrWebView(context, link, null)
    }

    /**
     * Opens a tapped food item's action link through UrlUtils.
     */
    private fun openFoodItemLink(link: String, view: View) {
        UrlUtils.openStackedActivitiesOrWebView(context, link, null)
    }

    /**
     * Example: two foods go into thirdRow at half width each, while three foods go into firstRow
     * at natural widths.
     */
    private fun addFoodItems(foods: List<ComparisionData.Foods>) {
        val isPairOfFoodItems = foods.size == 2
        val rootView = if (isPairOfFoodItems) binding.thirdRow else binding.firstRow

        foods.forEach { foodItem ->
            val foodItemLayout = CardImagesBinding.inflate(
                LayoutInflater.from(context),
                rootView,
                false
            )

            // The placeholder drawable is passed for when the image is not yet available.
            ImageLoader2.loadImage(context, foodItem.image, foodItemLayout.imageOne, R.drawable.food_image_placeholder)


            val tvFoodItemTitle =
                foodItemLayout.tvTitle
            if (!TextUtils.isEmpty(foodItem.title)) {
                tvFoodItemTitle.text = foodItem.title
                tvFoodItemTitle.visible()
            } else {
                tvFoodItemTitle.gone()
            }

            val tvFoodItemBadge =
                foodItemLayout.tvSubtitle
            if (!TextUtils.isEmpty(foodItem.subtitle)) {
                tvFoodItemBadge.text = foodItem.subtitle
                tvFoodItemBadge.visible()
            } else {
                tvFoodItemBadge.gone()
            }

            //for winner icon
            val checkboxIcon =
                foodItemLayout.imageTwo
            // Only winning items show the winner icon.
            if (foodItem.isWinner) checkboxIcon.visible() else checkboxIcon.gone()

            // Each item's click listener captures its own food's action.
            foodItemLayout.root.setOnClickListener { openFoodItemLink(foodItem.action, it) }

            if (isPairOfFoodItems) {
                val layoutParams = foodItemLayout.root.layoutParams
                // Width 0 with weight 1 makes the two cards split the row equally; the check skips
                // this when the params are not LinearLayout params.
                if (layoutParams is LinearLayout.LayoutParams) {
                    layoutParams.width = 0
                    layoutParams.weight = 1f
                    foodItemLayout.root.layoutParams = layoutParams
                }
            }

            rootView.addView(foodItemLayout.root)
        }
    }

    private fun addSingleFood(food: ComparisionData.Foods) {
        // A single food without an image hides the whole frame, even though bindMessage made it
        // visible.
        if (ObvivioUtils.isEmpty(food.image)) {
            binding.headerFrame.gone()
            return
        }
        binding.headerFrame.visible()

        val foodLayout = CardImageTextBinding.inflate(
            LayoutInflater.from(context),
            binding.secondRow,
            false
        )

        ImageLoader2.loadImage(context, food.image, foodLayout.imageView, R.drawable.food_image_placeholder)
        val tvFoodTitle = foodLayout.tvTitleX
        if (!TextUtils.isEmpty(food.title)) {
            tvFoodTitle.text = food.title
            tvFoodTitle.visible()
        } else {
            tvFoodTitle.gone()
        }

        val tvFoodSubTitle =
            foodLayout.tvSubtitleX
        if (!TextUtils.isEmpty(food.subtitle)) {
            tvFoodSubTitle.text = food.subtitle
            tvFoodSubTitle.visible()
        } else {
            tvFoodSubTitle.gone()
        }
        foodLayout.root.setOnClickListener {
            openFoodLink(food.action, it)
        }

        // The card is added only after it is fully populated.
        binding.secondRow.addView(foodLayout.root)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // The rating items are appended after whatever the superclass adds.
        super.onCreateContextMenu(menu, v, menuInfo)
        if (!contextMenuEnabled) return
        menu?.add(
            Menu.NONE, R.id.menu_helpful,
            Menu.NONE,
            R.string.helpful
        )
        menu?.add(Menu.NONE, R.id.menu_not_helpful, Menu.NONE, R.string.not_helpful)
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindCommonMessage(binding.viewAssistantMsg, message)
        contextMenuEnabled = message.shouldShowRating
        val nativeView = message.messageExtras?.extras?.nativeView
        // A parse failure is logged and the frame is hidden, so the previous message's cards are
        // not shown.
        val comparisonData: ComparisionData = try {
            GsonProvider.gson.fromJson(nativeView?.parameters, ComparisionData::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            binding.headerFrame.gone()
            return
        }

        val foods = comparisonData.foods
        if (foods.isNullOrEmpty()) {
            binding.headerFrame.gone()
            return
        }

        binding.headerFrame.visible()
        // Rows are cleared before adding because the holder is reused; without this, cards from
        // earlier binds would pile up.
        binding.secondRow.removeAllViews()
        binding.thirdRow.removeAllViews()
        binding.firstRow.removeAllViews()

        // Exactly one food uses the single-card layout; any larger count uses the row layout.
        if (foods.size == 1) {
            addSingleFood(foods[0])
        } else {
            addFoodItems(foods)
        }
    }

    /**
     * Toggles only the header of the embedded assistant message view.
     */
    override fun setRootVisible(show: Boolean) {
        if (show) {
            binding.viewAssistantMsg.header.root.visible()
        } else {
            binding.viewAssistantMsg.header.root.gone()
        }
    }
}
