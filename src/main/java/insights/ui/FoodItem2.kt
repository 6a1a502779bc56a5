/*
 * Renders one food as a Groupie row that can expand when the food has a summary or alternatives.
 * The owning ExpandableGroup hands itself in through setExpandableGroup; bind then reads its
 * expanded state to rotate the icon and forwards icon taps to it. Quantity, calories and coloured
 * macro text are joined into one spanned line. The lock flag either blurs both texts or clears the
 * blur and colours the divider from the food's macro colour.
 */
package insights.ui

import android.content.Context
import android.graphics.BlurMaskFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import app.insights.card.Food
import app.ui.binding2.ConstraintTextBinding
import com.obvivio.base.utils.createSolidDrawable
import com.obvivio.base.utils.ViewUtils2
import insights.util.BlurFilters
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem

internal class FoodItem2(
    private val context: Context,
    private val food: Food,
    @ColorInt private val cardColor: Int,
    private val showLockState: Boolean
) : BindableItem<ConstraintTextBinding>(), ExpandableItem {

    /**
     * One blur filter per item, shared by both text paints in the lock state.
     */
    private val blurFilter: BlurMaskFilter = BlurFilters.createBlurMaskFilter(context)
    private var toggleListener: ExpandableGroup? = null

    override fun getLayout(): Int = R.layout.foodItem

    override fun initializeViewBinding(view: View): ConstraintTextBinding {
        return ConstraintTextBinding.bind(view).apply {
            // Text is drawn on software layers because a blur mask filter on a paint does not
            // render under hardware acceleration.
            subtitleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            titleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun bind(viewBinding: ConstraintTextBinding, position: Int) {
        // The tag includes the food id so the row can be found by its view tag, e.g. food 42 gives
        // food_item_tag_42.
        viewBinding.root.tag = "food_item_tag_${food.id}"

        val hasExpandableContent = !food.summary.isNullOrEmpty() || food.alternatives.isNotEmpty()
        if (hasExpandableContent) {
            viewBinding.icon?.visibility = View.VISIBLE
            updateExpandIcon(viewBinding.icon)
            // The group toggles first, so updateExpandIcon reads the new state and turns the arrow
            // to match.
            viewBinding.icon.setOnClickListener {
                toggleListener?.onToggleExpanded()
                updateExpandIcon(it)
            }
        } else {
            viewBinding.icon?.visibility = View.GONE
        }

        viewBinding.subtitleText.text = food.name
        viewBinding.titleText.text = buildSubtitle()
        applyLockStyle(viewBinding)
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.toggleListener = onToggleListener
    }

    private fun updateExpandIcon(expandButton: View) {
        // Before a group is attached, the row counts as collapsed and the icon is turned 180
        // degrees.
        val isExpanded = toggleListener?.isExpanded() ?: false
        expandButton.rotation = if (isExpanded) 0f else 180f
    }

    private fun buildSubtitle(): SpannedString {
        val spanBuilder = SpannableStringBuilder()
        spanBuilder.append(food.qty)
        // Calories that are null or convert to zero or less add neither a separator nor a Cal
        // part.
        food.calories?.toInt()?.takeIf { it > 0 }?.let { cals ->
            spanBuilder.append(" • ")
            spanBuilder.append("$cals Cal")
        }
        food.macroInfo.takeIf { !it.isNullOrEmpty() }?.let {
            spanBuilder.append(" • ")
            val macroColor = ViewUtils2.getParsedColor(food.macroInfoColor, cardColor)
            val colorSpan = ForegroundColorSpan(macroColor)
            // Only the macro text is coloured, because start and end are taken around its append;
            // e.g. after "1 cup • 120 Cal • " the span covers just the macro words.
            val start = spanBuilder.length
            spanBuilder.append(food.macroInfo)
            val end = spanBuilder.length
            spanBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return SpannedString(spanBuilder)
    }

    private fun applyLockStyle(viewBinding: ConstraintTextBinding) {
        // Both branches set both paints and the divider, since a recycled view keeps whatever the
        // previous item set.
        if (showLockState) {
            viewBinding.subtitleText.paint.maskFilter = blurFilter
            viewBinding.titleText.paint.maskFilter = blurFilter
            viewBinding.dividerView.background = createSolidDrawable(
                ContextCompat.getColor(context, R.color.neutralColor)
            )
        } else {
            viewBinding.subtitleText.paint.maskFilter = null
            viewBinding.titleText.paint.maskFilter = null
            viewBinding.dividerView.background = createSolidDrawable(
                ViewUtils2.getParsedColor(food.macroInfoColor, cardColor)
            )
        }
    }
}
