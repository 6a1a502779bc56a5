/*
 * Shows one meal of a diet plan day as a RecyclerView list: one row holds a swipe-reveal view per
 * food item, and an optional second "show more" row has a shimmer effect. The host calls
 * updateMeal to set the meal, date, meal type and derived flags that every bind reads. Item views
 * are reused inside a LinearLayout rather than being separate adapter rows. Click listeners find
 * their item or meal through view tags and call DietPlanActions to show, swap or add food. They
 * call MealItemsListener.onMealRefresh(index) so the host rebinds, which is how the swipe-open
 * state in openedPosition reaches every row.
 */
package app.norvotor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LayoutAnimationController
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ShimmerBinding2
import app.binding3.SwipeRevealItemBinding
import app.binding3.TripleItemBinding
import app.dietplan.DietPlanActions
import app.dietplan.ElsaLorCallback
import app.extensions.isNotNullOrBlank
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.R
import app.sync4.MealTypeUtils
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.norrelia.presentation.view.activity.DiyFoodInfoActivity
import com.obvivio.basic.norrelia.presentation.view.activity.DiySwapRecommendationActivity
import com.obvivio.basic.helpers.MealReminderHelper
import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.mealtype.MealTypeInterface
import java.util.HashMap

/**
 * index is never a row position here; it is handed back to refreshListener.onMealRefresh so the
 * host knows which meal list to rebind.
 */
class MealItemsAdapter2(
    private val context: Context,
    private val index: Int,
    private val adapterCallback: DietPlanActions,
    private val refreshListener: MealItemsListener,
    private val themeColor: Int,
    private val themeTonalColor: Int
) : RecyclerView.Adapter<MealItemsAdapter2.BaseMealHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Lazy, so the array exists only once an item image is first loaded; it is passed on every
     * MealTypeUtils.loadFoodImage call.
     */
    private val stringCache = lazy {
        LongSparseArray<String>()
    }
    private val imageWidth = context.resources.getDimensionPixelSize(R.dimen.foodImageWidth)
    /**
     * The height keeps a 2.5:1 ratio to the width, e.g. a 250 px width gives a 100 px height.
     */
    private val imageHeight = (imageWidth / 2.5).toInt()
    private val selectedBackground = ContextCompat.getDrawable(context, R.drawable.trackedFoodBackground)
    /**
     * Keyed by the item itself, so lookups rely on Item's equals/hashCode; updateMeal clears it so
     * suggestions built with an older timeOfDay are not reused.
     */
    private val suggestionCache = HashMap<NorreLiaMeals.Item, HealthySuggestion>()
    /**
     * Applied as the width of each item's actions layout, so the revealed panel spans the screen.
     */
    private var screenWidth = context.resources.displayMetrics.widthPixels

    private val accentColor = ContextCompat.getColor(context, R.color.colorAccent)
    private val primaryTextColor = ContextCompat.getColor(context, R.color.textPrimary)
    private val secondaryTextColor = ContextCompat.getColor(context, R.color.textSecondary)

    private val featureFlags = FeatureFlagPreferences.getInstance()
    /**
     * Read once at construction, so a later flag change affects only adapters created after it.
     */
    private val isSwipeEnabled = featureFlags.diyFoodClickAbTestEnabled
    private val showSwapButton = featureFlags.diySwapFoodEnabled

    private var currentMeal: NorreLiaMeals.Meal? = null
    private var currentDate: String? = null
    /**
     * Defaults to the meal type for the current time until updateMeal supplies the type being
     * shown.
     */
    private var mealType: MealTypeInterface.MealType = FoodLogUtils.getMealType(DateUtils2.getCalendar())

    private var legendHidden: Boolean = false
    /**
     * Derived from the meal type in updateMeal and fed to MealTypeUtils.toHealthySuggestion.
     */
    private var timeOfDay: Int = 0
    private var isFutureDate: Boolean = false
    /**
     * Set by updateMeal and cleared in the layout animation's onAnimationEnd, so the slide-in
     * plays once per request.
     */
    private var shouldAnimate: Boolean = false

    /**
     * One-shot flag: bindItem clears it on the first item it binds, so only that item shows the
     * pulsator.
     */
    private var showPulse: Boolean = false
    /**
     * One-shot flag: bindShowMore clears it after starting the shimmer once.
     */
    private var showShimmer: Boolean = false
    /**
     * Index of the swiped-open item within the meal's items, or -1 when none is open.
     */
    private var openedPosition: Int = -1

    /**
     * Resets the open index and asks the host to rebind, so every row is then bound closed.
     */
    private fun collapseSwipe() {
        openedPosition = -1
        refreshListener.onMealRefresh(index)
    }

    private val shimmerBuilder: Shimmer.ColorHighlightBuilder = Shimmer.ColorHighlightBuilder()
    /**
     * One shimmer config is shared by all show-more holders: a 1200 ms sweep at a 45° tilt,
     * repeated 4 times with a 400 ms pause between runs.
     */
    private val shimmer = shimmerBuilder.setDirection(0).setTilt(45.0F).setBaseAlpha(1.0F)
        .setHighlightAlpha(0.4F).setBaseColor(themeColor)
        .setHighlightColor(ContextCompat.getColor(context, R.color.shimmerHighlight)).setDuration(1200)
        .setRepeatCount(4).setRepeatDelay(400).build()

    /**
     * Tags the label with the current meal for onMealClick to read back.
     */
    private fun bindShowMore(holder: ShowMoreHolder) {
        holder.label.tag = currentMeal
        if (showShimmer) {
            holder.shimmer.showShimmer(true)
            showShimmer = false
        } else {
            holder.shimmer.hideShimmer()
            holder.shimmer.stopShimmer()
        }
    }

    /**
     * Builds each item's suggestion once per updateMeal, so later binds and tracking checks reuse
     * the same object.
     */
    private fun getSuggestion(meal: NorreLiaMeals.Meal, item: NorreLiaMeals.Item): HealthySuggestion {
        var healthySuggestion = suggestionCache[item]
        if (healthySuggestion == null) {
            healthySuggestion = MealTypeUtils.toHealthySuggestion(meal, item, timeOfDay)
            suggestionCache[item] = healthySuggestion
        }
        return healthySuggestion
    }

    /**
     * Fits the container's child count to the item count, binds each visible child as a
     * swipe-reveal item, and runs the slide-in animation if one is pending.
     */
    private fun bindMealContainer(holder: MealContainerHolder) {
        val meal = currentMeal
        val items = meal?.items ?: emptyList<NorreLiaMeals.Item>()
        val currentItemCount = items.size
        // The listener removes itself and the animation when it ends, so later binds of this
        // recycled container don't replay it.
        if (shouldAnimate) {
            holder.container.layoutAnimation = createLayoutAnimation()
            holder.container.setLayoutAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) = Unit
                override fun onAnimationEnd(animation: Animation?) {
                    shouldAnimate = false
                    holder.container.setLayoutAnimationListener(null)
                    holder.container.layoutAnimation = null
                }

                override fun onAnimationStart(animation: Animation?) = Unit
            })
        }
        // Reuse the existing item rows, hiding extra ones or inflating missing ones
        holder.container.let {
            val existingCount = it.childCount
            // Example: 5 children and 3 items give diff 2, so children 3 and 4 are hidden; 2
            // children and 4 items give diff -2, so two rows are inflated.
            val diff = existingCount - currentItemCount
            if (diff > 0) {
                run loop@{
                    (0 until existingCount).forEachIndexed { index, i ->
                        val child = it.getChildAt(i)
                        if (index < currentItemCount) {
                            child?.visibility = View.VISIBLE
                        } else {
                            child?.visibility = View.GONE
                        }
                    }
                }
            } else if (diff < 0) {
                for (i in 0 until it.childCount) {
                    it.getChildAt(i)?.visibility = View.VISIBLE
                }
                for (i in 1..Math.abs(diff)) {
                    // Passing the container as root attaches the new row to it directly.
                    View.inflate(it.context, R.layout.swipe_reveal_item, it)
                }
            } else {
                for (i in 0 until it.childCount) {
                    it.getChildAt(i)?.visibility = View.VISIBLE
                }
            }
        }
        // Only the first currentItemCount children are bound; any extra children stay GONE with
        // their old content.
        for (i in 0 until currentItemCount) {
            val view = holder.container.getChildAt(i)
            view?.let {
                val itemBinding = SwipeRevealItemBinding.bind(it)
                bindItem(itemBinding, items[i], i, themeColor)
            }
        }
        // Started after all children are bound, so the animation covers the final set of rows.
        if (shouldAnimate) {
            holder.container.layoutAnimation.start()
        }
    }

    /**
     * The set's duration is that of its longest child, 400 ms, so a delay of 0.5 starts each row
     * 200 ms after the one before it; rows fade in over 200 ms while sliding in by one row width
     * from the left.
     */
    private fun createLayoutAnimation(): LayoutAnimationController {
        val set = AnimationSet(true)
        val animationAlpha = AlphaAnimation(0f, 1f)
        animationAlpha.duration = 200
        set.addAnimation(animationAlpha)
        val animationTranslate = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            -1f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f
        )
        animationTranslate.duration = 400
        set.addAnimation(animationTranslate)
        return LayoutAnimationController(set, 0.5f)
    }

    /**
     * With no current meal or date the row is hidden, and no listeners or tags are set.
     */
    private fun bindItem(binding: SwipeRevealItemBinding, item: NorreLiaMeals.Item, position: Int, color: Int) {
        val meal = currentMeal
        val date = currentDate
        if (meal == null || date == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.valueText.text = StringUtils.wordCapitalize(item.foodName.trim(), ' ') ?: ""
        val calories = item.calories
        // A missing low quantity is shown as 1.0, e.g. "1.0 cup".
        val quantity = "${item.quantity.low ?: 1.0f} ${item.measureName}"
        // Calories are truncated to an Int for display, e.g. 152.8 becomes 152.
        val info = context.getString(R.string.portionCaloriesFormat, quantity, calories.toInt())
        val actionsParams = binding.actionsLayout.layoutParams
        actionsParams?.width = screenWidth
        binding.actionsLayout.layoutParams = actionsParams
        binding.actionsLayout.setBackgroundColor(themeTonalColor)
        binding.leadingIcon.setBackgroundColor(themeColor)
        binding.timeText.text = info
        binding.bottomDivider.visibility = View.GONE
        val foodImage = binding.avatarImage
        MealTypeUtils.loadFoodImage(stringCache.value, item.foodName, item.foodId, foodImage, imageWidth, imageHeight)

        binding.trailingIcon.run {
            if (!legendHidden) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        binding.trailingIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        // Only the first item bound after setShowPulse(true) pulses, because the flag is cleared
        // here.
        if (showPulse) {
            binding.pulsator.visibility = View.VISIBLE
            binding.pulsator.setColor(color)
            binding.pulsator.start()
            showPulse = false
        } else {
            binding.pulsator.visibility = View.GONE
        }

        val root = binding.root
        binding.leadingIcon.setOnClickListener {
            root.close(true)
            openedPosition = -1
            CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "food_swipe_actions", "close")
        }

        val healthySuggestion = getSuggestion(meal, item)
        // Tracked means already logged for this meal type and date; such items get the tracked
        // text format and highlighted image background.
        val isTracked = DpUtils.isTracked(healthySuggestion, mealType, date)
        val isAddedToMealPlan = adapterCallback.isSelected(healthySuggestion)

        if (isTracked) {
            binding.timeText.text = HtmlUtils.fromHtml(context.getString(R.string.trackedFormat, info))
            binding.avatarImage.background = selectedBackground
        } else {
            binding.avatarImage.background = null
        }

        if (isSwipeEnabled) {
            // During an animated load every row is first closed without animation, so none slides
            // in already open.
            if (shouldAnimate) {
                root.close(false)
            }
            // Rows are rebound after onMealRefresh, so this restores the open state for the
            // recorded index only and closes every other row.
            if (position == openedPosition) {
                root.open(false)
            } else {
                root.close(false)
            }

            // The status action reads "add to plan" unless the suggestion is already selected or
            // tracked; in that case it shows the added label in the accent color.
            if (!isAddedToMealPlan && !isTracked) {
                binding.statusText.text = context.getString(R.string.addToPlanLabel)
                binding.statusText
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.addIcon, 0, 0)

                // On future dates the action is drawn in the secondary color; onAlternativeClick
                // then shows a message instead of adding.
                if (isFutureDate) {
                    binding.statusText.setTextColor(secondaryTextColor)
                    ViewUtils2.setTextViewDrawableColor(binding.statusText, R.color.textSecondary)
                } else {
                    binding.statusText.setTextColor(primaryTextColor)
                    ViewUtils2.setTextViewDrawableColor(binding.statusText, R.color.textPrimary)
                }
            } else {
                binding.statusText.text = context.getString(R.string.addedLabel)
                binding.statusText
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.iconAdded, 0, 0)
                ViewUtils2.setTextViewDrawableColorInt(binding.statusText, accentColor)
                binding.statusText.setTextColor(accentColor)
            }

            // Opening a row records its position and triggers a host refresh, which rebinds the
            // other rows closed.
            binding.contentLayout.setOnClickListener {
                binding.root.open(true)
                CleverTapUtils2.sendEventWithMap("diy_diet_plan", MapBuilder.create(2)
                    .put("food_click_ab_test_type", "swipe_options")
                    .put("user_actions", "food_click").build())
                openedPosition = position
                refreshListener.onMealRefresh(index)
            }

            // onInfoClick reads the item from this tag.
            binding.subtitleText.setTag(R.id.itemTagKey, item)
            binding.subtitleText.setTag(R.id.mealIdTagKey, meal.mealId)
            binding.subtitleText.setOnClickListener(onInfoClick)

            if (showSwapButton) {
                with(binding.titleText) {
                    setTag(R.id.itemTagKey, item)
                    setOnClickListener(onSwapClick)
                }
            } else {
                binding.titleText.visibility = View.GONE
            }

            // The status view takes the item as its plain tag, which onAlternativeClick reads.
            with(binding.statusText) {
                tag = item
                setOnClickListener(onAlternativeClick)
                isEnabled = true
            }
        } else {
            // Without swipe the row can't be opened, and tapping it opens the food info screen
            // directly.
            root.setLocked(true)
            binding.contentLayout.setOnClickListener(onInfoClick)
        }

        binding.root.visibility = View.VISIBLE
        // Set in both branches, so onInfoClick finds the item when it is attached to contentLayout
        // in the non-swipe branch.
        binding.contentLayout.setTag(R.id.itemTagKey, item)
        binding.contentLayout.setTag(R.id.mealIdTagKey, meal.mealId)
    }

    /**
     * The position is not needed because both row kinds read the adapter's shared meal state.
     */
    override fun onBindViewHolder(holder: BaseMealHolder, position: Int) {
        when (holder) {
            is ShowMoreHolder -> bindShowMore(holder)
            is MealContainerHolder -> bindMealContainer(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMealHolder {
        return when (viewType) {
            TYPE_SHOW_MORE -> {
                val binding = ShimmerBinding2.inflate(inflater, parent, false)
                ShowMoreHolder(binding).apply {
                    // A theme color of 0 leaves the layout's own text color in place.
                    if (themeColor != 0) {
                        label.setTextColor(themeColor)
                    }
                    label.setOnClickListener(onMealClick)
                    shimmer.setShimmer(this@MealItemsAdapter2.shimmer)
                }
            }
            else -> {
                TripleItemBinding.inflate(inflater, parent, false).run {
                    MealContainerHolder(this)
                }
            }
        }
    }

    /**
     * Takes effect at the next bindShowMore, which consumes it.
     */
    fun setShowShimmer(showPulse: Boolean) {
        this.showShimmer = showPulse
    }

    // The meal's items form one row; a second "show more" row follows when the meal asks for it
    override fun getItemCount(): Int {
        // Example: an accepted meal gives 2 rows, any other meal gives 1, and a null meal gives 0.
        val showMoreOffset = if (currentMeal?.accepted == true) 1 else 0
        return if (currentMeal != null) 1 + showMoreOffset else 0
    }

    /**
     * Position 1 exists only when getItemCount adds the show-more row; position 0 is always the
     * item container.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            1 -> TYPE_SHOW_MORE
            else -> TYPE_MEAL_CONTAINER
        }
    }

    fun setShowPulse(showPulse: Boolean) {
        this.showPulse = showPulse
    }

    /**
     * Must be called before binds can show anything, because bindItem hides rows while the meal or
     * date is null.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateMeal(
        dateShowingFor: String?,
        mealTypeShowingFor: MealTypeInterface.MealType,
        meal: NorreLiaMeals.Meal?,
        update: Boolean,
        shouldAnimate: Boolean
    ) {
        AppLogger.debug("diy-date", "Date: $dateShowingFor")
        // Cleared first so suggestions are rebuilt with the new meal type's timeOfDay.
        suggestionCache.clear()

        currentDate = dateShowingFor
        mealType = mealTypeShowingFor
        currentMeal = meal
        timeOfDay = FoodLogUtils.getTimeOfDayFromMealType(mealTypeShowingFor)
        isFutureDate = DateUtils2.isDateInFutureFromToday(DateUtils2.getDateFromStorageFormatDateString(dateShowingFor))

        // With update false the new state is stored but nothing rebinds until the caller notifies
        // the adapter.
        if (update) {
            notifyDataSetChanged()
        }

        // Set after the notify call; RecyclerView binds on a later layout pass, so those binds
        // still see this flag.
        this.shouldAnimate = shouldAnimate
    }

    inner class MealContainerHolder(binding: TripleItemBinding) : BaseMealHolder(binding.root) {
        val container: LinearLayout = binding.container
    }

    inner class ShowMoreHolder(binding: ShimmerBinding2): BaseMealHolder(binding.root) {
        val label: TextView = binding.text
        val shimmer: ShimmerFrameLayout = binding.shimmerLayout
    }

    open inner class BaseMealHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The meal comes from the tag set in bindShowMore; untagged views are ignored.
     */
    private val onMealClick = View.OnClickListener { view ->
        val meal = view.tag as? NorreLiaMeals.Meal ?: return@OnClickListener
        collapseSwipe()
        adapterCallback.showMeal(meal)
    }

    /**
     * For a meal generated as a Ria meal that has a change-food prompt, the prompt is opened as a
     * URL; otherwise the swap recommendation screen opens. Either way the open row is collapsed.
     */
    private val onSwapClick = View.OnClickListener {
        val item = it.getTag(R.id.itemTagKey) as? NorreLiaMeals.Item ?: return@OnClickListener
        currentMeal?.let { meal ->
            if (meal.isRiaGenerated && item.changeFoodPrompt.isNotNullOrBlank()) {
                UrlUtils.openStackedActivitiesOrWebView(context, item.changeFoodPrompt, "diy_diet_plan")
            } else {
                DiySwapRecommendationActivity.launch(context, item.foodId, item.foodName, meal.mealId,
                    meal.mealType, "swipe_options")
            }
            CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "food_swipe_actions", "swap")
        }
        collapseSwipe()
    }

    /**
     * Checks run in this order: future date shows a message, a missing meal, date or item stops
     * silently, and a pending meal reminder takes priority; only then is the item added to the
     * plan.
     */
    private var onAlternativeClick = View.OnClickListener {
        if (isFutureDate) {
            ToastUtils.showMessage(R.string.futureDateMessage)
            return@OnClickListener
        }
        // The position is read from a tag; when it is an Int, that row is rebound in onTracked,
        // onCancelled and onError.
        val position = it.getTag(R.id.positionTagKey) as? Int
        val meal = currentMeal ?: return@OnClickListener
        val date = currentDate ?: return@OnClickListener
        val item = it.tag as? NorreLiaMeals.Item ?: return@OnClickListener
        if (MealReminderHelper.showMealReminderIfNeeded(it.context, date, mealType.mealTypeChar)) {
            return@OnClickListener
        }
        // Built fresh rather than taken from suggestionCache, so this callback's suggestion is its
        // own instance.
        val suggestion = MealTypeUtils.toHealthySuggestion(meal, item, timeOfDay)
        adapterCallback.addToPlan(suggestion, mealType, date, object : ElsaLorCallback {

            override fun onStarted() {
                refreshListener.onLoadStart()
            }

            override fun onCompleted() {
                refreshListener.onLoadEnd()
            }

            // Records the suggestion locally as tracked before the refresh, so the rebind shows it
            // as tracked.
            override fun onTracked(trackedDate: String) {
                DpUtils.addTrackedSuggestion(suggestion, mealType, date)
                position?.let { pos -> notifyItemChanged(pos) }
                refreshListener.onMealRefresh(index)
            }

            override fun onCancelled() {
                position?.let { pos -> notifyItemChanged(pos) }
                refreshListener.onMealRefresh(index)
            }

            override fun onRemoved(removeItem: Boolean) {
                ToastUtils.showMessage(R.string.itemRemoved)
                refreshListener.onMealRefresh(index)
            }

            override fun onError(e: Throwable) {
                // Passes the suggestion, the date and this same callback, with true, to
                // updateItem.
                adapterCallback.updateItem(Triple(suggestion, date, this), true)
                position?.let { pos -> notifyItemChanged(pos) }
            }
        })
    }

    /**
     * Opens the food info screen for the tagged item and collapses the swiped row only when swipe
     * mode is on; the analytics event records which mode led to the tap.
     */
    private val onInfoClick = View.OnClickListener {
        val item = it.getTag(R.id.itemTagKey) as? NorreLiaMeals.Item ?: return@OnClickListener
        currentMeal?.let { meal ->
            context.startActivity(DiyFoodInfoActivity.createMealIntent(context, meal, item, currentDate))
        }
        if (isSwipeEnabled) {
            collapseSwipe()
            CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "food_swipe_actions", "more_info")
        } else {
            CleverTapUtils2.sendEventWithMap("diy_diet_plan", MapBuilder.create(2)
                .put("food_click_ab_test_type", "food_info_page")
                .put("user_actions", "food_click").build())
        }
    }

    /**
     * The values only need to be distinct; getItemViewType returns them and onCreateViewHolder
     * switches on them.
     */
    companion object {
        private const val TYPE_MEAL_CONTAINER = 2000
        private const val TYPE_SHOW_MORE = 2002
    }

    /**
     * The host implements this to rebind the meal list and to show or hide loading while an item
     * is added to the plan.
     */
    interface MealItemsListener {
        fun onMealRefresh(position: Int)

        fun onLoadStart()

        fun onLoadEnd()
    }
}
