/*
 * Lets the user search foods by typed text and returns the chosen food to the calling screen as an
 * activity result. extractArguments reads the image path and an optional payload, onCreate builds
 * the list via setupViews and subscribes to the view model, and onStart binds the search field so
 * each text change reaches viewModel.search. Search results flow back through LiveData into the
 * adapter; a tapped result is passed to viewModel.loadFoodItem, and the selectedFood observer then
 * calls finishWithResult. onStop disposes the text binding, so text events only reach the view
 * model while the screen is started.
 */
package com.obvivio.basic.snap

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drararo.SnapAnalytics
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.foodsearch.FoodSearchUtils
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.FoodSearchResult
import com.obvivio.snap.manual_snap.presentation.DorvaTraBaseActivity
import databinding.RecyclerToolbarBinding
import foodsearch.FoodSearchViewModel
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.disposables.Disposable
import food.tracking.FoodSearchSelection
import app.foodsearch.ui.FoodSearchResultsAdapter
import app.base.rx.SearchDebouncer

class DorvaTraTextSearchActivity<P : Parcelable> : DorvaTraBaseActivity<RecyclerToolbarBinding>() {

    /**
     * Must be set by extractArguments before setupViews reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageFilePath: String
    /**
     * Returned unchanged in the result intent under "payload"; stays null when the arguments carry
     * none.
     */
    private var payload: P? = null

    private val textChangeBinder: SearchDebouncer = SearchDebouncer()

    private val viewModel: FoodSearchViewModel by viewModels()
    private var concatAdapter: ConcatAdapter = ConcatAdapter()
    private var adapter: FoodSearchResultsAdapter? = null
    private var disposable: Disposable? = null

    /**
     * Sends the whole current field text, not the changed part, to the view model on every event
     * it receives.
     */
    private val textWatcher = object : AbstractApiObserver<TextViewTextChangeEvent>() {
        override fun onNext(textViewTextChangeEvent: TextViewTextChangeEvent) {
            viewModel.search(textViewTextChangeEvent.text().toString())
        }
    }

    override fun inflateBinding(): RecyclerToolbarBinding {
        return RecyclerToolbarBinding.inflate(layoutInflater)
    }

    private fun observeViewModel() {
        viewModel.getFoodSearchResults().observe(this) { results ->
            updateFoodList(results)
        }
        viewModel.selectedFood.observe(this, Observer { foodItemPair ->
            onFoodItemSelected(foodItemPair)
        })
    }

    /**
     * A null list is ignored so the previous results stay shown; null entries are dropped before
     * mapping.
     */
    private fun updateFoodList(list: List<FoodSearchResult?>?) {
        if (list != null) {
            val results =
                FoodSearchUtils.mapSearchResults(list.filterNotNull())
            adapter?.setResults(results)
            concatAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Assumes the pair's first element is a FoodItem; any other type throws ClassCastException.
     */
    private fun onFoodItemSelected(foodItemPair: Pair<*, *>) {
        val foodItem = foodItemPair.first as FoodItem
        finishWithResult(foodItem.foodName, foodItem.foodId, foodItem.id)
    }

    private fun setupViews() {
        adapter =
            FoodSearchResultsAdapter(
                this,
                quantityListener
            )
        // Non-null here because it was assigned just above.
        concatAdapter.addAdapter(adapter!!)
        ImageLoader.loadImage(
            this,
            imageFilePath,
            binding.avatar,
            R.drawable.ic_logo_250_corners
        )
        with(binding.list) {
            // Inside with(binding.list) this sets the RecyclerView's adapter, not the activity's
            // adapter field.
            adapter = concatAdapter
            layoutManager = LinearLayoutManager(this@DorvaTraTextSearchActivity)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Hides the keyboard as soon as the user starts dragging the list, so results
                    // are not covered.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        ViewUtils.hideKeyboard(binding.searchInput)
                    }
                }
            })
        }
    }

    /**
     * Callers read the keys food_name, food_id, food_name_id and payload; food_name_id receives
     * the item's id field.
     */
    fun finishWithResult(foodName: String, foodId: Long, foodNameId: Long) {
        val intent = Intent()
        intent.putExtra("food_name", foodName)
        intent.putExtra("food_id", foodId)
        intent.putExtra("food_name_id", foodNameId)
        intent.putExtra("payload", payload)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun extractArguments(arguments: Bundle) {
        // A missing key yields the empty default, which the check below treats as invalid.
        imageFilePath = arguments.getString("image_file_path", "")
        if (imageFilePath.isNullOrEmpty()) {
            CrashReporter.logException(IllegalStateException("DorvaTraTextSearchActivity-extractArguments imageFilePath invalid"))
            try {
                Toast.makeText(this, StringResourceIds.something_went_wrong, Toast.LENGTH_SHORT).show()
                // Only logs when the toast was shown off the main thread; the toast call is still
                // attempted first.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            // finish() does not leave this method, so payload is still read after an invalid path.
            finish()
        }
        payload = arguments.getParcelable("payload")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            title = getString(R.string.title_search_sub_tittle)
            setDisplayHomeAsUpEnabled(true)
        }
        SnapAnalytics.logScreenView("snap_manual_food_search_screen")
        setupViews()
        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Property initializers run at construction, so this listener exists before onCreate calls
     * setupViews and passes it to the adapter.
     */
    private val quantityListener: FoodSearchResultsAdapter.AbstractFoodResultClickListener =
        object : FoodSearchResultsAdapter.AbstractFoodResultClickListener() {
            override fun onFoodResultClick(
                currentPosition: Int,
                prevPosition: Int,
                shouldExpand: Boolean,
                data: FoodSearchSelection
            ) {
                val foodSearchResult = data.food
                // A selection without food shows an error toast and returns without loading
                // anything or closing the screen.
                if (foodSearchResult == null) {
                    CrashReporter.logException(IllegalStateException("DorvaTraTextSearchActivity foodSearchResult invalid"))
                    try {
                        Toast.makeText(
                            this@DorvaTraTextSearchActivity,
                            StringResourceIds.something_went_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.reportException(e, true)
                    }
                    return
                }
                // The loaded item arrives later through the selectedFood observer, which ends the
                // activity.
                viewModel.loadFoodItem(foodSearchResult)
                ViewUtils.hideKeyboard(binding.searchInput)
            }
        }

    override fun onStart() {
        super.onStart()
        // Bound on every start and released in onStop, so each start/stop pair attaches one
        // binding to the field.
        textChangeBinder.bind(binding.searchInput, textWatcher)
    }

    override fun onStop() {
        // Disposed before super.onStop so no more text events reach the view model once the screen
        // stops.
        textChangeBinder.dispose()
        RxSchedulers.disposeQuietly(disposable)
        super.onStop()
    }

    companion object
}
