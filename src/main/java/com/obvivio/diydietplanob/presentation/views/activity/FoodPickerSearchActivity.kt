/*
 * Lets the user search for foods, pick several, and hand the picks back to the screen that
 * launched it. Text typed into the search view goes into a PublishSubject created in onStart,
 * where it is debounced by 300 ms and deduplicated, then passed to the view model's searchFoods
 * along with the search config string taken from the launch intent. The view model's food list,
 * loading and error LiveData decide which of the list, contentGroup and emptyGroup is visible.
 * Picks and undo go through the view model, and the selection bar is redrawn from its summary
 * after each change. Leaving with a non-empty selection shows a dialog instead of exiting
 * directly, while the done button returns the selection under "search_added_foods".
 */
package com.obvivio.diydietplanob.presentation.views.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import analytics.ChangeObserver
import analytics.ErrorLiveData
import analytics.LoadingLiveData
import app.databinding.SearchScreenBinding
import app.diet.sync.FoodPickerSearchRepositoryImpl
import com.obvivio.diydietplanob.data.repository.FoodPickerSearchRepositoryImpl as FoodPickerSearchNetworkSource
import app.diy.ui.FoodPickerAdapter
import decoration.GridSpacingItemDecoration as GridSpacingDecoration
import com.obvivio.basic.R
import com.google.gson.JsonElement
import com.obvivio.base.BindingActivity
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import diet.foodpicker.FoodSearchViewModel as FoodPickerSearchViewModel
import diet.foodpicker.FoodSearchViewModelFactory as FoodPickerSearchViewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class FoodPickerSearchActivity : BindingActivity<SearchScreenBinding>() {

    /**
     * Built lazily on first access through createViewModelFactory, which wires a repository over
     * the network source.
     */
    private val viewModel: FoodPickerSearchViewModel by viewModels { createViewModelFactory() }
    private var mealType: String? = null
    private var likedFoods: ArrayList<FoodPickerDisplayModel>? = null
    private lateinit var adapter: FoodPickerAdapter
    private var searchConfig: String? = null
    /**
     * Null until the first onStart, so query callbacks before then are dropped by the safe call,
     * and each onStart replaces it with a fresh subject.
     */
    private var querySubject: PublishSubject<String>? = null
    /**
     * Holds the subscription made in onStart so that onStop can dispose it.
     */
    private var searchDisposable: Disposable? = null

    private val queryListener = object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            // A null query is sent as an empty string, and submit and change feed the same stream,
            // so a submit of text that was already emitted is dropped by distinctUntilChanged.
            querySubject?.onNext(query ?: "")
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            querySubject?.onNext(newText ?: "")
            return true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { _, event ->
        if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE) {
            hideKeyboard()
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles taps
        // after the keyboard is hidden.
        false
    }

    override fun inflateBinding(): SearchScreenBinding {
        return SearchScreenBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // Defaults to an empty string, which the isNullOrBlank check below turns into the generic
        // search hint.
        mealType = arguments.getString(ARG_MEAL_TYPE, "")
        // Uses the typed overload on API 33 and above, and a missing extra becomes an empty list
        // rather than null.
        likedFoods = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelableArrayList(ARG_LIKED_FOODS, FoodPickerDisplayModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelableArrayList<FoodPickerDisplayModel>(ARG_LIKED_FOODS)
        } ?: ArrayList(0)
        // Kept as raw JSON text and passed unchanged with every search, or null when the caller
        // gave no config.
        searchConfig = arguments.getString(ARG_FOOD_SEARCH_CONFIG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Configure the search view.
        binding.searchView.apply {
            // Make the background of the query bar transparent.
            findViewById<View>(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(this@FoodPickerSearchActivity, android.R.color.transparent))

            // This makes the search bar itself visible.
            visibility = View.VISIBLE

            // Attach the listener for user input.
            setOnQueryTextListener(queryListener)

            // Set the final UI state for the expanded view.
            setIconifiedByDefault(false)
            requestFocus()
            // With mealType "Lunch" the hint comes from searchHintForMeal with "Lunch" filled in,
            // and with a blank value it is the plain searchHint.
            queryHint = if (mealType.isNullOrBlank()) {
                getString(R.string.searchHint)
            } else {
                getString(R.string.searchHintForMeal, mealType)
            }
        }
        binding.divider?.visibility = View.VISIBLE

        setupViews()
        observeViewModel()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val repository = FoodPickerSearchRepositoryImpl(FoodPickerSearchNetworkSource())
        return FoodPickerSearchViewModelFactory(application, repository)
    }

    override fun onStart() {
        super.onStart()
        val searchQuerySubject = PublishSubject.create<String>()
        // Debounce emits only after 300 ms with no new text. For example, after "egg" is emitted,
        // typing "s" and deleting it within 300 ms yields "egg" again, which distinctUntilChanged
        // drops. Debounce delivers on a background scheduler, so observeOn moves results to the
        // main thread before the view model is called.
        searchQuerySubject.debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                AbstractApiObserver<String>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    searchDisposable = d // Directly assign to the property
                }

                override fun onNext(t: String) {
                    viewModel.searchFoods(t, searchConfig)
                }
            })
        querySubject = searchQuerySubject
    }

    override fun onStop() {
        // Disposes only a live subscription, and onStart builds a new subject and subscription
        // each time the activity becomes visible again.
        if (searchDisposable?.isDisposed == false) {
            searchDisposable?.dispose()
        }
        super.onStop()
    }

    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    private fun observeViewModel() {
        viewModel.getSearchFoodsLiveData().observe(this, ChangeObserver(this::onFoodsUpdated))
        viewModel.loading.observe(this, ChangeObserver(this::onLoadingStateChanged))
        viewModel.errors.observe(this, ChangeObserver(this::onErrorStateChanged))
    }

    private fun onFoodsUpdated(foods: List<FoodPickerDisplayModel>) {
        // An empty list has two meanings: a blank query means the user cleared the text, while any
        // other query means the search found nothing.
        if (foods.isEmpty()) {
            if (binding.searchView.query.isNullOrBlank()) {
                // The user cleared the search text, so reset to the initial state.
                resetResults()
            } else {
                // The user has entered a query that returned no results.
                // Show the empty state view and hide the list.
                binding.contentGroup?.visibility = View.VISIBLE
                binding.list?.visibility = View.INVISIBLE
            }
        } else {
            // We have results, so show the list and hide the static empty state view.
            binding.contentGroup?.visibility = View.GONE
            binding.list?.visibility = View.VISIBLE
        }
        // The adapter receives the list in every branch, including the empty one.
        adapter.submitFoodItems(foods)
    }

    private fun onLoadingStateChanged(state: LoadingLiveData.LoadingState) {
        // While loading, emptyGroup is shown and both the list and contentGroup are hidden. When
        // loading ends, only emptyGroup is hidden, and the next food update restores the others.
        binding.emptyGroup?.visibility = if (state.isVisible) View.VISIBLE else View.GONE
        if (state.isVisible) {
            binding.contentGroup?.visibility = View.GONE
            binding.list?.visibility = View.INVISIBLE
        }
    }

    private fun onErrorStateChanged(state: ErrorLiveData.ErrorState) {
        // Every error shows contentGroup and hides the list, whatever the state holds.
        binding.contentGroup?.visibility = View.VISIBLE
        binding.list?.visibility = View.INVISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        binding.apply {
            button.apply {
                text = getString(R.string.doneButton)
                setOnClickListener(::onDoneClicked)
            }

            adapter = FoodPickerAdapter(this@FoodPickerSearchActivity, ::onFoodPicked).also {
                list.adapter = it
            }
            val itemSpacing = resources.getDimensionPixelSize(R.dimen.itemSpacing)
            val sheetSlice = resources.getDimensionPixelSize(R.dimen.horizontalMargin)
            // Example: a width of 1080 px, a horizontal margin of 32 and an item spacing of 8 give
            // 1080 − 32 = 1048, then 1048 − 24 = 1024, and 1024 / 6.0 = 170.67, so the decoration
            // receives 170.
            val widthRemainingForList = resources.displayMetrics.widthPixels - sheetSlice
            val totalSpacing = itemSpacing * 3
            val finalWidthForEachItem = widthRemainingForList - totalSpacing
            val result = finalWidthForEachItem / 6.0
            val result1 = result.toInt()
            list.addItemDecoration(GridSpacingDecoration(result1))
            list.setOnTouchListener(touchListener)

            footerText.setOnClickListener(::onAddLastClicked)
        }
    }

    private fun onDoneClicked(view: View?) {
        finishWithResults()
    }

    private fun onFoodPicked(position: Int, foodPickerModel: FoodPickerDisplayModel) {
        // The view model keeps the selection state, and the adapter position is not used.
        viewModel.setFoodSelected(foodPickerModel)
        updateSelectionBar(binding)
        hideKeyboard()
    }

    private fun onAddLastClicked(view: View?) {
        // Pops the most recent pick and clears it in the adapter. With nothing selected, null
        // skips the deselect and only the bar refresh runs.
        viewModel.popLastSelectedFood()?.let {
            adapter.deselectItem(it)
        }
        updateSelectionBar(binding)
    }

    override fun onBackPressed() {
        // The back press is consumed while the dialog is shown, so the activity stays open until a
        // dialog button is chosen.
        if (shouldConfirmExit()) {
            return
        }
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        if (shouldConfirmExit()) {
            // Returns false without finishing when the dialog is shown, and otherwise finishes
            // with no result set.
            return false
        }
        finish()
        return true
    }

    /**
     * Showing the dialog is a side effect of this check, so each caller that gets true has already
     * opened it.
     */
    private fun shouldConfirmExit(): Boolean {
        return if (viewModel.getSelectedFoodList().isNotEmpty()) {
            showDiscardDialog()
            true
        } else {
            false
        }
    }

    private fun hideKeyboard() {
        ViewUtils2.hideKeyboard(this)
    }

    private fun resetResults() {
        // Asks the view model to refresh, then hides both groups, and leaves the list's visibility
        // unchanged.
        viewModel.refreshSearch()
        // Hide the static empty result group.
        binding.contentGroup?.visibility = View.GONE
        // Also hide the loading group to revert to the initial state.
        binding.emptyGroup?.visibility = View.GONE
    }

    /**
     * Closes the activity, passing back the final list of selected foods from the ViewModel.
     */
    private fun finishWithResults() {
        val foodsToReturn = viewModel.getSelectedFoodList()
        // Logs an analytics event carrying the number of foods returned.
        CleverTapUtils2.sendEventWithExtra(
            "food_picker_v3",
            "foods_added_from_search",
            foodsToReturn.size
        )
        val result = Intent().apply {
            // The caller reads the picks back under this key.
            putParcelableArrayListExtra("search_added_foods", foodsToReturn)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    private fun showDiscardDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.exitDialogTitle)
            .setMessage(R.string.exitDialogMessage)
            .setPositiveButton(R.string.exitDialogPositive) { dialogInterface, which -> onDiscardConfirmed(dialogInterface, which) }
            .setNegativeButton(R.string.exitDialogNegative) { dialogInterface, which -> onDiscardCancelled(dialogInterface, which) }
            .show()
        addToDialogDismisser(dialog)
    }

    private fun onDiscardConfirmed(dialog: DialogInterface?, which: Int) {
        // The positive button keeps the picks and returns them with RESULT_OK, the same as the
        // done button.
        finishWithResults()
    }

    private fun onDiscardCancelled(dialog: DialogInterface?, which: Int) {
        // The negative button exits with RESULT_CANCELED and no data, so the caller gets no picks.
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun updateSelectionBar(binding: SearchScreenBinding) {
        // The summary is a pair made of the selection count and the text shown in the bar.
        val (count, message) = viewModel.getSelectionSummary()
        binding.apply {
            // A count of zero hides both the bar and the done button, so done is offered only when
            // something is selected.
            if (count == 0) {
                infoContainer?.visibility = View.GONE
                button?.visibility = View.GONE
            } else {
                infoContainer?.visibility = View.VISIBLE
                button?.visibility = View.VISIBLE
                primaryText.text = message
            }
        }
    }

    companion object {
        private const val ARG_MEAL_TYPE = "meal_type_string"
        private const val ARG_LIKED_FOODS = "liked_foods"
        private const val ARG_FOOD_SEARCH_CONFIG = "food_search_config"

        fun createIntent(context: Context, mealTypeString: String, likedFoods: ArrayList<FoodPickerDisplayModel>, searchConfig: JsonElement?): Intent {
            return Intent(context, FoodPickerSearchActivity::class.java).apply {
                putExtra(ARG_MEAL_TYPE, mealTypeString)
                putParcelableArrayListExtra(ARG_LIKED_FOODS, likedFoods)
                // The JSON is stored as its string form, and a null config puts a null extra that
                // is read back as null.
                putExtra(ARG_FOOD_SEARCH_CONFIG, searchConfig?.toString())
            }
        }
    }
}
