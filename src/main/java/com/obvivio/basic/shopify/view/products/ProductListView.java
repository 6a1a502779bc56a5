/*
 * Shows a paged product list with pull-to-refresh and sends product clicks to the details screen.
 * After inflation, the first RecyclerView child gets an adapter, a vertical layout manager and a
 * pagination hook that calls onPageEnd, and this view becomes its own refresh listener.
 * bindViewModel then stores the view model, starts its first load and observes its state, error
 * and row LiveData, with this view as lifecycle owner, pushing rows into the adapter. Scrolling
 * near the end and refreshing both go through the view model's loadNextPage, and
 * updateLayoutHeight turns the list into a horizontal strip sized from the screen width.
 */
package com.obvivio.basic.shopify.view.products;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.obvivio.basic.R;
import com.obvivio.basic.shopify.domain.model.Product;
import com.obvivio.basic.shopify.view.ListStateCallbacks;
import com.obvivio.basic.shopify.view.Navigator;
import com.obvivio.basic.shopify.view.PriceFormatter;
import com.obvivio.basic.shopify.view.base.BaseListView2;
import com.obvivio.basic.shopify.view.base.BasePaginatedListViewModel;
import com.obvivio.basic.shopify.view.base.ListAdapter;
import com.obvivio.basic.shopify.view.base.ListItem;
import com.obvivio.basic.shopify.view.product.ProductDetailsActivity;
import com.obvivio.basic.shopify.view.widget.PaginatedWidget;
import com.obvivio.basic.utils.CleverTapUtils;

import java.util.HashMap;
import java.util.List;

public final class ProductListView extends BaseListView2
        implements
        SwipeRefreshLayout.OnRefreshListener,
        ListAdapter.AdapterCallbacks,
        PriceFormatter.PageEndListener,
        PaginatedWidget {

    /**
     * Null until bindViewModel; paging and refresh calls do nothing before then.
     */
    private ProductListViewModel viewModel;
    /**
     * Set only in onFinishInflate, and only if a direct child is a RecyclerView, so every use
     * checks for null.
     */
    private ListAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Caller-supplied map that is written into and sent on similar-product clicks; while it is
     * null those clicks send only the simple event.
     */
    private HashMap<String,Object> analyticsMap;

    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only Product rows navigate. The source tag follows the hosting context: a
     * ProductListActivity gives SOURCE_COLLECTION, a ProductDetailsActivity gives
     * SOURCE_PRODUCT_DETAILS, and any other context navigates with a null source and sends no
     * analytics.
     */
    @Override
    public void onItemClick(ListItem<?> itemViewModel) {
        Object data = itemViewModel.getData();
        if (data instanceof Product) {
            String source = null;
            Context context = getContext();
            if (context instanceof ProductListActivity) {
                source = ProductListViewModel.SOURCE_COLLECTION;
                CleverTapUtils.sendEventWithExtra("eat_better", "user_actions", "product_viewed");
            } else if (context instanceof ProductDetailsActivity) {
                source = ProductListViewModel.SOURCE_PRODUCT_DETAILS;
                CleverTapUtils.sendEventWithExtra("eat_better", "user_actions", "similar_product_viewed");
                if (analyticsMap!=null) {
                    // This writes into the caller's own map, so the product name key is
                    // overwritten on each click and stays visible to whoever passed the map.
                    analyticsMap.put("product name", ((Product) data).getTitle());
                    CleverTapUtils.sendEventWithMap("similar_product_viewed", analyticsMap);
                }
            }
            Navigator.navigate(
                    getContext(),
                    new ProductNavigationAction((Product) data, source));
        }
    }

    // Horizontal list whose height follows the screen width
    public void updateLayoutHeight(){
        // Replaces the vertical manager set in onFinishInflate, so call this after inflation;
        // before inflation only the height changes.
        if(recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Item height is the screen width divided by 2.85, truncated: on a 1080 px wide screen
        // that is 378.9, so 378, and the extra dimension is then added for the full height.
        int calculatedItemHeight = (int) (displayMetrics.widthPixels/2.85);
        int calculatedHeight = calculatedItemHeight + getContext().getResources().getDimensionPixelSize(R.dimen.similar_product_height_extra);
        if(lp!=null){
            lp.height = calculatedHeight;
        }
        setLayoutParams(lp);
    }

    // #pagination
    @Override
    public void onPageEnd() {
        // Pagination hook set up by PriceFormatter.setupPagination; ignored until a view model is
        // bound.
        if (viewModel != null) {
            viewModel.loadNextPage();
        }
    }

    // #pull-to-refresh
    @Override
    public void onRefresh() {
        // Refresh reuses the paging path, and reset comes before loadNextPage so that the load
        // runs against the reset view model.
        if (viewModel != null) {
            viewModel.reset();
        }
        if (viewModel != null) {
            viewModel.loadNextPage();
        }
    }

    @Override
    public int getAdapterSize() {
        // Zero until inflation creates the adapter.
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Needs onFinishInflate to have run first, otherwise the row observer finds no adapter and
     * drops the rows it receives.
     */
    public void bindViewModel(ProductListViewModel viewModel, ListStateCallbacks callbacks) {
        this.viewModel = viewModel;

        // The load starts before the observers attach; LiveData still hands each observer the
        // latest value once it is active.
        viewModel.loadInitialPage();

        LiveData<BasePaginatedListViewModel.PageState> pageState = viewModel.getState();
        pageState.observe(this, new Observer<BasePaginatedListViewModel.PageState>() {
            @Override
            public void onChanged(BasePaginatedListViewModel.PageState pageState) {
                // The swipe spinner is on only in FETCHING, so any other state switches it off.
                setRefreshing(pageState == BasePaginatedListViewModel.PageState.FETCHING);
                if (callbacks != null) {
                    // The count is null rather than zero when no adapter exists.
                    callbacks.onStateChanged(pageState, adapter != null ? adapter.getItemCount() : null);
                }
            }
        });
        LiveData<Throwable> error = viewModel.getError();
        error.observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                if (callbacks != null) {
                    // The throwable is not inspected, so every error shows the same default
                    // message.
                    callbacks.showError(true, getContext().getString(R.string.default_error));
                }
            }
        });

        // isEmpty() returns the view model's LiveData of mapped rows, and each change replaces the
        // adapter's items.
        LiveData<List<ListItem<?>>> items = viewModel.isEmpty();
        items.observe(this, new Observer<List<ListItem<?>>>() {
            @Override
            public void onChanged(List<ListItem<?>> listItems) {
                if (adapter != null) {
                    adapter.setItems(listItems);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Use the first direct child that is a RecyclerView
        int count = getChildCount();
        // Only the first RecyclerView child is wired; without one, no adapter, pagination or
        // refresh listener is set.
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            if (child instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) child;
                this.recyclerView = recyclerView;
                adapter = new ListAdapter(this);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
                // Scrolling near the end calls onPageEnd; the 20 here equals the page size
                // ProductListViewModel requests.
                PriceFormatter.setupPagination(recyclerView, 20, this);
                setOnRefreshListener(this);
                break;
            }
        }
    }

    /** Empties the list (before the rows of another view model are bound). */
    public void clear() {
        // Clears only the adapter; the bound view model keeps its loaded products.
        if (adapter != null) {
            adapter.reset();
        }
    }

    /**
     * The map is kept by reference, not copied, so later clicks write into the caller's object.
     */
    public void setAnalyticsMap(HashMap<String, Object> map) {
        analyticsMap = map;
    }
}
