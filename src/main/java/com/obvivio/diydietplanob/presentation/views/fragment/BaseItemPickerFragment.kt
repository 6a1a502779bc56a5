/*
 * Provides a base for question screens where the user picks food items from a three-column grid.
 * When a question arrives, its settings JSON is parsed into a ChoiceSettings and handed to the
 * subclass, then the grid is built before the first items are requested. Each tap goes through the
 * subclass's toggleItem, and the new selectedCount then drives the counter text and the flags
 * passed to showSelectionState. Scrolling reports whether the list has left the top, and asks for
 * more items when it settles near the bottom.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.util.TypedValue

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import decoration.GridSpacingItemDecoration

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.obvivio.base.BaseDimens
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel

import com.obvivio.basic.R

import diystate.StatusModels

import diymodel.ChoiceSettings
import diymodel.DiyObQuestion
import app.onboarding6.ItemFeedbackApiConfig

import foodpicker.FoodPickerAdapter

abstract class BaseItemPickerFragment<B : ViewBinding> : BaseDiyObQuestionFragment<B>() {

    /**
     * Set in setupRecyclerView, so it stays null until a question has been loaded.
     */
    protected var adapter: FoodPickerAdapter? = null
        private set
    /**
     * Null until onQuestionLoaded runs, or when the settings JSON fails to parse; readers then
     * treat the selection limit as 0.
     */
    private var settings: ChoiceSettings? = null

    /**
     * Six density-independent pixels converted to pixels; lazy because resources are only
     * reachable once the fragment is attached.
     */
    protected val elevation: Float by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f,
            resources.displayMetrics
        )
    }

    protected var feedbackApiConfig: ItemFeedbackApiConfig? = null
        private set

    protected abstract val recyclerView: RecyclerView
    protected abstract fun loadInitialItems()
    protected abstract fun loadMoreItems(itemFeedbackApiConfig: ItemFeedbackApiConfig?)
    protected abstract val selectedCount: Int
    protected abstract fun toggleItem(foodPickerModel: FoodPickerDisplayModel)
    protected abstract fun applySettings(settings: ChoiceSettings)
    protected abstract fun onSelectionCountChanged(count: Int)

    /**
     * Called on every scroll with true while the list can still scroll upward, meaning it is no
     * longer at the top; does nothing unless overridden.
     */
    protected open fun onCanScrollChanged(isCanScroll: Boolean) {
    }

    override fun onQuestionLoaded(question: DiyObQuestion) {
        // A malformed settings JSON is logged and swallowed, so the question still loads, just
        // with no settings applied.
        val choiceSettings = try {
            Gson().fromJson(question.settingsJson, ChoiceSettings::class.java)
        } catch (e: JsonParseException) {
            ErrorLogger.e(e)
            null
        }

        feedbackApiConfig = question.itemFeedbackApiConfig
        // Settings and feedback config are stored before the grid is built, because the click and
        // scroll callbacks read them later.
        settings = choiceSettings
        choiceSettings?.let(::applySettings)
        setupRecyclerView()
        loadInitialItems()
    }

    fun hasReachedLimit(question: DiyObQuestion): Boolean {
        // With no settings the limit is 0, so any count, even zero, counts as reached.
        val limit = settings?.selectionLimit ?: 0
        return selectedCount >= limit
    }

    private fun setupRecyclerView() {
        recyclerView.apply {
            layoutManager = GridLayoutManager(requireActivity(), 3)
            val spacing = this@BaseItemPickerFragment.resources.getDimensionPixelSize(R.dimen.foodItemWidth)
            // Width left after the screen margin and three item widths; for example 1080 px wide,
            // a 60 px margin and 300 px items leave 120 px, giving 20 px gaps.
            val availableWidth = this@BaseItemPickerFragment.resources.displayMetrics.widthPixels -
                    this@BaseItemPickerFragment.resources.getDimensionPixelSize(
                        BaseDimens.screenHorizontalMargin
                    ) - spacing * 3
            // Leftover width split into equal gaps on both sides of the three columns
            addItemDecoration(
                GridSpacingItemDecoration(
                    (availableWidth / 6.0).toInt()
                )
            )
            // Inside apply this assignment targets the RecyclerView's own adapter property, so the
            // also block is what stores the same instance in the fragment's field.
            adapter = FoodPickerAdapter(
                requireContext(),
            ) { _, foodItem ->
                toggleItem(foodItem)
                // Read after toggleItem so the count reflects the tap that just happened.
                val selectedItemCount = selectedCount
                updateSelectedCount(selectedItemCount)
                onSelectionCountChanged(selectedItemCount)
            }.also { this@BaseItemPickerFragment.adapter = it }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    onCanScrollChanged(recyclerView.canScrollVertically(-1))
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires each time scrolling comes to rest within the helper's threshold of 3
                    // from the bottom, so loadMoreItems can be called again without the list
                    // having moved.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        KeyboardUtils.isRecyclerViewScrollAtNearBottom(recyclerView, 3)
                    ) {
                        loadMoreItems(feedbackApiConfig)
                    }
                }
            })
        }
    }

    protected abstract fun showSelectionState(
        selectedItemCountText: String,
        selectedCountViewVisibility: Boolean,
        buttonStates: StatusModels
    )

    protected fun updateSelectedCount(selectedItemCount: Int) {
        // Same zero fallback as hasReachedLimit when settings are missing.
        val limit = settings?.selectionLimit ?: 0
        val statusTextColor: String
        val isSelectedCountVisible: Boolean
        if (selectedItemCount > 0) {
            isSelectedCountVisible = true
            // Once the limit is reached only the count is shown: with a limit of 5, two picks read
            // "2 of 5" and five picks read "5".
            statusTextColor = if (selectedItemCount >= limit) {
                selectedItemCount.toString()
            } else {
                "$selectedItemCount of $limit"
            }
        } else {
            isSelectedCountVisible = false
            statusTextColor = ""
        }
        showSelectionState(
            selectedItemCountText = statusTextColor,
            selectedCountViewVisibility = isSelectedCountVisible,
            buttonStates = StatusModels(
                !isLastQuestion(),
                selectedItemCount < limit
            )
        )
    }
}
