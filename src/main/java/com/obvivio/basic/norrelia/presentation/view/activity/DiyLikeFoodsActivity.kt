/*
 * Shows a three-column grid of foods from FoodPickerViewModel, lets the user pick the ones they
 * like, and hands the picks back to the view model. Arguments from extractArguments choose the
 * view model's factory inputs, the title and subtitle, and how search is launched. The view
 * model's LiveData drives the screen: food pages fill or diff the adapter, category picks insert
 * rows, action events update the done button and counter, and loading states swap the shimmer
 * placeholder for the list. More pages load when the list reaches the bottom, and results from the
 * search screen are merged into both the view model and the adapter.
 */
package com.obvivio.basic.norrelia.presentation.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diet.plan.FoodItem2
import app.norrelia.ui.FoodPickerViewModel
import app.norrelia.ui.FoodPickerViewModelFactory
import app.diet.plan.FoodAcceptAction
import app.diet.plan.FoodItem2 as FoodCategory
import app.norrelia.ui.FoodPreference
import databinding.ShimmerListBinding
import app.norvotor.RecipeRowViewHolders
import analytics.LoadingLiveData
import analytics.EventObserver
import app.sync4.MealTypeUtils
import com.facebook.shimmer.Shimmer
import com.google.android.material.appbar.AppBarLayout
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.norrelia.data.model.LikedSearchResult
import com.obvivio.basic.elsalor.recipe.view.RecipeListActivity
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.mealtype.MealTypeInterface.MealType
import decoration.GridSpacingItemDecoration
import io.reactivex.disposables.CompositeDisposable
import com.bumptech.glide.Glide
import animation.EntranceAnimator
import kotlin.math.abs
import com.obvivio.basic.R

class DiyLikeFoodsActivity : BindingActivity<ShimmerListBinding>() {

    private lateinit var viewModel: FoodPickerViewModel
    private lateinit var foodListAdapter: RecipeRowViewHolders

    private var source: String? = null
    private var hasMealType: Boolean = false
    private var date: String? = null
    private var mealType: MealType? = null
    /**
     * Starts as the stored profile preference and is replaced in extractArguments when the
     * "meal_preference" extra is present.
     */
    private var mealPreference: Int = ProfileExtrasPref.getInstance().getDietPreferenceType()
    /**
     * Pixel value read in onCreate and 0 before then; it decides when the spacer appears and when
     * the subtitle fades out completely.
     */
    private var scrollThreshold = 0
    /**
     * Stays null when a meal type was given, so the selected-count title is then not animated.
     */
    private var entranceAnimator: EntranceAnimator.Callback? = null
    private var successUrl: String? = null
    private var isEditPrefFlow: Boolean = false
    private val disposables = CompositeDisposable()

    override fun inflateBinding() = ShimmerListBinding.inflate(layoutInflater)

    /**
     * Reads the keys that createIntent writes, plus "meal_type_int", which createIntent does not
     * set.
     */
    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
        date = arguments.getString("date")

        // Prefer the serialized meal type, falling back to its int id
        val mealTypeObj = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("meal_type", MealType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable("meal_type") as? MealType
        }

        // A missing "meal_type_int" key makes getInt return 0, which is passed to
        // getMealTypeFromInt as is.
        mealType = mealTypeObj ?: MealTypeUtils.getMealTypeFromInt(arguments.getInt("meal_type_int"))
        // This flag picks the title, the subtitle, whether search waits for a result, and whether
        // the entrance animation is used.
        hasMealType = mealType != null

        // Reads the flag through DeepLinkUtils rather than getBoolean, and defaults to false.
        isEditPrefFlow = DeepLinkUtils.getBooleanFromDeepLink(
            arguments,
            "is_edit_pref_flow",
            false
        )
        // This replaces the profile default set at construction. A missing "meal_preference" extra
        // keeps the stored preference.
        mealPreference = arguments.getInt("meal_preference", mealPreference)

        // Opened in onDoneClicked before the screen finishes.
        successUrl = arguments.getString("success_url")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        scrollThreshold = resources.getDimensionPixelSize(R.dimen.contentPadding)
        
        val application = ObvivioApp.getInstance()
        // The factory is built from fields set in extractArguments; any that were not set reach it
        // as their defaults: false, null and the profile preference.
        val factory = FoodPickerViewModelFactory(
            application, 
            hasMealType, 
            mealType, 
            mealPreference, 
            isEditPrefFlow
        )
        // ViewModelProvider returns the existing view model after a configuration change, so the
        // factory values are used only when it is first created.
        viewModel = ViewModelProvider(this, factory).get(FoodPickerViewModel::class.java)

        // setupViews creates the adapter that the observers in observeViewModel write to, so this
        // order must hold before any data arrives.
        setupViews()
        observeViewModel()
        // Drops Glide's in-memory image cache before the grid starts loading images.
        Glide.get(this).clearMemory()
        viewModel.loadFoodsIfAllowed()
        CleverTapUtils2.sendEventWithExtra("diy_onboarding", "food_picker_launch", source)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        // The up arrow is hidden exactly while preference must be asked, matching onBackPressed
        // and onSupportNavigateUp, which both refuse to leave in that state.
        supportActionBar?.setDisplayHomeAsUpEnabled(!DpUtils.shouldAskForPreference())
        
        if (DpUtils.shouldAskForPreference()) {
            val insets = resources.getDimensionPixelSize(R.dimen.toolbarInsetStart)
            binding.toolbar.setContentInsetStartWithNavigation(insets)
            binding.toolbar.setContentInsetsRelative(insets, resources.getDimensionPixelSize(R.dimen.toolbarInsetEnd))
        }

        val gridOffset = resources.getDimensionPixelSize(R.dimen.gridItemSpacing)
        val columnCount = 3
        // Half the per-column width left after spacing: a 1080 px screen with 24 px spacing gives
        // (1080 - 72) / 6.0 = 168 px.
        val horizontalOffset =
            ((resources.displayMetrics.widthPixels - (columnCount * gridOffset)) / (columnCount * 2.0)).toInt()

        val layoutManager = GridLayoutManager(this, columnCount)
        foodListAdapter = RecipeRowViewHolders(this, viewModel)

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Food tiles take one column, every other row spans the full width
                return when (foodListAdapter.getItemViewType(position)) {
                    // View type 9191 is a single food tile taking one column; any other view type
                    // fills all three columns.
                    9191 -> 1
                    else -> columnCount
                }
            }
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(horizontalOffset))
        binding.recyclerView.adapter = foodListAdapter

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                // The spacer is hidden near the top of the list and shown once the content has
                // scrolled at least one content padding.
                if (verticalScrollOffset < scrollThreshold) {
                    binding.spacerView.visibility = View.GONE
                } else {
                    binding.spacerView.visibility = View.VISIBLE
                }
                // Each scroll that reaches the bottom asks for the next page; loadFoodsIfAllowed
                // decides whether a request is actually made.
                if (!ViewUtils2.isRecyclerViewScrollAtBottom(recyclerView)) return
                viewModel.loadFoodsIfAllowed()
            }
        })
        // Hidden until onShimmerStateChanged sees loading end for request 9000.
        binding.recyclerView.visibility = View.GONE

        val builder = Shimmer.AlphaHighlightBuilder()
        builder.setDuration(1000L)
            .setIntensity(0.35f)
        binding.shimmerLayout.setShimmer(builder.build())

        val padding = resources.getDimensionPixelSize(R.dimen.contentPadding)
        // The shimmer placeholder uses the same column count and spacing as the real grid, so the
        // layout does not jump when loading ends.
        binding.includedItem.placeholderGrid.recyclerView.setPadding(padding, 0, padding, 0)
        val gridPlaceholder = GridLayoutManager(this, columnCount)
        binding.includedItem.placeholderGrid.recyclerView.layoutManager = gridPlaceholder
        binding.includedItem.placeholderGrid.recyclerView.addItemDecoration(GridSpacingItemDecoration(horizontalOffset))
        binding.includedItem.placeholderGrid.recyclerView.adapter = RecipeListActivity.PlaceholderAdapter(this)
        binding.actionButton.setOnClickListener(::onDoneClicked)

        // Meal-type screens get their own title; otherwise the edit-preference flow wins over the
        // default title, which shows the meal count preference.
        val title = if (hasMealType) {
            getString(R.string.likeFoodsMealTitle)
        } else {
            if (isEditPrefFlow) {
                getString(R.string.editFoodPreferenceTitle)
            } else {
                getString(R.string.likeFoodsTitle, viewModel.getMealCountPref())
            }
        }
        setTitle(title)

        binding.subtitleView.text = if (hasMealType) {
            getString(R.string.likeFoodsMealSubtitle, viewModel.getMealType()?.displayName ?: "")
        } else if (isEditPrefFlow) getString(R.string.editFoodPreferenceSubtitle) else
            getString(R.string.likeFoodsSubtitle, viewModel.getMealCountPref())

        binding.footerView.setOnClickListener(::onSearchClicked)

        // Posted so the app bar has been measured; setupAppBarListener reads its height once.
        binding.appBarLayout.post(::setupAppBarListener)
        // Starts at zero and is rewritten by each "show_done_button" event.
        binding.titleView.text = getString(R.string.selectedFoodsCount, 0)

        if (!hasMealType) {
            entranceAnimator = EntranceAnimator.Callback(::animateIn)
        }
        CleverTapUtils2.sendEventWithExtra("diy_onboarding", "screen_name", "food_picker")
    }

    private fun observeViewModel() {
        viewModel.getFoodListLiveData().observe(this) { onFoodsUpdated(it) }
        viewModel.getSelectedFoodsLive().observe(this) { onFoodItemsChanged(it) }
        viewModel.getEventLiveData().observe(
            this,
            EventObserver(::handleActionEvent)
        )
        viewModel.loading.observe(this) { onShimmerStateChanged(it) }
    }

    /**
     * An empty page closes the screen with a toast only when nothing has been shown yet; when
     * items are already listed it is ignored. An adapter holding at most one item gets a full
     * replace plus the header, while larger ones are diffed.
     */
    private fun onFoodsUpdated(foodItems2List: List<FoodItem2>) {
        if (foodItems2List.isEmpty()) {
            if (foodListAdapter.itemCount == 0) {
                finishWithEmptyMessage()
            }
            return
        }

        if (foodListAdapter.itemCount > 1) {
            foodListAdapter.applyDiff(foodItems2List)
        } else {
            foodListAdapter.updateData(foodItems2List)
            foodListAdapter.setHeader(viewModel.getDiyHeaderInfo())
        }

        binding.appBarLayout.visibility = View.VISIBLE
    }

    /**
     * Inserts the category's foods after the category row, then scrolls to the end when that row
     * sat among the last four positions before insertion; for example, with 20 items, positions 16
     * to 19 trigger the scroll.
     */
    private fun onFoodItemsChanged(pair: Pair<FoodCategory, List<FoodItem2>>) {
        val oldSize = foodListAdapter.itemCount
        val adapterPosition = foodListAdapter.indexOf(pair.first)
        foodListAdapter.insertAfter(pair.first, pair.second)
        if (adapterPosition >= oldSize - 4) {
            scrollToLastItem()
        }
    }

    private fun handleActionEvent(foodAcceptAction: FoodAcceptAction) {
        // Events are told apart by their action string; any other action is ignored.
        if ("show_done_button" == foodAcceptAction.action) {
            // The bottom content layout is shown only while at least one food is counted.
            val contentLayoutVisible = (foodAcceptAction.numberToAccept != 0)
            if (contentLayoutVisible) {
                binding.contentLayout.visibility = View.VISIBLE
            } else {
                binding.contentLayout.visibility = View.GONE
            }
            binding.actionButton.isEnabled = foodAcceptAction.showDoneButton
            binding.titleView.text = getString(R.string.selectedFoodsCount, foodAcceptAction.numberToAccept)
            entranceAnimator?.animate(binding.titleView)
        } else if ("launch_meal_selection" == foodAcceptAction.action) {
            // Opens meal selection for the chosen food, falling back to -1 and an empty name when
            // the event carries none, then saves the adapter's current items; this screen stays
            // open.
            startActivity(
                FoodBasedMealsActivity.createIntent(
                    this@DiyLikeFoodsActivity,
                    mealType,
                    foodAcceptAction.foodId ?: -1L,
                    foodAcceptAction.foodName ?: "",
                    date
                )
            )
            val likedFoods = foodListAdapter.getItems()
            viewModel.persistFoods(likedFoods)
        }
    }

    private fun onShimmerStateChanged(loadingState: LoadingLiveData.LoadingState) {
        // Loading states are shared with other requests; only request id 9000 toggles this
        // screen's shimmer.
        if (loadingState.requestId != 9000) return
        if (loadingState.isVisible) {
            binding.shimmerLayout.apply {
                startShimmer()
                visibility = View.VISIBLE
            }
            binding.recyclerView.visibility = View.GONE
            // INVISIBLE keeps the app bar's space in the layout while the shimmer runs.
            binding.appBarLayout.visibility = View.INVISIBLE
        } else {
            binding.shimmerLayout.apply {
                stopShimmer()
                visibility = View.GONE
            }
            binding.recyclerView.visibility = View.VISIBLE
            binding.appBarLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Passes the adapter's items to the view model, opens the success URL if one was given,
     * updates preference when it still has to be asked, then finishes with RESULT_OK.
     */
    private fun onDoneClicked(v: View) {
        val likedFoods = foodListAdapter.getItems()
        viewModel.onDoneClick(likedFoods)
        successUrl?.let {
            UrlUtils.openStackedActivitiesOrWebView(this, it, null)
        }
        DpUtils.apply {
            if (shouldAskForPreference()) {
                updatePreferenceAndSync(false, true)
            }
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The current selection is copied into an ArrayList so it can travel in the intent.
     */
    private fun onSearchClicked(v: View) {
        val intent = HealthyFoodSearchActivity.createIntent(
            this,
            mealType,
            hasMealType,
            ArrayList(viewModel.getSelectedFoods()),
            date
        )

        // With a meal type, search is started without waiting for a result; otherwise request code
        // 2019 routes its result to onActivityResult.
        if (hasMealType) {
            startActivity(intent)
        } else {
            startActivityForResult(
                intent, 2019
            )
        }
        CleverTapUtils2.sendEventWithExtra(
            "diy_onboarding",
            "food_picker_actions",
            "search_click"
        )
    }

    /**
     * The height is captured once and used for every later offset; the app bar is hidden until
     * foods arrive or loading ends.
     */
    private fun setupAppBarListener() {
        val toolbarHeight = binding.appBarLayout.height
        binding.appBarLayout.visibility = View.INVISIBLE
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(
                toolbarHeight,
                appBarLayout,
                verticalOffset
            )
        })
    }

    private fun onAppBarOffsetChanged(
        toolbarHeight: Int,
        appBarLayout: AppBarLayout,
        verticalOffset: Int
    ) {
        // Fades the subtitle as the app bar collapses: with a 200 px height and offset -50, alpha
        // is 1 - 0.25 = 0.75. Past twice the scroll threshold it drops to 0, so with a 32 px
        // threshold any offset beyond 64 px hides it.
        val alpha =
            1 - abs((verticalOffset * 1.0f / toolbarHeight) * 1.0f)
        val setAlpha =
            if (abs(verticalOffset) > scrollThreshold * 2) 0.0f else alpha
        binding.subtitleView.animate().apply {
            alpha(setAlpha)
            // A zero duration applies the new alpha at once on each offset callback.
            duration = 0
            start()
        }
    }

    /**
     * Grows the view from nothing to full size and opacity over one second, overshooting slightly;
     * a null view is ignored.
     */
    private fun animateIn(view: View?) {
        view?.apply {
            scaleX = 0.0f
            scaleY = 0.0f
            alpha = 0.0f

            animate()
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(1000)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back is swallowed while the user still has to answer the preference question.
        if (DpUtils.shouldAskForPreference()) return
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Reports the up press as handled without leaving while preference must be asked.
        if (DpUtils.shouldAskForPreference()) return true
        finish()
        return super.onSupportNavigateUp()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 2019 with RESULT_OK is handled. A null intent or either list missing
        // returns before super is called; in every other case super still runs.
        when (requestCode) {
            2019 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    val result = data ?: return
                    val likedFoods = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        result.getParcelableArrayListExtra("liked_foods", LikedSearchResult::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        result.getParcelableArrayListExtra<LikedSearchResult>("liked_foods")
                    } ?: return
                    val dislikedFoods = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        result.getParcelableArrayListExtra("disliked_food_ids", LikedSearchResult::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        result.getParcelableArrayListExtra<LikedSearchResult>("disliked_food_ids")
                    } ?: return
                    applyFoodSelections(likedFoods, dislikedFoods)
                }
            }
        }
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Updates the view model first, then gives the adapter both lists as FoodPreference pairs,
     * disliked first and liked second.
     */
    private fun applyFoodSelections(
        likedFoods: ArrayList<LikedSearchResult>,
        dislikedFoods: ArrayList<LikedSearchResult>
    ) {
        viewModel.applyLikedAndDislikedFoods(likedFoods, dislikedFoods)

        val disLiked = viewModel.toSelectedFoods(dislikedFoods).map { FoodPreference(it.foodId, it.foodName) }
        val liked = viewModel.toSelectedFoods(likedFoods).map { FoodPreference(it.foodId, it.foodName) }
        foodListAdapter.applyLikedAndDislikedIds(disLiked, liked)
    }

    private fun finishWithEmptyMessage() {
        ToastUtils.showMessage(R.string.noFoodsFound)
        finish()
    }

    private fun scrollToLastItem() {
        // The count is read now, so a 300 ms later scroll targets the last item as it stood at
        // call time.
        val lastPosition = foodListAdapter.itemCount
        if (lastPosition == 0) return
        binding.recyclerView.postDelayed({
            try {
                binding.recyclerView.smoothScrollToPosition(lastPosition - 1)
            } catch (e: Exception) {
                // Scrolling is best effort
            }
        }, 300)
    }

    companion object {

        /**
         * Writes the keys extractArguments reads; a null meal type is stored as a null extra, and
         * the preference defaults to the stored profile value.
         */
        fun createIntent(
            context: Context,
            source: String?,
            date: String?,
            mealType: MealType? = null,
            mealPref: Int = ProfileExtrasPref.getInstance().getDietPreferenceType(),
            isEditPref: Boolean = false
        ): Intent {
            val intent = Intent(context, DiyLikeFoodsActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("date", date)
            intent.putExtra("meal_type", mealType)
            intent.putExtra("meal_preference", mealPref)
            intent.putExtra("is_edit_pref_flow", isEditPref)
            return intent
        }
    }
}
