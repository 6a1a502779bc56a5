/*
 * Shows the diet-plan food suggestions for one date and meal type as RecyclerView rows, and
 * handles the actions on each row: track, add to the food log, give feedback and open a recipe.
 * Data comes in through updateSuggestions or replaceSuggestions. onBindViewHolder fills each row
 * and stores the suggestion, its position or its food id as view tags. The four click listeners
 * are built once and shared by every holder, and they read those tags back, so a tap acts on
 * whichever row was bound last. Tracking, adding and feedback all need dateShowing, which only
 * updateSuggestions sets. Results reach the screen through DietPlanAdapterCallback, and single
 * rows are refreshed with notifySuggestionChanged.
 */
package com.obvivio.basic.diet_plan.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.diy.data.model.FeedbackReason
import com.obvivio.basic.norrelia.domain.model.MealItemResponse
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.BaseEventActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.norrelia.data.model.FoodTag
import com.obvivio.basic.helpers.MealTrackBlockHelper
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ObjectivesUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.mealtype.MealTypeInterface
import fl.DietPlanInteractor
import io.reactivex.Single
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import io.reactivex.schedulers.Schedulers
import mk.DietPlanItemBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import al.FeedbackRequest
import xk.DietPlanAdapterCallback
import xk.TrackingListener
import yj.FreemiumManager

/**
 * The constructor flags change each bound row: hideFeedbackAndTrack removes both the track and
 * feedback icons, hideFeedbackOnly removes only the feedback icon, and isShowingSuggestions hides
 * the time label.
 */
class DpItemAdapter(
    private val context: Context,
    private val adapterCallback: DietPlanAdapterCallback,
    private val dietPlanInteractor: DietPlanInteractor,
    private val isShowingSuggestions: Boolean,
    private val compositeDisposable: CompositeDisposable,
    private val hideFeedbackAndTrack: Boolean = false,
    private val hideFeedbackOnly: Boolean = false
) : RecyclerView.Adapter<DpItemAdapter.SuggestionViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Storage-format date string of the plan being shown. While it is null, the track, add and
     * feedback paths return early, and the future-date check in onBindViewHolder is skipped, so
     * the track icon stays visible.
     */
    private var dateShowing: String? = null
    private var items: List<HealthySuggestion>? = null
    /**
     * Starts from the meal type for the current clock time and is replaced by each
     * updateSuggestions call. The tracking and food-log paths use whatever value it holds when the
     * tap happens.
     */
    private var mealType: MealTypeInterface.MealType = FoodLogUtils.getMealType(CalendarProvider.getCalendar())
    /**
     * Set to the holder bound at position 0. Because RecyclerView recycles holders, the same
     * holder may later show another row.
     */
    private var firstHolder: SuggestionViewHolder? = null

    /**
     * Makes sure the immunity-food analytics event fires at most once for this adapter instance,
     * on the first bound row whose tags produce text.
     */
    private var immunityEventSent = false
    private val profile: Profile = ObvivioApp.getInstance().getProfile()
    private val freemiumChecker: FreemiumManager = FreemiumManager.getInstance()

    /**
     * mutate() gives this drawable its own state, so the color filter applied in init does not
     * tint other users of the same resource.
     */
    private var defaultDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.trackIcon)?.mutate()
    private var checkedDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.trackedIcon)?.mutate()

    private val imageSize: Int = context.resources.getDimensionPixelSize(R.dimen.foodImageSize)
    /**
     * The corner radius for the text placeholder image, truncated to an Int. For example, a 100px
     * image gives 100 / 2.5 = 40px.
     */
    private val textRadius: Int = (imageSize / 2.5).toInt()
    /**
     * Cache of image URLs keyed by food id, so the hashed base URL is computed once per food. It
     * is only created on first use.
     */
    private val imgUrls by lazy { LongSparseArray<String>() }

    init {
        defaultDrawable = UIUtils.getDrawableWithColorFilterForRes(context, defaultDrawable, R.color.trackIconTint)
        checkedDrawable = UIUtils.getDrawableWithColorFilterForRes(context, checkedDrawable, R.color.trackedIconTint)
    }

    /**
     * The food id comes from foodIdTag, which onBindViewHolder sets on every recipe view. If it is
     * missing, the error is logged and shown in a toast instead of opening the recipe.
     */
    private var recipeClickListener = View.OnClickListener { view ->
        val foodId = view.getTag(R.id.foodIdTag)

        if (foodId == null) {
            val msg = context.getString(R.string.recipeMissingError)
            ErrorLogger.logException(Exception(msg))
            ToastUtils.showMessage(msg)
            return@OnClickListener
        }

        adapterCallback.openRecipe(foodId.toString())
    }

    /**
     * The freemium gate runs first, so a blocked freemium user is sent to the deep link even when
     * no date is set. The meal-track block runs after it, and only then is the suggestion read
     * from the tag.
     */
    private val trackClickListener = View.OnClickListener { view ->
        val adapter = this
        if (openFreemiumUrl(freemiumChecker.getFreemiumUrl())) {
            return@OnClickListener
        }
        val dateString = dateShowing ?: return@OnClickListener

        if (MealTrackBlockHelper.blockIfNeeded(view.context, dateString, mealType.mealTypeChar)) {
            return@OnClickListener
        }

        val suggestion = view.getTag(R.id.suggestionTag) as? HealthySuggestion ?: return@OnClickListener

        // A zero timeInMinute counts as unset. It is filled with the default time for the current
        // meal type, and this changes the shared suggestion object before it is handed to
        // trackSuggestion.
        if (suggestion.timeInMinute == 0)
            suggestion.timeInMinute = FoodLogUtils.getTimeOfDayFromMealType(mealType)

        val position = view.getTag(R.id.positionTag) as? Int
        // Each outcome except onSkipped and onDismissed refreshes only this suggestion's row.
        // onError always asks for removal, with removeItem set to true, before it refreshes.
        adapterCallback.trackSuggestion(suggestion, dateString, object : TrackingListener {

            override fun onTracked(trackedDate: String) {
                DpUtils.markSuggestionTracked(suggestion, mealType, dateString)
                // The row is looked up in the current list, so a replaced list still refreshes
                // the tracked suggestion's row.
                adapter.notifySuggestionChanged(suggestion)
            }

            override fun onSkipped() {}

            override fun onCancelled() {
                adapter.notifySuggestionChanged(suggestion)
            }

            override fun onDismissed() {}

            // The Triple passes the listener itself along, so handleTrackRemoval can report back
            // through the same listener.
            override fun onRemoveRequested(removeItem: Boolean) {
                adapterCallback.handleTrackRemoval(
                    Triple(
                        suggestion, dateString, this
                    ), removeItem
                )
                adapter.notifySuggestionChanged(suggestion)
            }

            override fun onError(e: Throwable) {
                adapterCallback.handleTrackRemoval(Triple(suggestion, dateString, this), true)
                adapter.notifySuggestionChanged(suggestion)
            }
        })
    }

    /**
     * The tag is the one set on the container in onBindViewHolder. Single.defer builds the insert
     * bundle on the io thread only when subscribed, and the result is handled on the main thread.
     */
    @SuppressLint("CheckResult")
    private val addClickListener = View.OnClickListener { view ->
        val suggestion = view.tag as HealthySuggestion? ?: return@OnClickListener
        Single.defer<Bundle> {
            val cal = CalendarProvider.getCalendar()
            val insertBundle = FoodLogUtils.getInsertBundleFromFoodId(
                suggestion.foodId,
                cal,
                mealType.ordinal,
                FoodLoggingSource.DIET_PLAN.ordinal,
                suggestion.foodName
            )
            var foodItem: FoodItem? = null
            // From API 33 the typed getParcelable overload is used; older versions fall back to
            // the deprecated untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                foodItem = insertBundle.getParcelable("food_item", FoodItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                foodItem = insertBundle.getParcelable<FoodItem>("food_item")
            }
            // Replaces the name of the resolved item with the suggestion's own foodName, then
            // writes the item back under the same "food_item" key.
            if (foodItem != null) {
                foodItem?.setFoodName(suggestion.foodName)
            }
            insertBundle.putParcelable("food_item", foodItem)
            Single.just(insertBundle)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { args, throwable ->
                if (args == null || throwable != null) {
                    return@subscribe
                }
                args.putString(
                    "source",
                    "diet_plan"
                )
                args.putBoolean("isOnboarding", false)
                var foodItem: FoodItem? = null
                foodItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable("food_item", FoodItem::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<FoodItem>("food_item")
                }

                // If no FoodItem could be resolved, the raw food id and name are put into the
                // arguments instead. The last argument of openFoodLog tells the callback which
                // case happened.
                if (foodItem == null) {
                    args.putLong("food_id", suggestion.foodId)
                    args.putString(
                        "arg_food_name",
                        suggestion.foodName
                    )
                }

                // The food log only opens when a date is shown. The future flag compares that
                // date's calendar with the current time.
                dateShowing?.let { dateShowingFor ->
                    adapterCallback.openFoodLog(
                        args,
                        CalendarUtils.isDateInFuture(
                            DpUtils.getCalendarFromDateString(dateShowingFor),
                            CalendarProvider.getCalendar()
                        ),
                        foodItem != null
                    )
                }
            }
    }

    /**
     * Each menu entry is given reason.order as its order and a freshly generated id.
     * FeedbackMenuListener later matches the tapped item back to its reason by that order.
     */
    private val feedbackClickListener = View.OnClickListener { view ->
        val suggestion = view.getTag(R.id.suggestionTag) as? HealthySuggestion ?: return@OnClickListener
        val popup = PopupMenu(context, view)
        adapterCallback.onFeedbackClicked()

        val feedbackReasons = dietPlanInteractor.getFeedbackReasons()
        for (reason in feedbackReasons) {
            popup.menu.add(0, KeyboardUtils.generateId(), reason.order, reason.text)
        }

        popup.setOnMenuItemClickListener(FeedbackMenuListener(suggestion, feedbackReasons))
        popup.show()
    }

    /**
     * A single observer is shared by all feedback submissions. Both outcomes dismiss the progress
     * dialog that submitFeedback started, and each subscription's Disposable is handed to
     * compositeDisposable.
     */
    private val feedbackObserver: ApiObserver<Response<MealItemResponse>> =
        object : ApiObserver<Response<MealItemResponse>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                ObvivioUtils.dismissProgressDialogForContext(context)
                ToastUtils.showMessage(context.getString(R.string.feedbackError))
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                compositeDisposable.c(d)
            }

            override fun onSuccess(response: Response<MealItemResponse>) {
                super.onSuccess(response)
                ObvivioUtils.dismissProgressDialogForContext(context)
                // A non-2xx response goes to handleErrorResponse. A success with a body asks the
                // callback to refresh the current date, passing an empty map and this adapter.
                if (response.isSuccessful) {
                    ToastUtils.showMessage(R.string.feedbackSuccess)
                    if (response.body() != null) {
                        val dateMap = HashMap<String?, List<HealthySuggestion?>?>()
                        adapterCallback.refreshSuggestions(dateShowing, dateMap, this@DpItemAdapter)
                    }
                } else {
                    ResponseErrorUtils.handleErrorResponse(response)
                }
            }
        }

    /**
     * Sets the date, the meal type and the list together, then rebinds every row. All tag-driven
     * click paths depend on these values.
     */
    fun updateSuggestions(
        dateShowingFor: String?,
        mealTypeShowingFor: MealTypeInterface.MealType,
        items: List<HealthySuggestion>?
    ) {
        dateShowing = dateShowingFor
        mealType = mealTypeShowingFor
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Swaps in a new list but keeps the current date and meal type, then rebinds every row.
     */
    fun replaceSuggestions(
        items: List<HealthySuggestion>?
    ) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Every view is set in each branch, or reset first, because holders are recycled and would
     * otherwise keep state from an earlier row.
     */
    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val items = items ?: return
        val healthySuggestion = items[position] ?: return
        if (position == 0) {
            firstHolder = holder
        }
        holder.nameView.text = StringUtils.wordCapitalize(healthySuggestion.foodName, ' ') ?: ""
        val calories = healthySuggestion.calories
        // A missing quantity defaults to 1. For example, a high of 2 with "cup" gives the text
        // "2.0 cup", which is then formatted with the calories as an Int.
        val quantity = healthySuggestion.quantity?.high?.toFloat() ?: 1f
        val measureName = healthySuggestion.measureName ?: ""
        val metricText = "$quantity $measureName"
        val kcalText = context.getString(R.string.quantityCaloriesFormat, metricText, calories.toInt())
        holder.infoView.text = kcalText
        // Clearing the image first stops a recycled row from showing the previous food's picture
        // while the new one loads.
        holder.foodImage.setImageDrawable(null)

        // Image URLs are cached per food id
        var foodImageUrl: String? = imgUrls[healthySuggestion.foodId]
        // A missing or blank cached URL is computed again. A null result is not cached, so that
        // food is looked up again on every bind.
        if (foodImageUrl.isNullOrBlank()) {
            foodImageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(healthySuggestion.foodId)
            if (foodImageUrl != null) imgUrls.put(healthySuggestion.foodId, foodImageUrl)
        }
        ImageUtils.loadImage(
            context,
            foodImageUrl,
            holder.foodImage,
            UIUtils.getRectTextDrawable(healthySuggestion.foodName, imageSize, imageSize, textRadius)
        )

        // Without a date, the row never counts as tracked.
        val isTracked = dateShowing?.let { DpUtils.isTrackedFood(healthySuggestion, mealType, it) } ?: false
        val isInShortlist = adapterCallback.isShortlisted(healthySuggestion)

        // && binds tighter than ||. The icon is hidden when hideFeedbackAndTrack is set, or when a
        // date is set and lies after today. For example, tomorrow's plan shows no track icon.
        if (hideFeedbackAndTrack || dateShowing != null && CalendarProvider.isDateInFutureFromToday(
                CalendarProvider.getDateFromStorageFormatDateString(dateShowing!!)
            )
        ) {
            holder.trackIcon.setVisibility(View.GONE)
            holder.trackIcon.setClickable(false)
            holder.whiteOverlay.setVisibility(View.GONE)
        } else if (isTracked) {
            holder.whiteOverlay.setVisibility(View.VISIBLE)
            holder.trackIcon.setImageDrawable(checkedDrawable)
            holder.trackIcon.setClickable(false)
            holder.trackIcon.setVisibility(View.VISIBLE)
        } else {
            holder.whiteOverlay.setVisibility(View.GONE)
            holder.trackIcon.setImageDrawable(if (isInShortlist) checkedDrawable else defaultDrawable)
            holder.trackIcon.setClickable(true)
            holder.trackIcon.setTag(R.id.suggestionTag, healthySuggestion)
            holder.trackIcon.setTag(R.id.positionTag, position)
            holder.trackIcon.setVisibility(View.VISIBLE)
        }

        // Show feedback icon only when there are some feedback reasons
        if (!dietPlanInteractor.isFeedbackEnabled() || hideFeedbackAndTrack || hideFeedbackOnly) {
            holder.feedbackIcon.setVisibility(View.GONE)
        } else {
            if (!dietPlanInteractor.getFeedbackReasons().isEmpty()) {
                holder.feedbackIcon.setVisibility(View.VISIBLE)
            } else {
                holder.feedbackIcon.setVisibility(View.GONE)
            }
            holder.feedbackIcon.setTag(R.id.suggestionTag, healthySuggestion)
        }

        // The last row hides its separator. Any other row, including a recycled former last row,
        // shows it again.
        if (position == itemCount - 1) {
            holder.separator.setVisibility(View.GONE)
        } else {
            holder.separator.setVisibility(View.VISIBLE)
        }

        // The time label appears only when not in suggestion mode and timeInMinute is not zero.
        val timeOfDay = healthySuggestion.timeInMinute
        if (!isShowingSuggestions && timeOfDay != 0) {
            holder.timeView.setVisibility(View.VISIBLE)
            holder.timeView.text = ObjectivesUtils.getFormattedTime(timeOfDay)
        } else {
            holder.timeView.setVisibility(View.GONE)
        }

        val showRecipes = dietPlanInteractor.isRecipeEnabled() && healthySuggestion.isRecipe
        holder.recipeView.setVisibility(if (showRecipes) View.VISIBLE else View.GONE)
        // The food id tag is set even when the recipe label is hidden.
        holder.recipeView.setTag(R.id.foodIdTag, healthySuggestion.foodId)

        // Tags start hidden on every bind and are only shown when the formatted string is not
        // empty.
        holder.tagsView.setVisibility(View.GONE)
        val foodTags: List<FoodTag>? = healthySuggestion.foodTags
        if (!foodTags.isNullOrEmpty()) {
            val tags = formatFoodTags(foodTags)
            if (!tags.isEmpty()) {
                holder.tagsView.text = tags
                holder.tagsView.setVisibility(View.VISIBLE)
                if (!immunityEventSent) {
                    immunityEventSent = true
                    AnalyticsUtils.sendEventWithExtra(
                        "diet_and_workout_plan",
                        "user_action",
                        "viewed_immunity_building_food"
                    )
                }
            }
        }
        // addClickListener reads this plain tag, not a keyed one.
        holder.container.setTag(healthySuggestion)
    }

    /**
     * The shared listener instances are attached once for each new holder. Per-row data reaches
     * them only through the tags set in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding = DietPlanItemBinding.inflate(inflater, parent, false)
        val holder = SuggestionViewHolder(binding)

        holder.trackIcon.setOnClickListener(trackClickListener)
        holder.feedbackIcon.setOnClickListener(feedbackClickListener)
        holder.container.setOnClickListener(addClickListener)
        holder.recipeView.setOnClickListener(recipeClickListener)
        return holder
    }

    private fun formatFoodTags(foodTags: List<FoodTag>): String {
        val tags = foodTags.map { it.tagName }
        return StringUtils.getCommaSeparatedStringFromList(tags, true)
    }

    /**
     * The tap is consumed (returns true) on every path. With no date it does nothing. A reason
     * that cannot be matched by order, or that requires confirmation, goes through the dialog
     * first.
     */
    inner class FeedbackMenuListener(
        private val healthySuggestion: HealthySuggestion,
        private val feedbackReasons: List<FeedbackReason>
    ) : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            if (dateShowing == null) return true
            var askForConfirmation: Boolean = true
            // If two reasons share the same order, the first one in the list decides whether
            // confirmation is needed.
            val reason = feedbackReasons.firstOrNull { it.order == item.order }
            if (reason != null && !reason.requiresConfirmation) {
                askForConfirmation = false
            }
            // reasons that need no confirmation are submitted directly
            if (!askForConfirmation) {
                submitFeedback(item, healthySuggestion)
                return true
            }

            // ask the user to confirm before submitting
            val builder =
                AlertDialog.Builder(context).setTitle(context.getString(R.string.dialogTitle))
                    .setMessage(
                        HtmlUtils.fromHtml(
                            context.getString(
                                R.string.feedbackConfirmMessage, healthySuggestion.foodName ?: ""
                            )
                        )
                    ).setPositiveButton(context.getString(R.string.feedbackConfirmAction))
                    { _, _ ->
                        submitFeedback(item, healthySuggestion)
                    }.setNegativeButton(context.getString(R.string.negativeAction))
                    { _, _ -> }

            val dialog = builder.create()
            // The dialog is registered only with these two activity types. It is shown either way.
            if (context is BaseEventActivity) {
                (context as BaseEventActivity).registerDialog(dialog)
            } else if (context is DashboardActivity) {
                (context as DashboardActivity).registerDialog(dialog)
            }

            dialog.show()
            return true
        }
    }

    /**
     * The analytics event is sent before the request. The request carries item.order, which equals
     * the reason's order, and a missing mealId is sent as 0.
     */
    private fun submitFeedback(item: MenuItem, healthySuggestion: HealthySuggestion) {
        trackFeedbackEvent(item, healthySuggestion)
        ObvivioUtils.startProgressDialogForContext(
            context, "", context.getString(R.string.feedbackProgress), false
        )
        val mealId = healthySuggestion.mealId ?: 0L
        dietPlanInteractor.submitFeedback(mealId, FeedbackRequest(item.order))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(feedbackObserver)
    }

    /**
     * The food is identified by name when one exists; otherwise its id is used as text.
     */
    private fun trackFeedbackEvent(item: MenuItem, healthySuggestion: HealthySuggestion) {
        val map = HashMap<String, Any>()
        map["feedback_type"] = "${item.title}"
        map["feedback_food"] =
            healthySuggestion.foodName ?: "${healthySuggestion.foodId}"
        DpUtils.sendFeedbackEvent(map, dietPlanInteractor.isFeedbackEnabled())
    }

    /**
     * Returns true whenever freemium blocking applies, even with a null URL, so trackClickListener
     * stops either way. It opens the deep link only when a URL is present.
     */
    private fun openFreemiumUrl(url: String?): Boolean {
        val isFreemiumAccess: Boolean = isFreemiumAccess()
        if (isFreemiumAccess) {
            if (url != null) {
                BaseApplication.getInstance().handleDeepLink(context, url, null)
            }
            return true
        }
        return false
    }

    /**
     * The row is found with indexOf, so the match follows HealthySuggestion's equality. If the
     * suggestion is no longer in the current list, for example after replaceSuggestions, nothing
     * is notified.
     */
    private fun notifySuggestionChanged(suggestion: HealthySuggestion) {
        val index = items?.indexOf(suggestion) ?: -1
        if (index >= 0) notifyItemChanged(index)
    }

    /**
     * Both conditions must hold: the profile is a freemium user, and freemium blocking is switched
     * on.
     */
    private fun isFreemiumAccess(): Boolean {
        return profile.isFreemiumUser() && freemiumChecker.isFreemiumBlockEnabled()
    }

    /**
     * Holds the row's bound views once, so onBindViewHolder and onCreateViewHolder can reach them
     * without further lookups.
     */
    inner class SuggestionViewHolder(binding: DietPlanItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val container: View = binding.cvItemContainer
        val nameView: TextView = binding.tvName
        val infoView: TextView = binding.tvInfo
        val recipeView: TextView = binding.tvRecipe
        val trackIcon: ImageView = binding.ivTrack
        val feedbackIcon: ImageView = binding.ivFeedback
        val foodImage: ImageView = binding.ivImg
        val whiteOverlay: View = binding.viewWhiteOverlay
        val separator: View = binding.vSeparator
        val timeView: TextView = binding.tvTime
        val tagsView: TextView = binding.tvTags
    }
}
