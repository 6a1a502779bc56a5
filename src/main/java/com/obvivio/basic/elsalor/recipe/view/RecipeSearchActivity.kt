/*
 * Runs a recipe search screen: text from the SearchView listener goes into a PublishSubject, is
 * debounced and deduplicated, then handed to the view model's search. Results, the loading group
 * and the swipe-refresh spinner are driven by three LiveData streams observed in onCreate. The
 * subject and its subscription are rebuilt in each onStart and disposed in onStop, so queries
 * reach the view model only while the screen is started. Tapping a result opens its detail screen,
 * and a pull-to-refresh asks the view model to retry.
 */
package com.obvivio.basic.elsalor.recipe.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.binding3.SearchRecyclerBinding
import app.home.sections.RecipeSearch
import analytics.ChangeObserver
import analytics.LoadingLiveData
import app.base.rx.LoggingObserver
import com.obvivio.base.ViewBindingFragment
import com.obvivio.basic.R
import io.reactivex.disposables.Disposable
import elsalor.repo.RecipeSearchRepository
import foodsearch.data.FoodSearchRepositoryImpl
import io.reactivex.subjects.PublishSubject
import recipe.ui.SimilarFoodAdapter
import app.schedulers.android.MainScheduler
import viewmodel2.RecipeSearchViewModel
import viewmodel2.RecipeSearchViewModelFactory
import java.util.concurrent.TimeUnit

class RecipeSearchActivity : ViewBindingFragment<SearchRecyclerBinding>() {
    /**
     * Stays "others" unless extractArguments finds a non-null "source" string in the arguments.
     */
    private var source : String = "others"
    /**
     * Null until onStart runs, and queryListener uses safe calls, so any text typed before then is
     * dropped.
     */
    private var querySubject: PublishSubject<String>? = null

    private lateinit var adapter: SimilarFoodAdapter

    /**
     * Kept from onSubscribe so onStop can end the subscription before the next onStart creates a
     * new subject.
     */
    private var searchDisposable: Disposable? = null
    private val viewModel by viewModels<RecipeSearchViewModel> {
        RecipeSearchViewModelFactory(
            application,
            RecipeSearchRepository(FoodSearchRepositoryImpl)
        )
    }

    companion object {
        @JvmStatic
        fun start(context: Context, source: String?) {
            context.startActivity(createIntent(context, source))
        }

        @JvmStatic
        private fun createIntent(context: Context, source: String?): Intent {
            val intent = Intent(context, RecipeSearchActivity::class.java)
            // A null source is stored as null, and the getString default in extractArguments turns
            // it into "others".
            intent.putExtra("source",source)
            return intent
        }
    }

    override fun inflateBinding(): SearchRecyclerBinding {
        return SearchRecyclerBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source", "others")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = SimilarFoodAdapter(this) {
            openRecipe(it)
        }

        binding.searchView.visibility = View.VISIBLE
        // Clears the background of the SearchView's inner query plate.
        binding.searchView.findViewById<View>(R.id.search_plate).setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        binding.searchView.setOnQueryTextListener(queryListener)
        binding.searchView.setIconifiedByDefault(false)
        binding.searchView.requestFocus()

        binding.searchView.queryHint = getString(R.string.search_recipe)
        binding.divider?.visibility = View.VISIBLE

        binding.recyclerView.adapter = adapter

        viewModel.getResults().observe(this, ChangeObserver(adapter::submitList))
        viewModel.getLoadingState().observe(this, Observer(::setLoadingVisible))
        viewModel.loading.observe(this, Observer(::updateRefreshing))

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.retrySearch()
        }
    }

    override fun onStart() {
        super.onStart()
        querySubject = PublishSubject.create()
        // Typing "sou" and then "soup" within 350 ms emits only "soup". A submit that repeats the
        // last emitted text is dropped by distinctUntilChanged.
        querySubject!!.debounce(350, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : LoggingObserver<String>() {
                override fun onNext(query: String) {
                    super.onNext(query)
                    viewModel.search(query)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    searchDisposable = d
                }
            })
    }

    override fun onStop() {
        // Clearing focus before the screen stops releases the search field's input focus.
        binding.searchView.clearFocus()
        super.onStop()
        // takeUnless skips a dispose call when the subscription has already ended.
        searchDisposable?.takeUnless { it.isDisposed }?.dispose()
    }

    private val queryListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            // A null query is sent as an empty string, because RxJava subjects reject null items.
            // Returning true marks the event as handled.
            querySubject?.onNext(query ?: "")
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            querySubject?.onNext(newText ?: "")
            return true
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    private fun openRecipe(recipe: RecipeSearch) {
        // The id is passed as text, with null for the third parameter.
        RecipeDetailActivity.start(this, recipe.foodId.toString(), null, recipe.foodName)
    }

    private fun setLoadingVisible(loading: Boolean) {
        binding.group?.apply {
            // GONE removes the group from layout entirely rather than leaving an empty gap.
            visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    private fun updateRefreshing(loadingState: LoadingLiveData.LoadingState) {
        // The spinner follows the loading state, so it also stops once a search started outside a
        // pull finishes.
        binding.swipeRefresh.isRefreshing = loadingState.isVisible
    }
}
