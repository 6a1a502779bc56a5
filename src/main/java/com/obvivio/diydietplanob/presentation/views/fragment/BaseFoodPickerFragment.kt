package com.obvivio.diydietplanob.presentation.views.fragment

import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import itemdecoration.SpacingItemDecoration
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import app.diy.ui.FoodPickerAdapter
import diet.plan.ui.ButtonStates
import app.onboarding6.FlowQuestion2 as FlowQuestion
import app.onboarding6.FoodItemsSearchStep
import app.onboarding6.ItemFeedbackApiConfig

/**
 * Base fragment for food picker screens.
 * Contains shared logic for:
 * - Setting up RecyclerView with a 3-column grid layout.
 * - Handling food item clicks and selection state updates.
 * - Basic scroll listener setup with hooks for specific scroll behaviors.
 *
 * Concrete subclasses must define the layout and implement abstract methods for variant-specific behavior.
 */
abstract class BaseFoodPickerFragment<B : ViewBinding> :
    BaseDiyObQuestionFragment<B>() {

    private var settings: FoodItemsSearchStep? = null
    private var itemFeedbackApiConfig: ItemFeedbackApiConfig? = null

    private var foodAdapter: FoodPickerAdapter? = null

    private val itemSpacingLazy = lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f,
            resources.displayMetrics
        )
    }

    // Abstract methods specific to variants
    protected abstract fun getSelectedCount(): Int

    protected abstract fun getRecyclerView(): RecyclerView

    protected abstract fun onFoodItemSelected(
        foodPickerModel: FoodPickerDisplayModel
    )

    /**
     * Updates variant-specific UI elements (static UI) based on the selection count.
     *
     * @param selectedItemCountText Pre-formatted text for selected count.
     * @param selectedCountViewVisibility Whether the count display should be visible.
     * @param buttonStates States for the bottom bar buttons.
     */
    protected abstract fun updateBottomBar(
        selectedItemCountText: String,
        selectedCountViewVisibility: Boolean,
        buttonStates: ButtonStates
    )

    // Abstract methods for initialization and data loading
    protected abstract fun applySettings(settings: FoodItemsSearchStep)

    protected abstract fun loadFoodItems()

    protected abstract fun onSelectionCountUpdated(count: Int)

    private fun setUpRecyclerView() {
        getRecyclerView().run {
            // Three-column grid. Spacing below is derived from screen width rather than a fixed
            // value.
            layoutManager = GridLayoutManager(requireActivity(), 3)
            val itemSpacing =
                this@BaseFoodPickerFragment.resources.getDimensionPixelSize(R.dimen.itemSpacing)
            val gridSpacing =
                this@BaseFoodPickerFragment.resources.getDimensionPixelSize(R.dimen.gridEdgeSpacing)

            // For example, a 1080 px width, 32 px edge spacing and 12 px item spacing give (1080 -
            // 32 - 36) / 6.0 = 168.67, which is truncated to 168 px.
            val gridItemWidth =
                (this@BaseFoodPickerFragment.resources.displayMetrics.widthPixels - gridSpacing - (itemSpacing * 3)) / 6.0
            val computeHorizontalSpacing = gridItemWidth.toInt()

            addItemDecoration(SpacingItemDecoration(computeHorizontalSpacing))
            adapter =
                FoodPickerAdapter(requireContext(), ::handleFoodItemClick).also {
                    foodAdapter = it
                }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Delegate the top-scroll change to derived classes
                    val isCanScroll = recyclerView.canScrollVertically(-1)
                    onTopScrollChanged(isCanScroll)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Idle near the bottom: hand the config to the subclass
                        if (ViewUtils.isRecyclerViewScrollAtNearBottom(recyclerView, 3)) {
                            // getSettings returns the stored feedback config, not the parsed step
                            // settings.
                            onFeedbackConfigLoaded(getSettings())
                        }
                    }
                }
            })
        }
    }

    /**
     * Order matters: the subclass records the selection first, so getSelectedCount already
     * includes this click.
     */
    private fun handleFoodItemClick(pos: Int, foodItemModel: FoodPickerDisplayModel) {
        // Process item click
        onFoodItemSelected(foodItemModel)

        val selectedCount = getSelectedCount()

        // Update common UI elements
        updateSelectionState(selectedCount)

        // Handle variant-specific count updates
        onSelectionCountUpdated(selectedCount)
    }

    /**
     * Called when the scroll position changes relative to the top.
     * Derived classes may override this to handle variant-specific UI changes.
     */
    protected open fun onTopScrollChanged(isCanScroll: Boolean) = Unit

    final override fun showQuestion(question: FlowQuestion) {
        // Only JsonParseException is caught. Other exceptions thrown while parsing propagate to
        // the caller.
        val settings = try {
            Gson().fromJson(question.questionSettings, FoodItemsSearchStep::class.java)
        } catch (jsonParseException: JsonParseException) {
            CrashReporter.logError(jsonParseException)
            null
        }
        // The config is stored even when settings fail to parse, and is used later by the scroll
        // callback.
        itemFeedbackApiConfig = question.itemFeedbackApiConfig
        this.settings = settings

        // Apply variant-specific settings
        settings?.let { applySettings(it) }

        // Initialize common components
        setUpRecyclerView()

        // Load data
        loadFoodItems()
    }

    /**
     * Builds an empty hidden count text when nothing is selected. For example, 2 picks against a
     * minimum of 4 gives "2 of 4" and next = true.
     */
    protected fun updateSelectionState(selectedCount: Int) {
        val minItems = settings?.minItemsRequired ?: 0
        var selectedItemsText = ""
        var selectedItemCountVisible = false
        if (selectedCount > 0) {
            selectedItemsText = if (selectedCount >= minItems) {
                selectedCount.toString()
            } else {
                "$selectedCount of $minItems"
            }
            selectedItemCountVisible = true
        }

        updateBottomBar(
            selectedItemsText,
            selectedItemCountVisible,
            // 1 is the disabled state and 0 the enabled one, as in TimePickerQuestionFragment.
            ButtonStates(
                backBtnState = if (!isCurrentQuestionUnanswered()) 1 else 0,
                nextBtnState = if (selectedCount < minItems) 1 else 0
            )
        )
    }

    protected abstract fun onFeedbackConfigLoaded(itemFeedbackApiConfig: ItemFeedbackApiConfig?)

    protected fun getFoodAdapter(): FoodPickerAdapter? = foodAdapter
    protected fun getItemSpacing(): Float = itemSpacingLazy.value
    protected fun getSettings(): ItemFeedbackApiConfig? = itemFeedbackApiConfig

    /**
     * The question argument is unused. The result uses the cached settings, so before any
     * successful parse the minimum is 0 and this always returns true.
     */
    fun isSelectionComplete(question: FlowQuestion): Boolean {
        // Use the cached settings directly
        val minItems = settings?.minItemsRequired ?: 0
        val isSelectionComplete = getSelectedCount() >= minItems
        return isSelectionComplete
    }
}
