/*
 * Shows the user's saved custom meals and lets them create, edit, delete with undo, or log a meal
 * under a picked meal type. A paged list from the view model feeds the adapter. The adapter's
 * callbacks are routed into view-model calls. Each view-model result stream then drives the
 * progress dialog, toasts, the undo snackbar or navigation. onCreate wires the toolbar, list,
 * click listeners and observers before the first fetchMealNames, so that fetch's states reach the
 * observers.
 */
package com.obvivio.basic.custom_meals.presentation.activities

import analytics.ChangeObserver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import app.binding3.MyMealsScreenBinding
import com.google.android.material.snackbar.Snackbar
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.basic.custom_meals.presentation.viewmodels.MyMealsViewModel
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction
import com.obvivio.mealtype.MealTypeInterface.MealType
import app.renretra.IxdeRenCleverTapUtils
import app.dashboard.FreemiumLockPref
import util.livedata.ConsumableState
import util.livedata.StateObserver
import app.ixderen.ui.MealListAdapter as MealsAdapter
import java.util.Calendar

class MyMealsActivity : BindingActivity<MyMealsScreenBinding>(), MealsAdapter.MealActionListener {

    companion object {
        /**
         * Delegates to createIntent; a null mealType is stored as a null extra, which
         * extractArguments reads back as null.
         */
        fun start(context: Context, mealType: String?) {
            context.startActivity(createIntent(context, mealType))
        }

        fun createIntent(context: Context, mealType: String?): Intent {
            return Intent(context, MyMealsActivity::class.java).apply {
                // The key must match the one read in extractArguments.
                putExtra("meal_type", mealType)
            }
        }
    }

    private var mealType: String? = null
    private var adapter: MealsAdapter? = null
    private var snackbar: Snackbar? = null
    private val viewModel by viewModels<MyMealsViewModel>()
    /**
     * Shared freemium preference instance; it supplies the upgrade URL and is passed to the view
     * model's lock check.
     */
    private val limiter = FreemiumLockPref.instance

    override val optInForEdgeToEdge: Boolean = true

    override val applyTopInset: Boolean = true

    override val applyBottomInset: Boolean = true

    override fun inflateBinding(): MyMealsScreenBinding {
        return MyMealsScreenBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // Falls back to null when the launching intent carries no meal_type extra.
        mealType = arguments.getString("meal_type", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setupRecycler()
        bindClickListeners()
        observeViewModel()
        viewModel.fetchMealNames()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupRecycler() {
        adapter = MealsAdapter(this, this)
        // Every emitted list replaces the adapter contents and recomputes the empty state from its
        // size.
        viewModel.getMealsPagedList().observe(this) {
            IxtevoLogger.debug("debug-my-meals", "observe Count: ${it.size}")
            adapter?.submitList(it)
            updateEmptyState(it.size)
        }
        binding.list.adapter = adapter
    }

    private fun updateEmptyState(size: Int) {
        // An empty list shows the empty-state section and hides both the list and the title, so
        // the only create entry point is then the section's create button.
        if (size <= 0) {
            binding.section.emptyState?.visibility = View.VISIBLE
            binding.list?.visibility = View.GONE
            binding.title?.visibility = View.GONE
        } else {
            binding.list?.visibility = View.VISIBLE
            binding.title?.visibility = View.VISIBLE
            binding.section.emptyState?.visibility = View.GONE
        }
    }

    private fun bindClickListeners() {
        // Order matters: the freemium check runs first and returns early when locked. Otherwise
        // the title is disabled so repeat taps cannot start a second eligibility check, and
        // onResume re-enables it. The eligibility answer arrives later through getAddCheckResult.
        binding.title.setOnClickListener {
            if (showUpgradeIfRestricted(limiter.getFoodCardLabel())) {
                return@setOnClickListener
            }
            binding.title.isEnabled = false
            IxdeRenCleverTapUtils.trackAction("click_create_meal_from_scratch")
            viewModel.checkMealAddEligibility()
        }

        // Unlike the title, this button skips both the freemium and eligibility checks and
        // launches creation directly; it is re-enabled in onResume.
        binding.section.createButton.setOnClickListener {
            binding.section.createButton.isEnabled = false
            CreateMealActivity.Launcher.start(this, source = "my_meals")
        }
    }


    private fun observeViewModel() {
        // On Success the progress dialog is left open; the fetchMealNames call that follows emits
        // its own Success or Failure, and that dismisses it. The undo snackbar appears only when
        // the success carries a meal.
        viewModel.getDeleteMealResult().observe(this, StateObserver { resultEvent ->
            when (resultEvent) {
                is ConsumableState.Loading -> {
                    startProgressDialog("", getString(R.string.please_wait), false)
                }
                is ConsumableState.Success -> {
                    resultEvent.value?.let { data -> showUndoSnackbar(data) }
                    viewModel.fetchMealNames()
                }
                is ConsumableState.Failure -> {
                    dismissProgressDialog()
                    ObvivioUtils.showToast(ApiErrorUtils.getErrorMessage(resultEvent.error))
                }
                else -> Unit
            }
        })

        // Handles the removeMeal call made by the snackbar's Undo action; success only refetches
        // the list and again leaves dialog dismissal to the fetch observer.
        viewModel.getRemoveMealResult().observe(this, StateObserver { resultEvent ->
            when (resultEvent) {
                is ConsumableState.Loading -> {
                    startProgressDialog("", getString(R.string.please_wait), false)
                }
                is ConsumableState.Success -> {
                    viewModel.fetchMealNames()
                }
                is ConsumableState.Failure -> {
                    dismissProgressDialog()
                    ObvivioUtils.showToast(ApiErrorUtils.getErrorMessage(resultEvent.error))
                }
                else -> Unit
            }
        })

        viewModel.getMealNamesResult().observe(this, StateObserver { result ->
            when (result) {
                is ConsumableState.Loading -> {
                    // Skips opening a second dialog when a delete or remove is already showing
                    // one.
                    if (!isProgressDialogShowing()) startProgressDialog(
                        "",
                        getString(R.string.please_wait),
                        false
                    )
                }
                is ConsumableState.Success -> {
                    dismissProgressDialog()
                }
                is ConsumableState.Failure -> {
                    dismissProgressDialog()
                }
                else -> Unit
            }
        })

        viewModel.getTrackMealResult().observe(this, ChangeObserver { result ->
            when (result) {
                is ConsumableState.Loading -> {
                    startProgressDialog(
                        getString(R.string.please_wait),
                        getString(R.string.logging),
                        false
                    )
                }
                is ConsumableState.Success -> {
                    IxtevoLogger.debug("debug-my-meals", "Track success")
                    dismissProgressDialog()
                    ObvivioUtils.showToast(R.string.meal_logged)
                }
                is ConsumableState.Failure -> {
                    dismissProgressDialog()
                    ObvivioUtils.showToast(ApiErrorUtils.getErrorMessage(result.error))
                }
                else -> Unit
            }
        })

        // Only a Success with a non-null Boolean navigates; Loading and Failure are ignored here.
        viewModel.getAddCheckResult().observe(this) {
            (it as? ConsumableState.Success)?.value?.let { success ->
                navigateToCreateMeal(canCreate = success)
            }
        }
    }

    private fun navigateToCreateMeal(canCreate: Boolean) {
        // true opens meal creation with source "my_meals"; false opens the block screen instead.
        if (canCreate) CreateMealActivity.Launcher.start(
            this,
            source = "my_meals"
        )
        else IxdeRenBlockActivity.start(this)
    }

    // Opens the upgrade link when meal creation is locked for this profile; returns true if locked.
    private fun showUpgradeIfRestricted(url: String?): Boolean {
        // The lock is decided from the current profile plus the limiter. When locked and url is
        // null, nothing opens but true is still returned, so the click is swallowed.
        val locked = viewModel.isFreemiumLocked(ObvivioApp.getInstance().profile, limiter)
        if (locked) {
            url?.let {
                BaseApplication.getInstance().openUrl(this, it, null)
            }
            return true
        }
        return false
    }

    private fun showUndoSnackbar(meal: MealListModel) {
        // Dismissing the previous snackbar keeps only one undo action visible; each snackbar
        // captures its own deleted meal.
        snackbar?.dismiss()
        snackbar = Snackbar.make(
            rootView,
            getString(R.string.meal_deleted, meal.name),
            Snackbar.LENGTH_LONG
        )
        // Undo calls removeMeal with the same deleted meal; its outcome flows through the
        // getRemoveMealResult observer.
        snackbar?.setAction(R.string.undo) {
            viewModel.removeMeal(meal)
        }
        snackbar?.show()
    }

    private fun showMealTypePicker(meal: MealListModel) {
        // An existing picker under the same tag is removed first. This keeps a single dialog whose
        // listener is bound to the meal most recently tapped.
        findMealTypeDialog()?.let { dialog ->
            supportFragmentManager.beginTransaction().remove(dialog).commit()
        }
        createMealTypeDialog().apply {
            setMealTypeListener(TrackMealListener(meal))
        }.show(supportFragmentManager, ExpandableFabAction::class.java.name)
    }

    private fun createMealTypeDialog(): ExpandableFabAction {
        // Hands the argument 2 to newInstance unchanged.
        return ExpandableFabAction.newInstance(2)
    }

    private fun findMealTypeDialog(): ExpandableFabAction? {
        // Looks up the tag that showMealTypePicker passes to show(): the dialog class name.
        return supportFragmentManager.findFragmentByTag(ExpandableFabAction::class.java.name) as ExpandableFabAction?
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.resMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            // Refresh re-runs the same fetch as onCreate, so the progress dialog and list update
            // the same way.
            com.obvivio.basic.R.id.menu_refresh -> {
                viewModel.fetchMealNames()
            }
        }

        // Home finishes the activity, and the item is still passed on to super.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Editing uses source "edit_food" rather than the "my_meals" used for creation.
     */
    override fun onEditMeal(meal: MealListModel) {
        CreateMealActivity.Launcher.startEdit(
            this,
            meal = meal,
            source = "edit_food"
        )
    }

    override fun onDeleteMeal(meal: MealListModel) {
        viewModel.deleteMeal(meal)
    }

    override fun onTrackMeal(meal: MealListModel) {
        showMealTypePicker(meal)
    }

    override fun onResume() {
        super.onResume()
        // Re-enables both create controls, which were disabled on tap to block double launches
        // while the next screen opened.
        binding.title.isEnabled = true
        binding.section.createButton.isEnabled = true
    }

    override fun onStop() {
        // The picker is dismissed before super.onStop, so a visible picker is closed as this
        // activity stops.
        dismissMealTypeDialog()
        super.onStop()
    }

    private fun dismissMealTypeDialog() {
        // Any exception thrown while finding or dismissing the dialog is reported to CrashReporter
        // instead of propagating out of onStop.
        try {
            findMealTypeDialog()?.let { dialog ->
                if (dialog.isVisible) dialog.dismiss()
            }
        } catch (iae: Exception) {
            CrashReporter.logError(iae)
        }
    }

    private fun logMeal(meal: MealListModel, type: MealType) {
        // Logs against the date held by CalendarSingleton; the !! throws if that calendar is null.
        viewModel.trackMeal(meal, type, CalendarSingleton.getCalendar()!!)
    }

    /**
     * Inner so it can call logMeal on this activity; each instance carries the meal whose track
     * button opened the picker.
     */
    inner class TrackMealListener(private val meal: MealListModel) :
        ExpandableFabAction.MealTypeListener {

        override fun onMealTypeSelected(
            mealType: MealType?,
            isOnboarding: Boolean,
            diaryDate: Calendar?
        ) {
            // A null meal type logs nothing and shows a generic error toast instead.
            mealType?.let {
                logMeal(meal, it)
            } ?: ObvivioUtils.showErrorToast()
        }
    }
}
