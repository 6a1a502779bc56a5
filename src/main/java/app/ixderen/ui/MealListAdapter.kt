/*
 * Shows a paged list of saved meals as cards with a name, a calorie line and an image, and hands
 * edit, delete and track actions to a MealActionListener. Each bound card stores its meal as the
 * tag of its overflow and add buttons, and one shared click listener per button reads that tag
 * back. Every click first passes the freemium lock check, which stops the action for a locked
 * freemium user and opens the food card label as a url. The overflow button opens a popup menu
 * whose edit and delete items go to the listener.
 */
package app.ixderen.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ProfileCardBinding10
import app.renretra.MyMealsUtils
import app.dashboard.FreemiumLockPref
import com.obvivio.base.BaseApplication
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import kotlin.math.roundToInt

class MealListAdapter(context: Context, listener: MealActionListener) :
    PagedListAdapter<MealListModel, MealListAdapter.MealViewHolder>(DIFF_CALLBACK) {
    private val inflater: LayoutInflater
    private var context: Context
    private val freemiumConfigPref: FreemiumLockPref = FreemiumLockPref.instance
    private val profile: Profile
    /**
     * Created once and shared by every row; the row's meal reaches them only through the clicked
     * view's tag.
     */
    private val onOverflowClickListener: View.OnClickListener =
        View.OnClickListener { v: View -> onOverflowClicked(this, listener, v) }
    private val onAddClickListener: View.OnClickListener =
        View.OnClickListener { v: View -> onAddClicked(this, listener, v) }

    interface MealActionListener {
        fun onEditMeal(meal: MealListModel)
        fun onDeleteMeal(meal: MealListModel)
        fun onTrackMeal(meal: MealListModel)
    }

    inner class MealViewHolder(private val binding: ProfileCardBinding10) :
        RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.boolTxt
        val subtitleView: TextView = binding.subtitleText
        val thumbnailView: ImageView = binding.textView3
        val overflowButton: ImageView
        val addButton: ImageView

        init {
            overflowButton = binding.locateBtn2
            addButton = binding.textView5
        }
    }

    init {
        this.context = context
        inflater = LayoutInflater.from(context)
        profile = ObvivioApp.getInstance().profile
    }

    // Returns true when the action is blocked for a locked freemium user; opens the given url if any.
    private fun handleFreemiumLock(url: String?): Boolean {
        if (this.isFreemiumLocked) {
            // Returns true for a locked user even when url is null, so the action is still blocked
            // but nothing opens.
            url?.let { BaseApplication.getInstance().openUrl(context, url, null) }
            return true
        }
        return false
    }

    /**
     * Locked only when the profile is a freemium user and the food card lock flag is also on; if
     * either is false, actions go through.
     */
    private val isFreemiumLocked: Boolean
        get() = profile.isFreemiumUser && freemiumConfigPref.isFoodCardLocked()

    override fun onBindViewHolder(holder: MealViewHolder, position: Int) {
        // A null item clears the row's tags; the rest still shows what it showed before.
        val meal = getItem(position) ?: run {
            // With the tags cleared, a tap on a placeholder row that passes the lock check ends in
            // the error toast of the click handlers, not in an action on a meal left over from an
            // earlier bind.
            holder.overflowButton.tag = null
            holder.addButton.tag = null
            return
        }
        holder.titleView.text = HMeStringUtils.stringCapitalize(meal.name)
        holder.subtitleView.text = context.getString(
            R.string.mealCalories,
            meal.totalEnergy.roundToInt().toString()
        )
        holder.overflowButton.tag = meal
        holder.overflowButton.setOnClickListener(onOverflowClickListener)
        holder.addButton.tag = meal
        holder.addButton.setOnClickListener(onAddClickListener)
        MyMealsUtils.loadMealImage(
            context,
            holder.thumbnailView, meal.imageUrl ?: "", meal.name
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder {
        return MealViewHolder(ProfileCardBinding10.inflate(inflater, parent, false));
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<MealListModel> =
            object : DiffUtil.ItemCallback<MealListModel>() {
                // Rows are matched by mealId, so a meal keeps its row across page loads, and a row
                // is redrawn only when equals reports a change.
                override fun areItemsTheSame(
                    oldMealListModel: MealListModel,
                    newMealListMode: MealListModel
                ): Boolean {
                    return oldMealListModel.mealId == newMealListMode.mealId
                }

                override fun areContentsTheSame(
                    oldMealListModel: MealListModel,
                    newMealListMode: MealListModel
                ): Boolean {
                    return oldMealListModel == newMealListMode
                }
            }

        private fun onAddClicked(adapter: MealListAdapter, listener: MealActionListener, v: View) {
            // The lock check runs before the tag is read, so a locked user is sent to the label
            // url even from a placeholder row.
            if (adapter.handleFreemiumLock(adapter.freemiumConfigPref.getFoodCardLabel())) {
                return
            }
            val meal = v.tag as? MealListModel ?: run {
                ObvivioUtils.showErrorToast()
                return
            }
            listener.onTrackMeal(meal)
        }

        private fun onOverflowClicked(
            adapter: MealListAdapter,
            listener: MealActionListener,
            v: View
        ) {
            if (adapter.handleFreemiumLock(adapter.freemiumConfigPref.getFoodCardLabel())) {
                return
            }
            val meal = v.tag as? MealListModel ?: run {
                ObvivioUtils.showErrorToast()
                return
            }
            // The menu anchors to the pressed button with END gravity and keeps the meal read at
            // this moment, so a later rebind of the row does not change which meal the menu acts
            // on.
            val popupMenu = PopupMenu(adapter.context, v, Gravity.END)
            popupMenu.menuInflater.inflate(R.menu.menu_meal_overflow, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                onMenuItemClicked(listener, meal, item)
            }
            popupMenu.show()
        }

        private fun onMenuItemClicked(
            listener: MealActionListener,
            meal: MealListModel,
            item: MenuItem
        ): Boolean {
            // Every item is reported as handled, including ids other than edit and delete, which
            // do nothing.
            when (item.getItemId()) {
                R.id.editMeal -> listener.onEditMeal(meal)
                R.id.deleteMeal -> listener.onDeleteMeal(meal)
            }
            return true
        }
    }
}
