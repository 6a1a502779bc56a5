/*
 * Handles each product from the product view model, skipping nulls and emissions after the
 * activity has finished. It sets the price and stock views from the first variant and binds images
 * and description through the activity. When the product has options it fills the similar-products
 * list, and it then sends a product_details event to CleverTap and Intercom. It reaches the
 * activity only through its static accessors and keeps the activity so
 * SimilarProductsViewModelFactory can get the cart repository from it.
 */
package com.obvivio.basic.shopify.view.product;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.basic.intercom.IntercomHelper;
import com.obvivio.basic.shopify.domain.model.Product2;
import com.obvivio.basic.shopify.util.CheckoutUtils;
import com.obvivio.basic.shopify.view.products.ProductListView;
import com.obvivio.basic.shopify.view.products.ProductListViewModel;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.extensions.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.obvivio.basic.R;

final class ProductDetailsObserver<T> implements Observer {

    @Override
    public void onChanged(Object t) {
        this.bindProduct((Product2) t);
    }

    public final void bindProduct(Product2 pDetails) {
        if (ObvivioUtils.isFinished(this.activity)) {
            return;
        }

        if(pDetails != null) {
            // With no variants, the price stays at the intent's value and the stock and button
            // views keep their current state.
            if (!pDetails.getVariants().isEmpty()) {
                Product2.Variant variant = pDetails.getVariants().get(0);
                // Overwrites the activity's price, so every later analytics event, including add
                // to cart, uses the first variant's price.
                ProductDetailsActivity.access$setProductPrice$p(activity, variant.getPrice().doubleValue());
                TextView discountView = (TextView) activity.findCachedView(R.id.tv_product_discount);
                // The discount text comes from comparing the variant's price with its compare-at
                // price.
                CheckoutUtils.setDiscountText(variant.getPrice(), variant.getCompareAtPrice(), discountView);
                // The branches show the add button when isSoldOut is false and the out-of-stock
                // label otherwise.
                if (!variant.isSoldOut()) {
                    LinearLayout addToCartView = (LinearLayout) activity.findCachedView(R.id.ll_shopify_add_cart_button);
                    ViewUtils.setVisible(addToCartView);
                    TextView outOfStockView = (TextView) activity.findCachedView(R.id.tv_product_out_of_stock_shopify);
                    ViewUtils.setGone(outOfStockView);

                } else {
                    TextView outOfStockView = (TextView) activity.findCachedView(R.id.tv_product_out_of_stock_shopify);
                    ViewUtils.setVisible(outOfStockView);
                    LinearLayout addToCartView = (LinearLayout) activity.findCachedView(R.id.ll_shopify_add_cart_button);
                    ViewUtils.setGone(addToCartView);
                    // A sold-out product also hides the stepper, so no cart control stays visible.
                    LinearLayout addSubtractView = (LinearLayout) activity.findCachedView(R.id.ll_product_added);
                    ViewUtils.setGone(addSubtractView);
                }
            }

            ProductDetailsActivity.access$bindProductDetails(this.activity, pDetails);
            List options = pDetails.getOptions();
            if (options != null && !options.isEmpty()) {
                // ViewModelProvider returns any ProductListViewModel already stored for the
                // activity, so this factory, with this product, runs only when none exists yet.
                ProductListViewModel similarViewModel = (new ViewModelProvider((FragmentActivity) this.activity, (ViewModelProvider.Factory) (new SimilarProductsViewModelFactory(pDetails, this))).get(ProductListViewModel.class));
                ProductDetailsActivity.access$setSimilarProductsViewModel$p(this.activity, similarViewModel);
                similarViewModel = ProductDetailsActivity.access$getSimilarProductsViewModel$p(this.activity);
                if (similarViewModel != null) {
                    ((ProductListView) this.activity.findCachedView(R.id.similar_product_list)).clear();
                    HashMap analyticsMap = new HashMap(2);
                    analyticsMap.put("source product name", pDetails.getTitle());
                    // The non-empty options check above makes the first option safe to read here.
                    analyticsMap.put("category", pDetails.getOptions().get(0).getName());
                    ((ProductListView) this.activity.findCachedView(R.id.similar_product_list)).setAnalyticsMap(analyticsMap);
                    ((ProductListView) this.activity.findCachedView(R.id.similar_product_list)).bindViewModel(similarViewModel, null);
                }
            }

            HashMap eventMap = new HashMap(4);
            HashMap<String, String> intercomMap = new HashMap(2);
            eventMap.put("product name", pDetails.getTitle());
            intercomMap.put("product name", pDetails.getTitle());
            List categoryOptions = pDetails.getOptions();
            Product2.Option firstOption;
            String category;
            // A null or empty list, null first option or null name gives an empty category.
            if (categoryOptions == null || categoryOptions.isEmpty() || (firstOption = (Product2.Option) categoryOptions.get(0)) == null || (category = firstOption.getName()) == null) {
                category = "";
            }
            eventMap.put("category", category);
            // The price read here is already the first variant's price when the product had
            // variants.
            eventMap.put("price", ProductDetailsActivity.access$getProductPrice$p(this.activity));
            intercomMap.put("product value", String.valueOf(ProductDetailsActivity.access$getProductPrice$p(this.activity)));
            eventMap.put("vendor", pDetails.getVendor());
            String eventSource = ProductDetailsActivity.access$getEventSource$p(this.activity);
            // The source key is added only when the launching intent carried an event source.
            if (eventSource != null) {
                eventMap.put("source", eventSource);
            }

            CleverTapUtils.sendEventWithMap("product_details", (Map) eventMap);
            IntercomHelper.logEvent("product_details", intercomMap);
        }
    }

    ProductDetailsObserver(ProductDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    final ProductDetailsActivity activity;
}
