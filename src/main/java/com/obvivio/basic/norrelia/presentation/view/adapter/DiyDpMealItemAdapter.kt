/*
 * Shows one meal's food items as a RecyclerView row that holds a LinearLayout of reused item
 * views, followed by a "show more" footer row when the meal has more meals. updateMeals sets the
 * meal, date, meal type, time of day and future-date flag, and clears the suggestion cache. Every
 * later bind reads that state. The click listeners are created once and read the tags that binding
 * sets on views (item, meal id, position). They forward actions to AdapterCallback, while
 * RefreshListener gets this meal's index so the parent can rebind. The shimmer, pulse and
 * animation requests are one-shot flags, and the next bind that uses each one clears it.
 */
package com.obvivio.basic.norrelia.presentation.view.adapter

import analytics.Analytics
import analytics.Event
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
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
import androidx.annotation.ColorInt
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import callbacks.AdapterCallback
import callbacks.TrackingListener
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.basic.R
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.model.NorreLiaMeals.Item
import com.obvivio.basic.diy.data.model.NorreLiaMeals.Meal
import com.obvivio.basic.norrelia.presentation.view.activity.DiyFoodInfoActivity
import com.obvivio.basic.norrelia.presentation.view.activity.DiySwapRecommendationActivity
import com.obvivio.basic.helpers.MealTrackBlockHelper
import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.views.SwipeRevealLayout
import com.obvivio.fa.FaPreference
import com.obvivio.mealtype.MealTypeInterface.MealType
import databinding.MealItemBinding
import databinding.MealListBinding
import databinding.ShowMoreBinding
import diyutils.MealViewUtils
import kotlin.math.abs
import messages.ErrorMessages

/**
 * mealIndex is the only argument passed to refreshItem. legendColor tints the legend icon and
 * pulse, is the shimmer's base color, and colors the footer text when it is non-zero.
 */
class DiyDpMealItemAdapter(
    private val context: Context,
    private val mealIndex: Int,
    private val adapterCallback: AdapterCallback,
    private val refreshListener: RefreshListener,
    private val legendColor: Int
) : RecyclerView.Adapter<DiyDpMealItemAdapter.BaseViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This is only a starting value taken from the current time. updateMeals replaces it with the
     * meal type being shown.
     */
    private var mealType: MealType = FoodLogUtils.getMealType(CalendarProvider.getCalendar())
    private var meal: Meal? = null
    /**
     * The map is created on first access, the first time an item image loads, and is then shared
     * by every later image load.
     */
    private val imgUrls: kotlin.Lazy<LongSparseArray<String?>> = lazy { LongSparseArray() }
    private val imageSize: Int = context.resources.getDimensionPixelSize(R.dimen.diy_food_image_size)
    private val placeholderDrawable: Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.app_icon_new
    )
    /**
     * A 250 px image size gives a height of 100 px.
     */
    private val imageHeight: Int = (imageSize / 2.5).toInt()
    /**
     * The cache holds suggestions per item for the current meal. It is cleared in updateMeals
     * because a suggestion depends on the meal and on timeOfDay.
     */
    private val suggestionCache = HashMap<Item, HealthySuggestion>()
    private var date: String? = null
    /**
     * The width is read once when the adapter is built and is used as the width of each food image
     * container.
     */
    private var screenWidth: Int = context.resources.displayMetrics.widthPixels
    private val emptyLabel: String = context.getString(R.string.diy_empty_label)
    /**
     * Derived from the meal type in updateMeals and passed to MealViewUtils.createSuggestion.
     */
    private var timeOfDay = 0
    /**
     * When true, track clicks show an error toast, and untracked items show the track button in
     * the disabled color.
     */
    private var isFutureDate = false

    private val textCache: HashMap<String, CharSequence> = hashMapOf()
    /**
     * When true, bindMealItem hides each item's legend icon.
     */
    private var hideIndicator = false

    @ColorInt
    private val enabledTextColor: Int = ContextCompat.getColor(context, R.color.tracked_text)

    @ColorInt
    private val defaultTextColor: Int = ContextCompat.getColor(context, R.color.default_text)

    @ColorInt
    private val disabledTextColor: Int = ContextCompat.getColor(context, R.color.disabled_text)

    /**
     * Cleared in the layout animation's end callback, so the entrance animation plays on one
     * rebind only.
     */
    private var shouldAnimate = false
    /**
     * Cleared by the first item that shows the pulse, so only the first item bound after the
     * request pulses.
     */
    private var pulseRequested = false
    /**
     * Cleared by the first footer bind that shows the shimmer.
     */
    private var shimmerRequested = false

    //A/B Test Params
    private val faPreference = FaPreference.getInstance()
    /**
     * Both flags are read once at construction, so a changed preference takes effect only in a new
     * adapter.
     */
    private val isFoodClickAbTest = faPreference.isDiyFoodClickAbTestEnabled
    private val isSwapFoodEnabled = faPreference.isDiySwapFoodEnabled //for swapping food

    /**
     * Holds the index, within the meal container, of the item whose swipe layout stays open. -1
     * means none, so at most one item is open after a rebind.
     */
    private var swipedPosition = -1

    private val shimmerBuilder = Shimmer.ColorHighlightBuilder()

    /**
     * One Shimmer instance is shared by every footer holder. Its base color is legendColor, so the
     * highlight sweeps across the legend color.
     */
    private val shimmer = shimmerBuilder
        .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
        .setTilt(45f)
        .setBaseAlpha(1f)
        .setHighlightAlpha(0.4f)
        .setBaseColor(legendColor)
        .setHighlightColor(ContextCompat.getColor(context, R.color.shimmer_highlight))
        .setDuration(1200)
        .setRepeatCount(4)
        .setRepeatDelay(400)
        .build()

    /**
     * The listeners are created once and reused for every bind. Each one gets its data from tags
     * on the clicked view.
     */
    private val onMealClick = View.OnClickListener { handleMealClick(it) }

    /**
     * The footer text's tag is the meal set in bindShowMore. The swipe is reset before the parent
     * is asked to show more meals.
     */
    private fun handleMealClick(view: View) {
        val meal = view.tag as? Meal ?: return
        resetSwipe()
        adapterCallback.onShowMoreMeals(meal)
    }

    private var onAddFoodClick = View.OnClickListener { handleAddFoodClick(it) }

    private fun handleAddFoodClick(view: View) {
        val mealId = view.getTag(R.id.add_food_meal_id) ?: run {
            val msg = context.getString(R.string.add_food_error)
            ErrorLogger.logException(Exception(msg))
            ToastUtils.showMessage(msg)
            return
        }

        adapterCallback.onAddFood(mealId.toString(), true)
    }

    private val onSwapClick = View.OnClickListener { handleSwapClick(it) }

    /**
     * The item tag is set on btnSwap only when swapping is enabled. Meal id and type come from the
     * current meal. If the meal is null nothing starts, but the swipe is still reset.
     */
    private fun handleSwapClick(view: View) {
        val item = view.getTag(R.id.diy_food_item) as? Item ?: return

        meal?.let {

            DiySwapRecommendationActivity.start(
                context,
                item.foodId,
                item.name,
                it.mealId,
                it.mealTypeId,
                "swipe_options"
            )

            AnalyticsUtils.sendEventWithExtra(
                "diy_diet_plan",
                "food_swipe_actions",
                "swap"
            )

            logSwapInitiated(item.foodId, it.mealId, it.mealTypeId)

        }
        resetSwipe()
    }

    /**
     * Tracking failures are logged and not rethrown, so an analytics error cannot stop the swap
     * click handler.
     */
    private fun logSwapInitiated(foodId: Long, mealId: Long, mealType: Int) {
        try {
            Analytics.instance.track(
                Event(
                    "swap-food-initiated",
                    listOf(foodId),
                    null,
                    mealId,
                    mealType
                )
            )
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    private var onTrackClick = View.OnClickListener { handleTrackClick(it) }

    /**
     * Checks run in this order: a future date shows a toast; a missing meal, date or item tag
     * returns silently; then MealTrackBlockHelper may block tracking for this date and meal type.
     */
    private fun handleTrackClick(view: View) {
        if (isFutureDate) {
            ToastUtils.showMessage(ErrorMessages.future_date_track_error)
            return
        }

        val meal = meal ?: return
        val date = date ?: return
        val item = view.tag as? Item ?: return

        if (MealTrackBlockHelper.blockIfNeeded(
                view.context,
                date,
                mealType.mealTypeChar
            )
        ) {
            return
        }

        // If the position tag is absent, the safe cast yields null. The callbacks then skip
        // notifyItemChanged and rely only on refreshItem.
        val position = view.getTag(R.id.diy_item_position) as? Int
        // A fresh suggestion is built here instead of the cached one. DpUtils still marks it
        // tracked, and bindMealItem later checks the cached equivalent.
        val diySuggestion = MealViewUtils.createSuggestion(meal, item, timeOfDay)
        adapterCallback.trackSuggestion(
            diySuggestion,
            mealType,
            date,
            object : TrackingListener {
                // Marking the suggestion tracked makes DpUtils.isSuggestionTracked return true on
                // the next rebind. The item then shows the tracked serving text and label.
                override fun onTracked(trackedDate: String) {
                    DpUtils.markSuggestionTracked(diySuggestion, mealType, date)
                    position?.let {
                        notifyItemChanged(position)
                    }
                    refreshListener.refreshItem(mealIndex)
                }

                override fun onStart() {
                    refreshListener.showProgress()
                }

                override fun onDone() {
                    position?.let {
                        notifyItemChanged(position)
                    }
                    refreshListener.refreshItem(mealIndex)
                }

                override fun onEnd() {
                    refreshListener.hideProgress()
                }

                override fun onRemoved(removeItem: Boolean) {
                    ToastUtils.showMessage(R.string.food_removed)
                    refreshListener.refreshItem(mealIndex)
                }

                override fun onError(e: Throwable) {
                    // The retry is queued with this same listener, so a retried track runs these
                    // callbacks again. Notifying the row lets the binding reflect the queued
                    // state.
                    adapterCallback.enqueueRetry(Triple(diySuggestion, date, this), true)
                    position?.let {
                        notifyItemChanged(position)
                    }
                }
            }
        )
    }

    private val onInfoClick = View.OnClickListener { handleInfoClick(it) }

    /**
     * Opens the food info screen for the item tagged on the clicked view. With the A/B flag on,
     * this is reached from btnInfo inside the swipe layout, so the swipe is reset. With the flag
     * off, tapping the food layout leads here, and a different analytics map is sent.
     */
    private fun handleInfoClick(view: View) {
        val item = view.getTag(R.id.diy_food_item) as? Item ?: return
        meal?.let {
            context.startActivity(DiyFoodInfoActivity.createIntent(context, it, item, date))
        }

        if (isFoodClickAbTest) {
            resetSwipe() //Reset any previous swipe
            AnalyticsUtils.sendEventWithExtra(
                "diy_diet_plan",
                "food_swipe_actions",
                "more_info"
            )
        } else {
            val eventMap = EventMapBuilder.create(2)
                .put("food_click_ab_test_type", "food_info_page")
                .put("user_actions", "food_click")
                .build()
            AnalyticsUtils.sendEventWithMap("diy_diet_plan", eventMap)
        }
    }

    /**
     * The position is recorded before refreshItem so the rebind it triggers reopens this item and
     * closes every other one. The view parameter is not used.
     */
    private fun handleSwipeOptions(item: SwipeRevealLayout, position: Int, view: View) {
        item.open(true)
        val eventMap = EventMapBuilder.create(2)
            .put("food_click_ab_test_type", "swipe_options")
            .put("user_actions", "food_click")
            .build()

        AnalyticsUtils.sendEventWithMap("diy_diet_plan", eventMap)
        swipedPosition = position
        refreshListener.refreshItem(mealIndex)
    }

    /**
     * Only this layout is closed, and no refresh is requested. Resetting swipedPosition stops the
     * next rebind from reopening it.
     */
    private fun handleCloseSwipe(item: SwipeRevealLayout, view: View) {
        item.close(true)
        swipedPosition = -1
        AnalyticsUtils.sendEventWithExtra(
            "diy_diet_plan",
            "food_swipe_actions",
            "close"
        )
    }

    /**
     * The parent is asked to rebind this meal, so the open item closes because no position matches
     * -1.
     */
    private fun resetSwipe() {
        swipedPosition = -1
        refreshListener.refreshItem(mealIndex)
    }

    /**
     * Only the flag is set. The shimmer appears on the next footer bind, so a caller must trigger
     * a rebind for it to show.
     */
    fun requestShimmer(show: Boolean) {
        shimmerRequested = show
    }

    /**
     * Like requestShimmer, this takes effect only when an item is next bound.
     */
    fun requestPulse(show: Boolean) {
        pulseRequested = show
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_SHOW_MORE_MEALS -> {
                val footerRoot = ShowMoreBinding.inflate(inflater, parent, false)
                ShowMoreViewHolder(footerRoot).apply {
                    // A legendColor of 0 is treated as unset, and the footer keeps its layout
                    // color.
                    if (legendColor != 0) {
                        showMoreText.setTextColor(legendColor)
                    }
                    showMoreText.setOnClickListener(onMealClick)
                    shimmerView.setShimmer(shimmer)
                }
            }

            else -> {
                val mealListBinding = MealListBinding.inflate(inflater, parent, false)
                MealViewHolder(mealListBinding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is MealViewHolder -> bindMealList(holder)
            is ShowMoreViewHolder -> bindShowMore(holder)
        }
    }

    /**
     * Position 0 is always the meal list and position 1 is always the footer. This pairs with
     * getItemCount, which never exceeds 2.
     */
    override fun getItemViewType(position: Int): Int {
        return (if (position == 1) VIEW_TYPE_SHOW_MORE_MEALS else VIEW_TYPE_MEAL_ITEM)
    }

    /**
     * A null meal gives 0 rows. A meal with hasMoreMeals false gives 1 row (list only), and one
     * with hasMoreMeals true gives 2 rows (list plus footer).
     */
    override fun getItemCount() = (meal?.let { if (it.hasMoreMeals) 2 else 1 }) ?: 0

    /**
     * The shimmer is shown once and the request cleared. Any later rebind hides and stops it.
     */
    private fun bindShowMore(holder: ShowMoreViewHolder) {
        holder.showMoreText.setTag(meal)
        if (shimmerRequested) {
            holder.shimmerView.showShimmer(true)
            shimmerRequested = false
        } else {
            holder.shimmerView.hideShimmer()
            holder.shimmerView.stopShimmer()
        }
    }

    /**
     * The container's children are reused instead of rebuilt. With 5 children and 3 items, diff is
     * 2, so children 3 and 4 are hidden. With 2 children and 4 items, diff is -2, so both children
     * are shown and 2 more are inflated into the container.
     */
    private fun bindMealList(holder: MealViewHolder) {
        val items = meal?.items ?: emptyList()

        val size = items.size

        // The listener is attached before the children are bound, and the animation starts only
        // after all items are bound.
        if (shouldAnimate) {
            holder.mealContainer.layoutAnimation = createLayoutAnimation()
            holder.mealContainer.setLayoutAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                // Removing the controller and listener on completion keeps later rebinds from
                // replaying the entrance animation.
                override fun onAnimationEnd(animation: Animation) {
                    shouldAnimate = false
                    holder.mealContainer.setLayoutAnimationListener(null)
                    holder.mealContainer.layoutAnimation = null
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
        }

        holder.mealContainer.run {
            val diff = childCount - size
            if (diff > 0) {
                for (i in 0 until childCount) {
                    val itemView = getChildAt(i)
                    if (i < size) {
                        itemView?.visibility = View.VISIBLE
                    } else {
                        itemView?.visibility = View.GONE
                    }
                }
            } else if (diff < 0) {
                for (i in 0 until childCount) {
                    getChildAt(i)?.visibility = View.VISIBLE
                }
                for (i in 0 until abs(diff)) {
                    View.inflate(context, R.layout.diy_meal_food_item, this)
                }
            } else {
                for (i in 0 until childCount) {
                    getChildAt(i)?.visibility = View.VISIBLE
                }
            }
        }

        // Only the first size children are bound. Any extra children stay hidden from the
        // visibility pass above.
        for (index in 0 until size) {
            holder.mealContainer.getChildAt(index)?.let {
                val item = MealItemBinding.bind(it)
                bindMealItem(item, items[index], index, legendColor)
            }
        }

        if (shouldAnimate) {
            holder.mealContainer.layoutAnimation.start()
        }
    }

    /**
     * Returns the cached suggestion for the item, or builds one with the current timeOfDay and
     * stores it.
     */
    private fun getConfiguredSuggestion(meal: Meal, item: Item): HealthySuggestion {
        return suggestionCache[item] ?: MealViewUtils.createSuggestion(
            meal,
            item,
            timeOfDay
        ).also { suggestionCache[item] = it }
    }

    @UiThread
    private fun bindMealItem(
        binding: MealItemBinding,
        item: Item,
        position: Int,
        @ColorInt legendColor: Int
    ) {
        // Local copies keep the null checks stable. Without a meal or date, the item view is
        // hidden rather than bound.
        val toBind = meal
        val dateToBind = date
        if (toBind == null || dateToBind == null) {
            binding.root.visibility = View.GONE
            return
        }

        val diySuggestion = getConfiguredSuggestion(toBind, item)
        val itemName = item.name
        // A missing quantity counts as 1.0. Quantity 2.0, unit "cup" and 150.7 calories give the
        // value "2.0 cup" and 150 as the calorie argument of the format string.
        val quantity = item.servingInfo.quantity ?: 1.0
        val unit: String = item.unit
        val value = "$quantity $unit"
        val cals = item.calories
        val cItem = binding.root
        val isTracked = DpUtils.isSuggestionTracked(diySuggestion, mealType, dateToBind)
        // An item waiting in the track queue is shown as tracked, so a pending track does not show
        // a track button.
        val isInTrackQueue = adapterCallback.isInTrackQueue(diySuggestion)
        var serving = context.getString(R.string.serving_calories_format, value, cals.toInt())

        binding.tvFoodName.text = StringUtils.wordCapitalize(itemName, ' ') ?: ""

        // Each food image container is widened to the full screen width captured at construction.
        binding.foodImageContainer?.let {
            val params = it.layoutParams
            params?.width = screenWidth
            it.layoutParams = params
        }

        binding.tvServing.text = serving
        binding.viewDivider?.visibility = View.GONE

        MealViewUtils.loadFoodImage(
            imgUrls.value,
            itemName,
            item.foodId,
            binding.ivImg,
            imageSize,
            imageHeight
        )

        binding.ivLegend?.isVisible = hideIndicator.not()
        binding.ivLegend.setColorFilter(legendColor, PorterDuff.Mode.SRC_ATOP)

        // Only the first item bound after requestPulse pulses, because the flag is cleared here.
        if (pulseRequested) {
            binding.pulseView?.visibility = View.VISIBLE
            binding.pulseView.setColor(legendColor)
            binding.pulseView.startPulse()
            pulseRequested = false
        } else {
            binding.pulseView?.visibility = View.GONE
        }

        val swipeRevealLayout = binding.root

        binding.viewCloseSwipe.setOnClickListener {
            handleCloseSwipe(swipeRevealLayout, it)
        }

        // Tracked items get the serving text wrapped in a second format, rendered as HTML, and the
        // placeholder drawable set as the image background.
        if (isTracked) {
            serving = context.getString(R.string.tracked_serving_format, serving)
            binding.tvServing.text = HtmlUtils.fromHtml(serving)
            binding.ivImg.background = placeholderDrawable
        } else {
            binding.ivImg.background = null
        }

        // When this flag is on, items use the swipe layout with track, info and swap actions. When
        // it is off, swiping is locked and tapping opens the info screen.
        if (isFoodClickAbTest) {
            if (shouldAnimate) {
                // This close happens before the swipedPosition check, which then reopens the
                // swiped item when the positions match.
                swipeRevealLayout.close(false) //Keep the swipe layout closed while animating
            }
            if (position == swipedPosition) {
                swipeRevealLayout.open(false) //Open SwipeReveal Layout at the position where swipe was performed
            } else {
                swipeRevealLayout.close(false) //If not SwipedPosition, close the swipe reveal layout
            }

            if (isInTrackQueue || isTracked) {
                binding.tvTrack.text = context.getString(R.string.food_tracked)
                binding.tvTrack.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    R.drawable.ic_tracked,
                    0,
                    0,
                )
                binding.tvTrack.setTextColor(enabledTextColor)
            } else {
                binding.tvTrack.text = context.getString(R.string.track_food)
                binding.tvTrack.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    R.drawable.ic_log_food,
                    0,
                    0,
                )
                if (isFutureDate) {
                    binding.tvTrack.setTextColor(disabledTextColor)
                    KeyboardUtils.setTextViewDrawableColor(binding.tvTrack, R.color.disabled_text)
                } else {
                    binding.tvTrack.setTextColor(defaultTextColor)
                    KeyboardUtils.setTextViewDrawableColor(binding.tvTrack, R.color.default_text)
                }
            }

            // position here is the item's index inside the meal container, matching what
            // resetSwipe and the rebind compare.
            binding.layoutFood.setOnClickListener { handleSwipeOptions(swipeRevealLayout, position , it) } //Opens the swipe options when the food layout is clicked

            binding.btnInfo.setTag(R.id.diy_food_item, item)
            binding.btnInfo.setTag(R.id.diy_meal_id, toBind.mealId)
            binding.btnInfo.setOnClickListener(onInfoClick)

            if (isSwapFoodEnabled) {
                binding.btnSwap?.setTag(R.id.diy_food_item, item)
                binding.btnSwap?.setOnClickListener(onSwapClick)
            } else {
                binding.btnSwap?.visibility = View.GONE
            }

            // The track button carries the item as its plain tag, which handleTrackClick reads
            // with view.tag.
            binding.tvTrack.also {
                it.tag = item
                it.setOnClickListener(onTrackClick)
                it.isEnabled = true
            }

        } else {
            // With the flag off, the info handler reads the item from layoutFood's tag, which is
            // set below after the if/else.
            swipeRevealLayout.setSwipeLocked(true)
            binding.layoutFood.setOnClickListener(onInfoClick) //Opens the food info when the food layout is clicked
        }

        // Reverses the GONE state an earlier bind may have set when the meal or date was missing.
        cItem?.visibility = View.VISIBLE
        // These tags are set in both branches. In the non-swipe branch they are the only source
        // for onInfoClick.
        binding.layoutFood.setTag(R.id.diy_food_item, item)
        binding.layoutFood.setTag(R.id.diy_meal_id, toBind.mealId)
    }

    /**
     * Each child fades in over 200 ms and slides in over 400 ms from one view width to the left. A
     * delay of 0.5 starts each child half an animation length after the previous one.
     */
    private fun createLayoutAnimation(): LayoutAnimationController {
        val set = AnimationSet(true)

        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 200
        set.addAnimation(animation)

        val slideAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            -1.0f, Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF,
            0.0f
        )
        slideAnimation.duration = 400
        set.addAnimation(slideAnimation)

        return LayoutAnimationController(set, 0.5f)
    }

    /**
     * The cache is cleared first so no suggestion built for the previous meal or time of day is
     * reused. shouldAnimate is set after notifyDataSetChanged, which is fine because binding
     * happens on the later layout pass, once the flag is set.
     */
    fun updateMeals(
        dateShowingFor: String?,
        mealTypeShowingFor: MealType,
        meal: Meal?,
        shouldNotify: Boolean,
        shouldAnimate: Boolean
    ) {
        Logger.d("diy-date", "Date: $dateShowingFor")
        suggestionCache.clear()
        date = dateShowingFor
        mealType = mealTypeShowingFor
        this.meal = meal
        timeOfDay = FoodLogUtils.getTimeOfDayFromMealType(mealTypeShowingFor)
        // The stored date string is parsed so that future dates can be detected. The result of the
        // check drives whether tracking is blocked.
        val dateInFuture = CalendarProvider.getDateFromStorageFormatDateString(date)
        isFutureDate = CalendarProvider.isDateInFutureFromToday(dateInFuture)

        if (shouldNotify) {
            notifyDataSetChanged()
        }
        this.shouldAnimate = shouldAnimate
    }

    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * A single row holds every food item view of the meal inside llMealContainer.
     */
    inner class MealViewHolder(binding: MealListBinding) : BaseViewHolder(binding.root) {
        val mealContainer: LinearLayout = binding.llMealContainer

    }

    /**
     * The footer row holds the "show more" text and its shimmer wrapper.
     */
    inner class ShowMoreViewHolder(binding: ShowMoreBinding) : BaseViewHolder(binding.root) {
        val showMoreText: TextView = binding.tvShowMoreMeals
        val shimmerView: ShimmerFrameLayout = binding.shimmerShowMore
    }

    /**
     * Implemented by the parent. refreshItem always receives this adapter's mealIndex, so the
     * parent can rebind the right meal.
     */
    interface RefreshListener {
        fun refreshItem(position: Int)

        fun showProgress()

        fun hideProgress()
    }

    companion object {
        /**
         * These values are compared only in onCreateViewHolder. Any value other than the footer
         * type creates a meal list holder.
         */
        private const val VIEW_TYPE_MEAL_ITEM = 2000
        private const val VIEW_TYPE_SHOW_MORE_MEALS = 2002
    }
}
