/*
 * Paged view model for one collection's products that turns the loaded products into list rows.
 * The base class requests pages through createRequest, which fetches 20 products after the cursor
 * of the last product it is given, and exposes the products through getPages. The constructor maps
 * each emitted product list into rows: compact mode builds similar-product rows that leave out the
 * excluded product, and otherwise it builds cart-aware product rows tagged with the source.
 * isEmpty exposes the mapped rows and isCompleted the cart repository.
 */
package com.obvivio.basic.shopify.view.products;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.obvivio.basic.shopify.callback.ShopifyCallbacks;
import com.obvivio.basic.shopify.domain.model.Product;
import com.obvivio.basic.shopify.domain.repository.CartRepository;
import com.obvivio.basic.shopify.util.CollectionFolds;
import com.obvivio.basic.shopify.view.base.BasePaginatedListViewModel;
import com.obvivio.basic.shopify.view.base.ListItem;

import java.util.ArrayList;
import java.util.List;

public final class ProductListViewModel extends BasePaginatedListViewModel<Product> {

    /**
     * Navigation source tags chosen by ProductListView from its hosting activity.
     */
    public static final String SOURCE_COLLECTION = "collection";
    public static final String SOURCE_PRODUCT_DETAILS = "product details";


    private final CartRepository cartRepository;
    private final String collectionId;
    private final String source;
    private final String excludedProductId;
    private final boolean compact;
    private final LiveData<List<ListItem<?>>> items;

    /**
     * Full-size cart rows with no excluded product.
     */
    public ProductListViewModel(CartRepository cartRepository, String collectionId, String source) {
        this(cartRepository, collectionId, source, null, false);
    }

    public ProductListViewModel(CartRepository cartRepository, String collectionId, String source, String excludedProductId, boolean compact) {
        this.cartRepository = cartRepository;
        this.collectionId = collectionId;
        this.source = source;
        this.excludedProductId = excludedProductId;
        this.compact = compact;


        // Transformations.map rebuilds all rows from each list getPages emits while the result is
        // observed.
        items = Transformations.map(getPages(), new kotlin.jvm.functions.Function1<List<Product>, List<ListItem<?>>>() {
            @Override
            public List<ListItem<?>> invoke(List<Product> input) {
                return buildItems(input);
            }

            private ArrayList<ListItem<?>> buildItems(List<Product> input){
                // A fresh ArrayList seeds each fold, so every emission builds a new row list that
                // the reducer fills in place and returns.
                return CollectionFolds.fold(input, new CollectionFolds.Reducer<Product, ArrayList<ListItem<?>>>() {
                    @Override
                    public ArrayList<ListItem<?>> reduce(ArrayList<ListItem<?>> current, Product product) {
                        return addItem(current, product);
                    }

                    private ArrayList<ListItem<?>> addItem(ArrayList<ListItem<?>> listItems, Product product) {
                        // Compact mode builds similar-product rows; full mode passes the cart
                        // repository and source to every row.
                        if(compact){
                            if((excludedProductId!=null) && (!excludedProductId.equals(product.getId()))){
                                //do not include the excluded product id from similar products list
                                listItems.add(new SimilarProductItem(product));
                            }
                        }else{
                            listItems.add(new CartProductItem(isCompleted(), product, source));
                        }
                        return listItems;
                    }

                }, new ArrayList<ListItem<?>>());
            }
        });
    }

    public LiveData<List<ListItem<?>>> isEmpty() {
        return items;
    }


    @Override
    protected ShopifyCallbacks.Cancellable createRequest(final List<Product> data) {
        // The reducer ignores the accumulator and returns each product's cursor, so the fold
        // yields the last product's cursor: with three products it is the third one's, and with
        // none it stays at the initial null.
        String fold = CollectionFolds.fold(data, new CollectionFolds.Reducer<Product, String>() {
            @Override
            public String reduce(String prev, Product product) {
                return product.getCursor();
            }
        }, null);
        // Requests 20 products of the collection after that cursor, with this view model as the
        // result callback.
        return getShopifyRepository().getCollectionRepository().fetchProducts(collectionId, fold, 20, this);
    }

    public CartRepository isCompleted() {
        return cartRepository;
    }

}
