package com.obvivio.basic.norrelia.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import analytics.ErrorLiveData.ErrorState
import analytics.LoadingLiveData.LoadingState
import app.diet.plan.MealItemFeedbackState
import app.norrelia.ui.MealFoodViewModel
import app.norrelia.ui.MealFoodViewModelFactory
import app.norvotor.MealStackAdapter
import analytics.Event
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.model.LegendMealInfo
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.basic.R

/**
 * Lists alternate meal options for a meal type and lets the user add one of them.
 */
class DiyMealOptionsActivity : BaseNorreLiaActivity() , MealStackAdapter.MealCardListener{

    private var mealType: MealTypeInterface.MealType? = null
    private var date: String? = null

    private lateinit var stackAdapter: MealStackAdapter
    private lateinit var viewModel: MealFoodViewModel


    override fun extractArguments(arguments: Bundle) {
        mealType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("meal_type", MealTypeInterface.MealType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable("meal_type") as? MealTypeInterface.MealType
        }

        // A missing or unreadable "meal_type" extra falls back to the meal type for the current
        // time of day.
        if (mealType == null) {
            mealType = FoodLogUtils.getMealType(DateUtils2.getCalendar())
        }
        date = arguments.getString("date")
    }

    /**
     * Configures the activity UI, ViewModel, and observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Repeated after super.onCreate so the ViewModel factory never receives a null meal type,
        // even if extractArguments was not called or left it null.
        if (mealType == null) {
            mealType = FoodLogUtils.getMealType(DateUtils2.getCalendar())
        }

        val factory = MealFoodViewModelFactory(
            ObvivioApp.getInstance(),
            mealType
        )
        viewModel = ViewModelProvider(this, factory).get(MealFoodViewModel::class.java)

        setupScreen()
        observeViewModel()
    }

    /**
     * Handles the back button in the action bar.
     */
    override fun onSupportNavigateUp(): Boolean {
        trackBackPress()
        finish()
        return true
    }

    /**
     * Sets up the UI components of the screen.
     */
    override fun setupScreen() {
        super.setupScreen()

        CleverTapUtils2.sendEventWithExtra(
            "alternate_meals_screen",
            "meal_type",
            mealType?.displayName
        )
        setLikedMealsAction(LikedMealsActivity.createIntent(this, mealType, date))

        // When the ViewModel has no date string yet, the description falls back to the default
        // text.
        val selectedDate = viewModel.getCurrentDateString()

        setDescription(
            if (selectedDate.isNullOrBlank()) getString(R.string.defaultDescription) else selectedDate,
            null
        )
        // Clear the action button
        setActionButton(null, null)

        // Create the adapter for the RecyclerView
        stackAdapter = MealStackAdapter(this, cardListener = this, mealType = mealType)
        setDietPlanAdapter(stackAdapter)
    }

    /**
     * Back presses from the system button and the action bar both send the same back_press event.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        trackBackPress()
    }

    /**
     * Observes changes in the ViewModel's LiveData.
     */
    private fun observeViewModel() {
        // Update shimmer visibility based on the data loading state
        viewModel.loading.observe(this) { loadingState ->
            handleShimmerState(this, loadingState)
        }

        viewModel.errors.observe(this) { errorState ->
            handleActionResult(this, errorState)

        }

        viewModel.getLoadingState().observe(this) { event ->
            handleLorneVikResult(this, event)
        }

        // Observe the meal items
        viewModel.getMeals().observe(this) { (legend, feedback) ->
            handleMealsLoaded(this, Pair(legend, feedback))
        }

        // Trigger the data fetch
        viewModel.fetchFoodsForMeal(LongArray(0))
    }

    private fun handleShimmerState(activity: DiyMealOptionsActivity, loadingState: LoadingState?) {
        // Request id 1000 is the initial meal fetch: while it runs the shimmer replaces the list,
        // and the button bar stays hidden until it ends. Any other id that is not 3334 is
        // ignored here.
        if (loadingState?.requestId == 1000) {
            if (loadingState.isVisible) {
                activity.binding.shimmerContainer?.apply {
                    startShimmer()
                    visibility = View.VISIBLE
                }
                activity.binding.recyclerList?.apply {
                    visibility = View.GONE
                }
            } else {
                activity.binding.shimmerContainer?.apply {
                    stopShimmer()
                    visibility = View.GONE
                }
                activity.binding.recyclerList?.apply {
                    visibility = View.VISIBLE
                }
            }
            // Hide the button bar while loading
            activity.binding.buttonBar?.root?.visibility =
                if (loadingState.isVisible) View.GONE else View.VISIBLE
        } else if (loadingState?.requestId == 3334) {
            if (loadingState.isVisible) {
                activity.startProgressDialog(
                    activity.getString(R.string.progress_title),
                    activity.getString(R.string.progress_message),
                    false
                )
            } else {
                activity.dismissProgressDialog()
            }
        }
    }

    private fun handleActionResult(activity: DiyMealOptionsActivity, errorState: ErrorState) {
        // A failed initial fetch (id 1000) leaves nothing to show, so the screen closes after the
        // toast; errors from other requests keep the user on the screen.
        if (errorState.requestId == 1000) {
            ToastUtils.showMessage(R.string.error_loading_plan)
            activity.finish()
        } else {
            ToastUtils.showMessage(R.string.error_adding_plan)
        }
    }

    private fun handleLorneVikResult(activity: DiyMealOptionsActivity, event: Event<Boolean>) {
        // peekContent reads the value without consuming the event, so a re-delivered event (for
        // example after a configuration change) launches the plan screen again.
        if (event.peekContent) {
            val intentent = NorreLiaActivity.createIntentWithDefaults(activity, null)
                .putExtra("is_back_screen_call", true)
                .putExtra("meal_type", mealType)
            // CLEAR_TOP returns to an existing NorreLiaActivity in the back stack instead of
            // stacking a second copy above this screen.
            intentent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intentent)
            activity.finish()
        } else {
            ToastUtils.showMessage(R.string.error_loading_plan)
        }
    }

    private fun handleMealsLoaded(activity: DiyMealOptionsActivity, data: Pair<LegendMealInfo?, List<MealItemFeedbackState>>) {
        val currentSize = activity.stackAdapter.currentMeals.size
        val newFeedback = data.second

        // The first delivery seeds the adapter and keeps the list hidden only while the shimmer
        // shows; later deliveries go through updateItems and show the list. The shimmer handler
        // also sets list visibility, so the last of the two to run decides it.
        if (currentSize == 0) {
            activity.stackAdapter.replaceMeals(newFeedback)
            activity.stackAdapter.notifyDataSetChanged()
            activity.binding.recyclerList?.visibility =
                if (activity.binding.shimmerContainer?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        } else {
            activity.stackAdapter.addMeals(newFeedback)
            activity.binding.recyclerList?.visibility = View.VISIBLE
        }

        val legend = data.first
        if (legend != null) {
            // Load the legend image
            val imageUrl = legend.imageUrl
            if (imageUrl != null) {
                activity.loadFoodImage(legend.title, imageUrl)
            }

            // Load the description
            val description = legend.description
            // A legend description replaces the header text set in setupScreen and hides the
            // separate subtitle.
            if (description != null) {
                activity.binding.subtitleText?.visibility = View.GONE
                activity.setDescription(description, null)
            }
        }

        // Make the header and section visible
        activity.binding.sectionOne?.visibility = View.VISIBLE
        activity.binding.collapsingToolbar?.visibility = View.VISIBLE
    }

    override fun onMealClicked(meal: MealItemFeedbackState) {
        MealDetailActivity.startByMealId(this, meal.mealItem.mealId, mealType, date)
        CleverTapUtils2.sendEventWithExtra(
            "alternate_meals_screen",
            "user_actions",
            "read_more"
        )
    }

    override fun onSelectMealClicked(meal: MealItemFeedbackState) {
        // The date may be null when the launching intent carried no "date" extra; the result
        // arrives through loadingState and errors.
        viewModel.updateMealDate(meal.mealItem.mealId, date)
        CleverTapUtils2.sendEventWithExtra("alternate_meals_screen", "user_actions", "add")

    }

    /**
     * Extra keys here must match the keys read in extractArguments.
     */
    companion object Launcher {
        fun createIntent(
            context: Context,
            mealType: MealTypeInterface.MealType?,
            date: String?
        ):Intent{
            return Intent(context, DiyMealOptionsActivity::class.java).apply {
                putExtra("meal_type", mealType)
                putExtra("date", date)
            }
        }
    }


    /**
     * The liked meals of this meal type open from the button bar's button.
     */
    private fun setLikedMealsAction(intent: Intent) {
        binding.buttonBar.button.setOnClickListener { startActivity(intent) }
    }

    private fun trackBackPress() {
        CleverTapUtils2.sendEventWithExtra(
            "alternate_meals_screen",
            "user_actions",
            "back_press"
        )
    }

    override fun getPageTitle(): CharSequence {
        val str = getString(
            R.string.mealOptionsTitle,
            mealType?.displayName ?: getString(R.string.defaultMealName)
        )
        return str
    }

}
