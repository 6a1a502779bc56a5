/*
 * Shows meals that can stand in for one chosen food and lets the user open one for details or pick
 * one for the date being planned. Arguments from the starting intent fill the meal type, food id,
 * name and date, and onCreate closes the screen if no food id arrived. onCreate then builds the
 * view model, sets up the list and its scroll handlers, and registers observers before asking for
 * the first batch of foods. The first non-empty batch replaces the list, later batches are
 * appended as the user nears the end, and a successful meal pick clears stored diet plans and
 * reopens NorreLiaActivity.
 */
package com.obvivio.basic.norrelia.presentation.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util5.loadLottieAnimation
import com.airbnb.lottie.LottieDrawable
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.ViewUtils
import com.obvivio.mealtype.MealTypeInterface.MealType
import app.diet.plan.MealItemFeedbackState
import app.norvotor.MealStackAdapter
import app.norrelia.ui.MealFoodViewModel
import app.norrelia.ui.MealFoodViewModelFactory
import app.sync4.MealTypeUtils

class FoodBasedMealsActivity : BaseNorreLiaActivity(), MealStackAdapter.MealCardListener {

    val progressTitle: String
        get() = getString(R.string.diy_food_pivot_screen_title)

    /**
     * Falls back to BREAKFAST for the label when no meal type is set, so the title can be built
     * even before arguments are read.
     */
    override fun getPageTitle(): CharSequence = getString(R.string.similar_meals_section_title,
            (mealType ?: MealType.BREAKFAST).displayName,
            HMeStringUtils.stringCapitalize(foodName?.trim()))

    /**
     * The preference instance is fetched only on first use, which here is the successful
     * meal-update branch in observeViewModel.
     */
    private val diyPreferenceLazy = lazy {
        DiyFeaturePreference.instance
    }
    private val diyPreference by diyPreferenceLazy

    private lateinit var stackAdapter: MealStackAdapter
    private lateinit var viewModel: MealFoodViewModel
    private lateinit var profileExtrasPref: ProfileExtrasPref

    private var mealType: MealType? = null
    private var date: String? = null
    /**
     * -1 means no food id was supplied; onCreate treats it as an error and closes the screen.
     */
    private var foodId: Long = -1
    private var foodName: String? = ""
    /**
     * Number of five-item blocks already reported to analytics while scrolling; reset to 0 each
     * time setupScreen runs.
     */
    private var depth = 0

    override fun setupScreen() {
        super.setupScreen()
        depth = 0
        supportActionBar?.title = getString(R.string.similar_meals_title, HMeStringUtils.stringCapitalize(foodName?.trim()))
        setDescription(progressTitle) {
            CleverTapUtils.sendEventWithExtra(
                "alternate_meals_screen",
                "user_actions",
                "change_food"
            )
            finish()
        }
        setActionButton(null, null)

        // The header image is loaded only when a non-blank URL comes back for this food id.
        val url = FoodLogUtils.getFoodImageHashedBaseUrl(foodId)
        if (!url.isNullOrBlank()) {
            loadFoodImage(foodName, url)
        }

        stackAdapter = MealStackAdapter(this, cardListener = this, mealType = mealType, foodName = foodName)
        // Each time the listener fires, the view model is asked for more foods for the same single
        // id, and the bottom spinner is rechecked.
        ViewUtils.setOnNextPageListener(binding.recyclerList, 5, object : ViewUtils.OnNextPageListener {
            override fun onNextPage() {
                viewModel.loadMoreFoods(longArrayOf(foodId))
                refreshScrollIndicator()
            }
        })
        binding.buttonBar.animation.loadLottieAnimation("https://static.mealapp.example/app-assets/cooking") {
            it.repeatCount = LottieDrawable.INFINITE
            it.repeatMode = LottieDrawable.RESTART
            it.playAnimation()
            binding.buttonBar.progress?.visibility = View.GONE
        }
        setDietPlanAdapter(stackAdapter)
        binding.shimmerContainer?.visibility = View.GONE

        // The button that shows in the error state just closes the screen.
        binding.buttonBar.button.setOnClickListener { finish() }
        binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager
                val itemCount = recyclerView.adapter?.itemCount ?: 0

                if (layoutManager is LinearLayoutManager) {
                    val lastVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()

                    // Report each further block of five items the user scrolls through
                    if (itemCount > 0 && lastVisibleItemPosition / 5 > depth) {
                        HashMap<String, Any>(2).also {
                            it["last_visible_position"] = lastVisibleItemPosition
                            it["depth"] = ++depth
                            CleverTapUtils.sendEventWithMap("alternate_meals_screen", it)
                        }
                    }
                }

                refreshScrollIndicator()
            }
        })
    }

    private fun refreshScrollIndicator() {
        // The spinner shows only when the list cannot scroll further down and a foods request is
        // still running.
        val shouldShowProgress = !binding.recyclerList.canScrollVertically(1) && viewModel.isLoadingFoods()
        binding.progressBar?.visibility = if (shouldShowProgress) View.VISIBLE else View.GONE
    }

    /**
     * The button and the animation are shown one at a time: a button for errors the user can
     * leave, the looping animation when there are simply no results.
     */
    private fun showEmptyState(title: String, content: String, showButton: Boolean) {
        binding.recyclerList?.visibility = View.GONE
        binding.sectionOne?.visibility = View.INVISIBLE
        binding.buttonBar.container?.visibility = View.VISIBLE
        binding.buttonBar.title.text = title
        binding.buttonBar.subtitle.text= content
        binding.buttonBar.button?.visibility = if (showButton) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (showButton) {
            binding.buttonBar.button?.visibility = View.VISIBLE
            binding.buttonBar.animation?.visibility = View.GONE
        } else {
            binding.buttonBar.button?.visibility = View.GONE
            binding.buttonBar.animation?.visibility = View.VISIBLE
        }
    }

    private fun sendBackPressEvent() {
        CleverTapUtils.sendEventWithExtra(
            "alternate_meals_screen",
            "user_actions",
            "back_press"
        )
    }

    /**
     * The analytics event is sent after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        sendBackPressEvent()
    }

    /**
     * Used when the screen cannot work at all: it logs, shows a general error toast and closes.
     */
    private fun showUpdateError() {
        CrashReporter.logException(Exception("Diet plan update action error"))
        ToastUtils.showMessage(R.string.error_message_general)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // foodId must already hold the argument value here. If it still has its -1 default, the
        // screen closes before any view model or list is built.
        if (foodId == -1L) {
            showUpdateError()
            return
        }
        // Uses the meal type for the current calendar time when none is set yet. The same meal
        // type is passed to the view model factory below.
        if (mealType == null) {
            mealType = FoodLogUtils.getMealType(DateUtils.getCalendar())
        }
        viewModel =
            ViewModelProvider(this, MealFoodViewModelFactory(ObvivioApp.getInstance(), mealType))
                .get(MealFoodViewModel::class.java)
        profileExtrasPref = ProfileExtrasPref.getInstance()
        setupScreen()
        observeViewModel()
        mealType?.let {
            CleverTapUtils.sendEventWithExtra(
                "alternate_meals_screen",
                "meal_type",
                it.displayName
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // For the foods request, the empty state is shown only when loading is visible and no
        // meals are in the adapter yet. Once the adapter holds meals, the list and section are
        // revealed and the empty-state container is hidden.
        viewModel.loading.observe(this) {
            // 1000: alternate foods loading, 3334: meal update in progress
            if (it?.requestId == 1000) {
                val meals = stackAdapter.itemCount
                if (it.isVisible && meals == 0) {
                    showEmptyState(
                        getString(R.string.f_food_title_empty_search_results_haurs),
                        getString(R.string.f_food_desc_empty_search_results),
                        false
                    )
                } else if (meals != 0) {
                    binding.recyclerList?.visibility = View.VISIBLE
                    binding.sectionOne?.visibility = View.VISIBLE
                    binding.buttonBar.container?.visibility = View.GONE
                }
            } else if (it?.requestId == 3334) {
                if (it.isVisible) {
                    startProgressDialog(
                        getString(R.string.loading),
                        getString(R.string.loading_meal_update),
                        false
                    )
                } else {
                    dismissProgressDialog()
                }
            }
        }

        // Any error replaces the list with the error state, and its button closes the screen.
        viewModel.errors.observe(this) {
            showEmptyState(
                getString(R.string.f_food_title_error_title),
                getString(R.string.f_food_desc_error_title, foodName),
                true
            )
        }

        viewModel.getLoadingState().observe(this) { consumableState ->
            if (consumableState.peekContent) {
                diyPreference.clearDietPlansAndSyncTimestamps()
                startActivity(NorreLiaActivity.createIntentWithDefaults(this, null)
                    .putExtra("meal_type", mealType)
                    .putExtra("fetch_time_specific_diet", true).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
                finish()
            } else {
                CrashReporter.logException(Exception("Diet plan update action error"))
                ToastUtils.showMessage(R.string.error_message_general)
            }
        }
        viewModel.getMeals().observe(this) { (_, meals) ->
            val size = stackAdapter.currentMeals.size
            if (size == 0) {
                // An empty first batch means nothing was found for this food, so the error state
                // with a close button is shown instead of an empty list.
                if (meals.isEmpty()) {
                    showEmptyState(
                        getString(R.string.f_food_title_error_title),
                        getString(R.string.f_food_desc_error_title, foodName),
                        true
                    )
                    return@observe
                }
                stackAdapter.replaceMeals(meals)
                stackAdapter.notifyDataSetChanged()
                // After the first batch the list stays hidden; the loading observer makes it
                // visible once the adapter holds meals.
                binding.recyclerList?.visibility = View.GONE
            } else {
                stackAdapter.addMeals(meals)
                binding.recyclerList?.visibility = View.VISIBLE
            }
            binding.sectionOne?.visibility = View.VISIBLE
            binding.collapsingToolbar?.visibility = View.VISIBLE
            binding.progressBar?.visibility = View.GONE
        }
        // The first request is made only after all observers above are registered.
        viewModel.fetchFoodsForMeal(longArrayOf(foodId))
    }

    override fun onSupportNavigateUp(): Boolean {
        sendBackPressEvent()
        finish()
        return true
    }

    override fun onMealClicked(meal: MealItemFeedbackState) {
        // The date from the arguments is passed through unchanged and may be null.
        MealDetailActivity.startByMealId(this, meal.mealItem.mealId, mealType, date)
        CleverTapUtils.sendEventWithExtra(
            "alternate_meals_screen",
            "user_actions",
            "read_more"
        )
    }

    override fun onSelectMealClicked(meal: MealItemFeedbackState) {
        // A failure thrown while starting the update is only logged; the result comes back through
        // the loading-state observer, and the analytics event below is sent either way.
        try {
            viewModel.updateMealDate(meal.mealItem.mealId, date)
        } catch (e: Exception) {
            CrashReporter.logError(e)
        }
        CleverTapUtils.sendEventWithExtra(
            "alternate_meals_screen",
            "user_actions",
            "add"
        )
    }

    override fun extractArguments(arguments: Bundle) {
        // From Android 13 the typed getSerializable overload is used; older versions cast the
        // untyped result and get null if the value is not a MealType.
        val mealType: MealType? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("meal_type", MealType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable("meal_type") as? MealType
        }

        // Meal type comes from the serializable extra first, then from the int extra, and finally
        // from the current time, so it ends up non-null when this branch is reached.
        this.mealType = mealType ?: MealTypeUtils.getMealTypeFromInt(arguments.getInt("meal_type_int"))
                ?: FoodLogUtils.getMealType(DateUtils.getCalendar())

        // Defaults to -1 when no food id is present, which onCreate treats as missing.
        foodId = DeepLinkUtils.getLongFromDeeplink(arguments, "food_id", -1L)
        foodName = arguments.getString("food_name")?.trim()
        date = arguments.getString("date")
    }

    companion object {
        /**
         * The keys written here are the ones extractArguments reads. The meal type goes in as a
         * Serializable, and the food id as a Long.
         */
        fun createIntent(context: Context, mealType: MealType?, foodId: Long, foodName: String, date: String?): Intent {
            return Intent(context, FoodBasedMealsActivity::class.java).apply {
                putExtra("meal_type", mealType)
                putExtra("food_id", foodId)
                putExtra("food_name", foodName)
                putExtra("date", date)
            }
        }
    }
}
