/*
 * Shows a food picker step for one meal type: it loads items into the inherited adapter, tracks
 * how many are liked, and submits the selection as a user response when moving forward. The data
 * path runs as follows. `loadFoodItems` attaches observers to `viewModel2` and then calls
 * `fetchItems`. Food lists go through `updateData`, loading states drive a progress dialog, and
 * errors either show a toast or skip ahead. A forward tap saves feedback and submits preferences.
 * A message from `viewModel2` then stores the chosen foods and advances to the next question.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import app.databinding.ListLoadingBinding
import analytics.ChangeObserver
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import app.onboarding6.FoodItemsSearchStep
import app.onboarding6.ItemFeedbackApiConfig
import app.onboarding6.UserResponse
import app.diet.sync.FoodPickerRepository
import com.obvivio.basic.R
import diet.plan.ui.ButtonStates
import app.diet.sync.FoodPickerRepositoryImpl
import app.network.api.UrlPostClient
import diet.foodpicker.FoodPickerViewModel2
import diet.foodpicker.FoodPickerViewModelFactory

class CategoryItemPickerFragment :
    BaseFoodPickerFragment<ListLoadingBinding>() {

    /**
     * Created lazily on first access through the companion factory, so it must not be read before
     * the fragment is attached to an activity.
     */
    private val viewModel2: FoodPickerViewModel2 by viewModels { createViewModelFactory(this) }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ListLoadingBinding {
        return ListLoadingBinding.inflate(inflater, container, false)
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun getSelectedCount(): Int {
        return getFoodAdapter()?.selectedCount ?: 0
    }

    /**
     * Going back always navigates without checks. Going forward does nothing if there is no
     * current screen. Otherwise it submits only when `isSelectionComplete` accepts the screen, and
     * shows a toast when it does not.
     */
    override fun onNavigationChanged(isGoingForward: Boolean) {
        if (!isGoingForward) {
            navigateQuestion(false)
            return
        }
        val currentScreen = viewModel.getCurrentScreen().value ?: return

        if (isSelectionComplete(currentScreen)) {
            // Both the feedback call and the response read `selectedItems` from the adapter. A
            // missing adapter passes null to both.
            viewModel2.saveFoodFeedback(getSettings(), getFoodAdapter()?.selectedItems, "v3")

            val response = UserResponse(
                questionType = currentScreen.questionType,
                questionInfoId = currentScreen.questionInfoId,
                flowQuestionLogId = currentScreen.flowQuestionLogId,
                selectedOptions = viewModel2.toJsonElement(getFoodAdapter()?.selectedItems).asJsonArray
            )
            // Navigation does not happen here. It happens when `viewModel2` posts to its message
            // LiveData, which is observed in `loadFoodItems`.
            viewModel.submitPreferences(response, isGoingForward, false, false)
        } else {
            val activity = requireActivity()
            val message = getString(R.string.selectionRequiredMessage)
            // Toast failures are reported to the crash reporter instead of propagating, so a
            // forward tap cannot crash the screen.
            try {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                // Log toasts raised off the main thread
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        }
    }

    override fun applySettings(settings: FoodItemsSearchStep) {
        val title = viewModel2.fillPlaceholders(settings, settings.title)
        val subTitle = viewModel2.fillPlaceholders(settings, settings.subtitle)
        binding.titleText.text = HtmlUtils.fromHtml(title)
        binding.subtitleText.text = HtmlUtils.fromHtml(subTitle)
        // The tracking event tags the screen with the same "v3" label that is passed to feedback
        // and scroll calls.
        animateGroupIn(binding.group, binding.layout, null)
        CleverTapUtils2.sendEventWithMap(
            "food_picker_v3",
            MapBuilder.create(2)
                .put("ab_version", "v3")
                .put("screen_loaded", settings.mealTypeText)
                .build()
        )
    }

    override fun loadFoodItems() {
        // Observers are bound to the fragment itself as lifecycle owner. They are registered
        // before `fetchItems` runs, so the first results are received.
        viewModel2.getFoods().observe(this, ChangeObserver {
            updateData(it)
        })
        viewModel2.getMessageLiveData().observe(this, ChangeObserver {
            // When the message arrives, the current selection is stored under the step's meal type
            // before moving forward. Without settings, the screen advances without storing
            // anything.
            val settings = getSettings()
            if (settings != null) {
                viewModel.saveSelectedFoods(settings.mealType, getFoodAdapter()?.selectedItems)
            }
            navigateQuestion(true)
        })
        viewModel2.loading.observe(this, ChangeObserver {
            handleDialogResult(it)
        })
        viewModel2.errors.observe(this, ChangeObserver {
            handleErrorEvent(it)
        })
        // The fetch receives the foods already held for this meal type, so earlier picks can be
        // passed back in.
        getSettings()?.let {
            viewModel2.fetchItems(it, viewModel.getFoodsForMealType(it.mealType))
        }
    }

    private fun updateData(it: List<FoodPickerDisplayModel>) {
        binding.progressBar?.visibility = View.GONE
        // A value of -1 means there is no adapter. A value of 0 marks the first fill of an empty
        // list, and only that case plays the layout animation and recounts the selection.
        val size = getFoodAdapter()?.itemCount ?: -1
        if (size == 0) {
            // Load animation
            AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layoutAnimation).apply {
                binding.recyclerView.layoutAnimation = this
            }
        }
        getFoodAdapter()?.updateData(it)
        // Example: an empty adapter receives 6 items, 2 of them liked. The animation is scheduled
        // and `updateSelectionState(2)` runs. A later update while the adapter already holds 6
        // items only replaces the data.
        if (size == 0) {
            binding.recyclerView.scheduleLayoutAnimation()
            binding.recyclerView.invalidate()
            val selectedCount = it.count { it1 -> it1.isLiked }
            updateSelectionState(selectedCount)
        }
    }

    /**
     * The count itself is unused. Each change replays a pop-in of the footer from zero scale and
     * alpha over 1000 ms, with overshoot.
     */
    override fun onSelectionCountUpdated(count: Int) {
        if (!isSafeToUpdateUi()) {
            return
        }
        binding.footerText.apply {
            alpha = 0f
            scaleX = 0f
            scaleY = 0f

            animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(1000)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
    }

    override fun onFoodItemSelected(foodPickerModel: FoodPickerDisplayModel) {

    }

    override fun onFeedbackConfigLoaded(itemFeedbackApiConfig: ItemFeedbackApiConfig?) {
        viewModel2.sendScrollEvent(itemFeedbackApiConfig, "v3")
    }

    override fun updateBottomBar(
        selectedItemCountText: String,
        selectedCountViewVisibility: Boolean,
        buttonStates: ButtonStates
    ) {
        binding.footerText.text = selectedItemCountText
        // The container is optional in the binding. When it is absent, only the footer text and
        // button states are updated.
        binding.loadingContainer?.apply {
            if (selectedCountViewVisibility) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        viewModel.setButtonStates(buttonStates)
    }

    /**
     * Titles are raised by the item spacing while the list can scroll, and are flat otherwise.
     */
    override fun onTopScrollChanged(isCanScroll: Boolean) {

        binding.apply {
            if (isCanScroll) {
                ViewCompat.setElevation(titleText, getItemSpacing())
                ViewCompat.setElevation(subtitleText, getItemSpacing())
            } else {
                ViewCompat.setElevation(titleText, 0f)
                ViewCompat.setElevation(subtitleText, 0f)
            }
        }
    }

    private fun handleDialogResult(it: LoadingLiveData.LoadingState) {
        // Only loading states with request id 2222 show or hide the dialog. All others are
        // ignored.
        if (it.requestId == 2222) {
            if (it.isVisible) {
                showProgressDialog("", getString(R.string.loadingMessage), false)
            } else {
                hideProgressDialog()
            }
        }
    }

    private fun handleErrorEvent(it: ErrorLiveData.ErrorState) {
        // For request id 3333 the screen skips forward, but only when the adapter exists and is
        // empty. Otherwise the error is dropped silently. Every other error shows a generic toast.
        if (it.requestId == 3333) {
            if (getFoodAdapter()?.itemCount == 0) {
                navigateQuestion(true)
            }
            return
        }
        val activity = requireActivity()
        try {
            Toast.makeText(activity, R.string.errorMessage, Toast.LENGTH_SHORT).show()
            // Log toasts raised off the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    companion object {
        /**
         * Creates the [ViewModelProvider.Factory] for [FoodPickerViewModel2],
         * supplying a [FoodPickerRepository]-backed use case and the application.
         */
        private fun createViewModelFactory(fragment: CategoryItemPickerFragment): ViewModelProvider.Factory {
            // Each call builds a new repository and client. It also needs an attached activity for
            // the application.
            return FoodPickerViewModelFactory(
                FoodPickerRepositoryImpl(UrlPostClient()),
                fragment.requireActivity().application
            )
        }
    }

}
