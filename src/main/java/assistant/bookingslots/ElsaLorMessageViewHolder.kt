/*
 * Renders an assistant chat message that carries a meal summary: table-style message text, a
 * timestamp, optional follow-up chips and a card listing meal items with calorie totals.
 * bindMessage fills each section from the MessageUIModel. It hides the follow-up and card sections
 * when their data is absent, and reuses child views across binds through manageVisibilityForStack.
 * Each meal item is an ExpandableLayout driven by a FoodItemExpandableAdapter: position 0 is the
 * meal header, and each later position is one food. setItem must run before the adapter is
 * assigned. Clicks are split: follow-up chips go to onFollowUpClick, and the action button goes to
 * onClick.
 */
package assistant.bookingslots

import android.content.Context
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.analytics.persistence.sendAnalytics
import app.binding3.ExpandableFlexBinding
import app.binding3.ProfileHeaderBinding
import app.binding3.TwoTextBinding
import com.obvivio.basic.R
import assistant.followup.FollowUpContainerController
import chat.ChatEvents
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.actionable_views.model.ElsaLorV2Data
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.BaseMessageViewHolder
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.widgets.ExpandableLayout
import com.obvivio.basic.widgets.LockableRecyclerView
import markdown.TableEntryMarkdownAdapter
import java.text.NumberFormat
import java.text.SimpleDateFormat
import kotlin.math.abs

/**
 * View holder whose binding is inflated without attaching to parent. The holder itself is the
 * click listener for the action button.
 */
class ElsaLorMessageViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val assistantListener: ChatEvents,
    private val followupHelper: FollowUpContainerController,
    private val tableEntryMarkdownAdapter: TableEntryMarkdownAdapter,
) : BaseMessageViewHolder<ExpandableFlexBinding>(
    ExpandableFlexBinding.inflate(layoutInflater, parent, false),
    linkMovement
), View.OnClickListener {

    /**
     * Kept so each food ExpandableLayout can be linked to the enclosing list when that list is a
     * LockableRecyclerView.
     */
    private val container: ViewGroup = parent

    /**
     * The formatters and the preference are created on first use and then kept for the life of
     * this holder, so repeated binds reuse them.
     */
    private val timeFormatter: SimpleDateFormat by lazy {
        DateUtils2.getTimeInAmPmFormatter()
    }

    private val numberFormatter: NumberFormat by lazy {
        NumberFormat.getIntegerInstance()
    }

    private val assistantPreference: AssistantPreference by lazy {
        AssistantPreference.getInstance()
    }

    /**
     * A separate listener for follow-up chips, so they reach onFollowUpClick instead of this
     * holder's onClick, which only handles the action button.
     */
    private val clickListener = View.OnClickListener { v ->
        onFollowUpClick(v)
    }

    private fun bindFoodItems(
        items: List<ElsaLorV2Data.Item>,
    ) {
        val expandableGroup = binding.expandableGroup
        val childCount = items.size
        val childLayoutRes = R.layout.layout_food_track_meal
        // Makes sure the group has at least items.size children and that exactly the first
        // items.size are visible, so getChildAt(index) below finds a view for every item.
        manageVisibilityForStack(expandableGroup, childCount, childLayoutRes)
        // With exactly one item, canCollapse is passed as false, so that item's isExpandable() is
        // false and its header hides the chevron. With two or more items, each one can be
        // collapsed.
        val expandableItemLocked = items.size == 1
        for ((index, food) in items.withIndex()) {
            val childView = binding.expandableGroup.getChildAt(index)
            // Children that are not ExpandableLayout are skipped, so that item is simply not
            // drawn.
            if (childView is ExpandableLayout) {
                if (container is LockableRecyclerView) {
                    childView.setRecyclerView(container)
                }
                // A recycled child keeps its adapter, which is reused here so its cached colours
                // and formatter survive rebinding.
                val adapter = childView.adapter
                val foodItemExpandableAdapter: FoodItemExpandableAdapter =
                    if (adapter is FoodItemExpandableAdapter) {
                        adapter
                    } else {
                        FoodItemExpandableAdapter(childView.context)
                    }
                // The new item and flag are stored before the adapter is handed to the layout, so
                // the layout reads this item's data rather than stale data.
                foodItemExpandableAdapter.setItem(food, !expandableItemLocked)
                childView.adapter = foodItemExpandableAdapter
            }
        }
    }

    // Shows the first [count] children, hides the rest and inflates any missing ones
    private fun manageVisibilityForStack(group: ViewGroup, count: Int, layoutRes: Int) {
        // Example: 5 children and count 3 give difference 2, so indices 3 and 4 become GONE. 2
        // children and count 4 give difference -2, so both stay visible and 2 more are inflated
        // and attached. Hidden views keep their old content until bound again.
        val difference = group.childCount - count
        if (difference > 0) {
            for (index in 0 until group.childCount) {
                group.getChildAt(index)?.visibility = if (index < count) View.VISIBLE else View.GONE
            }
        } else {
            for (index in 0 until group.childCount) {
                group.getChildAt(index)?.visibility = View.VISIBLE
            }
            repeat(abs(difference)) {
                View.inflate(group.context, layoutRes, group)
            }
        }
    }

    private fun onFollowUpClick(view: View) {
        // The id is put under this key when the chip is bound in bindMessage. Without it, the
        // click cannot be routed, so a generic error toast is shown and nothing else happens.
        val messageId = view.getTag(R.id.message_local_id) as? String
        if (messageId == null) {
            try {
                Toast
                    .makeText(view.context, StringResourceIds.something_went_wrong, Toast.LENGTH_SHORT)
                    .show()
                // Only logs when the toast was requested off the main thread; the toast is still
                // attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // A failure while showing the toast is reported and swallowed, so the click
                // handler never throws.
                CrashReporter.recordException(e, true)
            }
            return
        }

        followupHelper.handleFollowUpClick(
            view, assistantListener, null, preference, messageId
        )
    }

    /**
     * These getters only return the lazily created instances above.
     */
    private val preference: AssistantPreference
        get() {
            return assistantPreference
        }

    private val numberFormat: NumberFormat
        get() {
            return numberFormatter
        }

    private val timeFormat: SimpleDateFormat
        get() {
            return timeFormatter
        }

    override fun onClick(v: View?) {
        if (v?.id == binding.actionButton.id) {
            // The tag is the Cta set in bindMessage. If there is none, the click does nothing,
            // with no analytics and no navigation.
            val cta = v.tag as? ElsaLorV2Data.Cta ?: return
            // Analytics are sent only when a click action is present, and always before the
            // deeplink is opened.
            val action = cta.analyticsInfo?.findClickAction()
            if (action != null) {
                action.sendAnalytics()
            }
            UrlUtils.openStackedActivitiesOrWebView(
                v.context, cta.deeplink, "assistant"
            )
        }
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean,
    ) {
        // This local shadows the holder's binding, which is why the rest of this method writes
        // this.binding for the outer views.
        val binding = binding.viewAssistantMsg
        bindTableMessage(binding, message, tableEntryMarkdownAdapter)

        // messageDate
        this.binding.descriptionText.text = timeFormat.format(message.date)
        val messageLocalId = message.localId
        val extras = message.messageExtras
        val followUps = extras?.followUps

        // Follow-ups appear only on the last message, only when the list is non-empty, and only
        // when the preference reports them shown for this message id. Otherwise the whole row is
        // hidden.
        if (isLastMessage && extras != null && followUps != null && followUps.isNotEmpty() && preference.isFollowUpShown(
                messageLocalId
            )
        ) {
            val childrenCount = followUps.size
            this.binding.llFollowUps.visibility = View.VISIBLE
            // 1 Calc stack
            manageVisibilityForStack(
                this.binding.llFollowUps,
                childrenCount,
                R.layout.view_react_follow_up_item
            )
            // 2 Bind
            for ((index, upMessage) in followUps.withIndex()) {
                var text = upMessage.text
                val displayText = upMessage.displayText
                // displayText wins unless it is empty or the literal "null" in any case. For
                // example, "NULL" falls back to text.
                if (!ObvivioUtils.isEmpty(displayText) && !displayText.equals(
                        "null",
                        ignoreCase = true
                    )
                ) {
                    text = displayText
                }
                val childView = this.binding.llFollowUps.getChildAt(index)
                // The follow-up object goes in the plain tag, and the message id goes under the
                // keyed tag that onFollowUpClick reads.
                childView.tag = upMessage
                childView.setTag(R.id.message_local_id, messageLocalId)
                (childView as AppCompatTextView).apply {
                    this.text = text
                    setOnClickListener(clickListener)
                }
            }
        } else {
            this.binding.llFollowUps.visibility = View.GONE
        }

        val data = message.messageExtras?.extras?.nativeView?.elsaLorV2Data
        // The card is shown only when the data exists and hasItems() is true; otherwise the whole
        // card is hidden.
        if (data != null && data.hasItems()) {
            this.binding.clContainerElsaLor.visibility = View.VISIBLE
            this.binding.valueText.text = data.title.orEmpty()
            // Total calories are grouped by the default locale's integer format, e.g. 1234 becomes
            // "1,234" in a US locale, and then placed into the kcal string.
            this.binding.titleText.text = this.binding.titleText.context.getString(
                R.string.energy_kcal_param, numberFormat.format(data.totalCalories)
            )
            bindFoodItems(data.items.orEmpty())

            this.binding.actionButton.apply {
                text = data.cta?.text.orEmpty()
                tag = data.cta
                setOnClickListener(this@ElsaLorMessageViewHolder)
            }

            this.binding.unitText.apply {
                text = data.infoText.orEmpty()
                // A null or blank infoText hides the view, so it takes no space.
                if (data.infoText.isNullOrBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }
        } else {
            this.binding.clContainerElsaLor.visibility = View.GONE
        }
    }

    override fun setRootVisible(show: Boolean) {
        // Only the header inside viewAssistantMsg is toggled; the rest of the message stays as it
        // is.
        this.binding.viewAssistantMsg.header.root?.apply {
            if (show) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Adapter for one meal item. It yields one header plus one child per food, and reacts to
     * expand and collapse progress by rotating the chevron and resizing the header's padding
     * views.
     */
    @VisibleForTesting
    class FoodItemExpandableAdapter(context: Context) : ExpandableLayout.Adapter() {

        companion object {
            /**
             * Returns "" for null or empty input and the single name for one food. For more, it
             * shows the first two names and appends the leftover count. For example, [Rice, Dal,
             * Curd, Roti] gives "Rice, Dal" followed by food_count_summary formatted with 2.
             */
            fun summarizeFoods(
                context: Context,
                foods: List<ElsaLorV2Data.Food>?,
            ): String {
                if (foods.isNullOrEmpty()) {
                    return ""
                }
                val size = foods.size
                if (size < 1) {
                    return ""
                }
                if (size == 1) {
                    return foods[0].foodName.orEmpty()
                }
                return StringBuilder().apply {
                    val shownFoodsCount = 2.coerceAtMost(foods.size)
                    foods.subList(0, shownFoodsCount).forEachIndexed { index, food ->
                        append(food.foodName)
                        if (index < shownFoodsCount - 1) {
                            append(", ")
                        }
                    }
                    val remaining = size - shownFoodsCount
                    if (remaining > 0) {
                        append(
                            context.getString(
                                R.string.food_count_summary, remaining
                            )
                        )
                    }
                }.toString()
            }
        }

        private val integerFormat: NumberFormat by lazy {
            NumberFormat.getIntegerInstance()
        }

        /**
         * Colours are resolved from the constructor's context once, on first use. Each property
         * maps to the resource read in its resolve function, not to its own name.
         */
        private val accentColor: Int by lazy {
            resolveAccentColor(context)
        }

        private val primaryColor: Int by lazy {
            resolveSecondaryColor(context)
        }

        private val secondaryColor: Int by lazy {
            resolveTertiaryColor(context)
        }

        /**
         * The item and flag are replaced by setItem. canCollapse starts as true, so an adapter
         * that never gets setItem still reports its expandability from the child count alone.
         */
        private var item: ElsaLorV2Data.Item? = null
        /**
         * Captured from the top padding view's height when the header is bound. It is the full
         * size the padding views animate to or from, and it stays 0 if the header had not been
         * laid out yet.
         */
        private var headerHeight = 0
        private var canCollapse = true
        private val secondaryTextColor: Int
            get() = secondaryColor

        private fun formatFoodSummary(
            context: Context,
            food: ElsaLorV2Data.Food,
        ): String {
            // For example, quantity 2 and measureName "cups" give "2 cups" plus the food's
            // calories in the kcal string.
            val calories = context.getString(R.string.energy_kcal_param, food.calories.toString())
            return context.getString(
                R.string.food_item_summary,
                "${food.quantity} ${food.measureName}", calories
            )
        }

        private fun bindChild(childView: View, position: Int) {
            val context = childView.context
            if (position == 0) {
                // mainHeader
                val headerBinding = getHeaderBinding(childView)
                headerBinding.apply {
                    // The meal type is passed through the same two-part summary string, with an
                    // empty second part.
                    this.valueText.text = context.getString(
                        R.string.food_item_summary,
                        item?.mealType.orEmpty(), ""
                    )
                    this.unitText.text = context.getString(
                        R.string.energy_kcal_param, integerFormat.format(item?.calories ?: 0)
                    )
                    this.tvSubtitle.text = summarizeFoods(context, item?.foods)
                    headerHeight = this.vTopPadding.height

                    // expansion state
                    val isExpanded = expandableLayout?.isExpanded ?: false
                    val drawableRotation = if (isExpanded) 180f else 0f
                    this.iconImage.rotation = drawableRotation
                    if (!isExpanded) {
                        this.tvSubtitle.visibility = View.VISIBLE
                    } else {
                        this.tvSubtitle.visibility = View.GONE
                    }
                    if (isExpandable()) {
                        this.iconImage.visibility = View.VISIBLE
                    } else {
                        this.iconImage.visibility = View.GONE
                    }
                }
            } else {
                // Position 1 maps to foods[0], because position 0 is the header.
                item?.foods?.get(position - 1)?.let { food ->
                    val foodBinding = getChildBinding(childView)
                    // Foods marked updated use the two highlight colours. Otherwise both texts use
                    // the default colour.
                    val detailColor = if (food.isUpdated) {
                        accentColor
                    } else {
                        secondaryTextColor
                    }
                    val summaryColor = if (food.isUpdated) {
                        primaryColor
                    } else {
                        secondaryTextColor
                    }
                    foodBinding.subtitleText.apply {
                        text = food.foodName
                        setTextColor(detailColor)
                    }
                    foodBinding.titleText.apply {
                        text = formatFoodSummary(context, food)
                        setTextColor(summaryColor)
                    }
                }
            }
        }

        private fun resolveAccentColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.color_food_updated)
        }

        private fun resolveSecondaryColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.color_food_updated_detail)
        }

        private fun resolveTertiaryColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.color_food_default)
        }

        private fun getHeaderBinding(childView: View): ProfileHeaderBinding {
            // The binding is cached in the view's tag, so each view is bound once and later
            // lookups reuse it.
            return childView.getTag(R.id.tag_nested_binding) as? ProfileHeaderBinding
                ?: ProfileHeaderBinding.bind(childView).also {
                    childView.setTag(R.id.tag_nested_binding, it)
                }
        }

        private fun getChildBinding(childView: View): TwoTextBinding {
            return childView.getTag(R.id.tag_nested_binding) as? TwoTextBinding
                ?: TwoTextBinding.bind(childView).also {
                    childView.setTag(R.id.tag_nested_binding, it)
                }
        }

        override fun bindChildView(childView: View, position: Int) {
            bindChild(childView, position)
        }

        override fun getChildLayoutRes(): Int {
            return R.layout.layout_food_track_food
        }

        override fun getHeaderLayoutRes(): Int {
            return R.layout.layout_food_track_meal_header
        }

        override fun getChildCount(): Int {
            // food item count + header
            return (item?.foods?.size ?: 0) + 1
        }

        override fun isExpandable(): Boolean {
            // An item is expandable only when collapsing is allowed and it has at least one food.
            return canCollapse && getChildCount() > 1
        }

        override fun onHeaderCollapsed(headerView: View) {
            val binding = getHeaderBinding(headerView)
            binding.apply {
                this.iconImage.rotation = 0f
                this.tvSubtitle.visibility = View.VISIBLE
                // show paddings
                this.vTopPadding.visibility = View.VISIBLE
                this.vBottomPadding.visibility = View.VISIBLE
            }
        }

        override fun onCollapseProgress(headerView: View, fraction: Float) {
            val binding = getHeaderBinding(headerView)
            binding.apply {
                // While collapsing, fraction goes from 0 to 1: the chevron turns from 180° to 0°
                // and the paddings grow from 0 to headerHeight. At 0.5 with headerHeight 40, that
                // is 90° and 20 px.
                this.iconImage.rotation = 180 - 180f * fraction
                this.vTopPadding.layoutParams.height = (headerHeight * fraction).toInt()
                this.vBottomPadding.layoutParams.height = (headerHeight * fraction).toInt()
                // show paddings
                this.vTopPadding.visibility = View.VISIBLE
                this.vBottomPadding.visibility = View.VISIBLE
            }
        }

        override fun onHeaderExpanded(headerView: View) {
            val binding = getHeaderBinding(headerView)
            binding.apply {
                this.iconImage.rotation = 180f
                this.tvSubtitle.visibility = View.GONE
                // hide paddings
                this.vTopPadding.visibility = View.GONE
                this.vBottomPadding.visibility = View.GONE
            }
        }

        override fun onExpandProgress(headerView: View, fraction: Float) {
            val binding = getHeaderBinding(headerView)
            binding.apply {
                // This is the inverse of collapsing: at 0.25 the chevron is at 45° and the
                // paddings are at 75% of headerHeight.
                this.iconImage.rotation = 0f + 180f * fraction
                this.vTopPadding.layoutParams.height = (headerHeight * (1 - fraction)).toInt()
                this.vBottomPadding.layoutParams.height = (headerHeight * (1 - fraction)).toInt()
            }
        }

        /**
         * Called by the holder before the adapter is assigned to a layout. Binding reads these
         * values later.
         */
        fun setItem(item: ElsaLorV2Data.Item, canCollapse: Boolean) {
            this.item = item
            this.canCollapse = canCollapse
        }
    }

}
