/*
 * Shows the user's liked foods for one meal type and date as a sectioned grid. The meal type and
 * date come from intent extras, and today's values fill in when either is missing. onCreate builds
 * the view model and the views, then observes it: the loading state swaps a shimmer placeholder
 * for the list, an error closes the screen, and loaded data goes to the adapter. Tapping a food,
 * or picking one from the search screen opened for a result, opens the meals built on that food.
 */
package com.obvivio.basic.norrelia.presentation.view.activity

import app.norvotor.LikedFoodsAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.Shimmer
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.norrelia.data.model.LikedSearchResult
import app.diet.plan.LikedFood
import com.obvivio.basic.elsalor.recipe.view.RecipeListActivity
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.mealtype.MealTypeInterface
import app.binding3.ShimmerCollapsingBinding
import decoration.GridSpacingItemDecoration
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import app.norrelia.ui.MealPlanViewModel
import viewmodel.MealPlanViewModelFactory

class LikedFoodsActivity : BindingActivity<ShimmerCollapsingBinding>(), LikedFoodsAdapter.LikedFoodsListener {

    /**
     * Null when absent from the extras; it is then set to the meal type derived from the current
     * calendar, so setupViews' mealType!! can rely on it.
     */
    private var mealType: MealTypeInterface.MealType? = null

    /**
     * Date in "yyyy-MM-dd" format
     */
    private var date: String? = null
    private lateinit var likedFoodsAdapter: LikedFoodsAdapter

    private lateinit var viewModel: MealPlanViewModel
    /**
     * Pixel value of contentSpacing. The scroll listener shows the divider past this offset, and
     * AppBarOffsetListener hides the title past twice this offset.
     */
    internal var scrollThreshold = 0
        private set

    override fun inflateBinding(): ShimmerCollapsingBinding {
        return ShimmerCollapsingBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // Both SDK branches produce a MealType or null. A missing or wrong-typed extra therefore
        // falls through to the time-based fallback below.
        var mealType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable(ARG_MEAL_TYPE, MealTypeInterface.MealType::class.java)
        } else {
            @Suppress("DEPRECATION")
            (arguments.getSerializable(ARG_MEAL_TYPE) as? MealTypeInterface.MealType)
        } as? MealTypeInterface.MealType
        if (mealType == null) {
            mealType = FoodLogUtils.getMealType(DateUtils.getCalendar())
        }

        this.mealType = mealType
        this.date = arguments.getString(ARG_DATE_SELECTED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Repeats the fallback for the case where extractArguments left the field unset, so later
        // non-null assertions hold.
        if (mealType == null) {
            mealType = FoodLogUtils.getMealType(DateUtils.getCalendar())
        }

        // A null or empty date becomes today's storage date, which the header later parses as
        // "yyyy-MM-dd".
        if (date.isNullOrEmpty()) {
            date = ObvivioUtils.getTodayStorageDateString()
        }

        val factory = MealPlanViewModelFactory(ObvivioApp.getInstance())
        viewModel = ViewModelProvider(this, factory)[MealPlanViewModel::class.java]

        // Set before setupViews, whose listeners read it.
        scrollThreshold = resources.getDimensionPixelSize(R.dimen.contentSpacing)
        // Must run before observeViewModel: setupViews creates likedFoodsAdapter, which
        // onLikedFoodsLoaded uses, and reading an uninitialised lateinit throws.
        setupViews()
        observeViewModel()

        CleverTapUtils.sendEventWithExtra(
            "favorites_screen",
            "meal_type",
            mealType?.displayName
        )
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this) { updateShimmerState(it) }
        viewModel.errors.observe(this) { showErrorAndFinish(it) }
        viewModel.sparseMeals.observe(this) { onLikedFoodsLoaded(it) }
        // Loading starts only after all three observers are attached, so no state is missed.
        viewModel.loadMeals(mealType)
    }

    /**
     * While loading, the shimmer runs and the list is removed. The app bar becomes INVISIBLE
     * rather than GONE, so it keeps its space. When loading ends, the opposite applies.
     */
    private fun updateShimmerState(state: LoadingLiveData.LoadingState) {
        if (state.isVisible) {
            binding.shimmerLayout?.run {
                startShimmer()
                visibility = View.VISIBLE
            }
            binding.recyclerView?.visibility = View.GONE
            binding.appBar?.visibility = View.INVISIBLE
        } else {
            binding.shimmerLayout?.run {
                stopShimmer()
                visibility = View.GONE
            }
            binding.recyclerView?.visibility = View.VISIBLE
            binding.appBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Any error state ends the screen after a generic message.
     */
    private fun showErrorAndFinish(error: ErrorLiveData.ErrorState) {
        ToastUtils.showMessage(R.string.genericError)
        finish()
    }

    /**
     * A null emission would throw here. The header info is read from the view model after the list
     * is set.
     */
    private fun onLikedFoodsLoaded(items: SparseArray<List<LikedFood>>?) {
        likedFoodsAdapter.setLikedFoods(items!!)
        likedFoodsAdapter.setHeaderInfo(viewModel.headerInfo)
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.likedFoodsTitle)

        // Combines the meal name, or a default name when mealType is null, with the weekday name
        // of date.
        binding.titleText.text =
            getString(
                R.string.likedFoodsHeader,
                mealType?.displayName ?: getString(R.string.defaultMealName),
                CalendarUtils.getDayNameString(
                    DateUtils.getCalendarFromDateTimeString(
                        date,
                        "yyyy-MM-dd"
                    )
                )
            )

        binding.subtitleText.setOnClickListener {
            openSearch(true)

            CleverTapUtils.sendEventWithExtra(
                "favorites_screen",
                "user_actions",
                "search_click"
            )
        }

        // Posted so that it runs after layout, when appBar.height is measured. The offset listener
        // divides by that height, so a zero read before layout would break the fade ratio. Any
        // exception is swallowed.
        binding.appBar.post(object : Runnable {
            override fun run() {
                try {
                    val toolbarHeight = binding.appBar.height
                    // If loading is still shown, the bar stays hidden until updateShimmerState
                    // reveals it.
                    if (binding.recyclerView.visibility != View.VISIBLE) {
                        binding.appBar?.visibility = View.INVISIBLE
                    }
                    binding.appBar.addOnOffsetChangedListener(
                        AppBarOffsetListener(
                            toolbarHeight,
                            this@LikedFoodsActivity
                        )
                    )
                } catch (e: Exception) {
                    // Layout may be gone by the time this runs; nothing to do then
                }
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The divider appears only once the list has scrolled at least scrollThreshold
                // pixels from the top.
                if (recyclerView.computeVerticalScrollOffset() < scrollThreshold) {
                    binding.divider?.visibility = View.GONE
                } else {
                    binding.divider?.visibility = View.VISIBLE
                }
            }
        })

        val itemWidth = resources.getDimensionPixelSize(R.dimen.foodItemWidth)
        val usedWidth = resources.displayMetrics.widthPixels - (binding.recyclerView.paddingStart + binding.recyclerView.paddingEnd)

        // Counts how many item widths fit, and gives each column equal side margins from the
        // leftover. Example: usedWidth 1000 and itemWidth 300 give rows 3 and margin (1000-900)/6
        // = 16 with integer division.
        val rows = usedWidth / itemWidth
        val margin = (usedWidth - (itemWidth * rows)) / (rows * 2)

        val layoutManager = GridLayoutManager(this, rows)
        likedFoodsAdapter = LikedFoodsAdapter(this, mealType!!)

        // Section headers span the whole row. Every other item takes one column.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (likedFoodsAdapter.isSectionViewType(position)) {
                    rows
                } else {
                    1
                }
            }
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(margin))
        binding.recyclerView.adapter = likedFoodsAdapter

        binding.shimmerLayout?.setShimmer(
            Shimmer.AlphaHighlightBuilder().setDuration(1000)
                .setIntensity(0.35f)
                .build()
        )

        val padding = resources.getDimensionPixelSize(R.dimen.contentSpacing)
        // The placeholder grid uses the same column count and spacing as the real list, so the
        // shimmer matches the loaded layout.
        binding.shimmerPlaceholder.placeholderContent.placeholderList.setPadding(padding, 0, padding, 0)
        binding.shimmerPlaceholder.placeholderContent.placeholderList.layoutManager = GridLayoutManager(this, rows)
        binding.shimmerPlaceholder.placeholderContent.placeholderList.addItemDecoration(GridSpacingItemDecoration(margin))
        binding.shimmerPlaceholder.placeholderContent.placeholderList.adapter = RecipeListActivity.PlaceholderAdapter(this)

        // Hidden until the loading state turns off and shows it.
        binding.recyclerView?.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from the search request is handled. The first entry of the
        // "liked_foods" list is treated like a tap on that food.
        if (requestCode == REQUEST_OPEN_SEARCH && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }

            val dataList: ArrayList<LikedSearchResult>? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableArrayListExtra(
                        "liked_foods",
                        LikedSearchResult::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelableArrayListExtra(
                        "liked_foods"
                    )
                }
            if (dataList == null) {
                return
            }
            onFoodSelected(dataList[0].foodId, dataList[0].foodName)
        }

        // Reached for every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Up navigation and the system back both log the same back_press event.
     */
    override fun onSupportNavigateUp(): Boolean {
        trackBackPress()
        finish()
        return true
    }

    private fun trackBackPress() {
        CleverTapUtils.sendEventWithExtra(
            "favorites_screen",
            "user_actions",
            "back_press"
        )
    }

    override fun onBackPressed() {
        trackBackPress()
        super.onBackPressed()
    }

    /**
     * With true, opens the healthy-food search. Otherwise, opens the DIY liked-foods screen. Both
     * use the same request code, so onActivityResult handles their results the same way.
     */
    override fun openSearch(shouldOpenSearch: Boolean) {
        val searchIntent = when {
            shouldOpenSearch -> {
                HealthyFoodSearchActivity.createIntent(
                    this,
                    mealType,
                    true,
                    null,
                    date
                )
            }
            else -> {
                DiyLikeFoodsActivity.createIntent(this, null, date, mealType)
            }
        }
        startActivityForResult(
            searchIntent,
            REQUEST_OPEN_SEARCH
        )
    }

    /**
     * Passes the current meal type and date along, so the next screen stays in the same context.
     */
    override fun onFoodSelected(foodId: Long, foodName: String) {
        startActivity(FoodBasedMealsActivity.createIntent(this, mealType, foodId, foodName, date))

        CleverTapUtils.sendEventWithExtra(
            "favorites_screen",
            "user_actions",
            "food_click"
        )
    }

    companion object IntentFactory {

        /**
         * Matched in onActivityResult to tell search results apart from other results.
         */
        private const val REQUEST_OPEN_SEARCH = 2013
        private const val ARG_MEAL_TYPE = "meal_type"
        private const val ARG_DATE_SELECTED = "date"

        /**
         * Writes extras under the keys that extractArguments reads. Null values lead to the
         * current meal type and today's date.
         */
        fun createIntent(context: Context, date: String?, mealType: MealTypeInterface.MealType?): Intent {
            return Intent(context, LikedFoodsActivity::class.java).apply {
                putExtra(ARG_MEAL_TYPE, mealType)
                putExtra(ARG_DATE_SELECTED, date)
            }
        }
    }
}
