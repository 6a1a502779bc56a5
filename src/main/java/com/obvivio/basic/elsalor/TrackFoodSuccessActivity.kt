/*
 * Shows the result screen after a food is tracked and offers more foods the user can select and
 * add to the same meal. In success mode, onCreate tracks the passed food, loads today's logs for
 * that meal as suggestions and plays a chained entrance animation; otherwise it lists frequently
 * tracked foods with the views already shown. Selections arrive as BackStackChangeEvent on the
 * event bus, which keeps searchStack, the top row and the tooltip in step. View model LiveData
 * results close the progress dialog and drive title refresh, entry editing and the move to the
 * summary screen.
 */
package com.obvivio.basic.elsalor

import app.adapters.JalnoToAdapter
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.dashboard.model.FoodEatenQuestionsModel
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.mealtype.MealTypeInterface.MealType
import app.binding3.DashboardBinding
import app.ui.events.BackStackChangeEvent
import app.featureflags2.FeatureFlagPreferences
import app.dashboard.FreemiumLockPref
import java.util.Calendar
import java.util.Locale
import java.util.Stack
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.jalnoto.FoodLogEntryFactory as JalnoToEntries
import app.mealtype.viewmodel.FoodLogViewModel
import commonres.R as CommonR

/**
 * Binds DashboardBinding through ViewBindingFragment and listens to the tooltip's actions, where
 * the first action undoes the latest adapter selection.
 */
class TrackFoodSuccessActivity : ViewBindingFragment<DashboardBinding>(), BubbleTooltip.MultiActionListener {

    /**
     * Null until extractArguments reads it, and replaced with a rebuilt model after an edit
     * result; onCreate closes the screen if it is still null.
     */
    private var foodToTrack: FoodEatenQuestionsModel? = null

    /**
     * Picks the success mode (true) or the frequently tracked mode (false); the flag defaults to
     * true when the extra is missing.
     */
    private var isTrackForSuccess: Boolean = true

    /**
     * Set in onCreate only after the null check on foodToTrack, so handlers that run later can
     * read it; it holds the current date and time in Locale.US.
     */
    private lateinit var diaryDateCalendar: Calendar
    private lateinit var mealType: MealType

    /**
     * Assigned in both branches of onCreate, so it exists for every click and result handler that
     * runs after onCreate.
     */
    private lateinit var mealPredictionRVAdapter: JalnoToAdapter

    /**
     * Selected entries in order of selection with the newest on top; it is pushed on added events
     * and loses the matching entry on removed events.
     */
    private val searchStack = Stack<BackStackChangeEvent.BackStackEntry>()

    /**
     * Created lazily on the first selection event and reused after that.
     */
    private var tooltip: BubbleTooltip? = null

    /**
     * -1 means no id is known yet; onFoodIdLoaded sets it, and the edit button does nothing while
     * it is -1.
     */
    private var selectedFoodNameId: Long = -1

    private val viewModel: FoodLogViewModel by viewModels()

    companion object {

        // Request code 100 is used for search in success mode, 101 for the frequently tracked
        // list, and 102 for edit results.
        private const val USER_INPUT_REQUEST_CODE = 100
        private const val USER_INPUT_REQUEST_CODE_EVENT = 101
        private const val EDIT_FOOD_REQUEST_CODE = 102

        /**
         * Starter function to open TrackFoodSuccessActivity
         * */
        fun start(
            context: Context,
            trackedFood: FoodEatenQuestionsModel?,
            isTrackForSuccess: Boolean
        ) =
            context.startActivity(
                Intent(context, TrackFoodSuccessActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("food_to_track", trackedFood)
                    .putExtra("is_track_for_success", isTrackForSuccess)
            )
    }

    /**
     * Used only in frequently tracked mode: hides the bottom row, edit button and divider, and
     * sets the other views to full opacity because no entrance animation will reveal them.
     */
    private fun hideInitialViews() {

        binding.bottomRow?.isGone = true
        binding.secondaryButton?.isGone = true

        binding.listView.alpha = 1f
        binding.thirdIcon.alpha = 1f
        binding.footerText.alpha = 1f
        binding.dividerView?.isGone = true
        binding.firstIcon.alpha = 1f
    }

    override fun extractArguments(arguments: Bundle) {
        // API 33 and newer use the typed getParcelable; older versions fall back to the untyped
        // call.
        foodToTrack = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("food_to_track", FoodEatenQuestionsModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("food_to_track")
        }

        isTrackForSuccess = arguments.getBoolean("is_track_for_success", true)
    }

    override fun inflateBinding(): DashboardBinding {
        return DashboardBinding.inflate(layoutInflater)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful search clears both the local and the adapter selections; with an empty
        // stack, refreshSearchStack hides the top row. The return skips the checks below.
        if (resultCode == Activity.RESULT_OK && requestCode == USER_INPUT_REQUEST_CODE) {
            searchStack.clear()
            mealPredictionRVAdapter.selectedEntries2.clear()
            mealPredictionRVAdapter.notifyDataSetChanged()
            refreshSearchStack()
            return
        }

        // Cancelling the search closes this screen as well.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == USER_INPUT_REQUEST_CODE) {
            finish()
        }

        // An edit result rebuilds foodToTrack from the edited entry so the title can show the new
        // quantity and measure, then saves the entry for the current meal.
        if (resultCode == Activity.RESULT_OK && requestCode == EDIT_FOOD_REQUEST_CODE) {
            val foodLogEntry: FoodLogEntry? = data?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("result_data", FoodLogEntry::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra("result_data")
                }
            }

            if (foodLogEntry != null) {
                val amount = foodLogEntry.quantity
                val foodItemName = foodLogEntry.foodItem.foodName
                val mealTypeChar = mealType.mealTypeChar

                val foodId = foodLogEntry.foodItem.foodId
                val foodImageUrl = foodLogEntry.foodItem.foodImageUrl
                val foodMeasureName = foodLogEntry.foodMeasureWeight.measureName
                val foodUnitCalories = foodLogEntry.foodItem.totalCaloriesForQuantity
                // The edited entry is not read for a food name id, so the previous model's id is
                // kept, or -1 when there is no model.
                val selectedFoodNameId = foodToTrack?.foodNameId ?: -1L
                val measureWeight = foodLogEntry.foodMeasureWeight.measureWeight
                val measureId = foodLogEntry.foodMeasureWeight.rowId
                // The arguments are positional and must stay in the constructor's parameter order.
                foodToTrack = FoodEatenQuestionsModel(
                    amount,
                    foodItemName,
                    mealTypeChar,
                    foodId,
                    foodImageUrl,
                    foodMeasureName,
                    foodUnitCalories,
                    selectedFoodNameId,
                    measureWeight,
                    measureId
                )
                viewModel.saveFoodLogEntry(
                    foodLogEntry,
                    this.mealType
                )
            } else {
                // When the result carries no entry, an error toast is shown and nothing is saved.
                ObvivioUtils.showErrorToast()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val model = foodToTrack
        // With no model, the screen finishes before any lateinit field is set, so the code below
        // can assume both the model and those fields.
        if (model == null) {
            finish()
            return
        }

        // Observers are attached before loadFoodLogs and trackFood are started below.
        observeViewModel()

        // initialize initial variables
        diaryDateCalendar = Calendar.getInstance(Locale.US)
        val foodLogDate = DateUtils2.getDateString(diaryDateCalendar, Locale.US)
        // The meal comes from the model's dayTime character.
        mealType = MealType.getMealTypeFromChar(model.dayTime)

        bindFoodDetails()

        // Success mode uses an adapter with no preset list, loads today's logs for the meal as
        // suggestions, tracks the passed food with source DASHBOARD_SUGGESTION, then starts the
        // entrance animation.
        if (isTrackForSuccess) {
            mealPredictionRVAdapter =
                JalnoToAdapter(
                    this,
                    R.string.did_you_also_have_title,
                    USER_INPUT_REQUEST_CODE,
                    mealType.mealTypeChar,
                    foodLogDate,
                    true,
                    false
                )
            binding.listView.adapter = mealPredictionRVAdapter
            val currentDateCalendar = diaryDateCalendar
            viewModel.loadFoodLogs(mealType, diaryDateCalendar)
            model.run {
                viewModel.trackFood(
                    JalnoToEntries.createFoodLogEntry(
                        this,
                        mealType,
                        currentDateCalendar,
                        FoodLoggingSource.DASHBOARD_SUGGESTION
                    )
                )
            }
            animateEntrance()
        } else {
            // Frequently tracked mode builds the list up front from feature flag preferences, the
            // date and the meal, and hands it to the adapter with request code 101.
            val list = FoodLogUtils.getIFLFoodList(
                FeatureFlagPreferences.getInstance(),
                diaryDateCalendar,
                mealType
            )
            mealPredictionRVAdapter =
                JalnoToAdapter(
                    this,
                    list,
                    R.string.frequently_tracked_title,
                    USER_INPUT_REQUEST_CODE_EVENT,
                    mealType.mealTypeChar,
                    foodLogDate,
                    true,
                    true
                )
            binding.listView.adapter = mealPredictionRVAdapter
            hideInitialViews()
        }

        binding.run {
            firstIcon.setOnClickListener(::onBackClicked)
            thirdIcon.setOnClickListener(::onSearchClicked)
            footerText.setOnClickListener(::onSearchBarClicked)
            secondaryButton.setOnClickListener(::onEditLastFoodClicked)
            primaryButton.setOnClickListener(::onAddSelectedClicked)
        }
    }

    /**
     * Runs on the main thread, and only while the screen sits between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BackStackChangeEvent) {
        // An added entry sends an analytics event labelled by mode and is pushed. A removal drops
        // the first equal element, which is how Stack's inherited remove(Object) works.
        if (event.isAdded) {
            CleverTapUtils2.sendEventWithExtra(
                "food_suggestion",
                if (isTrackForSuccess) "did_you_also_have" else "frequently_tracked",
                "add_food"
            )
            searchStack.push(event.entry)
        } else {
            searchStack.remove(event.entry)
        }

        // The tooltip is anchored at tooltip_anchor, has an empty second text, and uses this
        // activity as its action listener.
        if (tooltip == null) {
            tooltip = BubbleTooltip(
                findViewById<View>(R.id.tooltip_anchor),
                getString(R.string.selected_foods_tooltip_title),
                "",
                this
            )
            tooltip?.setCountTextSize(12f)
        }
        refreshSearchStack()
    }

    /**
     * The tooltip's first action undoes the most recent selection.
     */
    override fun onFirstAction() {
        resetMealPredictions()
    }

    override fun onSecondAction() {
    }

    /**
     * The top row hides at size 0 and shows at size 1; for larger sizes its visibility is left as
     * it is.
     */
    private fun refreshSearchStack() {
        val size = searchStack.size
        if (size == 0) {
            binding.topRow?.isGone = true
            return
        } else if (size == 1) {
            binding.topRow?.isVisible = true
        }

        var mealSelectText = getString(R.string.add_selected_foods)
        if (mealType != null) {
            mealSelectText = getString(R.string.add_selected_foods_to_meal, mealType.displayName)
        }
        binding.primaryButton.text = mealSelectText

        // Walking backwards from the end lists names newest first: selections A, B, C give C, B,
        // A. Blank names are skipped and the rest are trimmed.
        val iterator = searchStack.listIterator(searchStack.size)
        val foodNames = ArrayList<String>(searchStack.size)
        while (iterator.hasPrevious()) {
            val previous = iterator.previous()
            val foodItemName = previous.name
            if (ObvivioUtils.isNotEmpty(foodItemName)) {
                foodNames.add(foodItemName.trim().toString())
            }
        }
        tooltip?.setTextLines(foodNames, 2)
    }

    private val eventHelper: FreemiumLockPref = FreemiumLockPref.instance

    /**
     * Unregistering in onPause means selection events posted while the screen is paused are not
     * received.
     */
    override fun onPause() {
        super.onPause()
        EventBusHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBusHelper.register(this)
    }

    /**
     * Each observer uses this activity as lifecycle owner, so results arrive only while it is
     * active.
     */
    private fun observeViewModel() {
        viewModel.getFoodLogs().observe(this) { onSuggestionsLoaded(it) }
        viewModel.getMultiAddResult().observe(this) { onTrackingComplete(it) }
        viewModel.getTrackResult().observe(this) { onFoodIdLoaded(it) }
        viewModel.getTrackSingleResultLiveData().observe(this) { onEntriesRefreshed(it) }
        viewModel.getFoodLogEntryLiveData().observe(this) { onEntryLoaded(it) }
    }

    /**
     * An empty list leaves the adapter as it was built.
     */
    private fun onSuggestionsLoaded(foodLogs: List<FoodLogEntry>) {
        // show the suggestion list only when it has entries
        if (foodLogs.isNotEmpty()) {
            mealPredictionRVAdapter.setEntries(foodLogs)
        }
    }

    /**
     * On success, opens the summary for the diary date and meal and closes this screen. On
     * failure, only the dialog closes, so the user stays on this screen.
     */
    private fun onTrackingComplete(success: Boolean) {
        dismissProgressDialog()

        if (success) {
            ElsaLorSummaryActivity.start(
                this,
                diaryDateCalendar,
                mealType,
                "food_logs",
                false,
                false
            )

            finish()
        }
    }

    /**
     * first is the success flag and second the id as a Number, converted to Long; a successful
     * result enables the edit button.
     */
    private fun onFoodIdLoaded(result: Pair<Boolean, Number>) {
        dismissProgressDialog()
        if (result.first) {
            selectedFoodNameId = result.second.toLong()
        }
    }

    /**
     * Rebuilds the title from the current foodToTrack.
     */
    private fun onEntriesRefreshed(success: Boolean) {
        dismissProgressDialog()
        if (success) {
            bindFoodTitle()
        }
    }

    /**
     * A loaded entry opens the edit screen. A null entry shows a generic error toast; a failure
     * while showing the toast is reported as a handled exception, and a call made off the main
     * thread is also logged.
     */
    private fun onEntryLoaded(entry: FoodLogEntry?) {
        dismissProgressDialog()
        if (entry != null) {
            openEditFoodEntry(entry)
        } else {
            val message = getString(CommonR.string.generic_error_message)
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logHandledException(e, true)
            }
        }
    }

    /**
     * An empty stack only logs an event and returns, so the adapter is never asked to undo with
     * nothing selected.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun resetMealPredictions() {
        if (searchStack.size <= 0) {
            EventLogger.logEvent(
                "FoodSearchStackEmpty"
            )
            return
        }

        try {
            searchStack.peek()
        } catch (e: Exception) {
            CrashReporter.logException(
                e
            )
            EventLogger.logEvent(
                "FoodSearchStackError"
            )
            return
        }

        mealPredictionRVAdapter.undoLastSelection()
        mealPredictionRVAdapter.notifyDataSetChanged()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * The search icon and the search bar both log the click and open the same search.
     */
    private fun onSearchClicked(view: View) {
        trackSearchClick()
        openNutritionSearch()
    }

    private fun onSearchBarClicked(view: View) {
        trackSearchClick()
        openNutritionSearch()
    }

    /**
     * The analytics label is always did_you_also_have here. The entry is loaded only once an id is
     * known, and the result arrives in onEntryLoaded.
     */
    private fun onEditLastFoodClicked(view: View) {
        CleverTapUtils2.sendEventWithExtra(
            "food_suggestion",
            "did_you_also_have",
            "click_edit"
        )

        if (selectedFoodNameId != -1L) {
            startProgressDialog("", getString(R.string.progress_loading_entry), false)
            viewModel.loadFoodLogEntry(selectedFoodNameId, mealType)
        }
    }

    /**
     * The selection is copied into a new list before it is passed on, so later adapter changes do
     * not alter what is tracked; onTrackingComplete closes the dialog.
     */
    private fun onAddSelectedClicked(view: View) {
        startProgressDialog("", getString(R.string.progress_tracking_foods), false)

        // map selected ones to return
        val selectedListToReturn =
            mealPredictionRVAdapter.selectedEntries2
        viewModel.trackFoods(ArrayList(selectedListToReturn))
    }

    /**
     * When no edit intent can be built, nothing happens.
     */
    private fun openEditFoodEntry(foodLogEntry: FoodLogEntry) {
        val editFoodLogIntent = FoodLogUtils.editFoodEntryIntentForResult(this, foodLogEntry, diaryDateCalendar, mealType, false)

        if (editFoodLogIntent != null) {
            startActivityForResult(editFoodLogIntent, EDIT_FOOD_REQUEST_CODE)
        }
    }

    private fun openNutritionSearch() {
        // A snapshot of the current selections is passed to the search screen, and the second
        // request code depends on the mode.
        val selectedEntries = mealPredictionRVAdapter.selectedEntries2.toList()
        val requestCode = if (isTrackForSuccess) USER_INPUT_REQUEST_CODE else USER_INPUT_REQUEST_CODE_EVENT
        NutritionSearchActivity.launchForDashboardSuggestions(
            this,
            USER_INPUT_REQUEST_CODE,
            "",
            selectedEntries,
            true,
            requestCode,
            mealType.mealTypeChar
        )
    }

    /**
     * One set is shared between animateEntrance, which configures it, and fadeInListener, which
     * starts it after the lottie animation.
     */
    private val entryAnimatorSet = AnimatorSet()
    private fun trackSearchClick() {
        CleverTapUtils2.sendEventWithExtra(
            "food_suggestion",
            if (isTrackForSuccess) "did_you_also_have" else "frequently_tracked",
            "click_search"
        )
    }

    /**
     * The bottom row starts one screen height down and slides to height/3.5 over 1000 ms after 250
     * ms, then the lottie animation plays. After that the set runs, and its final stage slides the
     * row to 0. For a height of 2000 px the row goes from 2000 to about 571.4, then to 0.
     */
    private fun animateEntrance() {

        // get the height of the device
        val height = resources.displayMetrics.heightPixels

        // hide views for animation
        binding.bottomRow.translationY = height.toFloat()
        // The row is fully opaque but off-screen, so it appears only as it slides in.
        binding.bottomRow.alpha = 1f

        val partialTranslation = (height / 3.5).toFloat()

        // do the entry animation
        val fadeInAnimators = listOf(
            ObjectAnimator.ofFloat(binding.bottomRow, "translationY", partialTranslation, 0f),
            ObjectAnimator.ofFloat(binding.secondaryButton, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(binding.dividerView, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(binding.listView, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(binding.thirdIcon, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(binding.footerText, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(binding.firstIcon, "alpha", 0f, 1f)
        )
        val set = entryAnimatorSet
        set.addListener(resetListener)
        // The duration applies to each child. Played in sequence, the seven animators take 7 × 750
        // = 5250 ms after the 500 ms delay.
        set.duration = 750
        set.startDelay = 500
        set.interpolator = AccelerateDecelerateInterpolator()
        set.playSequentially(fadeInAnimators)

        // slide the bottom row up part of the way, then play the lottie animation
        val slideAnimator = ObjectAnimator.ofFloat(binding.bottomRow, "translationY", height.toFloat(), partialTranslation)
        slideAnimator.addListener(lottieListener)
        slideAnimator.duration = 1000
        slideAnimator.startDelay = 250
        slideAnimator.start()
    }

    /**
     * Fills the title, a subtitle naming the meal, and the rounded food image, which falls back to
     * the placeholder drawable.
     */
    private fun bindFoodDetails() {
        bindFoodTitle()
        binding.subtitleText.text = getString(R.string.food_tracked_for_meal, mealType.displayName)

        ImageLoader2.loadRoundedImage(
            this,
            foodToTrack?.foodImage,
            binding.secondIcon,
            R.drawable.food_placeholder
        )
    }

    private fun bindFoodTitle() {
        val foodMeasureQuantity = foodToTrack?.foodQuantity
        // The first letter is capitalized with US rules, so "cup" becomes "Cup"; an already
        // capital letter is kept.
        val foodMeasureName = foodToTrack?.measureName?.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.US
            ) else it.toString()
        }


        val foodName: String? = foodToTrack?.foodName?.trim()
        // toInt truncates the energy, so 206.7 shows as 206; a null energy shows as 0. For
        // example: "2 Cup of rice - " followed by the formatted calories.
        val calorie = getString(R.string.calories_value, foodToTrack?.energy?.toInt() ?: 0)
        val foodTrackedDetails =
            "$foodMeasureQuantity $foodMeasureName of $foodName - $calorie"

        binding.titleText.text = foodTrackedDetails
    }

    /**
     * Second link of the chain: when the slide ends, the lottie view is shown and played, and
     * fadeInListener waits for it to finish. Exceptions are reported rather than thrown.
     */
    private val lottieListener = object : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            /*no-op*/
        }

        override fun onAnimationEnd(animation: Animator) {
            try {
                binding.animationView?.isVisible = true
                binding.animationView.run {
                    addAnimatorListener(fadeInListener)
                    playAnimation()
                }
            } catch (t: Exception) {
                CrashReporter.logException(t)
            }
        }

        // A cancel is handled like an end, so the chain still moves on.
        override fun onAnimationCancel(animation: Animator) {
            onAnimationEnd(animation)
        }

        override fun onAnimationRepeat(animation: Animator) {
            /*no-op*/
        }
    }

    /**
     * Third link: when the lottie animation ends, its view is made transparent and the shared
     * fade-in set is started.
     */
    private val fadeInListener = object :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            /*no-op*/
        }

        override fun onAnimationEnd(animation: Animator) {
            try {
                binding.animationView.alpha = 0f
                entryAnimatorSet.start()
            } catch (t: Exception) {
                CrashReporter.logException(t)
            }
        }

        // A cancel also starts the fade-in set, so the views are not left hidden.
        override fun onAnimationCancel(animation: Animator) {
            onAnimationEnd(animation)
        }

        override fun onAnimationRepeat(animation: Animator) {
            /*no-op*/
        }
    }

    /**
     * Final link: when the fade-in set ends or is cancelled, views are restored to their resting
     * state.
     */
    private val resetListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            /*no-op*/
        }

        override fun onAnimationEnd(animation: Animator) {
            try {
                resetViewAlphas()
            } catch (t: Exception) {
                CrashReporter.recordException(t)
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            onAnimationEnd(animation)
        }

        override fun onAnimationRepeat(animation: Animator) {
            /*no-op*/
        }
    }

    /**
     * Leaves every animated view fully opaque and the bottom row at translation 0, the same state
     * as a completed animation.
     */
    private fun resetViewAlphas() {
        binding.run {
            bottomRow.alpha = 1f
            listView.alpha = 1f
            secondaryButton.alpha = 1f
            thirdIcon.alpha = 1f
            footerText.alpha = 1f
            dividerView.alpha = 1f
            firstIcon.alpha = 1f
        }
        binding.bottomRow.translationY = 0f
    }
}
