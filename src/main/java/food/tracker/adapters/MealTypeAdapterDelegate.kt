/*
 * Renders one meal type as a list card showing its name, a consumed-of-budget title, an optional
 * footer and an action button. The button's icon, its tint and the subtitle color depend on
 * whether the tracker is locked. bind fills the texts and toggles the card first, then
 * updateLockIcon and updateLockTextColor apply the lock styling. A click on the button passes the
 * item kept in its tag to onClick.
 */
package food.tracker.adapters

import com.xwray.groupie.viewbinding.BindableItem
import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.ui.binding4.CardGuidelineBinding
import lanletor.items.MealTypeItem
import com.obvivio.basic.R

class MealTypeAdapterDelegate(
    private val context: Context,
    private val mealTypeItem: MealTypeItem,
    private val isTrackerLocked: Boolean,
    private val onClick: (MealTypeItem) -> Unit,
) : BindableItem<CardGuidelineBinding>() {
    /**
     * The id adds the consumed amount to the hash of mealTypeChar, so the id changes whenever
     * mealConsumed changes; for example, hash 77 with 300 consumed gives 377.
     */
    override fun getId(): Long =
        mealTypeItem.mealTypeChar.hashCode().toLong() + mealTypeItem.mealConsumed

    @LayoutRes
    override fun getLayout(): Int = R.layout.meal_type_card

    override fun initializeViewBinding(view: View): CardGuidelineBinding {
        return CardGuidelineBinding.bind(view)
    }

    override fun bind(viewBinding: CardGuidelineBinding, position: Int) {
        with(viewBinding) {
            subtitleText.text = mealTypeItem.mealTypeName
            titleText.text = context.getString(R.string.meal_consumed_of_budget, mealTypeItem.mealConsumed, mealTypeItem.mealTypeBudget)
            // card is nullable in the binding, so its visibility is only changed when the bound
            // layout has that view; footerText is set only in the full-card case.
            if (mealTypeItem.showFullCard) {
                card?.visibility = View.VISIBLE
                footerText.text = mealTypeItem.untrackedStateMessage
            } else {
                card?.visibility = View.GONE
            }

            updateLockIcon(viewBinding)

            // The item is stored in the button's tag and read back at click time, so a click
            // delivers the item from the most recent bind; a tag of any other type makes the click
            // do nothing.
            actionButton.tag = mealTypeItem
            updateLockTextColor(viewBinding, isTrackerLocked)
            actionButton.setOnClickListener {
                val mealTypeItem = it.tag as? MealTypeItem ?: return@setOnClickListener
                onClick.invoke(mealTypeItem)
            }
        }

    }

    private fun updateLockIcon(viewBinding: CardGuidelineBinding) {
        if (isTrackerLocked){
            // The filter is cleared so the lock drawable shows its own colors, since a tint set by
            // an earlier unlocked bind would otherwise stay on a reused view.
            viewBinding.actionButton.colorFilter = null
            viewBinding.actionButton.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_lock)
            )
        } else {
            viewBinding.actionButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.unlocked_icon_tint
                )
            )
            viewBinding.actionButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unlocked_action_icon
                )
            )
        }
    }

    /**
     * The lock flag comes in as a parameter; bind passes the constructor's isTrackerLocked.
     */
    private fun updateLockTextColor(viewBinding: CardGuidelineBinding, isTrackerLocked: Boolean) {
        viewBinding.subtitleText.setTextColor(
            if (isTrackerLocked){
                ContextCompat.getColor(
                    context,
                    R.color.locked_text
                )
            } else{
                ContextCompat.getColor(
                    context,
                    R.color.unlocked_text
                )
            }
        )
    }
}
