/*
 * Accumulates loaded items in one list and tracks a paging state and the last error, all as
 * LiveData for observers. loadNextPage moves to FETCHING and asks the subclass for a request,
 * which is registered for cancellation. Results come back through onItemsLoaded or onError. An
 * empty batch sets COMPLETED, and no further page is requested after that until reset.
 */
package com.obvivio.basic.shopify.view.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obvivio.basic.shopify.callback.ShopifyCallbacks;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePaginatedListViewModel<T> extends BaseViewModel implements ShopifyCallbacks.ListLoaderListener {
    public enum PageState {
        IDLE, FETCHING, FETCH_COMPLETE, ERROR, COMPLETED
    }

    @Override
    public void onItemsLoaded(Object items) {
        // The batch arrives untyped from the listener and is treated as a list of T.
        appendItems((List<T>) items);
    }

    private final MutableLiveData<List<T>> pages = new MutableLiveData<>();
    private final MutableLiveData<Throwable> error = new MutableLiveData<>();
    private final MutableLiveData<PageState> state = new MutableLiveData<>();

    public BasePaginatedListViewModel() {
        reset();
    }

    public void loadInitialPage() {
        if (isEmpty()) {
            loadNextPage();
        }
    }

    /**
     * Skipped while a request is in flight or after COMPLETED. IDLE, FETCH_COMPLETE and ERROR all
     * allow a new request, so calling this after an error retries.
     */
    public void loadNextPage() {
        if (isFetching() || isCompleted()) {
            return;
        }
        state.setValue(PageState.FETCHING);
        // The subclass receives the whole accumulated list, not only the latest batch.
        final ShopifyCallbacks.Cancellable request =
                createRequest(pages.getValue());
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

    /**
     * Cancels registered requests before clearing, then starts over at IDLE with a new empty list.
     */
    public void reset() {
        onCleared();
        state.setValue(PageState.IDLE);
        pages.setValue(new ArrayList<>());
    }

    private boolean isEmpty() {
        return pages.getValue() == null || pages.getValue().size() == 0;
    }

    private boolean isCompleted() {
        return state.getValue() == PageState.COMPLETED;
    }

    private boolean isFetching() {
        return state.getValue() == PageState.FETCHING;
    }

    @Override
    public void onError(Throwable e) {
        error.setValue(e);
        state.setValue(PageState.ERROR);
    }

    /**
     * Mutates the current list in place and sets it again so observers are notified. For example,
     * 20 items plus a batch of 10 gives 30 items and FETCH_COMPLETE. An empty batch leaves the
     * list as it is and marks the end.
     */
    public void appendItems(List<T> items) {
        if (items.isEmpty()) {
            state.setValue(PageState.COMPLETED);
        } else {
            List<T> currentItems = pages.getValue();
            currentItems.addAll(items);
            pages.setValue(currentItems);
            state.setValue(PageState.FETCH_COMPLETE);
        }
    }

    protected abstract ShopifyCallbacks.Cancellable createRequest(List<T> last);
}
