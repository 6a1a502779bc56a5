/*
 * Shows a food search screen in which typed queries pass through a debounced Rx subject to a
 * LikedFoodSearchViewModel. The view model publishes results and actions as LiveData, which the
 * activity draws as a three-column grid or an empty message. The intent extras written by
 * createIntent are read back in extractArguments under the same keys, and those fields then go to
 * the view model factory in setupViews. The subject and its subscription are created in onStart
 * and disposed in onStop, so queries reach the view model only while the activity is started. The
 * done button returns the view model's result intent, and an open action starts
 * FoodBasedMealsActivity.
 */
package com.obvivio.basic.norrelia.presentation.view.activity

import app.norvotor.FoodSearchAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.mealtype.MealTypeInterface
import app.binding3.SearchListBinding4 as SearchListBinding
import analytics.EventObserver
import food.model.NetworkSearchResult
import app.diet.plan.FoodSearchAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.norrelia.ui.FoodItem
import app.diet.plan.FoodImageState
import app.norrelia.ui.LikedFoodSearchViewModel
import app.norrelia.ui.LikedFoodSearchViewModelFactory
import app.base.rx.LoggingObserver

class HealthyFoodSearchActivity : BaseBindingActivity<SearchListBinding>() {

    companion object {
        /**
         * Builds the launch intent, and its keys must match those read in extractArguments. The
         * meal type and the list go in as Serializable extras.
         */
        fun createIntent(
            context: Context,
            mealType: MealTypeInterface.MealType?,
            singleSelect: Boolean,
            likedFoodIds: ArrayList<FoodItem>?,
            date: String?,
        ): Intent {
            return Intent(context, HealthyFoodSearchActivity::class.java).apply {
                putExtra("meal_type", mealType)
                putExtra("single_select", singleSelect)
                // The liked food ids are only added when given; the date is always added
                likedFoodIds?.let {
                    // A null list leaves the liked food ids extra unset.
                    putExtra("liked_food_ids", it)
                }
                putExtra("date", date)
            }
        }
    }

    /**
     * Filled from the extras; a missing extra leaves null here, or false for singleSelect.
     * setupViews hands these values to the view model factory, so they must be set before it runs.
     */
    private var mealType: MealTypeInterface.MealType? = null
    private var singleSelect = false
    private var likedFoodIds: ArrayList<FoodItem>? = null
    private var date: String? = null
    private lateinit var viewModel: LikedFoodSearchViewModel
    private lateinit var rvAdapter: FoodSearchAdapter
    /**
     * A new subject is made on each onStart; the query listener drops input while this is null.
     */
    private var searchSubject: PublishSubject<String>? = null
    /**
     * Holds the subscription handed over in onSubscribe so that onStop can end it.
     */
    private var disposable: Disposable? = null

    override fun inflateBinding(): SearchListBinding {
        return SearchListBinding.inflate(layoutInflater)
    }

    @Suppress("UNCHECKED_CAST")
    override fun extractArguments(arguments: Bundle) {
        val sdkInt = Build.VERSION.SDK_INT
        mealType = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("meal_type", MealTypeInterface.MealType::class.java)
        } else {
            arguments.getSerializable("meal_type") as? MealTypeInterface.MealType
        }
        singleSelect = arguments.getBoolean("single_select")
        likedFoodIds = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("liked_food_ids", ArrayList::class.java)
        } else {
            arguments.getSerializable("liked_food_ids") as? ArrayList<*>
        } as ArrayList<FoodItem>?
        date = arguments.getString("date")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The light status bar flag draws the status bar icons dark over a light background.
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupViews()
    }

    private fun setupViews() {
        // The factory passes the extras to the view model; ViewModelProvider returns the same
        // instance for this activity across configuration changes.
        viewModel = ViewModelProvider(
            this,
            LikedFoodSearchViewModelFactory(
                ObvivioApp.getInstance(),
                mealType,
                singleSelect,
                likedFoodIds,
            ),
        )[LikedFoodSearchViewModel::class.java]

        binding.searchView.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE

        // Clear the background of the search view's text plate
        val plate: View = binding.searchView.findViewById(R.id.search_plate)
        plate.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent,
            ),
        )

        binding.searchView.setOnQueryTextListener(queryListener)
        // Setting isIconified to false expands the search field at once instead of showing only
        // the icon.
        binding.searchView.isIconified = false
        binding.searchView.queryHint =
            getString(R.string.searchHint)

        // Three columns per row.
        val layoutManager = GridLayoutManager(this, 3)

        rvAdapter = FoodSearchAdapter(this, viewModel)

        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = rvAdapter
        }

        viewModel.getSearchResults().observe(this) { results ->
            updateResults(results)
        }
        // Each action event goes to handleFoodAction, which decides between the done button and
        // navigation.
        viewModel.getActionLiveData().observe(this, EventObserver { action ->
            handleFoodAction(action)
        })

        binding.actionButton.setOnClickListener(::onDoneClicked)

        // The analytics event is sent only when a meal type was given.
        mealType?.let {
            CleverTapUtils.sendEventWithExtra(
                "favorites_search_screen",
                "meal_type",
                it.displayName,
            )
        }
    }

    /**
     * The adapter always gets the list first; an empty list then hides the grid and shows the
     * empty text.
     */
    private fun updateResults(results: List<FoodImageState>) {
        rvAdapter.updateData(results)
        if (results.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.emptyText.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun handleFoodAction(action: FoodSearchAction) {
        val actionText = action.action
        // Only these two action strings are handled; any other action is ignored.
        if ("show_search_done" == actionText) {
            val showDone = action.showDoneButton
            binding.actionButton?.let {
                if (showDone) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        } else if ("open_food_based_meals" == actionText) {
            val foodResult = action.networkSearchResult
            // An open action without a search result does nothing.
            if (foodResult != null) {
                openFoodBasedMeals(foodResult)
            }
        }
    }

    /**
     * Passes the chosen food's id and name along with this screen's meal type and date.
     */
    private fun openFoodBasedMeals(searchFood: NetworkSearchResult) {
        startActivity(
            FoodBasedMealsActivity.createIntent(
                this,
                mealType,
                searchFood.foodId,
                searchFood.foodName,
                date,
            ),
        )
    }

    private val queryListener: SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Only queries longer than two characters are searched while typing
                if ((newText?.length ?: 0) > 2) {
                    searchSubject?.onNext(newText.orEmpty())
                }
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                // A submit is forwarded at any length; a null query becomes the empty string.
                searchSubject?.onNext(query.orEmpty())
                return true
            }
        }

    private fun onDoneClicked(v: View?) {
        finishWithResult()
    }

    private fun finishWithResult() {
        // The result intent comes entirely from the view model's current state.
        setResult(Activity.RESULT_OK, viewModel.buildResultIntent())
        finish()
    }

    override fun onStart() {
        super.onStart()
        // debounce emits a query only after 250 ms with no newer text, and distinctUntilChanged
        // then drops a query equal to the last one emitted. For example, typing "apple" and then
        // submitting "apple" runs one search. Results are delivered on the main thread before
        // viewModel.search is called.
        PublishSubject.create<String>().apply {
            debounce(250L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoggingObserver<String>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Stores the subscription on the activity itself rather than on the
                        // anonymous observer.
                        this@HealthyFoodSearchActivity.disposable = d
                    }

                    override fun onNext(query: String) {
                        super.onNext(query)
                        viewModel.search(query)
                    }
                })
        }.also {
            searchSubject = it
        }
    }

    override fun onStop() {
        // Moves focus from the search field to the list before stopping.
        binding.searchView.clearFocus()
        binding.recyclerView.requestFocus()
        super.onStop()
        // After disposal, text sent to the old subject reaches no subscriber until onStart makes a
        // new one.
        disposable?.let { dispose ->
            if (!dispose.isDisposed) {
                dispose.dispose()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation closes this screen without setting a result.
        finish()
        return super.onSupportNavigateUp()
    }
}
