/*
 * Shows a list of foods the user can like, lets them add foods through a search screen or trim
 * them through a liked-items screen, and submits the choice as the answer to the current
 * onboarding question. Two view models work together: viewModel2 holds the food list, the likes
 * and the selection, while the inherited viewModel holds the question flow, the button states and
 * the foods saved per meal. loadFoodItems attaches observers first and then calls fetchItems, so
 * fetched lists reach updateData. Results from the two launched activities come back through
 * onActivityResult, are merged into viewModel2 and the adapter, and then refreshAfterResult
 * recounts the selection.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import com.obvivio.diydietplanob.presentation.views.activity.FoodPickerSearchActivity
import com.obvivio.diydietplanob.presentation.views.activity.ViewLikedFoodPickerItemsActivity
import app.databinding.RecyclerHeaderBinding
import analytics.ChangeObserver
import app.onboarding6.ItemFeedbackApiConfig
import app.onboarding6.FoodItemsSearchStep as Settings
import app.onboarding6.UserResponse
import app.diet.sync.FoodPickerDataSource
import com.obvivio.basic.R
import diet.plan.ui.ButtonStates
import diet.foodpicker.FoodPickerViewModel3 as FoodPickerViewModel
import diet.foodpicker.FoodPickerViewModelFactory2 as FoodPickerViewModelFactory

class FoodItemPickerFragment : BaseFoodPickerFragment<RecyclerHeaderBinding>() {

    /**
     * Scoped to this fragment; the factory lambda runs on first access, builds a fresh
     * FoodPickerDataSource and needs the fragment to be attached, because it calls
     * requireActivity.
     */
    private val viewModel2 by viewModels<FoodPickerViewModel>(factoryProducer = {
        FoodPickerViewModelFactory(
            FoodPickerDataSource(),
            requireActivity().application
        )
    })

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RecyclerHeaderBinding.inflate(inflater, container, false)

    override fun getRecyclerView() = binding.recyclerView

    override fun getSelectedCount() = viewModel2.getSelectedCount()

    override fun onTopScrollChanged(isCanScroll: Boolean) {
        // INVISIBLE rather than GONE keeps the divider's space, so the header does not shift as
        // scrolling changes.
        if (isCanScroll) binding.divider?.visibility = View.VISIBLE else binding.divider?.visibility = View.INVISIBLE
    }

    override fun applySettings(settings: Settings) {
        // Placeholders are filled from the step settings before the text is parsed as HTML.
        val title = viewModel2.fillPlaceholders(settings, settings.title)
        val subtitle = viewModel2.fillPlaceholders(settings, settings.subtitle)
        binding.firstText.text = HtmlUtils.fromHtml(title)
        binding.secondText.text = HtmlUtils.fromHtml(subtitle)

        animateGroupIn(binding.group, binding.layout, null)

        // When search is disabled the entry is GONE, so its click listener below cannot be reached
        // by the user.
        if (settings.searchEnabled) binding.titleText?.visibility = View.VISIBLE else binding.titleText?.visibility = View.GONE
        // The current liked foods go to the search screen; its result returns under
        // REQUEST_CODE_SEARCH_ADD.
        binding.titleText.setOnClickListener {
            startActivityForResult(
                FoodPickerSearchActivity.createIntent(
                    requireActivity(),
                    settings.mealTypeText,
                    viewModel2.getLikedFoods(),
                    settings.foodSearchConfig
                ), REQUEST_CODE_SEARCH_ADD
            )
        }

        binding.footerText.setOnClickListener {
            startActivityForResult(
                ViewLikedFoodPickerItemsActivity.createIntent(
                    requireActivity(),
                    viewModel2.getLikedFoods()
                ), REQUEST_CODE_VIEW_LIKED
            )
        }

        // Fires on every applySettings call, tagging the load with the meal type and the fixed
        // ab_version "v1".
        CleverTapUtils.sendEventWithMap(
            "food_picker_v3",
            EventMapBuilder.create(2)
                .put("ab_version", "v1")
                .put("screen_loaded", settings.mealTypeText)
                .build()
        )
    }

    override fun updateBottomBar(
        selectedItemCountText: String,
        selectedCountViewVisibility: Boolean,
        buttonStates: ButtonStates
    ) {
        binding.subtitleText.text = selectedItemCountText
        if (selectedCountViewVisibility) binding.container?.visibility =
            View.VISIBLE else binding.container?.visibility = View.GONE

        // Button states go to the shared viewModel instead of to views in this layout.
        viewModel.setButtonStates(buttonStates)
    }

    override fun onSelectionCountUpdated(it: Int) {
        // isSafeToUpdateUi is checked first, so no binding is touched when it returns false.
        if (!isSafeToUpdateUi()) return
        // The count text drops to zero scale and alpha and then grows back over 1000 ms; the
        // overshoot interpolator makes it pass full size briefly before settling.
        binding.subtitleText.alpha = 0f
        binding.subtitleText.scaleX = 0f
        binding.subtitleText.scaleY = 0f

        binding.subtitleText.animate().alpha(1.0f)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(1000)
            .setInterpolator(OvershootInterpolator())
            .start()
    }

    override fun onNavigationChanged(isGoingForward: Boolean) {
        // Going back skips validation and saving.
        if (!isGoingForward) {
            navigateQuestion(isGoingForward)
            return
        }

        // With no current screen value, a forward tap does nothing.
        val question = viewModel.getCurrentScreen().value ?: return

        if (!isSelectionComplete(question)) {
            try {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.selectionIncompleteMessage),
                    Toast.LENGTH_SHORT
                ).show()
                // Only a debug log; the toast has already been attempted whatever thread this runs
                // on.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            return
        }

        // The selection is saved through viewModel2 first; the same list is then turned into JSON
        // as the answer payload.
        viewModel2.saveSelectedFoods(
            getSettings(),
            viewModel2.getSelectedFoodList(),
            "v1"
        )

        val userResponse = UserResponse(
            question.questionType,
            question.questionInfoId,
            question.flowQuestionLogId,
            viewModel2.buildSelectedFoodsJson(viewModel2.getSelectedFoodList())
        )

        // isGoingForward is always true here, because backward taps returned earlier.
        viewModel.submitPreferences(userResponse, isGoingForward, false, false)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_SEARCH_ADD -> {
                // Search results count only with RESULT_OK and data, while the liked-items branch
                // below accepts any result code as long as data is present.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // API 33 and above use the typed overload; older versions use the deprecated
                    // untyped one.
                    val selected = if (Build.VERSION.SDK_INT >= 33) {
                        data.getParcelableArrayListExtra(
                            "search_added_foods",
                            FoodPickerDisplayModel::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelableArrayListExtra<FoodPickerDisplayModel>("search_added_foods")
                    }
                    if (selected != null) {
                        // Foods added in search become liked, and the adapter applies them with
                        // false; the liked-items branch passes true after unlikeFoodsExcept drops
                        // likes missing from the returned list.
                        viewModel2.addLikedFoods(selected)
                        getFoodAdapter()?.applyLikedFoods(selected, false)
                        refreshAfterResult()
                    }
                }
            }

            REQUEST_CODE_VIEW_LIKED -> {
                if (data != null) {
                    val likedFoods = if (Build.VERSION.SDK_INT >= 33) {
                        data.getParcelableArrayListExtra(
                            "arg_liked_foods",
                            FoodPickerDisplayModel::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelableArrayListExtra<FoodPickerDisplayModel>("arg_liked_foods")
                    }
                    if (likedFoods != null) {
                        viewModel2.unlikeFoodsExcept(likedFoods)
                        getFoodAdapter()?.applyLikedFoods(likedFoods, true)
                        refreshAfterResult()
                    }
                }
            }

            else -> {
                @Suppress("DEPRECATION")
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun loadFoodItems() {
        viewModel2.getFoodsLiveDataValue().observe(this, ChangeObserver(this::updateData))

        viewModel2.getMessageLiveData().observe(
            this,
            ChangeObserver {
                // On a message, adapter items are merged with liked foods not already among them
                // (contains uses equals), saved for the meal type, and then the flow moves
                // forward, even when settings is null.
                val settings = getSettings()
                if (settings != null) {
                    // Adapter items plus any picked foods not already shown
                    val currentItems = (getFoodAdapter()?.foodItems?.toMutableList()
                        ?: mutableListOf<FoodPickerDisplayModel>())
                    for (model in viewModel2.getLikedFoods()) {
                        if (!currentItems.contains(model)) {
                            currentItems.add(model)
                        }
                    }
                    viewModel.saveSelectedFoods(settings.mealType, currentItems)
                }

                navigateQuestion(true)
            }
        )

        viewModel2.loading.observe(this, ChangeObserver {
            // Only loading events with requestId 2222 show or hide the dialog; other ids are
            // ignored.
            if (it.requestId == 2222) {
                if (it.isVisible) {
                    showProgressDialog("", getString(R.string.loadingMessage), false)
                } else {
                    hideProgressDialog()
                }
            }
        })

        viewModel2.errors.observe(this, ChangeObserver {
            // A 3333 error moves forward only when the adapter reports zero items; with no
            // adapter, itemCount is null, which is not 0, so nothing happens. Every other id shows
            // the generic error toast.
            if (it.requestId == 3333) {
                if (getFoodAdapter()?.itemCount == 0) {
                    navigateQuestion(true)
                }
            } else {
                try {
                    Toast.makeText(
                        requireActivity(),
                        R.string.errorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
            }
        })

        // Fetches only when settings exist, passing the foods already saved for this meal type.
        getSettings()?.let {
            viewModel2.fetchItems(it, viewModel.getFoodsForMealType(it.mealType))
        }
    }

    private fun updateData(list: List<FoodPickerDisplayModel>) {
        binding.progressBar?.visibility = View.GONE

        // The count is read before updateData, and -1 stands for no adapter, so the layout
        // animation runs only when an existing adapter was empty. Example: a first load with count
        // 0 sets the animation, fills the list, schedules the animation and sets the selection
        // state; a later load with count 12 only swaps the data.
        val count = getFoodAdapter()?.itemCount ?: -1
        if (count == 0) {
            val controller = AnimationUtils.loadLayoutAnimation(
                requireActivity(),
                R.anim.itemsLayoutAnimation
            )
            binding.recyclerView.layoutAnimation = controller
        }

        getFoodAdapter()?.updateData(list)

        if (count == 0) {
            binding.recyclerView.scheduleLayoutAnimation()
            binding.recyclerView.invalidate()
            // The initial selection state is the number of entries in getLikedFoods whose isLiked
            // is true.
            updateSelectionState(viewModel2.getLikedFoods().count { it.isLiked })
        }
    }

    private fun refreshAfterResult() {
        // After a returned result the count is taken from the view model, pushed into the
        // selection state and replayed through the pop animation.
        val selectedCount = getSelectedCount()
        updateSelectionState(getSelectedCount())
        onSelectionCountUpdated(selectedCount)
    }

    override fun onFeedbackConfigLoaded(itemFeedbackApiConfig: ItemFeedbackApiConfig?) {
        // The config may be null and is passed on unchanged, along with the version tag "v1".
        viewModel2.sendScrollEvent(itemFeedbackApiConfig, "v1")
    }

    override fun onFoodItemSelected(foodPickerModel: FoodPickerDisplayModel) {
        // Taps only update selection in viewModel2; count and bar updates are left to the base
        // class.
        viewModel2.updateFoodSelection(foodPickerModel)
    }

    companion object {
        /**
         * These request codes let onActivityResult tell the search screen apart from the
         * liked-items screen; any other code goes to super.
         */
        private const val REQUEST_CODE_SEARCH_ADD = 4000
        private const val REQUEST_CODE_VIEW_LIKED = 4001
    }
}
