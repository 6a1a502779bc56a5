/*
 * Shows one food log entry as a Groupie row with name, timing, measure, calories and a snap icon.
 * bind writes the log into the row and into the tags of the row and its button. The click
 * handlers, installed once in initializeViewBinding, read the row tag, so a reused view acts on
 * whatever log it was last bound to. Tapping the row edits the log, and the button opens a popup
 * menu whose FoodLogMenuListener routes edit, delete, move and copy to the matching callbacks.
 */
package food.tracker.adapters

import com.xwray.groupie.viewbinding.BindableItem
import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding4.ButtonRowBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import lanletor.items.FoodLogItem as FoodLogData

class FoodLogItem(
    private val context: Context,
    private val foodLogItem: FoodLogData,
    private val onEditLogClick: (FoodLogData) -> Unit,
    private val onDeleteLogClick: (FoodLogData) -> Unit,
    private val onMoveClick: (FoodLogData) -> Unit,
    private val onCopyClick: (FoodLogData) -> Unit,
) : BindableItem<ButtonRowBinding>() {

    /**
     * Loaded once per item and assigned in bind only to rows whose log asks for rounded corners.
     */
    private val placeholder = ContextCompat.getDrawable(context, R.drawable.rounded_background)

    private fun showPopupMenu(view: View, foodLogItem: FoodLogData) {
        val popupMenu = PopupMenu(context, view)
        popupMenu.inflate(R.menu.food_log_options)

        // Snapped logs cannot be copied
        if (foodLogItem.getSnapData() != null) {
            val copyItem = popupMenu.menu.findItem(R.id.menu_copy)
            copyItem.isVisible = false
        }

        popupMenu.setOnMenuItemClickListener(
            FoodLogMenuListener(
                foodLogItem,
                onEditLogClick,
                onDeleteLogClick,
                onMoveClick,
                onCopyClick
            )
        )

        popupMenu.show()
    }

    override fun bind(viewBinding: ButtonRowBinding, position: Int) {
        if (foodLogItem.isShowRoundedCorner()) {
            // Cleared in the else branch, so a recycled view does not keep the rounded background
            // after binding an item that does not want it.
            viewBinding.content.background = placeholder
        } else {
            viewBinding.content.background = null
        }

        viewBinding.second.text = HtmlUtils.fromHtml(foodLogItem.getFoodName())
        // With timing "Breakfast" and measure "1 cup" this shows "Breakfast • 1 cup"; a blank
        // timing shows only the measure, with no separator.
        viewBinding.third.text =
            if (foodLogItem.getFoodTiming().isBlank()) {
                foodLogItem.getFoodMeasure()
            } else {
                foodLogItem.getFoodTiming() + " \u2022 " + foodLogItem.getFoodMeasure()
            }
        viewBinding.first.text = viewBinding.root.context.getString(R.string.calories_value, foodLogItem.getCalories())

        viewBinding.root.tag = foodLogItem
        viewBinding.button.tag = foodLogItem

        // Marks snapped logs, the same condition that hides the copy entry in the popup menu.
        viewBinding.icon.isVisible = foodLogItem.getSnapData() != null
    }


    override fun initializeViewBinding(view: View): ButtonRowBinding {
        val binding = ButtonRowBinding.bind(view)
        // Set once per view; the handlers read the tag at click time rather than a log captured
        // here.
        binding.root.setOnClickListener { onEditClicked(binding) }
        binding.button.setOnClickListener { onMoreClicked(binding, it) }
        return binding
    }

    override fun getId(): Long {
        // The log ID alone identifies the row, so different logs never share an ID.
        return foodLogItem.getFoodLogId().toLong()
    }

    override fun getLayout() = R.layout.food_log_item

    private fun onEditClicked(binding: ButtonRowBinding) {
        val foodLogItem = binding.root.tag as? FoodLogData ?: return
        onEditLogClick.invoke(foodLogItem)
    }

    private fun onMoreClicked(binding: ButtonRowBinding, view: View) {
        // Reads the row tag, not the button tag; after bind both hold the same log.
        val foodLogItem = binding.root.tag as? FoodLogData ?: return
        showPopupMenu(view, foodLogItem)
    }

    /**
     * Holds the log taken from the tag when the menu opened, so the chosen action targets that log
     * even if the row is rebound before the user picks.
     */
    class FoodLogMenuListener(
        private val foodLogItem: FoodLogData,
        private val onEditLogClick: (FoodLogData) -> Unit,
        private val onDeleteLogClick: (FoodLogData) -> Unit,
        private val onMoveClick: (FoodLogData) -> Unit,
        private val onCopyClick: (FoodLogData) -> Unit,
    ) : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.menu_edit -> {
                    onEditLogClick(foodLogItem)
                }
                R.id.menu_delete -> {
                    onDeleteLogClick(foodLogItem)
                }
                R.id.menu_move -> {
                    onMoveClick(foodLogItem)
                }
                R.id.menu_copy -> {
                    onCopyClick(foodLogItem)
                }
            }
            // Returns true for every click, including a null item or an unmatched ID, so the click
            // is always reported as handled.
            return true
        }
    }
}
