/*
 * Lists a user's liked foods for one meal type, grouped by meal preference, with optional filter,
 * tag-header, empty-state and add-more rows around them. setLikedFoods wraps each preference's
 * foods, stores them per preference and joins them into one full list. A filter choice copies one
 * stored list, or all of them, into the visible list. getItemCount and getItemViewType derive the
 * row layout from the visible list, the section count and the tag state. Taps on a food row or on
 * the add or empty buttons go to the hosting Context, which must implement LikedFoodsListener or
 * construction throws.
 */
package app.norvotor

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ButtonRowBinding5
import app.binding3.ConstraintCardBinding
import app.binding3.RadioGroupBinding5
import app.binding3.RoundedImageBinding2
import app.binding3.RoundedTextBinding
import app.binding3.TextLabelBinding
import app.diet.plan.LikedFood
import app.dietplan.model.TagTextResolver
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.mealtype.MealTypeInterface
import com.makeramen.roundedimageview.RoundedImageView

class LikedFoodsAdapter(private val context: Context, private val mealType: MealTypeInterface.MealType) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), RadioGroup.OnCheckedChangeListener {

    private val inflater: LayoutInflater
    private val listener: LikedFoodsListener
    /**
     * Every wrapped food from every section, in the order non-veg, egg, veg; used for the "all"
     * filter.
     */
    private val allFoods = ArrayList<MealFoodItem>()
    /**
     * The foods currently shown; position math in getItemViewType and onBindViewHolder indexes
     * into this list.
     */
    private val visibleFoods = ArrayList<MealFoodItem>()

    // meal preference keys: 0 = veg, 1 = non-veg, 2 = egg, 3 = all
    private val foodsByMealPref = SparseArray<List<MealFoodItem>>(3)
    /**
     * Whether any food in a section has a non-blank tag, keyed like foodsByMealPref; key 3 becomes
     * true as soon as any one section has tags.
     */
    private val sectionHasTag = HashMap<Int, Boolean>(4)
    /**
     * Current filter key, same numbering as foodsByMealPref; 3 shows all foods.
     */
    private var selectedFilter: Int = 3
    /**
     * Number of preference sections that have a stored list; more than one adds the filter row.
     */
    private var sectionCount: Int = 0
    private val imageSize: Int
    private val placeholderTextSize: Int

    init {
        this.inflater = LayoutInflater.from(context)
        this.listener = context as? LikedFoodsListener
            ?: throw IllegalArgumentException("context must implement LikedFoodsAdapterListener")
        imageSize =
            context.resources.getDimensionPixelSize(R.dimen.foodImageSize)
        // Text size for the letter placeholder drawn while a food image loads, e.g. a 100 px image
        // gives 40 px text.
        placeholderTextSize = (imageSize / 2.5).toInt()
    }


    /**
     * Rebuilds the sections from a map keyed by meal preference and resets the filter to all. Each
     * non-null section counts once, records whether it has tags and appends its foods to allFoods.
     */
    fun setLikedFoods(sparseArray: SparseArray<List<LikedFood>>) {
        allFoods.clear()
        sectionCount = 0

        // non-veg
        wrapAndStoreFoods(1, sparseArray[1])?.let {
            sectionCount++
            val hasTags = it.any { item -> TagTextResolver.firstNonBlankTagName(item.likedFood.foodTags) != null }
            sectionHasTag[1] = hasTags
            if (hasTags) sectionHasTag[3] = true
            allFoods.addAll(it)
        }

        // egg
        wrapAndStoreFoods(2, sparseArray[2])?.let {
            sectionCount++
            val hasTags = it.any { item -> TagTextResolver.firstNonBlankTagName(item.likedFood.foodTags) != null }
            sectionHasTag[2] = hasTags
            if (hasTags) sectionHasTag[3] = true
            allFoods.addAll(it)
        }

        // veg
        wrapAndStoreFoods(0, sparseArray[0])?.let {
            sectionCount++
            val hasTags = it.any { item -> TagTextResolver.firstNonBlankTagName(item.likedFood.foodTags) != null }
            sectionHasTag[0] = hasTags
            if (hasTags) sectionHasTag[3] = true
            allFoods.addAll(it)
        }

        // visibleFoods is cleared first, so calling this again replaces what is already
        // shown. sectionCount is recounted on each call.
        visibleFoods.clear()
        visibleFoods.addAll(allFoods)
        selectedFilter = 3
        notifyDataSetChanged()
    }

    /**
     * Wraps each food with its preference key and stores the list under that key. When foods is
     * null nothing is stored, and the return is whatever list is already stored for the key, or
     * null if none is; a null return leaves the section out.
     */
    private fun wrapAndStoreFoods(meaPref: Int, foods: List<LikedFood>?): List<MealFoodItem>? {
        if (foods != null) {
            val mealFoods = ArrayList<MealFoodItem>()
            for (food in foods) {
                mealFoods.add(MealFoodItem(meaPref, food))
            }
            foodsByMealPref.put(meaPref, mealFoods)
        }
        return foodsByMealPref[meaPref]
    }


    /**
     * Reads the LikedFood that onBindViewHolder stored as the row's tag; views with any other tag
     * are ignored.
     */
    private val itemClickListener = View.OnClickListener { v ->
        val tag:Any? = v.tag
        val kotlinTag = (tag as? LikedFood)?:return@OnClickListener
        listener.onFoodSelected(kotlinTag.foodId, kotlinTag.foodName)
    }

    private fun hasMultipleSections(): Boolean {
        return sectionCount > 1
    }

    /**
     * Tells callers which positions are non-food rows, for example to lay them out differently
     * from food items.
     */
    fun isSectionViewType(position: Int): Boolean {
        val viewType = getItemViewType(position)
        return viewType == VIEW_TYPE_FILTER ||
                viewType == VIEW_TYPE_EMPTY_STATE_VIEW ||
                viewType == VIEW_TYPE_TITLE ||
                viewType == VIEW_TYPE_TAG_HEADER
    }

    /**
     * The tag header needs both header content and at least one tagged food in the selected
     * section, or in any section when the filter is all.
     */
    private fun shouldShowTagHeader(): Boolean {
        return headerInfo != null && sectionHasTag[selectedFilter] == true
    }


    private var headerInfo: HeaderInfo? = null

    fun setHeaderInfo(headerInfo: HeaderInfo?) {
        this.headerInfo = headerInfo
        notifyDataSetChanged()
    }



    /**
     * Example with two sections, three visible foods and a tag header: 1 title + 0 empty + 1 tag
     * header + 3 foods + 1 add more + 1 filter = 7 rows. With no visible foods the empty-state
     * card replaces the tag header, the foods and the add-more card, so two sections give 3 rows.
     */
    override fun getItemCount(): Int {
        val multipleSection = if (hasMultipleSections()) 1 else 0
        val showEmptyState = if (visibleFoods.isEmpty()) 1 else 0
        val showTagHeader = if (visibleFoods.isNotEmpty() && shouldShowTagHeader()) 1 else 0

        return 1 +                    // title header
                showEmptyState +      // empty state card
                showTagHeader +       // tag header
                visibleFoods.size +   // liked food items
                1 - showEmptyState +  // add more card
                multipleSection       // filter header
    }

    override fun getItemViewType(position: Int): Int {
        // The empty-state check must come before the last-position check: with two sections and
        // nothing visible the count is 3, so position 2 is both the empty slot and the last row.
        if (visibleFoods.size == 0 && ((hasMultipleSections() && position == 2) || (!hasMultipleSections() && position == 1))) {
            return VIEW_TYPE_EMPTY_STATE_VIEW
        }

        if (position == itemCount - 1) {
            return VIEW_TYPE_ADD_MORE
        }

        if (position == 0) {
            return VIEW_TYPE_TITLE
        }

        // With several sections the rows are title, filter, optional tag header, foods, add more.
        // With one section the filter row is absent and everything shifts up by one.
        if (hasMultipleSections()) {
            if (position == 1) {
                return VIEW_TYPE_FILTER
            } else if (shouldShowTagHeader() && position == 2) {
                return VIEW_TYPE_TAG_HEADER
            } else if (position > 1) {
                return VIEW_TYPE_LIKED_FOOD
            }
        } else {
            if (shouldShowTagHeader() && position == 1) {
                return VIEW_TYPE_TAG_HEADER
            } else if (position > 0) {
                return VIEW_TYPE_LIKED_FOOD
            }
        }

        return VIEW_TYPE_FILTER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddMoreViewHolder) {
            return
        }

        if (holder is FilterTitleViewHolder) {
            return
        }

        if (holder is EmptyStateViewHolder) {
            // No liked foods at all gets the general empty text. Otherwise only the current filter
            // is empty, and the text names that filter.
            if (allFoods.isEmpty()) {
                holder.emptyTitle.text = context.getString(R.string.likedFoodsEmptyTitle)
                holder.emptyDesc.text = context.getString(R.string.likedFoodsEmptyDesc, mealType.displayName)
                return
            }

            var filter = ""
            when (selectedFilter) {
                0 -> {
                    // The label starts with a space so the format string reads correctly both with
                    // a label and with the empty label used for all.
                    filter = " ${context.getString(R.string.vegLabel)}"
                }
                1 -> {
                    filter = " ${context.getString(R.string.nonVegLabel)}"
                }
                2 -> {
                    filter = " ${context.getString(R.string.eggLabel)}"
                }
                else -> {
                    filter = ""
                }
            }
            holder.emptyTitle.text = context.getString(R.string.likedFoodsEmptyFilterTitle, filter)
            holder.emptyDesc.text =
                context.getString(R.string.likedFoodsEmptyFilterDesc, filter, mealType.displayName)

            return
        }

        if (holder is FilterViewHolder) {
            // Sets the radio to match selectedFilter; onCheckedChanged ignores this because the
            // button is not pressed.
            when (selectedFilter) {
                0 -> holder.filterGroup.check(holder.vegRadio.id)
                1 -> holder.filterGroup.check(holder.nonVegRadio.id)
                2 -> holder.filterGroup.check(holder.eggRadio.id)
                3 -> holder.filterGroup.check(holder.allRadio.id)
            }
            return
        }

        if (holder is TagHeaderViewHolder) {
            ImageLoader2.loadImage(context, headerInfo?.iconUrl, holder.tagBadge)
            holder.tagHeaderText.text = HtmlUtils.fromHtml(headerInfo?.title)
            return
        }

        // Any other holder is a food row. Its index in visibleFoods is the position minus the rows
        // above it. Example: two sections with a tag header, position 3 gives 3 - 2 - 1 = 0, the
        // first food.
        val foodViewHolder = holder as? FoodViewHolder?: return
        val foodViewHolderPosition = if (hasMultipleSections()) position - 2 else position - 1
        val adjustedPosition = if (shouldShowTagHeader()) foodViewHolderPosition - 1 else foodViewHolderPosition

        val mealFoodItem = visibleFoods[adjustedPosition]
        val likedFood = mealFoodItem.likedFood

        // Holders are recycled, so the image, background and category label are cleared before the
        // new food is bound.
        foodViewHolder.foodImage.background = null
        foodViewHolder.foodImage.setImageDrawable(null)
        foodViewHolder.categoryName.visibility = View.GONE

        val foodName = StringUtils.wordCapitalize(likedFood.foodName.trim(), ' ')
        foodViewHolder.foodName.text = foodName

        val thumbnailUrl = FoodLogUtils.getFoodImageHashedBaseUrl(likedFood.foodId)
        ImageLoader2.loadImage(
            context,
            thumbnailUrl,
            foodViewHolder.foodImage,
            UIUtils.getRectTextDrawable(
                foodName,
                imageSize,
                imageSize,
                placeholderTextSize
            )
        )

        foodViewHolder.foodImage.background = null
        foodViewHolder.likedBadge.visibility = View.GONE

        val tagUrl = TagTextResolver.firstNonBlankTagName(likedFood.foodTags)
        if (tagUrl == null) {
            foodViewHolder.foodTagBadge.visibility = View.GONE
        } else {
            foodViewHolder.foodTagBadge.visibility = View.VISIBLE
            ImageLoader2.loadImage(context, tagUrl, foodViewHolder.foodTagBadge)
        }
        // Stores the food on the row so itemClickListener can report its id and name.
        foodViewHolder.itemView.tag = likedFood
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val radioButton = group?.findViewById<RadioButton>(checkedId)
        // Reacts only when the user presses a radio button, so the check() calls made while
        // binding the filter row do not filter again and notify again. Each choice copies the
        // stored list for its preference, or all foods, into visibleFoods; a missing list leaves
        // the view empty and shows the empty-state card.
        if (radioButton != null && radioButton.isPressed) {
            if (checkedId == R.id.rbAll) {
                selectedFilter = 3
                visibleFoods.clear()
                visibleFoods.addAll(allFoods)
                notifyDataSetChanged()
            } else if (checkedId == R.id.rbVeg) {
                selectedFilter = 0
                visibleFoods.clear()
                foodsByMealPref[0]?.let {
                    visibleFoods.addAll(it)
                }
                notifyDataSetChanged()
            } else if (checkedId == R.id.rbEgg) {
                selectedFilter = 2
                visibleFoods.clear()
                foodsByMealPref[2]?.let {
                    visibleFoods.addAll(it)
                }
                notifyDataSetChanged()
            } else if (checkedId == R.id.rbNonVeg) {
                selectedFilter = 1
                visibleFoods.clear()
                foodsByMealPref[1]?.let {
                    visibleFoods.addAll(it)
                }
                notifyDataSetChanged()
            }
            CleverTapUtils2.sendEventWithExtra(
                "favorites_screen",
                "user_actions",
                "filter_click"
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {

            VIEW_TYPE_FILTER -> {
                val holder =
                    FilterViewHolder(RadioGroupBinding5.inflate(inflater, parent, false))
                holder.filterGroup.setOnCheckedChangeListener(this)
                // Shows a filter option only for preferences that have a stored list. The choice
                // is made when the row is created, not each time it is bound.
                holder.nonVegRadio.visibility =
                    if (foodsByMealPref.indexOfKey(1) >= 0) View.VISIBLE else View.GONE
                holder.eggRadio.visibility =
                    if (foodsByMealPref.indexOfKey(2) >= 0) View.VISIBLE else View.GONE
                holder.vegRadio.visibility =
                    if (foodsByMealPref.indexOfKey(0) >= 0) View.VISIBLE else View.GONE
                holder.allRadio.visibility = if (hasMultipleSections()) View.VISIBLE else View.GONE
                return holder
            }

            VIEW_TYPE_ADD_MORE -> {
                val holder =
                    AddMoreViewHolder(RoundedTextBinding.inflate(inflater, parent, false))
                holder.itemView.setOnClickListener {
                    listener.openSearch(false)
                    CleverTapUtils2.sendEventWithExtra(
                        "favorites_screen",
                        "user_actions",
                        "add_more_click"
                    )
                }
                return holder
            }

            VIEW_TYPE_EMPTY_STATE_VIEW -> {
                val holder =
                    EmptyStateViewHolder(ButtonRowBinding5.inflate(inflater, parent, false))
                holder.emptyButton.setOnClickListener {
                    listener.openSearch(false)
                }
                return holder
            }

            VIEW_TYPE_TAG_HEADER -> {
                return TagHeaderViewHolder(
                    ConstraintCardBinding.inflate(inflater, parent, false)
                )
            }

            VIEW_TYPE_TITLE -> {
                return FilterTitleViewHolder(
                    TextLabelBinding.inflate(inflater, parent, false)
                )
            }
            else -> {
                // Any view type not matched above gets a food row, which is the case for
                // VIEW_TYPE_LIKED_FOOD.
                val foodViewHolder = FoodViewHolder(
                    RoundedImageBinding2.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
                foodViewHolder.itemView.setOnClickListener(itemClickListener)
                return foodViewHolder
            }
        }
    }

    class FilterViewHolder(binding: RadioGroupBinding5) :
        RecyclerView.ViewHolder(binding.root) {
        val filterGroup: RadioGroup = binding.rgFilter
        val allRadio: RadioButton = binding.rbAll
        val vegRadio: RadioButton = binding.rbVeg
        val eggRadio: RadioButton = binding.rbEgg
        val nonVegRadio: RadioButton = binding.rbNonVeg
    }

    class FilterTitleViewHolder(binding: TextLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val filterTitle: TextView = binding.tvFilterTitle

    }

    class TagHeaderViewHolder(binding: ConstraintCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val tagHeaderText: AppCompatTextView = binding.tvTagHeaderText
        val tagBadge: ImageView = binding.ivTagBadge
    }

    class EmptyStateViewHolder(binding: ButtonRowBinding5) :
        RecyclerView.ViewHolder(binding.root) {

        private val emptyImage: ImageView = binding.ivLikedFoodsEmpty
        val emptyTitle: TextView = binding.tvEmptyTitle
        val emptyDesc: TextView = binding.tvEmptyDesc
        val emptyButton: Button = binding.btnLikedFoodsEmpty
    }

    class AddMoreViewHolder(binding: RoundedTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FoodViewHolder(binding: RoundedImageBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        val foodName: TextView = binding.tvFoodName
        val foodImage: RoundedImageView = binding.rivFoodImage
        val likedBadge: ImageView = binding.ivLikedFood
        val categoryName: TextView = binding.tvCategoryName
        val foodTagBadge: ImageView = binding.ivFoodTag
    }

    /**
     * Pairs a liked food with the meal preference key of the section it came from.
     */
    class MealFoodItem(private val mealPref: Int,
                       val likedFood: LikedFood)

    /**
     * Must be implemented by the Context passed to the adapter.
     */
    interface LikedFoodsListener {
        fun onFoodSelected(foodId: Long, foodName: String)
        /**
         * The adapter always passes false here, from both the add-more card and the empty-state
         * button.
         */
        fun openSearch(shouldOpenSearch: Boolean)
    }

    /**
     * View type ids; getItemViewType returns them and onCreateViewHolder switches on them.
     */
    companion object {
        private const val VIEW_TYPE_FILTER = 912
        private const val VIEW_TYPE_LIKED_FOOD = 911
        private const val VIEW_TYPE_ADD_MORE = 913
        private const val VIEW_TYPE_EMPTY_STATE_VIEW = 914
        private const val VIEW_TYPE_TITLE = 915
        private const val VIEW_TYPE_TAG_HEADER = 916
    }
}
