/*
 * A list row that shows one meal type's calorie budget as two linked inputs: an absolute calorie
 * field and a percent field. isCalNumberSectionEnabled decides which of the two is the active
 * section. bind fills the caption and both fields, and styles the active field with the
 * highlight-dependent background. It detaches the supplied text watchers while it sets the text
 * and attaches them again afterwards. The touch handlers on each field either switch the active
 * section, start editing through onCalorieEditClick, or report a lock click to the view model.
 */
package app.ixradex.items

import adapter.AdapterItem
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.inputfilter.TextWatcherAdapter2 as TextWatcherAdapter
import app.ui.binding4.TextInputFormBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.mealtype.data.model.CalorieBudgetItem
import com.obvivio.mealtype.data.model.LockStateInfo
import budget.CalorieBudgetViewModel

class MealCalorieBudgetVh(
    private val context: Context,
    private val viewModel: CalorieBudgetViewModel,
    private val lockStateInfo: LockStateInfo?,
    private val calorieTextWatcherAdapter: TextWatcherAdapter,
    private val caloriePercentTextWatcherAdapter: TextWatcherAdapter,
    private val mealTypeCalorieBudgetItem: CalorieBudgetItem,
    private val isCalNumberSectionEnabled: Boolean,
    private val onCalorieEditClick: (mealTypeId: Int, mealPosition: Int) -> Unit,
    private val onToggleListener: (Boolean) -> Unit
) : AdapterItem<TextInputFormBinding>() {

    /**
     * Applied to whichever field is currently active, whether that is the calorie field or the
     * percent field.
     */
    @ColorInt
    private val colorCalories = ContextCompat.getColor(context, R.color.g)

    /**
     * Applied to whichever field is inactive.
     */
    @ColorInt
    private val colorCaloriesPercent = ContextCompat.getColor(context, R.color.b)

    /**
     * Re-read on each access, so every bind picks drawable b or c from the view model's
     * isHighlighted value at that moment; only the active field receives it.
     */
    private val background: Drawable?
        get() = if (viewModel.isHighlighted) {
            AppCompatResources.getDrawable(context, R.drawable.b)
        } else {
            AppCompatResources.getDrawable(context, R.drawable.c)
        }

    override fun getLayoutResId(): Int = R.layout.D

    override fun createBinding(view: View): TextInputFormBinding {
        IxtevoLogger.debug("MealCalorieBudget", "initialized binding")
        return TextInputFormBinding.bind(view)
    }

    /**
     * The meal type number is the row id, so two items for the same meal type would report the
     * same id.
     */
    override fun getItemId(): Long = mealTypeCalorieBudgetItem.mealTypeInt.toLong()

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(viewBinding: TextInputFormBinding, position: Int) {
        IxtevoLogger.debug("MealCalorieBudget", "binding")
        // The view model's current percent wins whenever it is non-null, e.g. the item stores 25
        // but the view model returns "30", so "30" is formatted and shown; calories always come
        // from the item.
        val caloriePercent: String = viewModel.getCurrentPercent() ?: mealTypeCalorieBudgetItem.caloriesInPercent.toString()
        val caloriePercentFormatted: String = viewModel.formatPercent(caloriePercent)

        viewBinding.caption.text = HtmlUtils.fromHtml(mealTypeCalorieBudgetItem.mealTypeDisplayName)

        // Exactly one of the two sections is activated on every bind.
        viewBinding.firstLayout.isActivated = isCalNumberSectionEnabled
        viewBinding.secondLayout.isActivated = !isCalNumberSectionEnabled

        // The active field gets the background, colorCalories and style b; the other field loses
        // its background and gets colorCaloriesPercent and style c.
        if (isCalNumberSectionEnabled) {
            viewBinding.firstInput.background = background
            viewBinding.firstInput.setTextColor(colorCalories)
            viewBinding.firstInput.setTextAppearance(context, R.style.b)
            viewBinding.secondInput.background = null
            viewBinding.secondInput.setTextColor(colorCaloriesPercent)
            viewBinding.secondInput.setTextAppearance(context, R.style.c)
        } else {
            viewBinding.secondInput.background = background
            viewBinding.secondInput.setTextColor(colorCalories)
            viewBinding.secondInput.setTextAppearance(context, R.style.b)
            viewBinding.firstInput.background = null
            viewBinding.firstInput.setTextColor(colorCaloriesPercent)
            viewBinding.firstInput.setTextAppearance(context, R.style.c)
        }
        // The watchers come off before setText so the values written below do not reach them;
        // removing first also keeps the same watcher from being attached twice when a recycled
        // view is bound again.
        viewBinding.firstInput.removeTextChangedListener(calorieTextWatcherAdapter)
        viewBinding.secondInput.removeTextChangedListener(caloriePercentTextWatcherAdapter)

        val calorieEt = viewBinding.firstInput
        val calories = mealTypeCalorieBudgetItem.calories.toString()
        calorieEt?.let {
            calorieEt.setText(HtmlUtils.fromHtml(calories))
            // The cursor is placed at the end of the text, and only when there is text to place it
            // after.
            if (!calories.isBlank()) {
                calorieEt.setSelection(calorieEt.length())
            }
        }

        val percentageEt = viewBinding.secondInput
        percentageEt?.let {
            percentageEt.setText(HtmlUtils.fromHtml(caloriePercentFormatted))
            if (!caloriePercentFormatted.isBlank()) {
                percentageEt.setSelection(percentageEt.length())
            }
        }
        // Attached only after both texts are set, so later user typing reaches the watchers but
        // this bind's own updates did not.
        viewBinding.firstInput.addTextChangedListener(calorieTextWatcherAdapter)
        viewBinding.secondInput.addTextChangedListener(caloriePercentTextWatcherAdapter)

        // Only ACTION_DOWN is handled, with cases checked in order. If the percent section is
        // active, the touch switches to calories and consumes the event so the field does not take
        // it. If the item is unlocked, it reports meal type and adapter position and returns false
        // so the EditText still handles the touch. If the item is locked, it reports the lock
        // click and consumes the event.
        viewBinding.firstInput.setOnTouchListener { view, motionEvent ->
            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                when {
                    // calorie section is not the active one: switch to it
                    !isCalNumberSectionEnabled -> {
                        onToggleListener(true)
                        true
                    }
                    // not locked, meal item - allow editing calorie budget
                    lockStateInfo == null -> {
                        onCalorieEditClick(mealTypeCalorieBudgetItem.mealTypeInt, position)
                        false
                    }
                    // locked meal item
                    else -> {
                        viewModel.onLockStateClick()
                        true
                    }
                }
            } else {
                false
            }
        }

        // Mirror of the calorie field: a touch while the calorie section is active toggles with
        // false, otherwise the same unlocked/locked cases apply.
        viewBinding.secondInput.setOnTouchListener { _, motionEvent ->
            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                when {
                    // percent section is not the active one: switch to it
                    isCalNumberSectionEnabled -> {
                        onToggleListener(false)
                        true
                    }
                    // not locked, meal item - allow editing calorie budget
                    lockStateInfo == null -> {
                        onCalorieEditClick(mealTypeCalorieBudgetItem.mealTypeInt, position)
                        false
                    }
                    // locked meal item
                    else -> {
                        viewModel.onLockStateClick()
                        true
                    }
                }
            } else {
                false
            }
        }
    }
}
