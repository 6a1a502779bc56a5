/*
 * Renders a titled section as a header row followed by one rounded card per WorkoutSetHomeModel,
 * or as no rows at all when the list is empty. Click listeners are created once and attached in
 * onCreateViewHolder. onBindViewHolder stores each row's data in the view's R.id.tag_data tag, so
 * a click always reads the data of the row currently bound to that view. Card taps go to the
 * hosting Context when it implements WorkoutCategoryListener. A tap on the header's view-all link
 * opens the first category and reports an analytics event.
 */
package app.workoutset.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RoundedCardBinding
import app.binding3.TwoTextBinding
import app.workout.isCardioCategory
import app.workout.isStrengthCategory
import app.workout.isStrengthOrCardioCategory
import app.workout.openCategory
import app.workout.model.WorkoutSetHomeModel
import app.workoutset.CategoryViewHolder
import app.workoutset.WorkoutCategoryListener
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory

class CategoryListAdapter(
    private val context: Context,
    private val categoryName: String,
    private val categories: List<WorkoutSetHomeModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null when the Context does not implement WorkoutCategoryListener, in which case card taps do
     * nothing.
     */
    private val categoryClickListener = context as? WorkoutCategoryListener
    private val itemClickListener = View.OnClickListener { view ->
        val categorySet = view.getTag(R.id.tag_data) as? Triple<String, String, WorkoutSetCategory> ?: return@OnClickListener
        categoryClickListener?.onCategoryClicked(categorySet.first, categorySet.second, categorySet.third)
    }
    private val headerClickListener = View.OnClickListener { view ->
        val category = view.getTag(R.id.tag_data) as? WorkoutSetCategory ?: return@OnClickListener
        openCategory(context, null, categoryName, category.deeplink , category)
        // Event label: strength categories report "favorites_view_all", cardio categories report
        // "recent_workouts_view_all", and any other category reports the string form of
        // specialCategory.
        val category_type = if (isStrengthCategory(category)) "favorites_view_all"
        else {
            if (isCardioCategory(category)) "recent_workouts_view_all"
            else category.specialCategory.toString()
        }
        CleverTapUtils.sendEventWithExtra("diy_workout_sets","user_actions",category_type)
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * One extra row for the header: 3 categories give 4 rows (header at 0, cards at 1 to 3); an
     * empty list gives 0 rows, so no header appears either.
     */
    override fun getItemCount() = if (categories.isNotEmpty()) categories.size + 1 else 0

    override fun getItemViewType(position: Int) = when (position) {
        // onCreateViewHolder only checks for 0, so the value 2 for card rows just has to differ
        // from it.
        0 -> 0
        else -> 2
    }

    class CategoryListItemViewHolder(binding: RoundedCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val imageView: ImageView = binding.image
        val nameView: TextView = binding.title
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            holder.titleView.text = categoryName
            if (categories.isNotEmpty()) {
                // Whether the view-all link shows depends on the first category alone; its tag
                // gives headerClickListener the category to open.
                val category = categories[0].workoutSetCategory
                val showViewAll = isStrengthOrCardioCategory(category)
                holder.viewAllView?.visibility = if (showViewAll) View.VISIBLE else View.GONE
                holder.viewAllView.setTag(R.id.tag_data, category)
            } else {
                holder.viewAllView?.visibility = View.GONE
                return
            }
        }
        else if (holder is CategoryListItemViewHolder) {
            // Shift past the header: position 1 binds categories[0].
            val dataItem = categories[position - 1]
            val text = dataItem.text
            val category = dataItem.workoutSetCategory
            holder.nameView.text = HtmlUtils.fromHtml(text)
            ImageLoader.loadImage(context, category.image, holder.imageView)
            holder.itemView.setTag(R.id.tag_data, Triple(text,dataItem.deeplink,category))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == 0){
            val binding = TwoTextBinding.inflate(inflater, parent, false)
            val holder = CategoryViewHolder(binding)
            holder.viewAllView.setOnClickListener(headerClickListener)
            return holder
        }
        else {
            val binding = RoundedCardBinding.inflate(inflater, parent, false)
            val holder = CategoryListItemViewHolder(binding)
            holder.itemView.setOnClickListener(itemClickListener)
            return holder
            }
        }
    }
