/*
 * Provides a workout-set search screen. Text typed in the search view goes into a debounced
 * subject, then to the view model's search call. The view model's results LiveData fills the list
 * adapter and toggles the empty state, and its loading LiveData drives the pull-to-refresh
 * spinner. The subject is only created in onStart, so query events arriving before that are
 * dropped by the null-safe calls. Tapping a result opens its url, and analytics events are sent on
 * screen open, on results load and on click.
 */
package com.obvivio.basic.workoutset.views.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import analytics.LoadingLiveData
import app.base.rx.LoggingObserver
import databinding.CoordinatorMainBinding
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.UrlUtils
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import workout.SearchResult
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import adapters.SearchResultsAdapter
import viewmodel.WorkoutSearchViewModel

class WorkoutSetSearchActivity : BindingActivity<CoordinatorMainBinding>(),
    SearchResultsAdapter.ItemClickListener {

    private val viewModel: WorkoutSearchViewModel by viewModels()

    /**
     * Lazy, so the adapter is built on its first access in onCreate; the activity serves as both
     * constructor arguments, including the click listener.
     */
    private val adapter: SearchResultsAdapter by lazy { createAdapter(this) }

    private fun refreshSearch(viewModel: WorkoutSearchViewModel) {
        viewModel.fetchSearchResults()
    }

    private fun createAdapter(activity: WorkoutSetSearchActivity): SearchResultsAdapter {
        return SearchResultsAdapter(activity, activity)
    }

    /**
     * Replaces the adapter contents, stops the spinner and shows the empty state only for an empty
     * list. The event carries the result count, for example 0 when the empty state is shown.
     */
    private fun onResultsLoaded(list: List<SearchResult>) {
        binding.refresh.isRefreshing = false
        adapter.setItems(list)
        if (list.isEmpty()) {
            binding.emptyState?.visibility = VISIBLE
        } else {
            binding.emptyState?.visibility = GONE
        }
        CleverTapUtils.sendEventWithExtra(
            "diy_workout_sets", "search_results_loaded", list.size
        )
    }

    private fun onRefreshStateChanged(state: LoadingLiveData.LoadingState) {
        binding.refresh.isRefreshing = state.isVisible
    }

    /**
     * Filled from the "query" extra and used in onStart to prefill the search field while the list
     * is still empty.
     */
    private var initialQuery: String? = null

    private val queryListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            searchSubject?.onNext(query ?: "")
            return true
        }

        // Null or blank text is pushed as an empty string, which the subscriber turns into a null
        // search.
        override fun onQueryTextChange(newText: String?): Boolean {
            if (!newText.isNullOrBlank()) {
                searchSubject?.onNext(newText)
            } else {
                if (adapter.itemCount >= 0 && newText.isNullOrBlank()) {
                    searchSubject?.onNext("")
                }
            }
            return true
        }
    }

    /**
     * Null until onStart creates it; each onStart replaces it with a new subject and a new
     * subscription.
     */
    private var searchSubject: PublishSubject<String>? = null
    private var source: String? = null

    /**
     * Only "query" is put by start(), so source stays null when launched that way.
     */
    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
        initialQuery = arguments.getString("query")
    }

    override fun inflateBinding(): CoordinatorMainBinding =
        CoordinatorMainBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // Dark status bar icons
        setSupportActionBar(binding.toolbar)
        binding.emptyState?.visibility = GONE

        binding.list.adapter = adapter
        viewModel.getResults().observe(this) { searchResults: List<SearchResult> ->
            onResultsLoaded(searchResults)
        }
        viewModel.loading.observe(this) { state: LoadingLiveData.LoadingState ->
            onRefreshStateChanged(state)
        }
        binding.refresh.setOnRefreshListener { refreshSearch(viewModel) }

        // Search related setup
        binding.searchView?.visibility = VISIBLE
        binding.divider?.visibility = VISIBLE

        // Clears the default background of the search field's plate view.
        binding.searchView.findViewById<View>(R.id.search_plate)
            .setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        binding.searchView.apply {
            setOnQueryTextListener(queryListener)
            // Keeps the search field expanded rather than collapsed to an icon.
            setIconifiedByDefault(false)
            queryHint = getString(R.string.search_for_a_workout)
        }

        CleverTapUtils.sendEventWithExtra("diy_workout_sets", "screen_name", "search")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.workout_set_search, menu)
        // The action_hidden item from the inflated menu is kept invisible.
        menu.findItem(R.id.action_hidden)?.apply {
            isVisible = false
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Setup the query debounce flow
        PublishSubject.create<String>().apply {
            searchSubject = this

            // If "pu", "pus" and "push" arrive within 350 ms, only "push" is emitted.
            // distinctUntilChanged then drops a repeat of the same raw string, such as submitting
            // text that was already emitted. It compares before trimming, so "push " after "push"
            // still passes.
            debounce(350L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoggingObserver<String>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registers the subscription with addToDisposer.
                        addToDisposer(d)
                    }

                    override fun onNext(query: String) {
                        super.onNext(query)
                        // Trims the text, so "  " becomes "" and is sent as null.
                        viewModel.search(query.trim().takeIf { !it.isNullOrBlank() })
                    }
                })
        }

        // Passing true submits the query, which routes it through onQueryTextSubmit into the new
        // subject. A null result from stringCapitalize becomes an empty string.
        if (adapter.itemCount <= 0) {
            binding.searchView.setQuery(HMeStringUtils.stringCapitalize(initialQuery).orEmpty(), true)
        }
    }

    override fun onStop() {
        // Removes focus from the search field before the activity stops.
        binding.searchView.clearFocus()
        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onItemClick(item: SearchResult?) {
        CleverTapUtils.sendEventWithExtra(
            "diy_workout_sets", "user_actions", "search_result_click"
        )
        // A null item passes a null url.
        UrlUtils.openStackedActivitiesOrWebView(this, item?.url, null)
    }

    companion object {

        /**
         * Starts the screen with an optional prefilled query; a null query leaves the field empty
         * in onStart.
         */
        fun start(context: Context, query: String? = null) {
            val intent = Intent(context, WorkoutSetSearchActivity::class.java)
            intent.putExtra("query", query)
            context.startActivity(intent)
        }
    }
}
