/*
 * Renders a titled section as exactly two outer rows, a header and a row holding a nested
 * RecyclerView, or as no rows when the list is empty. The nested CategoryItemAdapter receives the
 * whole category list and uiType when the outer row is created. From uiType it picks one card
 * style for every item: a text list, a horizontal detail card, a legend card sized to the screen,
 * or a photo card. Binding dispatches on the holder class. Listeners are attached at creation, and
 * row data travels through the R.id.tag_data tag to WorkoutCategoryListener.onCategoryClicked on
 * the hosting Context.
 */
package app.workoutset.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardPhotoBinding
import app.binding3.IconLabelBinding
import app.binding3.RecyclerBinding
import app.binding3.RoundedDetailCardBinding
import app.binding3.TwoTextBinding
import app.workout.isCardioCategory
import app.workout.isStrengthCategory
import app.workout.isStrengthOrCardioCategory
import app.workout.openCategory
import app.workout.model.WorkoutSetHomeModel
import app.workoutset.CategoryRecyclerViewHolder
import app.workoutset.CategoryViewHolder
import app.workoutset.WorkoutCategoryListener
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory
import kotlin.math.roundToInt

class CategorySectionAdapter(
    private val context: Context,
    private val uiType: String,
    private val categoryName: String,
    private val categories: List<WorkoutSetHomeModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val headerClickListener = View.OnClickListener { view ->
        val category = view.getTag(R.id.tag_data) as? WorkoutSetCategory ?: return@OnClickListener
        openCategory(context, null, categoryName, category.deeplink , category)
        // Analytics label follows the same rule as the list adapter: strength gives
        // "favorites_view_all", cardio gives "recent_workouts_view_all", and any other category
        // gives specialCategory as a string.
        val category_type = if (isStrengthCategory(category)) "favorites_view_all"
        else {
            if (isCardioCategory(category)) "recent_workouts_view_all"
            else category.specialCategory.toString()
        }
        CleverTapUtils.sendEventWithExtra("diy_workout_sets","user_actions",category_type)
    }

    /**
     * Fixed at two rows whatever the list size, because every category lives inside the nested
     * list in row 1; empty input shows neither header nor list.
     */
    override fun getItemCount() = if (categories.isNotEmpty()) 2 else 0

    override fun getItemViewType(position: Int) = when (position) {
        // onCreateViewHolder treats 0 as the header and any other type as the nested list.
        0 -> 0
        else -> 1
    }

    /**
     * Adapter for the nested list, with one row per item. The holder class is decided by uiType
     * alone, so every row in one instance uses the same layout.
     */
    class CategoryItemAdapter(
        private val context: Context,
        private val inflater: LayoutInflater,
        private val uiType: String,
        private val items : List<WorkoutSetHomeModel>,
        private val categoryClickListener: WorkoutCategoryListener?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * categoryClickListener may be null, in which case taps are dropped; the tag must hold the
         * Triple(text, deeplink, category) set during binding.
         */
        private val itemClickListener = View.OnClickListener { view ->
            val categorySet = view.getTag(R.id.tag_data) as? Triple<String, String, WorkoutSetCategory> ?: return@OnClickListener
            categoryClickListener?.onCategoryClicked(categorySet.first, categorySet.second, categorySet.third)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val dataItem = items[position]
            val category = dataItem.workoutSetCategory

            val text = dataItem.text
            // Dispatches on the holder class that uiType chose in onCreateViewHolder; only one
            // branch can match for a given adapter instance.
            when (holder) {
                is HorizontalCategoryViewHolder -> {
                    holder.nameView.text = HtmlUtils.fromHtml(text)
                    // Each optional text is shown only when non-blank and is hidden otherwise,
                    // because a recycled view may still be visible from a previous item.
                    if (!category.description.isNullOrBlank()) {
                        holder.descriptionView?.visibility = View.VISIBLE
                        holder.descriptionView.text = HtmlUtils.fromHtml(category.description)
                    } else {
                        holder.descriptionView?.visibility = View.GONE
                    }
                    if (!category.subText.isNullOrBlank()) {
                        holder.todaysWorkoutView?.visibility = View.VISIBLE
                        holder.todaysWorkoutView.text = HtmlUtils.fromHtml(category.subText)
                    } else {
                        holder.todaysWorkoutView?.visibility = View.GONE
                    }
                    if (!category.ctaText.isNullOrBlank()) {
                        holder.ctaView?.visibility = View.VISIBLE
                        holder.ctaView.text = HtmlUtils.fromHtml(category.ctaText)
                    } else {
                        holder.ctaView?.visibility = View.GONE
                    }
                    if (!category.categoryTag.isNullOrBlank()) {
                        holder.tagView?.visibility = View.VISIBLE
                        holder.tagView.text = HtmlUtils.fromHtml(category.categoryTag)
                    } else {
                        holder.tagView?.visibility = View.GONE
                    }
                    // Horizontal cards take the image from the category, while legend and photo
                    // cards use the item's imageUrl.
                    ImageLoader.loadImage(context, category.image, holder.imageView)
                    holder.itemView.setTag(R.id.tag_data, Triple(text,dataItem.deeplink,category))
                }

                is LegendCategoryViewHolder -> {
                    holder.nameView.text = HtmlUtils.fromHtml(text)
                    // duration and calories are shown only when both are set
                    if (category.time>0 && category.calories>0) {
                        // tvTodaysWorkout is toggled together with the description; for example,
                        // time 20 and calories 0 hide both.
                        holder.todaysWorkoutView?.visibility = View.VISIBLE
                        holder.descriptionView?.visibility = View.VISIBLE
                        holder.descriptionView.text = context.getString(R.string.workout_time_duration_and_calories,category.time,category.calories)
                    }
                    else{
                        holder.todaysWorkoutView?.visibility = View.GONE
                        holder.descriptionView?.visibility = View.GONE
                    }
                    ImageLoader.loadImage(context, dataItem.imageUrl, holder.imageView)
                    holder.itemView.setTag(R.id.tag_data, Triple(text,dataItem.deeplink,category))
                }

                is CardCategoryViewHolder -> {
                    holder.nameView.text = HtmlUtils.fromHtml(text)
                    // Photo cards read the subtitle from the item's subText, not from the
                    // category.
                    holder.descriptionView.text = HtmlUtils.fromHtml(dataItem.subText)
                    ImageLoader.loadImage(context, dataItem.imageUrl, holder.imageView)
                    holder.itemView.setTag(R.id.tag_data, Triple(text,dataItem.deeplink,category))
                }

                is TextListCategoryViewHolder -> {
                    holder.nameView.text = HtmlUtils.fromHtml(text)
                    holder.itemView.setTag(R.id.tag_data, Triple(text,dataItem.deeplink,category))
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // viewType is ignored: uiType picks the holder, and any value other than the three
            // named ones falls back to the photo card.
            when (uiType) {
                "text_list" -> {
                    val binding = IconLabelBinding.inflate(inflater, parent, false)
                    val holder = TextListCategoryViewHolder(binding)
                    holder.itemView.setOnClickListener(itemClickListener)
                    return holder
                }
                "horizontal" -> {
                    // Horizontal and legend cards inflate the same layout but are bound
                    // differently through their holder classes.
                    val binding = RoundedDetailCardBinding.inflate(inflater, parent, false)
                    val holder = HorizontalCategoryViewHolder(binding)
                    holder.itemView.setOnClickListener(itemClickListener)
                    return holder
                }
                "legend_recommendation" -> {
                    val binding = RoundedDetailCardBinding.inflate(inflater, parent, false)
                    val holder = LegendCategoryViewHolder(binding)
                    holder.itemView.setOnClickListener(itemClickListener)

                    // Legend cards take 68% of the screen width, rounded to nearest: 1080 px gives
                    // 734.4, so 734 px. Inflating with the parent but not attaching gives the root
                    // the layoutParams that are changed here.
                    val cardWidth = (context.resources.displayMetrics.widthPixels * 0.68f).roundToInt()
                    val layoutParams = holder.itemView.layoutParams
                    layoutParams.width = cardWidth
                    holder.itemView.layoutParams = layoutParams
                    return holder
                }
                else -> {
                    val binding = CardPhotoBinding.inflate(inflater, parent, false)
                    val holder = CardCategoryViewHolder(binding)
                    holder.itemView.setOnClickListener(itemClickListener)
                    return holder
                }
            }

        }
    }

    class HorizontalCategoryViewHolder(binding: RoundedDetailCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val imageView: ImageView = binding.rivCategory1Image
        val nameView: TextView = binding.tvCategory1ItemName
        val todaysWorkoutView: TextView = binding.tvTodaysWorkout
        val descriptionView: TextView = binding.tvCategory1ItemDescription
        val ctaView: TextView = binding.tvCategory1ItemCta
        val tagView: TextView = binding.tvCategory1ItemTag
    }

    /**
     * Uses the same layout as HorizontalCategoryViewHolder but only four of its views;
     * tvTodaysWorkout is typed as View, and binding only changes its visibility.
     */
    class LegendCategoryViewHolder(binding: RoundedDetailCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val imageView: ImageView = binding.rivCategory1Image
        val nameView: TextView = binding.tvCategory1ItemName
        val todaysWorkoutView: View = binding.tvTodaysWorkout
        val descriptionView: TextView = binding.tvCategory1ItemDescription
    }

    class TextListCategoryViewHolder(binding: IconLabelBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView = binding.title
    }

    class CardCategoryViewHolder(binding: CardPhotoBinding) : RecyclerView.ViewHolder(binding.root) {
        val imageView: ImageView = binding.photo
        val nameView: TextView = binding.title
        val descriptionView: TextView = binding.subtitle

        init {
            // Photo cards are 51% of the screen width, with height 0.61 times the unrounded width,
            // both truncated: 1080 px gives 550.8, so the width is 550 and the height is 335 (from
            // 335.988).
            val cardWidth = itemView.context.resources.displayMetrics.widthPixels * 0.51
            val layoutParams = itemView.layoutParams
            layoutParams.width = cardWidth.toInt()
            layoutParams.height = (cardWidth * 0.61).toInt()
            itemView.layoutParams = layoutParams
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
            val binding = RecyclerBinding.inflate(inflater, parent, false)
            val holder = CategoryRecyclerViewHolder(binding)
            // The nested adapter is built once per holder with the full list, so the list row
            // needs no work in onBindViewHolder.
            holder.categoryRecycler.adapter = CategoryItemAdapter(context, inflater,
                uiType,
                categories,
                categoryClickListener = context as? WorkoutCategoryListener)
            return holder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the header row is bound here; the view-all link depends solely on the first
        // category, and its tag feeds headerClickListener.
        if (holder is CategoryViewHolder) {
            holder.titleView.text = categoryName
            if (categories.isNotEmpty()) {
                val category = categories[0].workoutSetCategory
                val showViewAll = isStrengthOrCardioCategory(category)
                holder.viewAllView?.visibility = if (showViewAll) View.VISIBLE else View.GONE
                holder.viewAllView.setTag(R.id.tag_data, category)
            } else {
                holder.viewAllView?.visibility = View.GONE
                return
            }
        }
    }
}
