/*
 * Shows the customer's saved addresses in a paginated, pull-to-refresh list and tracks which one
 * is selected. onFinishInflate builds the RecyclerView with its ListAdapter, page-end listener and
 * swipe listener. bind then attaches an AddressListViewModel and observes its state, error and
 * item LiveData, pushing items into the adapter and passing state on to the ListStateCallbacks. A
 * selection can come from an item click, from a caller through selectAddressAndRefresh, or from
 * the first loaded item when nothing is selected yet; applySelection records each one through
 * AddressItem.Companion. Items reach the adapter only after onFinishInflate has created it.
 */
package com.obvivio.basic.shopify.view.address;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.obvivio.basic.R;
import com.obvivio.basic.shopify.util.CheckoutUtils;
import com.obvivio.basic.shopify.view.ListStateCallbacks;
import com.obvivio.basic.shopify.view.PriceFormatter;
import com.obvivio.basic.shopify.view.base.BaseListView;
import com.obvivio.basic.shopify.view.base.BasePaginatedListViewModel;
import com.obvivio.basic.shopify.view.base.ListAdapter;
import com.obvivio.basic.shopify.view.base.ListItem;
import com.obvivio.basic.shopify.view.widget.PaginatedWidget;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class AddressListView extends BaseListView implements SwipeRefreshLayout.OnRefreshListener,
        ListAdapter.AdapterCallbacks, PriceFormatter.PageEndListener, PaginatedWidget {

    private HashMap _$_findViewCache;

    /**
     * Current choice; null until a click, a caller or the first loaded item sets it.
     */
    private Address2 selectedAddress;
    /**
     * Null until bind, so page-end and refresh events do nothing before then.
     */
    private AddressListViewModel viewModel;
    private ListAdapter adapter;
    private ListStateCallbacks callbacks;

    public AddressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final Address2 getSelectedAddress() {
        return selectedAddress;
    }

    public final void setSelectedAddress(Address2 address) {
        this.selectedAddress = address;
    }

    @Override
    public void onItemClick(ListItem<?> itemViewModel) {
        Object payload = itemViewModel.payload();
        if (payload instanceof Address2) {
            AddressItem.Companion.record(itemViewModel.id());
            applySelection((Address2) payload);
        }

    }

    @Override
    public void onPageEnd() {
        if (this.viewModel != null) {
            AddressListViewModel pageModel = this.viewModel;
            pageModel.loadNextPage();
        }

    }

    @Override
    public void onRefresh() {
        // Clears what AddressItem.Companion has recorded. The view model's reset runs before
        // loadNextPage, so the request is made against the cleared paging state.
        AddressItem.Companion.reset();
        if (this.viewModel != null) {
            AddressListViewModel pageModel = this.viewModel;
            pageModel.reset();
        }

        if (this.viewModel != null) {
            AddressListViewModel pageModel = this.viewModel;
            pageModel.loadNextPage();
        }

    }

    /**
     * With forceRefresh the whole list is reset and reloaded; otherwise the adapter only redraws
     * its current items so the new selection shows.
     */
    public final void selectAddressAndRefresh(Address2 address, boolean forceRefresh) {
        applySelection(address);
        if (forceRefresh) {
            onRefresh();
        } else if (adapter != null) {
            ListAdapter pageModel = this.adapter;
            pageModel.notifyDataSetChanged();
        }

    }

    // Bit 2 of the mask means forceRefresh was not given and falls back to true.
    public static void selectAddress(AddressListView listView, Address2 address, boolean forceRefresh, int mask, Object marker) {
        if ((mask & 2) != 0) {
            forceRefresh = true;
        }

        listView.selectAddressAndRefresh(address, forceRefresh);
    }

    @Override
    public int getAdapterSize() {
        // Zero before onFinishInflate creates the adapter.
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public View getView() {
        return (View) this;
    }

    /**
     * The first page is requested before the observers are registered, and each observer is tied
     * to this view as its lifecycle owner.
     */
    public final void bind(AddressListViewModel viewModel, final ListStateCallbacks callbacks) {
        this.viewModel = viewModel;
        this.callbacks = callbacks;
        viewModel.loadInitialPage();
        viewModel.getState().observe((LifecycleOwner) this, (Observer) (new Observer() {
            @Override
            public void onChanged(Object value) {
                onStateChanged((BasePaginatedListViewModel.PageState) value);
            }

            public final void onStateChanged(BasePaginatedListViewModel.PageState pageState) {
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(R.id.swipe_refresh_layout);
                // The refresh spinner shows only in the FETCHING state, so any other state also
                // ends a pull-to-refresh.
                refreshLayout.setRefreshing(pageState == BasePaginatedListViewModel.PageState.FETCHING);
                if (callbacks != null) {
                    // The item count is null when no adapter exists yet, so the callbacks can tell
                    // a missing adapter from an empty one.
                    ListAdapter adapter = AddressListView.this.adapter;
                    Integer itemCount;
                    if (adapter != null) {
                        itemCount = adapter.getItemCount();
                    } else {
                        itemCount = null;
                    }
                    callbacks.onStateChanged(pageState, itemCount);
                }

            }
        }));
        viewModel.getError().observe((LifecycleOwner) this, (Observer) (new Observer() {
            @Override
            public void onChanged(Object value) {
                onError((Throwable) value);
            }

            public final void onError(Throwable error) {
                if (callbacks != null) {
                    // Every error is reported as loading=true with the generic default_error text;
                    // the throwable itself is not passed on.
                    String errorMsg = getContext().getString(R.string.default_error);
                    callbacks.onLoadingChanged(true, errorMsg);
                }

            }
        }));
        viewModel.getItems().observe((LifecycleOwner) this, (Observer) (new Observer() {
            @Override
            public void onChanged(Object value) {
                onItemsChanged((List<? extends ListItem<?>>) value);
            }

            public final void onItemsChanged(List<? extends ListItem<?>> items) {
                // The first address is auto-selected only when nothing is selected and the list is
                // non-empty, so a choice already made survives later page loads.
                if (AddressListView.this.getSelectedAddress() == null && items != null && (!((Collection) items).isEmpty())) {
                    ListItem firstItem = items.get(0);
                    if (firstItem instanceof AddressItem) {
                        AddressItem addressItem = (AddressItem) firstItem;
                        if (addressItem.payload() != null) {
                            Address2 shopifyAddress = addressItem.payload();
                            applySelection(shopifyAddress);
                        }
                    }
                }

                if (adapter != null) {
                    ListAdapter listAdapter = adapter;
                    // Each emission replaces the adapter's items with the whole mapped list.
                    listAdapter.setItems((List) items);
                }

            }
        }));
    }

    /**
     * Shared by clicks, callers and auto-selection; the id is recorded in its CheckoutUtils.encode
     * form.
     */
    private final void applySelection(Address2 address) {
        this.selectedAddress = address;
        AddressItem.Companion.record(CheckoutUtils.encode(address.getAddressId()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The adapter reports item clicks back to this view through onItemClick.
        this.adapter = new ListAdapter((ListAdapter.AdapterCallbacks) this);
        RecyclerView listView = (RecyclerView) findCachedView(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.list)).setHasFixedSize(true);
        RecyclerView listView2 = (RecyclerView) findCachedView(R.id.list);
        listView2.setAdapter((RecyclerView.Adapter) this.adapter);
        // Registers this view to receive onPageEnd from the list, passing 20 to the helper.
        PriceFormatter.addPageEndListener((RecyclerView) findCachedView(R.id.list), 20, (PriceFormatter.PageEndListener) this);
        ((SwipeRefreshLayout) findCachedView(R.id.swipe_refresh_layout)).setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
    }

    @Override
    public View findCachedView(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
