package com.obvivio.basic.shopify.view.base;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.o;

import com.obvivio.basic.shopify.callback.ShopifyCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Paginated list state kept in three observable holders: accumulated items, the last error and the
 * page state.
 */
public abstract class BasePaginatedListViewModel<T> extends BaseViewModel implements ShopifyCallbacks.ListLoaderListener {
    public enum PageState {
        IDLE, FETCHING, FETCH_COMPLETE, ERROR, COMPLETED
    }

    @Override
    public void onItemsLoaded(Object items) {
        // Unchecked cast; the loader must deliver a List of T or the failure appears later when
        // items are read.
        appendItems((List<T>) items);
    }

    private final o<List<T>> pages = new o<>();
    private final o<Throwable> error = new o<>();
    private final o<PageState> state = new o<>();

    public BasePaginatedListViewModel() {
        // Starts every instance IDLE with an empty list, so isEmpty and the state checks never see
        // an unset value.
        reset();
    }

    public void loadInitialPage() {
        if (isEmpty()) {
            loadNextPage();
        }
    }

    public void loadNextPage() {
        // Guards against overlapping requests and against asking again once an empty page has
        // marked the end.
        if (isFetching() || isCompleted()) {
            return;
        }
        state.b(PageState.FETCHING);
        final ShopifyCallbacks.Cancellable request =
                createRequest(pages.b());
        addDisposable(request);
    }

    public LiveData<List<T>> getPages() {
        return pages;
    }

    public LiveData<Throwable> getError() {
        return error;
    }

    public LiveData<PageState> getState() {
        return state;
    }

    public void reset() {
        // Cancels in-flight requests first so a late reply cannot append into the freshly cleared
        // list.
        F_();
        state.b(PageState.IDLE);
        pages.b(new ArrayList<>());
    }

    private boolean isEmpty() {
        return pages.b() == null || pages.b().size() == 0;
    }

    private boolean isCompleted() {
        return state.b() == PageState.COMPLETED;
    }

    private boolean isFetching() {
        return state.b() == PageState.FETCHING;
    }

    @Override
    public void onError(Throwable e) {
        error.b(e);
        state.b(PageState.ERROR);
    }

    public void appendItems(List<T> items) {
        // An empty page is the end signal; no items are appended and further loadNextPage calls
        // return early.
        if (items.isEmpty()) {
            state.b(PageState.COMPLETED);
        } else {
            List<T> currentItems = pages.b();
            // The same list instance is mutated and then re-posted so observers are notified of
            // the change.
            currentItems.addAll(items);
            pages.b(currentItems);
            state.b(PageState.FETCH_COMPLETE);
        }
    }

    protected abstract ShopifyCallbacks.Cancellable createRequest(List<T> last);
}
