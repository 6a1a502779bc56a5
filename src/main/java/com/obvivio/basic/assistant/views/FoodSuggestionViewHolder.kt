/*
 * Renders an assistant message that carries food suggestions as one row per suggested food, and
 * lets the user open a food's details or log it to the diary. bindMessage parses the message's
 * native-view parameters into FoodSuggestionData and flattens the per-meal-type map into one list
 * in breakfast-to-dinner order. It then inflates a row per item and stores food ids and the
 * suggestion on the row views as tags. onClick reads those tags back. The track path runs
 * logFoodSuggestion inside an Rx Single; on success it swaps the row to its tracked state and
 * records the suggestion in AssistantPreference so later binds show it as tracked.
 */
package com.obvivio.basic.assistant.views

import android.database.sqlite.SQLiteException
import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.NutritionTrackActivity
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.FoodSuggestionData
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.helpers.MealReminderHelper
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.AFUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.mealtype.MealTypeInterface
import app.binding3.ControlBarBinding
import app.binding3.IncludeRowBinding
import app.budget2.FoodMeasureDbHelper
import app.dashboard.FreemiumLockPref
import io.reactivex.Single
import json.GsonProvider
import app.base.rx.ErrorAwareObserver
import rxhelpers.RxUtils
import java.util.Date

class FoodSuggestionViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) : BaseMessageViewHolder<IncludeRowBinding>(
    IncludeRowBinding.inflate(layoutInflater, parent, false),
    linkMovement
), View.OnClickListener {

    /**
     * Formatted once when the holder is constructed, so every entry logged from this holder is
     * dated to the day the holder was created, even if the tap comes later.
     */
    private val diaryDate = ObvivioUtils.getStorageDateFormat().format(Date())
    private val breakfastType = MealTypeInterface.MealType.BREAKFAST
    private val morningSnackType = MealTypeInterface.MealType.MORNING_SNACK
    private val lunchType = MealTypeInterface.MealType.LUNCH
    private val eveningSnackType = MealTypeInterface.MealType.EVENING_SNACK
    private val dinnerType = MealTypeInterface.MealType.DINNER
    /**
     * Set on each bind from the message's rating flag and read in onCreateContextMenu to decide
     * whether the rate and report items are added.
     */
    private var showContextMenu = true
    private val preferenceStore = FreemiumLockPref.getInstance()
    private val profile = ObvivioApp.getInstance().profile

    init {
        // The holder itself builds the long-press menu for the whole row; see onCreateContextMenu.
        binding.root.setOnCreateContextMenuListener(this)
    }

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        val binding = binding.viewAssistantMsg

        bindCommonMessage(binding, message)

        showContextMenu = message.shouldShowRating

        val nativeView = message.messageExtras?.extras?.nativeView
        // Any parse exception is reported and the whole suggestion area is hidden, and binding
        // stops there; the common message part bound above stays as it is.
        val foodSuggestionData: FoodSuggestionData = try {
            GsonProvider.gson.fromJson(nativeView?.parameters, FoodSuggestionData::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            this.binding.contentLayout.isVisible = false
            return
        }

        // Only an empty, non-null map hides the area; a null map fails this check, so the area is
        // shown with no rows.
        if (foodSuggestionData.suggestions?.isEmpty() == true) {
            this.binding.contentLayout.isVisible = false
            return
        }

        this.binding.contentLayout.isVisible = true

        // Each of the five blocks looks up the map by a meal type's character key, stamps that
        // meal type onto every suggestion in the list (mutating the parsed objects), and appends
        // them. Rows therefore appear as breakfast, morning snack, lunch, evening snack, dinner,
        // and map keys matching none of these five are ignored.
        val combinedList = mutableListOf<FoodSuggestionData.FoodSuggestion>().apply {
            foodSuggestionData.suggestions?.let {
                it[breakfastType.mealTypeChar]?.let { suggestion ->
                    suggestion.onEach { breakfast -> breakfast.mealType = breakfastType }
                    addAll(suggestion)
                }
            }

            foodSuggestionData.suggestions?.let {
                it[morningSnackType.mealTypeChar]?.let { suggestion ->
                    suggestion.onEach { breakfast -> breakfast.mealType = morningSnackType }
                    addAll(suggestion)
                }
            }

            foodSuggestionData.suggestions?.let {
                it[lunchType.mealTypeChar]?.let { suggestion ->
                    suggestion.onEach { breakfast -> breakfast.mealType = lunchType }
                    addAll(suggestion)
                }
            }

            foodSuggestionData.suggestions?.let {
                it[eveningSnackType.mealTypeChar]?.let { suggestion ->
                    suggestion.onEach { breakfast -> breakfast.mealType = eveningSnackType }
                    addAll(suggestion)
                }
            }

            foodSuggestionData.suggestions?.let {
                it[dinnerType.mealTypeChar]?.let { suggestion ->
                    suggestion.onEach { breakfast -> breakfast.mealType = dinnerType }
                    addAll(suggestion)
                }
            }
        }

        // Read once per bind and compared below against each suggestion to pick the row's initial
        // state.
        val trackedFoods = AssistantPreference.getInstance().trackedFoods

        // Rows from a previous bind of this recycled holder are cleared before the new ones are
        // added.
        this.binding.contentLayout.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (suggestion in combinedList) {
            val layout = ControlBarBinding.inflate(inflater, this.binding.contentLayout, false)
            val trackButton = layout.ibTrack
            val trackedButton = layout.ibTracked
            val foodNameView = layout.tvName
            val quantityView = layout.tvQuantity
            val tagView = layout.tvTime

            foodNameView.text = suggestion.foodName
            foodNameView.setTag(R.id.fls_food_id, suggestion.foodId)
            foodNameView.setOnClickListener(this)

            val label = suggestion.label
            if (ObvivioUtils.isEmpty(label)) {
                tagView.isVisible = false
            } else {
                tagView.isVisible = true
                tagView.text = label
            }

            val queryAmountKotlin = suggestion.quantity
            // For example, a quantity whose high value is 2 with measure name cup gives "2 cup"; a
            // missing quantity leaves the number part empty.
            val formatValue =
                String.format("%s %s", queryAmountKotlin?.high ?: "", suggestion.measureName)
            quantityView.text = formatValue
            quantityView.setTag(R.id.fls_food_id, suggestion.foodId)
            quantityView.setOnClickListener(this)

            // The track button carries both its suggestion and its sibling tracked button as tags,
            // because onClick is shared by all rows and receives only the clicked view.
            trackButton.setTag(R.id.fls_food_suggestion, suggestion)
            trackButton.setTag(R.id.fls_tracked_view, trackedButton)
            trackButton.setOnClickListener(this)

            // This is a substring test on the string form of the stored tracked foods, not a
            // lookup by id. Matching rows start in the tracked state; the others keep the layout's
            // default visibility.
            if (trackedFoods.toString().contains(suggestion.describe())) {
                trackButton.isVisible = false
                trackedButton.isVisible = true
            }

            this.binding.contentLayout.addView(layout.root)
        }
    }

    override fun setRootVisible(show: Boolean) {
        binding.viewAssistantMsg.header.root.isVisible = show
    }

    /**
     * One listener serves every row. Name and quantity clicks open the food's nutrition screen by
     * id, and the track button logs the suggestion.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.quantity_text, R.id.food_name -> {
                // A missing tag shows a generic error toast instead of opening the screen.
                val foodIdKotlin = v.getTag(R.id.fls_food_id) as Long? ?: run {
                    ToastUtils.showMessage(R.string.errorMessage)
                    return
                }
                NutritionTrackActivity.start(context, foodIdKotlin)
            }
            R.id.track_btn -> {
                val suggestion =
                    v.getTag(R.id.fls_food_suggestion) as FoodSuggestionData.FoodSuggestion?
                val trackedView = v.getTag(R.id.fls_tracked_view) as View?

                if (suggestion == null || trackedView == null) {
                    ToastUtils.showMessage(R.string.errorMessage)
                    return
                }

                // When the reminder helper reports that it handled the tap, nothing is logged for
                // this tap.
                if (MealReminderHelper.maybeShowReminder(
                        v.context,
                        diaryDate,
                        suggestion.mealType.mealTypeChar
                    )
                ) {
                    return
                }

                val mealType = suggestion.mealType
                // defer postpones building the entry and the database insert until subscription,
                // so they run under whatever scheduling RxUtils.singleTransformer applies rather
                // than directly inside the click.
                Single.defer {
                    logFoodSuggestion(suggestion, this, mealType)
                }.compose(RxUtils.singleTransformer()).subscribe(object :
                    ErrorAwareObserver<Boolean>() {
                    override fun onSuccess(t: Boolean) {
                        super.onSuccess(t)
                        // True means the entry was inserted. False covers a food missing from the
                        // local database, an SQLiteException, or a false result from FoodLogUtils,
                        // and all of these show the same budget hint.
                        if (t) {
                            ToastUtils.showMessage(
                                context.getString(
                                    R.string.log_added,
                                    suggestion.foodName,
                                    mealType.displayName
                                )
                            )
                            v.isVisible = false
                            trackedView.isVisible = true

                            // Persisting the suggestion is what makes the substring check in
                            // bindMessage show this row as tracked after the holder is rebound.
                            AssistantPreference.getInstance().trackFoodSuggestion(suggestion)
                            CleverTapUtils.sendFoodLogEvent(
                                "food_track_new",
                                "track_source",
                                "assistant",
                                profile.isFreemiumUser,
                                preferenceStore.lanleTorLockInfo?.isShouldShowLockState ?: false
                            )
                            AFUtils.sendEventWithParamAndValue(context, "food_track", "track_source", "assistant")
                        } else {
                            ToastUtils.showMessageLong(context.getString(R.string.checkBudgetAndLog))
                        }
                    }
                })
            }
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // super runs first, and the rate and report items are appended only when the last bound
        // message asked for a rating.
        if (showContextMenu) {
            menu?.apply {
                add(Menu.NONE, R.id.menu_rate, Menu.NONE, R.string.rate)
                add(Menu.NONE, R.id.menu_report, Menu.NONE, R.string.report)
            }
        }
    }

    companion object {
        /**
         * Builds a diary entry dated with the holder's fixed date and inserts it. The food item
         * comes from the local food-name database by id; when it is absent, or when the insert
         * throws SQLiteException (which is reported), the result is false. The meal type is stored
         * as the enum ordinal, and quantity falls back to 0.0 when the suggestion has no high
         * value.
         */
        private fun logFoodSuggestion(
            suggestion: FoodSuggestionData.FoodSuggestion,
            viewHolder: FoodSuggestionViewHolder,
            mealType: MealTypeInterface.MealType
        ): Single<Boolean> {
            val foodItem =
                FoodNameDatabaseHelper.findFoodItemByFoodId(suggestion.foodId)
            val entry = FoodLogEntry().apply {
                this.foodItem = foodItem
                diaryDate = viewHolder.diaryDate
                id = suggestion.foodId
                this.mealType = mealType.ordinal
                quantity = suggestion.quantity?.high?.toDouble() ?: 0.0
                foodMeasureWeight = FoodMeasureDbHelper.getMeasureWeight(
                    suggestion.foodId,
                    suggestion.measureId,
                    suggestion.measureName
                )
                loggingSource = FoodLoggingSource.ASSISTANT
            }
            if (entry.foodItem != null) {
                try {
                    // The insert runs here, at subscription time because of the caller's defer,
                    // and its boolean result is wrapped unchanged.
                    return Single.just(
                        FoodLogUtils.checkCalorieAndInsertFoodLogEntry(
                            entry, true,
                            true
                        )
                    )
                } catch (e: SQLiteException) {
                    CrashReporter.logException(e)
                }
            }
            return Single.just(false)
        }
    }
}
