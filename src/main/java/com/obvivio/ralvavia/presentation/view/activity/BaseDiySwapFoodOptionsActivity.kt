/*
 * Sets up a screen that shows swap options for one food in a meal as a two-column grid. The food,
 * meal and meal type come from the launch extras, and subclasses supply the meal-type label and
 * the source name. Data flows from DiyFoodListViewModel through LiveData: the loading state
 * toggles a shimmer placeholder grid, a food list feeds the adapter, and an error closes the
 * screen only if nothing is shown yet. Taps open either the search screen or a food info screen,
 * and several actions send analytics events.
 */
package com.obvivio.ralvavia.presentation.view.activity

import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.shimmer.Shimmer
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.StringResourceIds
import food.swap.FoodSearchAdapter
import adapters.ShimmerAdapter
import bindings.ActivityDiySwapFoodOptionsBinding
import io.reactivex.Single
import ralvavia.data.model.FoodItem2 as FoodItem
import ralvavia.DiyFoodListViewModel

abstract class BaseDiySwapFoodOptionsActivity : BindingActivity<ActivityDiySwapFoodOptionsBinding>() {

    private val viewModel: DiyFoodListViewModel by viewModels()

    private val rvAdapter: FoodSearchAdapter by lazy {
        FoodSearchAdapter(
            this,
            isRecommendedPage = true,
            onFoodItemClicked = ::openFoodInfo
        )
    }

    /**
     * The -1 values are sentinels for extras that were not supplied.
     */
    private var foodId = -1L
    private var foodName: String? = ""
    private var mealId = -1L
    private var mealType = -1
    private var source: String? = null
    private var paddingPx: Int = 0

    /**
     * Subclasses map the raw meal type int to the label passed to the search screen, and
     * getSourceName supplies the value sent there as countryCode.
     */
    abstract fun getMealTypeName(mealTypeInt: Int): String
    abstract fun getSourceName(): String

    override fun inflateBinding() = ActivityDiySwapFoodOptionsBinding.inflate(layoutInflater)

    /**
     * A missing long or int extra keeps its -1 sentinel. A missing food_name leaves foodName null,
     * which the title and showResults then receive.
     */
    override fun extractArguments(arguments: Bundle) {
        foodId = arguments.getLong("food_id", -1L)
        foodName = arguments.getString("food_name")
        mealId = arguments.getLong("meal_id", -1L)
        mealType = arguments.getInt("meal_type_int", -1)
        source = arguments.getString("source", null)
    }

    override fun onBackPressed() {
        CleverTapUtils.sendEventWithExtra(
            "diy_swap_food_screen",
            "user_actions",
            "back_press"
        )
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paddingPx = resources.getDimensionPixelSize(R.dimen.swapGridPadding)
        initViews()

        // The screen-open event is sent only when a source extra was present.
        source?.let {
            CleverTapUtils.sendEventWithMap(
                "diy_swap_food_screen", MapBuilder.create(2)
                    .put("source", it)
                    .put("swap_food_name", foodName)
                    .build()
            )
        }
    }

    private fun initViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.swapFoodOptionsTitle, foodName)
        }

        // The observer is registered before the load starts, so each list the view model posts
        // reaches showResults.
        viewModel.foodListLiveData.observe(this, ::showResults)

        // The load is started with an empty liked-foods list.
        viewModel.loadLikedFoods(
            foodId = foodId,
            mealId = mealId,
            likedFoodIdsSingle = Single.just(emptyList())
        )

        // While loading is visible the placeholder grid animates, and otherwise it is removed from
        // layout with GONE.
        viewModel.loading.observe(this) {
            if (it.isVisible) {
                binding.shimmerLayout.showShimmer(true)
                binding.shimmerLayout.visibility = View.VISIBLE
            } else {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility = View.GONE
            }
        }

        // An error closes the screen only while the results grid has no children; once any item is
        // shown, errors are ignored.
        viewModel.errors.observe(this) {
            if (binding.rvSwapFoods.childCount == 0) {
                showErrorAndFinish()
            }
        }

        binding.shimmerLayout.setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .setDuration(1000)
                .setIntensity(0.35f)
                .build()
        )

        val swapRecyclerViewPadding =
            resources.getDimensionPixelSize(R.dimen.swapGridPadding)
        // The placeholder grid uses the same side padding and two columns as the real grid, filled
        // by a ShimmerAdapter given 5.
        with(binding.rvShimmer) {
            setPadding(
                swapRecyclerViewPadding,
                0,
                swapRecyclerViewPadding,
                0
            )
            layoutManager = GridLayoutManager(this@BaseDiySwapFoodOptionsActivity, 2)
            adapter = ShimmerAdapter(this@BaseDiySwapFoodOptionsActivity, 5)
        }

        with(binding) {
            // The search screen receives both the subclass label and the raw int for the same meal
            // type.
            searchButton.setOnClickListener {
                DiySwapFoodSearchActivity.start(
                    context = this@BaseDiySwapFoodOptionsActivity,
                    foodId = foodId,
                    mealId = mealId,
                    mealType = getMealTypeName(mealType),
                    mealTypeInt = mealType,
                    countryCode = getSourceName()
                )
                CleverTapUtils.sendEventWithExtra(
                    "diy_swap_food_screen",
                    "user_actions",
                    "search_click"
                )
            }
        }

        with(binding.rvSwapFoods) {
            layoutManager = GridLayoutManager(this@BaseDiySwapFoodOptionsActivity, 2).apply {
                val foodSearchHeaderPosition = 0
                // The header row spans both columns
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // For example, position 0 returns 2 and takes a whole row, while positions 1
                    // and 2 return 1 each and share the next row.
                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            foodSearchHeaderPosition -> 2
                            else -> 1
                        }
                    }
                }
            }
            adapter = rvAdapter
        }
    }

    /**
     * The info screen receives the original foodId together with the tapped swap candidate's id
     * and its category.
     */
    private fun openFoodInfo(swapFoodId: Long, categoryName: String, categoryId: Long?) {
        startActivity(
            DiySwapFoodInfoActivity.createIntent(
                this,
                foodId,
                categoryName,
                mealId,
                mealType,
                swapFoodId,
                categoryId
            )
        )
    }

    /**
     * If the toast throws, the exception is reported, and finish still runs either way.
     */
    private fun showErrorAndFinish() {
        val messageRes = StringResourceIds.genericErrorMessage
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
        finish()
    }

    private fun showResults(list: List<FoodItem>) {
        // An empty list is ignored, so the adapter keeps whatever it already holds. A non-empty
        // list is passed to appendSearchResults with a null foodName turned into an empty string.
        if (list.isEmpty()) return
        rvAdapter.appendSearchResults(
            foodName = foodName.orEmpty(),
            list = list
        )
    }

    /**
     * The toolbar up arrow finishes directly, so it does not send the back_press event that
     * onBackPressed sends.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
