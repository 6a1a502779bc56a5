package com.obvivio.basic.shopify.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.shopify.view.base.ListItem
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A list view model whose items come from a fetcher (a stream of item lists for a page key) and are shown as
 * rows built by the subclass. Each new list of items replaces the rows.
 */
abstract class BasePaginatedListViewModel<T> : BaseViewModel() {

    private val rows = MutableLiveData<List<ListItem<*>>>()

    val items: LiveData<List<ListItem<*>>> get() = rows

    protected abstract fun createFetcher(): ObservableTransformer<String, List<T>>

    @JvmSuppressWildcards
    protected abstract fun buildCartRows(items: List<T>, rows: List<ListItem<*>>): List<ListItem<*>>

    /** Starts (or restarts) fetching from the first page. */
    fun loadInitialPage() {
        onRequestStarted(REQUEST_LIST)
        addRequest(
            REQUEST_LIST,
            Observable.just("")
                .compose(createFetcher())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rows.value = buildCartRows(it, rows.value.orEmpty()) }, { reportError(REQUEST_LIST, it) })
        )
    }

    companion object {
        const val REQUEST_LIST = 10
    }
}
