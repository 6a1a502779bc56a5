/*
 * Builds an insight card that lists foods, each as a collapsible group whose parent row is a
 * FoodItem2 and whose children are an optional summary title, an optional alternatives header and
 * the alternative food rows. The constructor fills one GroupieAdapter a single time, with either
 * one EmptyStateItem or the food groups separated by SpacerItem rows. bindCardContent then
 * attaches that same adapter to the card's RecyclerView. The other overrides give BaseInsightCard
 * the layout, the binding and the CTA, feedback and share views, and bindLockState switches
 * between a blurred, non-clickable locked look and the normal look.
 */
package insights.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.cards.FoodsCard
import app.insights.card.AlternativeFood
import app.insights.card.Food
import app.insights.card.FoodDisplayInfo
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupieAdapter
import app.ui.binding2.CardListItemBinding
import app.ui.binding6.TripleTextBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.riainsights.mealtype.MealType
import app.food.ui.AlternativeFoodItem
import insights.alternative.AlternativeHeaderItem
import insights.alternative.AlternativeTitleItem
import java.util.Calendar

class MealCardItem(
    context: Context,
    mealType: MealType,
    date: Calendar,
    shouldShowEmptyState: Boolean,
    private val isLocked: Boolean,
    private val cardData: FoodsCard
) : BaseInsightCard<CardListItemBinding>(
    context,
    mealType,
    date,
    shouldShowEmptyState,
    cardData
) {
    /**
     * Filled once in init and reattached on every bindCardContent, so rebinding the card reuses
     * the same items rather than rebuilding them.
     */
    private val groupAdapter = GroupieAdapter()
    /**
     * Passed to every FoodItem2 and used as the fallback when cardData.cardHeaderColor is parsed
     * for the action row.
     */
    private val headerColor: Int

    init {
        headerColor = ContextCompat.getColor(context, app.ids2.StyleIds.a)

        // In the empty state the foods list is never read and the list holds only the empty-state
        // row.
        if (shouldShowEmptyState) {
            groupAdapter.add(EmptyStateItem())
        } else {
            val foods: List<Food> = cardData.foods
            for (i in foods.indices) {
                val food: Food = foods.get(i)

                // The second argument is the initial expanded state, so only the first food's
                // group (i == 0) starts open and the others start collapsed.
                val expandableGroup = ExpandableGroup(
                    FoodItem2(
                        context, food, headerColor, isLocked
                    ), i == 0
                )

                // The summary title is added before the alternatives header, so a group's children
                // run in this order: title, header, alternative rows.
                if (!food.summary.isNullOrEmpty()) {
                    addTitle(expandableGroup, food.summary)
                }

                val alternatives = food.alternatives
                // When alternatives is null or empty, neither the header nor any rows are added,
                // so such a group shows at most its summary title.
                if (!alternatives.isNullOrEmpty()) {
                    // A null or blank alternativeSectionTitle falls back to a string resource, and
                    // the elvis operator hands addHeader a non-null String.
                    val headerText =
                        (if (!food.alternativeSectionTitle.isNullOrBlank()) food.alternativeSectionTitle
                        else context.getString(app.ids2.ThemeIds.r)) ?: ""
                    addHeader(expandableGroup, headerText)
                    for ((altIndex, altFood) in alternatives.withIndex()) {
                        // Only the final alternative is added with isLastItem true.
                        addFoodItem(expandableGroup, altFood, altIndex == alternatives.size - 1)
                    }
                }

                groupAdapter.add(expandableGroup)
                // Spacers go only between groups: with three foods, a spacer follows groups 0 and
                // 1, giving group, spacer, group, spacer, group.
                if (!foods.isEmpty() && i != foods.size - 1) {
                    groupAdapter.add(SpacerItem())
                }
            }
        }
    }

    /**
     * Resolves the image URL from the food id through the application singleton and packs the
     * alternative's fields into a FoodDisplayInfo. isLocked is passed on so the row can render its
     * own locked look.
     */
    private fun addFoodItem(expandableGroup: ExpandableGroup, food: AlternativeFood, isLastItem: Boolean) {
        val baseApp: BaseApplication = BaseApplication.getInstance()
        val imageUrl = baseApp.getFoodImageUrl(food.foodId)
        expandableGroup.add(
            AlternativeFoodItem(
                context, FoodDisplayInfo(
                    food.name, food.qty, food.calories,
                    food.macroInfo, imageUrl, food.macroInfoColor
                ), isLocked, isLastItem
            )
        )
    }

    private fun addHeader(expandableGroup: ExpandableGroup, text: String) {
        expandableGroup.add(AlternativeHeaderItem(context, text, isLocked))
    }

    private fun addTitle(expandableGroup: ExpandableGroup, text: String) {
        expandableGroup.add(AlternativeTitleItem(context, text, isLocked))
    }

    /**
     * Tags the root with the card type and colors the action row from cardHeaderColor, falling
     * back to headerColor. The CTA text goes into titleText, which is the same view getCtaView
     * returns.
     */
    override fun bindCardContent(viewBinding: CardListItemBinding) {
        viewBinding.root.setTag(cardData.cardType)
        viewBinding.subtitleText.setText(cardData.title)
        viewBinding.actionRow.setBackgroundColor(
            ViewUtils2.getParsedColor(
                cardData.cardHeaderColor,
                headerColor
            )
        )
        viewBinding.recyclerList.setAdapter(groupAdapter)
        viewBinding.titleText.setText(cardData.ctaText)
    }

    override fun getLayout(): Int {
        return app.ids2.LayoutIds.m
    }

    /**
     * The view returned here is the one bindLockState blurs and makes non-clickable while the card
     * is locked.
     */
    override fun getCtaView(viewBinding: CardListItemBinding): AppCompatTextView {
        return viewBinding.titleText
    }

    override fun getFeedbackLayout(viewBinding: CardListItemBinding): TripleTextBinding {
        return viewBinding.footer
    }

    override fun getShareView(viewBinding: CardListItemBinding): ImageView {
        return viewBinding.iconImage
    }

    /**
     * The four text views moved to software layers are exactly the ones whose paint gets the mask
     * filter in bindLockState, so the blur is drawn through a software layer.
     */
    override fun initializeViewBinding(view: View): CardListItemBinding {
        val binding: CardListItemBinding = CardListItemBinding.bind(view)
        binding.titleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.footer.titleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.footer.secondText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.footer.subtitleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return binding
    }

    /**
     * The unlocked branch resets each property the locked branch sets, so a binding that was
     * earlier shown locked keeps no blur, minimum height, disabled CTA or hidden share icon.
     */
    override fun bindLockState(viewBinding: CardListItemBinding) {
        if (isLocked) {
            // The minimum height comes from a dimension resource while locked and is reset to 0
            // when unlocked.
            viewBinding.recyclerList.minimumHeight = (context.getResources()
                .getDimensionPixelOffset(app.ids2.DimenIds.a))
            viewBinding.footer.titleText.paint.setMaskFilter(blurMaskFilter)
            viewBinding.footer.secondText.paint.setMaskFilter(blurMaskFilter)
            viewBinding.footer.subtitleText.paint.setMaskFilter(blurMaskFilter)
            viewBinding.titleText.paint.setMaskFilter(blurMaskFilter)
            viewBinding.titleText.setClickable(false)
            viewBinding.titleText.setFocusable(false)
            if (viewBinding.iconImage != null) {
                viewBinding.iconImage.setVisibility(View.GONE)
            }

            // If showing the container or header throws, the error is logged and the lock overlay
            // is still bound below.
            try {
                viewBinding.container.setVisibility(View.VISIBLE)
                viewBinding.header.getRoot().setVisibility(View.VISIBLE)
            } catch (ex: Exception) {
                CrashReporter.logError(ex)
            }

            bindLockOverlay(
                viewBinding.header,
                cardData.lockConfig
            )

            // The early return keeps the unlocked resets from undoing the locked styling.
            return
        }

        viewBinding.recyclerList.minimumHeight = 0
        viewBinding.footer.titleText.paint.setMaskFilter(null)
        viewBinding.footer.secondText.paint.setMaskFilter(null)
        viewBinding.footer.subtitleText.paint.setMaskFilter(null)
        viewBinding.titleText.paint.setMaskFilter(null)
        viewBinding.titleText.setClickable(true)
        viewBinding.titleText.setFocusable(true)
        if (viewBinding.iconImage != null) {
            viewBinding.iconImage.setVisibility(View.VISIBLE)
        }
        viewBinding.container.setVisibility(View.GONE)
    }

    companion object {
        /**
         * Forwards its arguments unchanged to the constructor.
         */
        fun create(
            context: Context,
            mealType: MealType,
            date: Calendar,
            shouldShowEmptyState: Boolean,
            isLocked: Boolean,
            cardData: FoodsCard
        ): MealCardItem = MealCardItem(context, mealType, date, shouldShowEmptyState, isLocked, cardData)
    }
}
