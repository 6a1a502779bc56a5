/*
 * Shows the user's saved meals as a checkable list with one title row on top, and keeps track of
 * which meals are picked so they can be tracked. Position 0 is always the header, and each later
 * position p shows meals[p - 1]. Ticking a row, on its checkbox or anywhere on its container, adds
 * the meal to a set, pushes it on a stack and posts a BackStackChangeEvent. Unticking removes it
 * from both. undoLastSelection pops the stack to reverse the newest pick, and trackedEntries turns
 * the current set into food log entries for the given meal type and date.
 */
package app.ixderen.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.FreemiumLockPref
import app.binding3.CheckableItemBinding6
import app.ui.binding6.TripleTextBinding
import app.renretra.MyMealsUtils
import app.theme.R
import app.ui.events.BackStackChangeEvent
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R.string as StringIds
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.basic.custom_meals.presentation.activities.MyMealsActivity
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.mealtype.MealTypeInterface
import java.util.Calendar
import java.util.Stack
import kotlin.math.roundToInt

class JalnoToAdapter(
    private val context: Context,
    private val mealType: MealTypeInterface.MealType,
    private val trackDate: Calendar,
    private val profile: Profile,
    private val freemiumLockStateConfigPref: FreemiumLockPref
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private val TYPE_HEADER = 1
    private val TYPE_ITEM = 2

    private val inflater: LayoutInflater
    private var meals: List<MealListModel> = emptyList()

    /**
     * The set answers whether a meal is ticked when a row is rebound, and the stack keeps pick
     * order so undo can reverse the newest pick. Every place that changes one of them changes the
     * other in the same step.
     */
    private val selectedMeals = HashSet<MealListModel>()
    private val selectionStack = Stack<MealListModel>()
    /**
     * Makes the "my_meals_view" analytics event fire at most once per adapter, on the first bind
     * of the header.
     */
    private var headerShown = false

    // Generate ColorStateList using the two colors.
    private val checkedStates: Array<IntArray>
    private val checkColors: IntArray
    private val checkTintList: ColorStateList

    /**
     * Rebuilt on each read from the selected set, so it reflects every pick and undo made up to
     * that moment; the set itself has no defined order.
     */
    val trackedEntries: List<FoodLogEntry>
        get() = MyMealsUtils.toFoodLogEntriesForMeals(
            selectedMeals.toList(),
            mealType,
            trackDate
        )

    inner class JalnoToViewHolder(private val binding: CheckableItemBinding6) :
        RecyclerView.ViewHolder(binding.root), CompoundButton.OnCheckedChangeListener {
        val itemContainer: ConstraintLayout
        val checkBox: CheckBox
        val calorieView: TextView
        val nameView: TextView
        val quantityView: TextView

        init {
            itemContainer = binding.container
            checkBox = binding.checkBox
            calorieView = binding.firstLabel
            nameView = binding.secondLabel
            quantityView = binding.thirdLabel

            // This listener also fires when onBindViewHolder sets isChecked to restore a row. The
            // isPressed check in onCheckedChanged lets those programmatic changes pass without
            // touching the selection.
            checkBox.setOnCheckedChangeListener(this)
            itemContainer.setOnClickListener { v -> onItemContainerClicked(this, v) }
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if(buttonView == null){
                return
            }
            if (buttonView.isPressed) {
                // The meal comes from the tag set in onBindViewHolder. If the tag is missing or is
                // not a meal, the selection stays as it was and an error toast is shown.
                val item = buttonView.tag as? MealListModel
                if (item == null) {
                    ObvivioUtils.showErrorToast()
                    return
                }

                // A ticked meal goes into both the set and the stack, and a "my_meals_click" event
                // is logged with the user's freemium and lock state.
                if (isChecked) {
                    selectedMeals.add(item)
                    selectionStack.push(item)
                    CleverTapUtils.sendFoodLogEvent(
                        "food_track_actions",
                        "user_actions",
                        "my_meals_click",
                        profile.isFreemiumUser,
                        freemiumLockStateConfigPref.isFoodCardLocked
                    )
                } else {
                    selectedMeals.remove(item)
                    // Stack.remove drops the first equal element wherever it sits, not only the
                    // top. Unticking an older pick therefore leaves the newer picks in their undo
                    // order.
                    selectionStack.remove(item)
                }

                // Posted for both ticks and unticks, with isChecked telling receivers which of the
                // two happened.
                BackStackChangeEvent(
                    buildTrackInfo(item), isChecked
                ).post()
            }
        }
    }

    class HeaderViewHolder(private val binding: TripleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val headerView: TextView
        val extraActionView: TextView

        init {
            headerView = binding.secondText
            extraActionView = binding.firstText
        }
    }


    init {
        inflater = LayoutInflater.from(context)

        // Two state sets, checked and unchecked, matched by index to checkColors; both entries map
        // to colorAccent, so the tint is the same in either state.
        checkedStates = arrayOf<IntArray>(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        checkColors = intArrayOf(
            ContextCompat.getColor(context, R.color.colorAccent),
            ContextCompat.getColor(context, R.color.colorAccent)
        )

        checkTintList = ColorStateList(checkedStates, checkColors)
    }

    private fun getFoodNames(meal: MealListModel): String {
        val foods = meal.foods

        if (foods.isNotEmpty()) {
            val foodNames = ArrayList<String>(foods.size)
            for (foodDetails in foods) {
                foodNames.add(foodDetails.name)
            }
            return StringUtils.getCommaSeparatedStringFromList(foodNames, true) ?: ""
        }
        return ""
    }

    /**
     * Builds the event payload from the meal id as text and its trimmed, capitalized name,
     * together with the fixed value 3.
     */
    private fun buildTrackInfo(entryToBeDeleted: MealListModel): BackStackChangeEvent.BackStackEntry {
        val id = entryToBeDeleted.id.toString()
        val name = HMeStringUtils.stringCapitalize(entryToBeDeleted.name.trim())
        return BackStackChangeEvent.BackStackEntry(id, 3, name)
    }

    /**
     * Does nothing when the stack is empty. Example: after picks A then B, the first undo removes
     * B and posts an untick event for it, and a second undo does the same for A.
     */
    fun undoLastSelection() {
        if (selectionStack.size > 0) {
            val lastConsumed = selectionStack.pop()
            selectedMeals.remove(lastConsumed)
            BackStackChangeEvent(
                buildTrackInfo(lastConsumed), false
            ).post()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMeals(meals: List<MealListModel>, notify: Boolean) {
        // With notify false the list is swapped silently, so the caller has to refresh the view
        // before the new rows appear.
        this.meals = meals
        if (notify) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // An empty list gets no header row; otherwise one extra row is added for it. Example: 3
        // meals give 4 rows, with positions 1 to 3 mapping to meals[0] to meals[2].
        return if (meals.isEmpty()) 0 else meals.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header's text and click listener are set once in onCreateViewHolder, so binding it
        // only sends the one-time view event.
        if (position == 0) {
            if (!headerShown) {
                headerShown = true

                CleverTapUtils.sendFoodLogEvent(
                    "food_track_actions",
                    "user_actions",
                    "my_meals_view",
                    profile.isFreemiumUser,
                    freemiumLockStateConfigPref.isFoodCardLocked
                )
            }
            return
        }

        val meal = meals[position - 1]

        // The cast holds because every position other than 0 uses TYPE_ITEM and gets a
        // JalnoToViewHolder.
        val jalnoToViewHolder = holder as JalnoToViewHolder

        jalnoToViewHolder.nameView.text = AppUtils2.capitalizeFirstLetter(
            meal.name
        )
        jalnoToViewHolder.calorieView.text = context.getString(
            StringIds.trackCalories,
            meal.totalEnergy.roundToInt()
        )

        jalnoToViewHolder.quantityView.text = getFoodNames(
            meal
        )

        // onCheckedChanged needs this tag to find the row's meal. isChecked is then restored from
        // the set, and that programmatic change is ignored because the box is not pressed.
        jalnoToViewHolder.checkBox.tag = meal
        jalnoToViewHolder.checkBox.isChecked = selectedMeals.contains(meal)

        CompoundButtonCompat.setButtonTintList(
            jalnoToViewHolder.checkBox, checkTintList
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            val triple: TripleTextBinding = 
                TripleTextBinding.inflate(inflater, parent, false)
            val viewHolder: HeaderViewHolder = HeaderViewHolder(triple)

            // The header shows the my-meals title, and its action opens MyMealsActivity for this
            // adapter's meal type.
            viewHolder.headerView.text = context.getString(StringIds.myMealsHeader)
            viewHolder.extraActionView.visibility = View.VISIBLE
            viewHolder.extraActionView.setOnClickListener { v -> onHeaderActionClicked(this, v) }

            return viewHolder
        }

        val item: CheckableItemBinding6 = 
            CheckableItemBinding6.inflate(inflater, parent, false);
        return JalnoToViewHolder(item)
    }

    companion object {
        private fun onItemContainerClicked(holder: JalnoToViewHolder, v: View) {
            // The press flag is set around performClick so onCheckedChanged treats the row tap as
            // a user tick rather than a restore. performClick toggles the box, and the flag is
            // then cleared so later programmatic changes are ignored again.
            holder.checkBox.isPressed = true
            holder.checkBox.performClick()
            holder.checkBox.isPressed = false
        }

        private fun onHeaderActionClicked(adapter: JalnoToAdapter, mExtraActionView: View) {
            MyMealsActivity.start(mExtraActionView.getContext(), adapter.mealType.mealTypeChar)
        }
    }
}
