/*
 * Shows the onboarding food-category question as tabbed pages, one page per category in the
 * question's feedback config, and keeps the selected-count text and bottom-bar buttons in line
 * with the liked-food count. showQuestion parses the question settings with Gson and passes them,
 * with the feedback config, to setUpUi. setUpUi stores the settings, hands the config to the view
 * model, sets the title and starts the entry animation. Categories are bound only once that
 * animation ends or is cancelled. LiveData observers then drive the count text, the progress
 * dialog, error toasts and the forward move.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.databinding.TabbedPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.StringResourceIds
import diet.foodpicker.FoodPickerViewModel
import app.diy.ui.CategoryPagerAdapter
import analytics.ChangeObserver
import com.obvivio.basic.R
import diet.plan.ui.ButtonStates
import app.onboarding6.FlowQuestion2 as FlowQuestion
import app.onboarding6.FoodItemsStep
import app.onboarding6.ItemFeedbackApiConfig
import json.GsonProvider

internal class ObCategoryPickerHomeFragment : BaseDiyObQuestionFragment<TabbedPagerBinding>() {

    private val foodPickerViewModel: FoodPickerViewModel by viewModels()

    /**
     * Set only in setUpUi when both inputs are present; while it is null the minimum item count is
     * treated as 0.
     */
    private var questionSettings: FoodItemsStep? = null
    private var categoryPagerAdapter: CategoryPagerAdapter? = null

    private val gson: Gson = GsonProvider.get()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TabbedPagerBinding {
        return TabbedPagerBinding.inflate(inflater, container, false)
    }

    /**
     * Going back navigates right away. Going forward only asks the view model to save liked foods;
     * the forward navigateQuestion(true) call comes from the message observer registered in
     * setUpUi.
     */
    override fun onNavigationChanged(isGoingForward: Boolean) {
        if (!isGoingForward) {
            navigateQuestion(false)
        } else {
            foodPickerViewModel.saveLikedFoods()
        }
    }

    override fun showQuestion(question: FlowQuestion) {
        // Any Throwable from parsing is logged and becomes null, not only JSON errors; setUpUi
        // then takes its generic error-toast path.
        val questionSettings = try {
            gson.fromJson(question.questionSettings, FoodItemsStep::class.java)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        }
        setUpUi(questionSettings, question.itemFeedbackApiConfig)
    }

    private fun bindCategories(itemFeedbackApiConfig: ItemFeedbackApiConfig) {
        val categories = itemFeedbackApiConfig.itemSubtypeChoices

        // Runs from animation callbacks, so the UI check comes before any binding access; if the
        // check fails, nothing is bound.
        if (!isSafeToUpdateUi()) return

        // With a null or empty category list no pager adapter is set and the selection count is
        // not refreshed here.
        if (!categories.isNullOrEmpty()) {
            val adapter = CategoryPagerAdapter(childFragmentManager, categories)
            binding.viewPager.adapter = adapter
            categoryPagerAdapter = adapter
            // Keeps two pages on each side of the current tab alive, so nearby categories are not
            // rebuilt on every swipe.
            binding.viewPager.offscreenPageLimit = 2
            binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
            binding.tabLayout.setupWithViewPager(binding.viewPager)

            val tabSelectedColor = viewModel.tabColors.selectedColor
            val tabUnselectedColor = viewModel.tabColors.unselectedColor
            // setTabTextColors takes the normal color first and the selected color second, hence
            // this argument order.
            binding.tabLayout.setTabTextColors(tabUnselectedColor, tabSelectedColor)

            // Add tab selection listener for analytics
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Tabs without text send no analytics event.
                    tab?.text?.toString()?.let { categoryName ->
                        CleverTapUtils.sendEventWithExtra(
                            "food_picker_v3",
                            "food_category_clicked",
                            categoryName
                        )
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            })

            // These binding fields are nullable, so the views exist only in some layout variants;
            // the safe calls skip them where absent.
            binding.contentContainer?.visibility = View.VISIBLE
            binding.divider?.visibility = View.VISIBLE

            // Update initial selection count
            checkAndShowFoodSelectionCount(foodPickerViewModel.getLikedCount())
        }
    }

    /**
     * Example: with minItemsRequired 5, three liked items show the "x of y" format string and
     * disable Next (state 1), while five show "5" and enable it. Zero items hides the container.
     * With no settings the minimum is 0, so Next is always enabled.
     */
    private fun checkAndShowFoodSelectionCount(selectedCount: Int) {
        val minItems = questionSettings?.minItemsRequired ?: 0
        if (selectedCount > 0) {
            binding.subtitleText.text = if (selectedCount >= minItems) {
                selectedCount.toString()
            } else {
                getString(R.string.selectedCountFormat, selectedCount, minItems)
            }
            binding.contentContainer?.visibility = View.VISIBLE
        } else {
            binding.contentContainer?.visibility = View.GONE
        }
        // The back button state depends only on whether the current question is unanswered, not on
        // the count.
        viewModel.setButtonStates(
            // 1 is the disabled state and 0 the enabled one, as in TimePickerQuestionFragment.
            ButtonStates(
                backBtnState = if (!isCurrentQuestionUnanswered()) 1 else 0,
                nextBtnState = if (selectedCount < minItems) 1 else 0
            )
        )
    }

    private fun setUpUi(
        questionSettings: FoodItemsStep?,
        itemFeedbackApiConfig: ItemFeedbackApiConfig?
    ) {
        // Both values are required; if either is missing only a toast is shown and no observers or
        // analytics are set up.
        if (questionSettings != null && itemFeedbackApiConfig != null) {
            this.questionSettings = questionSettings
            foodPickerViewModel.setApiConfig(itemFeedbackApiConfig)

            val questionTitle = foodPickerViewModel.fillPlaceholders(
                questionSettings,
                questionSettings.title
            )

            binding.titleText.text = HtmlUtils.fromHtml(questionTitle)

            animateGroupIn(
                binding.group,
                binding.layout,
                object : AnimatorListenerAdapter() {
                    // An Animator calls onAnimationEnd after onAnimationCancel, so this flag stops
                    // a cancelled animation from binding the categories twice.
                    private var categoriesBound = false

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        try {
                            categoriesBound = true
                            bindCategories(itemFeedbackApiConfig)
                        } catch (e: Exception) {
                            CrashReporter.logError(e)
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (categoriesBound) return
                        try {
                            bindCategories(itemFeedbackApiConfig)
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }
                }
            )

            // Observers are tied to viewLifecycleOwner, so they stop when the fragment's view is
            // destroyed.
            foodPickerViewModel.getLikedCountLiveData().observe(
                viewLifecycleOwner,
                ChangeObserver(::checkAndShowFoodSelectionCount)
            )
            foodPickerViewModel.getMessageLiveData().observe(
                viewLifecycleOwner,
                ChangeObserver { navigateQuestion(true) }
            )

            foodPickerViewModel.loading.observe(
                viewLifecycleOwner,
                ChangeObserver { loadingState ->
                    if (loadingState.requestId == 2222) {
                        if (loadingState.isVisible) {
                            showProgressDialog("", getString(R.string.loadingMessage), false)
                        } else {
                            hideProgressDialog()
                        }
                    }
                }
            )

            foodPickerViewModel.errors.observe(
                viewLifecycleOwner,
                ChangeObserver { error ->
                    val activity = requireActivity()
                    // Errors with this request id get the request-specific message; every other
                    // error gets the default one.
                    val messageRes = if (error.requestId == 3333) {
                        R.string.requestErrorMessage
                    } else {
                        R.string.defaultErrorMessage
                    }
                    try {
                        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show()
                        // The toast is shown first; this check only logs when the observer runs
                        // off the main thread.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.reportException(e, true)
                    }
                }
            )

            // Sent on each successful setUpUi call, tagged with the meal type text from the parsed
            // settings.
            CleverTapUtils.sendEventWithMap(
                "food_picker_v3",
                MapBuilder.create<String, Any>(2)
                    .put("ab_version", "v2")
                    .put(
                        "screen_loaded",
                        questionSettings.mealTypeText
                    )
                    .build()
            )
        } else {
            // Error path for missing settings or config; a failure while showing the toast is
            // reported instead of thrown.
            val activity = requireActivity()
            val stringRes = StringResourceIds.genericErrorMessage
            try {
                Toast.makeText(activity, stringRes, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        }
    }
}
