/*
 * Shows a recipe's detail screen as an expandable list built from ItemSection objects passed to
 * setGroups, each with a type, a child list and an expandable flag. A group's type is also the
 * view type of every child in it, so each create and bind method switches on the same five
 * constants and pairs a header layout with a child layout. Header arrows and separators follow
 * expandedGroups, which this class only reads; its positions come through the list returned by
 * getExpandedGroups. The similar-recipes group nests a second RecyclerView in its header, and
 * clicks on its rows only send an analytics event.
 */
package recipe.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextViewBinding
import app.binding3.ImageTwoTextsViewBinding
import app.binding3.LinearTextDividerBinding
import app.binding3.PlainViewBinding
import app.binding3.RecyclerTextsDividerBinding
import app.binding3.TwoTextViewBinding
import app.home.sections.ItemSection
import app.home.sections.SectionItem
import app.home.sections.SimilarRecipesItem
import app.home.sections.TitleIconBudgetItem
import app.home.sections.TitleOnlyItem
import app.home.sections.TitleQuantityItem
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import ui.recycler.SwipeViewHolder

/**
 * View-type codes held in ItemSection.type; one value picks both the header layout and the child
 * layout of a group.
 */
private const val TITLE_ICON_BUDGET = 1
private const val TITLE_QUANTITY = 2
private const val TITLE_ONLY = 3
private const val SIMILAR_RECIPES = 4
private const val SPACER_ITEM = 5

class RecipeDetailAdapter(
    context: Context
) : AbstractExpandableItemAdapter<SwipeViewHolder, RecyclerView.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val groups = arrayListOf<ItemSection>()
    /**
     * Positions of the groups currently expanded; read while binding headers to set arrow rotation
     * and separator, never written in this class.
     */
    private val expandedGroups = arrayListOf<Int>()

    init {
        // Declares the ids from getGroupId and getChildId stable; both are derived from positions.
        setHasStableIds(true)
    }

    fun getExpandedGroups() = expandedGroups

    /**
     * Builds the header label for a view type; only the TITLE_ICON_BUDGET label has two parts,
     * with the second in sans-serif, and types without a label get an empty string.
     */
    private fun getTypeLabel(context: Context, viewType: Int): CharSequence {
        return when (viewType) {
            TITLE_ICON_BUDGET -> {
                val text = context.getString(R.string.nutrition_detail)
                val subText = context.getString(R.string.nutrient)

                val spannableStringBuilder = SpannableStringBuilder(text)
                spannableStringBuilder.append(" ")
                // start is the first index after the space, so the span covers only subText; with
                // a 10-character text, start is 11. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later
                // added at either end outside the span.
                val start = spannableStringBuilder.length
                spannableStringBuilder.append(subText)
                spannableStringBuilder.setSpan(TypefaceSpan("sans-serif"), start, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder
            }
            TITLE_QUANTITY -> context.getString(R.string.ingredients)
            TITLE_ONLY -> context.getString(R.string.preparation_steps)
            else -> ""
        }
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroupItemViewType(groupPosition: Int): Int {
        return groups[groupPosition].type
    }

    override fun getChildCount(groupPosition: Int): Int {
        return groups[groupPosition].list.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // The child id is both positions' decimal digits joined and parsed: group 2, child 5 gives
        // "25", that is 25.
        return "$groupPosition$childPosition".toLong()
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        // Children take their group's type, which routes them to the matching layout in
        // onCreateChildViewHolder.
        return groups[groupPosition].type
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): SwipeViewHolder {
        return when (viewType) {
            TITLE_ICON_BUDGET,
            TITLE_QUANTITY,
            TITLE_ONLY -> {
                val binding = ImageTextViewBinding.inflate(layoutInflater, parent, false)
                GroupViewHolder(binding)
            }
            SIMILAR_RECIPES -> {
                val binding = RecyclerTextsDividerBinding.inflate(layoutInflater, parent, false)
                MealViewHolder(binding).apply {
                    // This header hides its separator once at creation; binding never turns it
                    // back on.
                    separatorView.visibility = View.GONE
                }
            }
            // Spacer groups get a plain view and are not bound at all in onBindGroupViewHolder.
            SPACER_ITEM -> SpacerViewHolder(layoutInflater, parent)
            else -> {
                val binding = ImageTextViewBinding.inflate(layoutInflater, parent, false)
                GroupViewHolder(binding)
            }
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TITLE_ICON_BUDGET -> {
                val binding = ImageTwoTextsViewBinding.inflate(layoutInflater, parent, false)
                NutrientViewHolder(binding)
            }
            TITLE_QUANTITY -> {
                val binding = TwoTextViewBinding.inflate(layoutInflater, parent, false)
                IngredientViewHolder(binding)
            }
            TITLE_ONLY -> {
                val binding = LinearTextDividerBinding.inflate(layoutInflater, parent, false)
                PreparationViewHolder(binding)
            }
            else -> {
                val binding = ImageTwoTextsViewBinding.inflate(layoutInflater, parent, false)
                NutrientViewHolder(binding)
            }
        }
    }

    override fun onBindGroupViewHolder(holder: SwipeViewHolder, groupPosition: Int, viewType: Int) {
        when (viewType) {
            TITLE_ICON_BUDGET,
            TITLE_QUANTITY,
            TITLE_ONLY -> {
                (holder as? GroupViewHolder)?.apply {
                    nameView.text = getTypeLabel(nameView.context, viewType)

                    val item = groups[groupPosition]
                    val enabled = item.expandable
                    // Groups that cannot expand draw both arrow and label at 40% opacity.
                    arrowView.alpha = if (enabled) 1f else 0.4f
                    nameView.alpha = if (enabled) 1f else 0.4f

                    val expanded = expandedGroups.contains(groupPosition)
                    val viewHolder = holder as GroupViewHolder
                    // The arrow turns to 180 degrees when expanded and back to 0 otherwise over
                    // 400 ms; the header's separator is hidden while expanded, since the last
                    // child then draws one.
                    viewHolder.arrowView.animate().rotation(if (expanded) 180f else 0f).apply {
                        duration = 400
                        interpolator = AccelerateDecelerateInterpolator()
                    }.start()
                    viewHolder.separatorView.visibility =  if (expanded) View.GONE else View.VISIBLE
                }
            }

            SIMILAR_RECIPES -> {
                (holder as? MealViewHolder)?.apply {
                    nameView.text = nameView.context.getString(R.string.split_your_calories)
                    // Content is read from the first child only; if that child is not a
                    // SimilarRecipesItem, the list and view-all link keep whatever they showed
                    // before.
                    val foodSection = groups[groupPosition].list[0] as? SimilarRecipesItem
                    foodSection?.let { item ->
                        recyclerView.adapter = RecipeSectionAdapter.RecipeRowAdapter(layoutInflater, item.similarRecipes, null, onItemClickListener)
                        // The view-all link appears only when the item supplies a click listener.
                        if (item.viewAllClick != null) {
                            viewAllView.setOnClickListener(item.viewAllClick)
                            viewAllView.visibility = View.VISIBLE
                        } else {
                            viewAllView.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        // Every child is cast to SectionItem; the narrower casts below return without binding when
        // an item does not match its group's type.
        val item = groups[groupPosition].list[childPosition] as SectionItem
        // isLast drives each child's separator, so only the bottom row of an open group shows one.
        val isLast = childPosition == groups[groupPosition].list.size - 1
        when (viewType) {
            TITLE_ICON_BUDGET -> {
                val converted = item as? TitleIconBudgetItem ?: return
                (holder as? NutrientViewHolder)?.apply {
                    nameView.text = converted.title
                    valueView.text = converted.budget
                    iconView.setImageResource(converted.iconRes)
                    separatorView.visibility = if (isLast) View.VISIBLE else View.GONE
                }
            }

            TITLE_QUANTITY -> {
                val converted = item as? TitleQuantityItem ?: return
                (holder as? IngredientViewHolder)?.apply {
                    nameView.text = converted.title
                    valueView.text = converted.quantity
                    separatorView.visibility = if (isLast) View.VISIBLE else View.GONE
                }
            }

            TITLE_ONLY -> {
                val converted = item as? TitleOnlyItem ?: return
                (holder as? PreparationViewHolder)?.apply {
                    // Steps are numbered from one: childPosition 0 is formatted into
                    // preparation_step as 1.
                    stepView.text = stepView.context.getString(R.string.preparation_step, childPosition + 1)
                    descriptionView.text = converted.title
                    separatorView.visibility = if (isLast) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Touch coordinates and direction are ignored; a group always toggles or never does, per its
     * expandable flag.
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: SwipeViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean {
        return groups[groupPosition].expandable
    }

    /**
     * Replaces every group and redraws the whole list; expandedGroups is left untouched.
     */
    fun setGroups(data: List<ItemSection>) {
        groups.clear()
        groups.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Handed to each nested row adapter in the similar-recipes header; the clicked view is
     * forwarded but unused.
     */
    private val onItemClickListener = View.OnClickListener {
        onSimilarFoodsClick(it)
    }

    /**
     * Sends the same fixed analytics event for every click.
     */
    private fun onSimilarFoodsClick(view: View) {
        CleverTapUtils2.sendEventWithExtra("recipe_details", "user_action", "similar_foods_click")
    }

    /**
     * Header holder: arrowView is the image that rotates, separatorView the line under the header.
     */
    inner class GroupViewHolder(private val binding: ImageTextViewBinding) : SwipeViewHolder(binding.root) {
        val nameView: TextView = binding.text
        val arrowView: ImageView = binding.image
        val separatorView: View = binding.divider
    }

    inner class NutrientViewHolder(private val binding: ImageTwoTextsViewBinding) : SwipeViewHolder(binding.root) {
        val iconView: ImageView = binding.imageView
        val nameView: TextView = binding.firstText
        val valueView: TextView = binding.secondText
        /**
         * The layout's placeholderView serves as this row's separator.
         */
        val separatorView: View = binding.placeholderView
    }

    inner class MealViewHolder(private val binding: RecyclerTextsDividerBinding) : SwipeViewHolder(binding.root) {
        val nameView: TextView = binding.title
        /**
         * textView2 is the view-all link, shown or hidden by SimilarRecipesItem.viewAllClick.
         */
        val viewAllView: TextView = binding.textView2
        val recyclerView: RecyclerView = binding.recyclerView
        val separatorView: View = binding.divider
    }

    inner class IngredientViewHolder(private val binding: TwoTextViewBinding) : SwipeViewHolder(binding.root) {
        val nameView: TextView = binding.titleText
        val valueView: TextView = binding.subtitleText
        val separatorView: View = binding.divider
    }

    inner class PreparationViewHolder(private val binding: LinearTextDividerBinding) : SwipeViewHolder(binding.root) {
        val stepView: TextView = binding.firstText
        val descriptionView: TextView = binding.secondText
        val separatorView: View = binding.divider
    }

    /**
     * Holder for SPACER_ITEM groups; it keeps no view references because nothing is bound into it.
     */
    inner class SpacerViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup)
        : SwipeViewHolder(PlainViewBinding.inflate(layoutInflater, parent, false).root)

}
