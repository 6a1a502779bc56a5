/*
 * Shows a list of HealthySuggestion rows for one date and meal type as RecyclerView cards and
 * turns taps on them into logging, recipe, food-bundle and feedback actions. setData must be
 * called first, because it stores the date, meal type and list that binding and the click handlers
 * read. Without a date, the add, feedback-menu and bundle-delivery paths stop early. Each bound
 * row stores its suggestion, position or food id as view tags, so one shared listener per button
 * serves every row and recovers the row from the tapped view. Results go back to the screen
 * through the DietPlanView callback, and Rx work runs on the io scheduler with its Disposables
 * held in the shared CompositeDisposable.
 */
package app.dietplan.ui

import android.annotation.SuppressLint
import android.content.Context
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
import app.base.rx.ErrorAwareObserver
import app.binding3.ProfileItemBinding
import app.dashboard.FreemiumLockPref
import app.dietplan.DietPlanView
import app.dietplan.ElsaLorCallback
import app.diy.LorneVikRepository
import app.diy.model.CancellationInfo
import app.diy.model.LikedItemsCount
import app.plan.network.ReasonBody
import app.resources2.R as CommonR
import com.obvivio.base.BaseApplication
import com.obvivio.base.R as BaseR
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.BasePermissionActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.norrelia.data.model.FoodTag
import com.obvivio.basic.helpers.MealReminderHelper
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
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * hideFeedbackAndTrack hides the track button, overlay and feedback button on every row.
 * hideFeedbackOnly hides just the feedback button. isShowingSuggestions hides the time label.
 */
class DietPlanSuggestionAdapter(
    private val context: Context,
    private val adapterCallback: DietPlanView,
    private val dietPlanInteractor: LorneVikRepository,
    private val isShowingSuggestions: Boolean,
    private val compositeDisposable: CompositeDisposable,
    private val hideFeedbackAndTrack: Boolean = false,
    private val hideFeedbackOnly: Boolean = false
) : RecyclerView.Adapter<DietPlanSuggestionAdapter.SuggestionViewHolder>() {

    /**
     * Storage-format date string of the day shown, null until setData. While it is null, no row
     * counts as tracked or future-dated, and adding, feedback submission and bundle delivery stop
     * early.
     */
    private var showingDate: String? = null

    /**
     * Starts from the meal type for the current time and is replaced by setData. Its ordinal goes
     * into insert bundles and its char into meal reminder checks.
     */
    private var mealType: MealTypeInterface.MealType = FoodLogUtils.getMealType(DateUtils2.getCalendar())

    private var suggestions: List<HealthySuggestion>? = null

    private var lastBoundHolder: SuggestionViewHolder? = null

    /**
     * Limits the immunity-food analytics event to one send per adapter instance, however many
     * tagged rows are bound.
     */
    private var hasShownImmunityEvent = false

    private val layoutInflater = LayoutInflater.from(context)

    // Image URLs cached by food id
    private val imageUrlCache: Lazy<LongSparseArray<String>> = lazy { createImageUrlCache() }

    private val profile: Profile = ObvivioApp.getInstance().profile
    private val freemiumConfig = FreemiumLockPref.instance

    /**
     * Factory for the lazy cache, which is only built when getImageUrlCache is first called from
     * onBindViewHolder.
     */
    private fun createImageUrlCache(): LongSparseArray<String> = LongSparseArray()

    private fun getImageUrlCache(): LongSparseArray<String> = imageUrlCache.value

    private val imageSizePx = context.resources.getDimensionPixelSize(R.dimen.suggestion_image_size)
    /**
     * Placeholder text size is the image side divided by 2.5 and truncated, so a 100 px image
     * gives 40 px.
     */
    private val placeholderTextSize = (imageSizePx / 2.5).toInt()

    /**
     * The four listeners are created once and shared by every holder in onCreateViewHolder, and
     * each finds its row through tags on the clicked view.
     */
    private val onDetailsClickListener = View.OnClickListener { view -> onDetailsClick(view) }

    /**
     * Attached to the track button, where it runs the onAddClick lambda that logs the suggestion.
     */
    private val onAddClickListener = View.OnClickListener { view -> onAddClick(view) }

    /**
     * Attached to each card's container, where it runs onFeedbackClick, which builds a food insert
     * bundle for the tapped suggestion.
     */
    @SuppressLint("CheckResult")
    private val onFeedbackClickListener = View.OnClickListener { v -> onFeedbackClick(v) }

    /**
     * Attached to the feedback button, where it opens the popup of feedback reasons in
     * onTrackClick.
     */
    private val onTrackClickListener = View.OnClickListener { view -> onTrackClick(view) }

    /**
     * One observer is reused for every feedback post from submitFeedback. It registers each
     * subscription with compositeDisposable and dismisses the progress dialog that submitFeedback
     * opened, on both success and error.
     */
    private val feedbackRequestObserver = object : ErrorAwareObserver<Response<LikedItemsCount>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            ObvivioUtils.dismissProgressDialogForContext(context)
            ToastUtils.showMessage(context.getString(R.string.feedback_submit_error))
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            compositeDisposable.add(d)
        }

        override fun onSuccess(t: Response<LikedItemsCount>) {
            super.onSuccess(t)
            ObvivioUtils.dismissProgressDialogForContext(context)
            // A successful status with a body makes the screen reshow suggestions with an empty
            // map. A successful status with a null body only toasts, and a failed status shows the
            // API error toast.
            if (t.isSuccessful) {
                ToastUtils.showMessage(CommonR.string.feedback_submitted)
                t.body()?.let {
                    val emptySuggestions = HashMap<String?, List<HealthySuggestion?>?>()
                    adapterCallback.showSuggestions(showingDate, emptySuggestions, this@DietPlanSuggestionAdapter)
                }
            } else {
                ApiErrorUtils.showResponseToast(t)
            }
        }
    }

    /**
     * mutate() gives this adapter its own drawable state, so the color filter set in init does not
     * change the same icon drawn elsewhere from the shared resource.
     */
    private var defaultIconDrawable = ContextCompat.getDrawable(context, BaseR.drawable.ic_track_default)?.mutate()

    private var selectedIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_track_done)?.mutate()

    /**
     * Replaces both icons with what UIUtils returns for the default and selected track colors, and
     * bind then swaps between these two instances.
     */
    init {
        defaultIconDrawable = UIUtils.getDrawableWithColorFilterForRes(context, defaultIconDrawable, R.color.track_icon_default)
        selectedIconDrawable = UIUtils.getDrawableWithColorFilterForRes(context, selectedIconDrawable, R.color.track_icon_selected)
    }

    /**
     * Maps tags to their names and lets StringUtils join them with commas. The result may be null,
     * which the caller treats as empty.
     */
    private fun joinTagNames(items: List<FoodTag>): String? {
        return StringUtils.getCommaSeparatedStringFromList(items.map { (it.name) }.toMutableList(), true)
    }

    /**
     * Result handler for the bundle Single in onFeedbackClick. It acts only when a bundle arrived
     * without an error, and it marks the bundle as coming from the diet plan and not from
     * onboarding.
     */
    private fun onInsertBundleReady(suggestion: HealthySuggestion, bundle: Bundle?, e: Throwable?) {
        if (bundle != null && e == null) {
            bundle.apply {
                putString("source", "diet_plan")
                putBoolean("isOnboarding", false)
            }
            // The class-typed getParcelable exists from API 33, and older releases need the
            // deprecated untyped call.
            val foodItem: FoodItem? = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("food_item", FoodItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("food_item")
            }
            // Without a parsed FoodItem, the receiver still gets the suggestion's id and name to
            // look the food up by.
            if (foodItem == null) {
                bundle.putLong("food_id", suggestion.foodId)
                bundle.putString("arg_food_name", suggestion.foodName)
            }
            // The screen learns whether the shown date lies in the future and whether a full
            // FoodItem is in the bundle. With no date set, nothing is delivered.
            showingDate?.let {
                adapterCallback.onDataLoaded(
                    bundle,
                    CalendarUtils.isDateInFuture(DpUtils.parseDate(it), DateUtils2.getCalendar()),
                    foodItem != null
                )
            }
        }
    }

    /**
     * Single.just evaluates its argument when called, so the bundle is built at the call site.
     * onFeedbackClick wraps the call in Single.defer so this happens on the io thread at
     * subscription.
     */
    private val buildInsertBundle: (HealthySuggestion) -> Single<Bundle> = { suggestion ->
        Single.just(
            FoodLogUtils.getInsertBundleFromFoodId(
                suggestion.foodId,
                DateUtils2.getCalendar(),
                mealType.ordinal,
                FoodLoggingSource.DIET_PLAN.ordinal,
                suggestion.foodName
            ).apply {
                val foodItem: FoodItem? = if (Build.VERSION.SDK_INT >= 33) {
                    getParcelable("food_item", FoodItem::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelable("food_item")
                }
                // The item's name is replaced by the suggestion's name and stored back. If the
                // bundle held no item, null is written under the same key.
                foodItem?.foodName = suggestion.foodName
                putParcelable("food_item", foodItem)
            }
        )
    }

    /**
     * Reached from a tap on the card container, whose tag onBindViewHolder sets to the suggestion.
     * A tap on a card with no tag returns.
     */
    private fun onFeedbackClick(view: View) {
        val healthySuggestion = view.tag as HealthySuggestion? ?: return
        // The disposable joins compositeDisposable, so it is disposed along with the adapter's
        // other Rx work.
        compositeDisposable.add(Single.defer { buildInsertBundle(healthySuggestion) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bundle, e -> onInsertBundleReady(healthySuggestion, bundle, e) })
    }

    /**
     * Reads the suggestion tag that onBindViewHolder sets on the feedback button, then builds a
     * popup with one item per reason from sortedPlans.
     */
    private fun onTrackClick(view: View) {
        val healthySuggestion = view.getTag(R.id.tag_suggestion) as? HealthySuggestion ?: return
        val popupMenu = PopupMenu(context, view)
        adapterCallback.refresh()
        val feedbackReasons = dietPlanInteractor.sortedPlans
        // Each reason's order becomes the menu item's order. FeedbackMenuClickListener uses it to
        // find the reason again, and submitFeedback sends it in ReasonBody.
        feedbackReasons.forEach { data ->
            popupMenu.menu.add(0, ViewUtils2.generateId(), data.order, data.reason)
        }
        popupMenu.setOnMenuItemClickListener(FeedbackMenuClickListener(healthySuggestion, feedbackReasons))
        popupMenu.show()
    }

    /**
     * Sends an analytics event with the reason title and the food name, falling back to the id as
     * text. It then shows a progress dialog and posts the feedback, and a suggestion without a
     * mealId posts under 0.
     */
    private val submitFeedback: (MenuItem, HealthySuggestion) -> Unit = { item, healthySuggestion ->
        val additionalInfo = hashMapOf<String, Any>(
            "feedback_type" to item.title.toString(),
            "feedback_food" to (healthySuggestion.foodName ?: healthySuggestion.foodId.toString())
        )
        DpUtils.sendPlanEvent(additionalInfo, dietPlanInteractor.isEligibleForDiy())
        ObvivioUtils.startProgressDialogForContext(context, "", context.getString(R.string.feedback_progress_message), false)
        dietPlanInteractor.postMealFeedback(healthySuggestion.mealId ?: 0L, ReasonBody(item.order))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(feedbackRequestObserver)
    }

    /**
     * The menu listener calls this both directly and from the confirmation dialog's positive
     * button.
     */
    private val submitFeedbackFromMenu: (MenuItem, HealthySuggestion) -> Unit = { item, healthySuggestion ->
        submitFeedback.invoke(item, healthySuggestion)
    }

    /**
     * Opens the recipe for the food id tagged on the recipe label in onBindViewHolder. A missing
     * tag is logged to CrashReporter and shown as a toast instead.
     */
    private fun onDetailsClick(view: View) {
        val foodId = view.getTag(R.id.tag_food_id)
        if (foodId == null) {
            val errorMsg = context.getString(R.string.food_details_missing)
            CrashReporter.logException(Exception(errorMsg))
            ToastUtils.showMessage(errorMsg)
            return
        }
        adapterCallback.openRecipe(foodId.toString())
    }

    /**
     * Returns true whenever the food card is locked for a freemium user, even with no link to
     * open, so the caller stops. Otherwise it returns false.
     */
    private fun openPremiumLinkIfNeeded(premiumLink: String?): Boolean {
        if (isFreemiumLocked) {
            premiumLink?.let { BaseApplication.AppComponentHolder.getInstance().openDeepLink(context, it, null) }
            return true
        }
        return false
    }

    /**
     * Computed on each access, so a change to the profile or the lock config applies to the next
     * tap.
     */
    private val isFreemiumLocked: Boolean
        get() = profile.isFreemiumUser && freemiumConfig.isFoodCardLocked()

    /**
     * Runs its gates in order: freemium lock, a set date, the meal reminder, then the suggestion
     * tag. Any gate that fails or takes over ends the tap before addToLog.
     */
    private val onAddClick = label@{ view: View ->
        if (openPremiumLinkIfNeeded(freemiumConfig.getFoodCardLabel())) {
            return@label
        }
        val date = showingDate ?: return@label
        if (MealReminderHelper.showMealReminderIfNeeded(view.context, date, mealType.mealTypeChar)) {
            return@label
        }
        val healthySuggestion = view.getTag(R.id.tag_suggestion) as? HealthySuggestion ?: return@label
        // A suggestion with no time gets the meal type's default time of day. This changes the
        // shared object, so the time label can show it on the next bind unless
        // isShowingSuggestions hides it.
        if (healthySuggestion.timeInMinute == 0) {
            healthySuggestion.timeInMinute = FoodLogUtils.getTimeOfDayFromMealType(mealType)
        }
        // The position was captured at bind time, so notifyItemChanged targets the index the row
        // had then.
        val position = view.getTag(R.id.tag_position) as? Int
        val elsaLorCallback = object : ElsaLorCallback {
            override fun onStarted() {
                // No implementation
            }

            override fun onCompleted() {
                // No implementation
            }

            // Recording the tracked suggestion makes DpUtils.isTracked report true on rebind,
            // which switches the row to the overlay and the non-clickable done icon.
            override fun onTracked(trackedDate: String) {
                DpUtils.addTrackedSuggestion(healthySuggestion, mealType, date)
                position?.let { notifyItemChanged(it) }
            }

            override fun onCancelled() {
                position?.let { notifyItemChanged(it) }
            }

            // The callback passes itself inside the triple. onError always asks for removal.
            override fun onRemoved(removeItem: Boolean) {
                adapterCallback.updateItem(Triple(healthySuggestion, date, this), removeItem)
                position?.let { notifyItemChanged(it) }
            }

            override fun onError(e: Throwable) {
                adapterCallback.updateItem(Triple(healthySuggestion, date, this), true)
                position?.let { notifyItemChanged(it) }
            }
        }
        adapterCallback.addToLog(healthySuggestion, date, elsaLorCallback)
    }

    /**
     * The list comes from setData or updateData, and with no list nothing is bound.
     */
    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = suggestions?.get(position) ?: return
        if (position == 0) {
            lastBoundHolder = holder
        }
        holder.nameView.text = StringUtils.wordCapitalize(suggestion.foodName, ' ') ?: ""
        val calories = suggestion.calories
        // Quantity falls back to 1.0 when there is no high value. With measureName "cup" and 152.7
        // calories, the info line gets "1.0 cup" and 152, because toInt truncates.
        var quantityCount: Number = suggestion.quantity?.high ?: 1.0
        val measureName = suggestion.measureName ?: ""
        val quantityText = "$quantityCount $measureName"
        holder.infoView.text = context.getString(R.string.quantity_calories_format, quantityText, calories.toInt())
        // Clearing first keeps a recycled holder from showing the previous row's image while the
        // new one loads.
        holder.imageView.setImageDrawable(null)
        var url = getImageUrlCache()[suggestion.foodId]
        // A blank cached entry counts as a miss. A null computed URL is not cached, so it is
        // requested again on the next bind.
        if (url.isNullOrBlank()) {
            url = FoodLogUtils.getFoodImageHashedBaseUrl(suggestion.foodId)
            url?.let { getImageUrlCache().put(suggestion.foodId, it) }
        }
        ImageLoader2.loadImage(context, url, holder.imageView,
            UIUtils.getRectTextDrawable(
                suggestion.foodName,
                imageSizePx,
                imageSizePx,
                placeholderTextSize
            )
        )
        // The track button has four states, checked in order: hidden by hideFeedbackAndTrack,
        // hidden for a date after today, done over a white overlay when tracked, or clickable with
        // the selected or default icon.
        val isTracked = showingDate?.let {
            DpUtils.isTracked(suggestion, mealType, it)
        } ?: false
        val isSelected = adapterCallback.isSelected(suggestion)
        if (hideFeedbackAndTrack) {
            holder.trackButton.run {
                visibility = View.GONE
                isClickable = false
            }
            holder.overlayView.visibility = View.GONE
        } else if (showingDate != null && DateUtils2.isDateInFutureFromToday(DateUtils2.getDateFromStorageFormatDateString(showingDate!!))) {
            holder.trackButton.run {
                visibility = View.GONE
                isClickable = false
            }
            holder.overlayView.visibility = View.GONE
        } else if (isTracked) {
            holder.overlayView.visibility = View.VISIBLE
            holder.trackButton.run {
                setImageDrawable(selectedIconDrawable)
                isClickable = false
                visibility = View.VISIBLE
            }
        } else {
            holder.overlayView.visibility = View.GONE
            holder.trackButton.run {
                setImageDrawable(if (isSelected) selectedIconDrawable else defaultIconDrawable)
                isClickable = true
                // Only this branch sets the tags that onAddClick reads, and in every other branch
                // the button is not clickable.
                setTag(R.id.tag_suggestion, suggestion)
                setTag(R.id.tag_position, position)
                visibility = View.VISIBLE
            }
        }
        // The feedback button needs DIY eligibility, neither hide flag, and at least one reason
        // from sortedPlans.
        if (dietPlanInteractor.isEligibleForDiy() && !(hideFeedbackAndTrack || hideFeedbackOnly)) {
            holder.feedbackButton.visibility =
                if (dietPlanInteractor.sortedPlans.isNotEmpty()) View.VISIBLE else View.GONE
            holder.feedbackButton.setTag(R.id.tag_suggestion, suggestion)
        } else {
            holder.feedbackButton.visibility = View.GONE
        }
        // The last row drops its separator. A row that stops being last gets it back on its next
        // bind.
        if (position == itemCount - 1) {
            holder.separatorView.visibility = View.GONE
        } else {
            holder.separatorView.visibility = View.VISIBLE
        }
        val time = suggestion.timeInMinute
        if (isShowingSuggestions || time == 0) {
            holder.timeView.visibility = View.GONE
        } else {
            holder.timeView.text = ObjectivesUtils.getFormattedTime(time)
            holder.timeView.visibility = View.VISIBLE
        }
        // The recipe label gets the food id tag that onDetailsClick reads, whether or not it is
        // visible.
        holder.recipeView.visibility = if (dietPlanInteractor.shouldShowTutorial() && suggestion.isRecipe()) View.VISIBLE else View.GONE
        holder.recipeView.setTag(R.id.tag_food_id, suggestion.foodId)

        // The tags label is reset to hidden first, so a recycled holder does not keep the previous
        // row's tags.
        holder.tagsView.visibility = View.GONE
        val foodTags = suggestion.foodTags
        if (foodTags != null && foodTags.isNotEmpty()) {
            val tagsText = joinTagNames(foodTags) ?: ""
            if (tagsText.isNotEmpty()) {
                holder.tagsView.run {
                    text = tagsText
                    visibility = View.VISIBLE
                }
                if (!hasShownImmunityEvent) {
                    hasShownImmunityEvent = true
                    CleverTapUtils2.sendEventWithExtra(
                        "diet_and_workout_plan",
                        "user_action",
                        "viewed_immunity_building_food"
                    )
                }
            }
        }
        // onFeedbackClick reads this plain container tag back.
        holder.container.run {
            tag = suggestion
        }
    }

    /**
     * Listeners are set once per holder here, not per bind, and the row data they need comes from
     * tags set in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding = ProfileItemBinding.inflate(layoutInflater, parent, false)
        val holder = SuggestionViewHolder(binding)
        holder.run {
            trackButton.setOnClickListener(onAddClickListener)
            feedbackButton.setOnClickListener(onTrackClickListener)
            container.setOnClickListener(onFeedbackClickListener)
            recipeView.setOnClickListener(onDetailsClickListener)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return suggestions?.size ?: 0
    }

    /**
     * Sets the date, meal type and list together and redraws every row. Call this before any row
     * is bound or tapped.
     */
    fun setData(dateShowingFor: String?, mealTypeShowingFor: MealTypeInterface.MealType, items: List<HealthySuggestion>?) {
        showingDate = dateShowingFor
        mealType = mealTypeShowingFor
        suggestions = items
        notifyDataSetChanged()
    }

    /**
     * Swaps only the list, keeping the date and meal type from the last setData.
     */
    fun updateData(items: List<HealthySuggestion>?) {
        suggestions = items
        notifyDataSetChanged()
    }

    /**
     * Looks up the binding's views once per holder, so each bind reuses the same references.
     */
    inner class SuggestionViewHolder(binding: ProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val container: View
        val nameView: TextView
        val infoView: TextView
        val recipeView: TextView
        val trackButton: ImageView
        val feedbackButton: ImageView
        val imageView: ImageView
        val overlayView: View
        val separatorView: View
        val timeView: TextView
        val tagsView: TextView

        init {
            container = binding.cvItemContainer
            nameView = binding.tvName
            infoView = binding.tvInfo
            recipeView = binding.tvRecipe
            trackButton = binding.ivTrack
            feedbackButton = binding.ivFeedback
            imageView = binding.ivImg
            overlayView = binding.viewWhiteOverlay
            separatorView = binding.vSeparator
            timeView = binding.tvTime
            tagsView = binding.tvTags
        }
    }

    /**
     * Handles a reason chosen from the popup built in onTrackClick, and always reports the click
     * as consumed.
     */
    inner class FeedbackMenuClickListener(private val suggestion: HealthySuggestion, private val feedbackReasons: List<CancellationInfo>) : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            // With no date set, the choice is ignored.
            showingDate ?: return true

            // Reasons are matched by menu order, and if two share an order the first one wins. If
            // none matches, the confirmation dialog is shown.
            val info = feedbackReasons.firstOrNull { it.order == item.order }
            if (info == null || info.shouldAskConfirmation) {
                AlertDialog.Builder(context).apply {
                    setTitle(context.getString(CommonR.string.feedback_confirm_title))
                    setMessage(HtmlUtils.fromHtml(context.getString(R.string.feedback_confirm_message, suggestion.foodName ?: "")))
                    setPositiveButton(context.getString(R.string.feedback_confirm_positive)) { _, _ ->
                        submitFeedbackFromMenu(item, suggestion)
                    }
                    setNegativeButton(context.getString(CommonR.string.cancel)) { _, _ ->
                        // No implementation
                    }
                }.run {
                    // The dialog goes to the activity's dialog dismisser when the context is a
                    // BasePermissionActivity or DashboardActivity. Any other context just shows
                    // it.
                    create().apply {
                        val dismisser = this@DietPlanSuggestionAdapter.context
                        if (dismisser is BasePermissionActivity) {
                            dismisser.addToDialogDismisser(this)
                        } else if (dismisser is DashboardActivity) {
                            dismisser.addToDialogDismisser(this)
                        }
                        show()
                    }
                }
            } else {
                submitFeedbackFromMenu(item, suggestion)
            }

            return true
        }
    }
}
