/*
 * Shows paged product search results with a progress bar and a shared empty/error panel. After
 * inflation, the RecyclerView with id list gets an adapter and a pagination hook calling
 * onPageEnd, and the progress bar and error layout are looked up. search feeds queries into the
 * bound view model. bindViewModel observes its state, errors and rows and uses the current query
 * from isEmpty to choose between the spinner, the empty-query prompt and the no-results panel with
 * an explore button. Clicked products open their details with the source "search".
 */
package com.obvivio.basic.shopify.view.products;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvivio.basic.R;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.shopify.domain.model.Product;
import com.obvivio.basic.shopify.view.ListStateCallbacks;
import com.obvivio.basic.shopify.view.Navigator;
import com.obvivio.basic.shopify.view.PriceFormatter;
import com.obvivio.basic.shopify.view.base.BaseSearchView;
import com.obvivio.basic.shopify.view.base.BasePaginatedListViewModel;
import com.obvivio.basic.shopify.view.base.ListAdapter;
import com.obvivio.basic.shopify.view.base.ListItem;
import com.obvivio.basic.shopify.view.widget.PaginatedWidget;
import com.obvivio.basic.utils.CleverTapUtils;
import com.shopify.buy3.GraphCallCanceledError;

import java.util.List;

import kotlin.text.StringsKt;

public final class SearchProductListView extends BaseSearchView
        implements
        ListAdapter.AdapterCallbacks,
        PriceFormatter.PageEndListener,
        PaginatedWidget {

    /**
     * The observers read this field at callback time rather than the bound parameter, so rebinding
     * changes the query they see.
     */
    private SearchProductListViewModel viewModel;
    private View errorLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ListAdapter adapter;
    /**
     * One shared enum instance serves as the explore button's listener.
     */
    private final View.OnClickListener exploreListener = ExploreClickListener.INSTANCE;

    public SearchProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onItemClick(ListItem<?> itemViewModel) {
        Object data = itemViewModel.getData();
        if (data instanceof Product) {
            if(getContext() instanceof ShopifySearchActivity) {
                CleverTapUtils.sendEventWithExtra("eat_better_search", "user_action", "result_clicked");
            }
            Navigator.navigate(
                    getContext(),
                    new ProductNavigationAction((Product) data, "search"));
        }
    }

    // #pagination
    @Override
    public void onPageEnd() {
        // Scroll hook from setupPagination; does nothing before bindViewModel.
        if (viewModel != null) {
            viewModel.loadNextPage();
        }
    }

    @Override
    public int getAdapterSize() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public View getView() {
        return this;
    }

    public void search(String query, boolean isTypedTag) {
        // A typed tag removes every "tag:" in the text, then prefixes one, so "tag:apple" and
        // "apple" both become "tag:apple".
        if(isTypedTag) {
            query = "tag:"+((query!=null)?query.replace("tag:", ""):null);
        }
        // Without a bound view model the query is discarded, not kept for later.
        if (viewModel != null) {
            viewModel.setQuery(query);
        }
    }

    public boolean isEmpty2() {
        // Also true before inflation, since getAdapterSize is zero then.
        return getAdapterSize() == 0;
    }

    public void bindViewModel(SearchProductListViewModel viewModel, ListStateCallbacks callbacks) {
        this.viewModel = viewModel;

        // The first load starts before the observers attach; LiveData still hands each observer
        // the latest value once it is active.
        viewModel.loadInitialPage();

        LiveData<BasePaginatedListViewModel.PageState> pageState = viewModel.getState();
        pageState.observe(this, new Observer<BasePaginatedListViewModel.PageState>() {
            @Override
            public void onChanged(BasePaginatedListViewModel.PageState pageState) {
                // A null state is ignored, and any state not listed in the switch leaves the views
                // as they are.
                if (pageState != null) {
                    switch (pageState) {
                        case FETCHING:
                            // FETCHING shows the spinner and hides the panel whatever the row
                            // count.
                            if (progressBar != null) {
                                ViewUtils.setVisible(progressBar);
                            }
                            if (errorLayout != null) {
                                ViewUtils.setGone(errorLayout);
                            }
                            break;
                        case IDLE:
                        case COMPLETED:
                        case FETCH_COMPLETE:
                            // IDLE with a non-blank query keeps the spinner, and this break leaves
                            // the whole switch, skipping the count check below; with a null or
                            // blank query it falls through to that check.
                            if (pageState == BasePaginatedListViewModel.PageState.IDLE) {
                                SearchProductListViewModel viewModel = SearchProductListView.this.viewModel;
                                if (viewModel != null) {
                                    String query = viewModel.isEmpty();
                                    if (query != null && !StringsKt.isBlank(query)) {
                                        showLoading(true);
                                        break;
                                    }
                                }
                            }
                            // For IDLE, COMPLETED and FETCH_COMPLETE, no rows gives the no-results
                            // panel with its explore button, and any rows only hide the spinner
                            // and panel.
                            int size2 = adapter != null ? adapter.getItemCount() : 0;
                            if (size2 == 0) {
                                showEmptyOrErrorState(true);
                            } else {
                                showLoading(false);
                            }
                    }
                }
            }
        });
        LiveData<Throwable> error = viewModel.getError();
        error.observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                // A cancelled GraphQL call is not shown while a non-blank query is set; any other
                // error, or a cancel with no query, reaches the panel below.
                if (throwable instanceof GraphCallCanceledError) {
                    SearchProductListViewModel viewModel = SearchProductListView.this.viewModel;
                    if(viewModel!= null){
                        String query = viewModel.isEmpty();
                        if (query != null && !StringsKt.isBlank(query)){
                            return;
                        }
                    }
                }

                SearchProductListViewModel currentModel = SearchProductListView.this.viewModel;
                String currentQuery = currentModel != null ? currentModel.isEmpty() : null;
                // A non-blank query shows the no-results panel with the explore button, and a null
                // or blank one shows the empty-query prompt.
                showEmptyOrErrorState(!(currentQuery == null || StringsKt.isBlank(currentQuery)));
            }
        });

        // isCompleted() returns the view model's LiveData of result rows.
        LiveData<List<ListItem<?>>> items = viewModel.isCompleted();
        items.observe(this, new Observer<List<ListItem<?>>>() {
            @Override
            public void onChanged(List<ListItem<?>> listItems) {
                if (adapter != null) {
                    adapter.setItems(listItems);
                }
                // Non-empty rows log a successful search with the current query and hide the
                // spinner and panel. Null or empty rows show the empty-query prompt, which a later
                // COMPLETED or FETCH_COMPLETE state with zero rows switches to the no-results
                // panel.
                if(listItems != null && !listItems.isEmpty()) {
                    SearchProductListViewModel viewModel = SearchProductListView.this.viewModel;
                    CleverTapUtils.sendEventWithExtra("eat_better_search", "search_successful", viewModel!=null? viewModel.isEmpty():null);
                    showLoading(false);
                }else {
                    showEmptyOrErrorState(false);
                }
            }
        });

    }

    /**
     * Always hides the panel; the argument only decides whether the spinner is shown or hidden.
     */
    private void showLoading(boolean result){
        if (errorLayout != null) {
            ViewUtils.setGone(errorLayout);
        }
        if(result){
            if(progressBar!=null) ViewUtils.setVisible(progressBar);
        }else{
            if(progressBar!=null) ViewUtils.setGone(progressBar);
        }
    }

    /**
     * Always hides the spinner. When isError is true it logs an unsuccessful search and fills the
     * panel with the explore artwork and text, relabelling the retry button to open foods through
     * the shared explore listener; when false it shows the empty-query artwork and text with the
     * button hidden.
     */
    private void showEmptyOrErrorState(boolean isError){
        if(progressBar!=null) ViewUtils.setGone(progressBar);
        if (isError) {
            CleverTapUtils.sendEventWithExtra("eat_better_search", "search_unsuccessful", viewModel!=null? viewModel.isEmpty():null);

            if(errorLayout!=null) {
                ViewUtils.setVisible(errorLayout);
                ((ImageView) errorLayout.findViewById(R.id.iv_error)).setImageResource(R.drawable.ic_food_search_explore);
                ((TextView) errorLayout.findViewById(R.id.tv_error_title)).setText(errorLayout.getContext().getString(R.string.cant_find_what_u_r_looking_for));
                ((TextView) errorLayout.findViewById(R.id.tv_error_extra)).setText(errorLayout.getContext().getString(R.string.eb_search_explore));
                ((Button) errorLayout.findViewById(R.id.btn_retry)).setText(errorLayout.getContext().getString(R.string.explore_now));
                ((Button) errorLayout.findViewById(R.id.btn_retry)).setOnClickListener(exploreListener);

                // The empty-query branch hides this button, so it must be shown again here.
                ViewUtils.setVisible(errorLayout.findViewById(R.id.btn_retry));
            }
        }else{
            if(errorLayout!=null){
                ViewUtils.setVisible(errorLayout);
                ((ImageView) errorLayout.findViewById(R.id.iv_error)).setImageResource(R.drawable.ic_food_search_empty);
                ((TextView) errorLayout.findViewById(R.id.tv_error_title)).setText(errorLayout.getContext().getString(R.string.looking_for_something));
                ((TextView) errorLayout.findViewById(R.id.tv_error_extra)).setText(errorLayout.getContext().getString(R.string.eb_search_empty));
                ViewUtils.setGone(errorLayout.findViewById(R.id.btn_retry));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must provide a RecyclerView with id list, while progress_bar and error_layout
        // may be absent because every use of them checks for null.
        adapter = new ListAdapter(this);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Scrolling near the end of the list drives onPageEnd.
        PriceFormatter.setupPagination(recyclerView, 20, this);
        this.recyclerView = recyclerView;
        this.progressBar = (ProgressBar) findCachedViewById(R.id.progress_bar);
        this.errorLayout = findCachedViewById(R.id.error_layout);
    }

    public void setListScrollListener(RecyclerView.OnScrollListener listener) {
        // Adds rather than replaces, so each call stacks another listener; before inflation the
        // listener is dropped.
        if(recyclerView!=null) recyclerView.addOnScrollListener(listener);
    }


}
