package com.obvivio.basic.shopify.view.products;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.obvivio.basic.shopify.callback.ShopifyCallbacks;
import com.obvivio.basic.shopify.domain.model.Product;
import com.obvivio.basic.shopify.view.base.BasePaginatedListViewModel;
import com.obvivio.basic.shopify.view.base.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the shop's products page by page for the current query: a "tag:" query matches a product tag
 * exactly, any other query a tag or a part of the title (case ignored). Matches become list rows.
 */
public final class SearchProductListViewModel extends BasePaginatedListViewModel<Product> {

    private static final String TAG_PREFIX = "tag:";
    private static final int PAGE_SIZE = 20;

    private final LiveData<List<ListItem<?>>> items;
    private String query;
    private String cursor;

    public SearchProductListViewModel() {
        items = Transformations.map(getPages(), new kotlin.jvm.functions.Function1<List<Product>, List<ListItem<?>>>() {
            @Override
            public List<ListItem<?>> invoke(List<Product> input) {
                List<ListItem<?>> rows = new ArrayList<>();
                if (input != null) {
                    for (Product product : input) {
                        rows.add(new SimilarProductItem(product));
                    }
                }
                return rows;
            }
        });
    }

    /** The current query (null or blank while nothing is searched). */
    public String isEmpty() {
        return query;
    }

    /** The rows of the products found so far. */
    public LiveData<List<ListItem<?>>> isCompleted() {
        return items;
    }

    /** Starts a new search for [query]; a blank one only clears the results. */
    public void setQuery(String query) {
        this.query = query;
        cursor = null;
        reset();
        if (!isBlank(query)) {
            loadNextPage();
        }
    }

    /** Nothing is fetched until there is a query. */
    @Override
    public void loadInitialPage() {
        if (!isBlank(query)) {
            super.loadInitialPage();
        }
    }

    @Override
    protected ShopifyCallbacks.Cancellable createRequest(List<Product> last) {
        final String searched = query;
        return getShopifyRepository().getCollectionRepository().fetchProducts(null, cursor, PAGE_SIZE,
                new ShopifyCallbacks.ListLoaderListener() {
                    @Override
                    public void onItemsLoaded(Object loaded) {
                        if (!sameQuery(searched)) {
                            return;
                        }
                        List<?> page = ShopifyCallbacks.asList(loaded);
                        List<Product> found = new ArrayList<>();
                        for (Object item : page) {
                            if (item instanceof Product) {
                                Product product = (Product) item;
                                cursor = product.getCursor();
                                if (matches(product, searched)) {
                                    found.add(product);
                                }
                            }
                        }
                        if (found.isEmpty() && !page.isEmpty()) {
                            // nothing matched on this page: look on the next one
                            addDisposable(createRequest(getPages().getValue()));
                        } else {
                            appendItems(found);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (sameQuery(searched)) {
                            SearchProductListViewModel.this.onError(e);
                        }
                    }
                });
    }

    private boolean sameQuery(String searched) {
        return searched == null ? query == null : searched.equals(query);
    }

    private static boolean matches(Product product, String query) {
        String needle = query.trim().toLowerCase(Locale.getDefault());
        boolean tagOnly = needle.startsWith(TAG_PREFIX);
        if (tagOnly) {
            needle = needle.substring(TAG_PREFIX.length()).trim();
        }
        List<String> tags = product.getTags();
        if (tags != null) {
            for (String tag : tags) {
                if (tag != null && tag.trim().toLowerCase(Locale.getDefault()).equals(needle)) {
                    return true;
                }
            }
        }
        String title = product.getTitle();
        return !tagOnly && title != null && title.toLowerCase(Locale.getDefault()).contains(needle);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
