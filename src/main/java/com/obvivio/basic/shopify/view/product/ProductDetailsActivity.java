/*
 * Shows the details screen for one product. It reads the product id, title, price and event source
 * from the launching intent, and if the id or title is empty it shows a toast and closes.
 * Otherwise it wires the collapsing app bar animation, the cart buttons and the description scroll
 * shadow, then calls findViewModelAndObservers. That method builds the product view model for the
 * id, subscribes to the cart repository through CartResponseConsumer, and observes the product,
 * loading and message streams. Product data goes to ProductDetailsObserver, and cart emissions
 * reach updateCartState, which switches between the add button and the quantity stepper. The
 * activity pushes its own LifecycleRegistry events from its callbacks and finds views through a
 * lazily built id cache.
 */
package com.obvivio.basic.shopify.view.product;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.basic.BaseActivity4;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.R;
import com.obvivio.basic.intercom.IntercomHelper;
import com.obvivio.basic.shopify.domain.model.Cart;
import com.obvivio.basic.shopify.domain.model.CartItem;
import com.obvivio.basic.shopify.domain.model.Product2;
import com.obvivio.basic.shopify.domain.repository.CartRepository;
import com.obvivio.basic.shopify.util.ChainBuilder;
import com.obvivio.basic.shopify.util.ToolbarUtils;
import com.obvivio.basic.shopify.view.CartLoadingState;
import com.obvivio.basic.shopify.view.CartMessage;
import screen.Screen;
import com.obvivio.basic.shopify.view.ScreenNavigator;
import com.obvivio.basic.shopify.view.cart.CartScreen;
import com.obvivio.basic.shopify.view.products.ProductListViewModel;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.extensions.ViewUtils;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class ProductDetailsActivity extends BaseActivity4 {
    /**
     * Static entry point that starts this screen with the intent extras onCreate reads.
     */
    public static final Launcher launcher = new Launcher(null);
    private ProductViewModel viewModel;
    private ProductListViewModel similarProductsViewModel;
    /**
     * Created in the constructor, so each activity instance has its own repository. It feeds the
     * cart subscription and is handed to the similar-products view model through its static
     * accessor.
     */
    private final CartRepository repository;
    private String productId;
    private String productTitle;
    /**
     * The lifecycle this activity reports to its observers. It is built on first use by
     * getLifecycleRegistry and moved forward by the lifecycle callbacks below.
     */
    private LifecycleRegistry lifecycleRegistry;
    /**
     * Holds the cart subscription from findViewModelAndObservers; onDestroy disposes it and clears
     * it.
     */
    private Disposable requestDisposable;
    /**
     * Starts as the intent's price, or 0.0. ProductDetailsObserver overwrites it with the first
     * variant's price, and both analytics events read it.
     */
    private double productPrice;
    /**
     * Stays 0 until the posted runnable measures the laid-out app bar; the title position is
     * computed from it.
     */
    private int appBarHeight;
    /**
     * Pixel threshold that the scroll shadow, the page indicator and the title fade all compare
     * against.
     */
    private int cardPadding;
    private String eventSource;
    /**
     * Maps view ids to views for findCachedView; it is created on the first lookup.
     */
    private HashMap viewCache;

    @Override
    public boolean onSupportNavigateUp()
    {
        // Up navigation simply closes this screen and reports the event as handled.
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        final MenuInflater menuInflater = this.getMenuInflater();
        final boolean showCartIcon = true;
        ToolbarUtils.INSTANCE.setupMenu(this, menu, menuInflater, showCartIcon);
        // Returns true so the menu set up by ToolbarUtils, with its cart icon, is shown.
        return showCartIcon;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // ToolbarUtils handles its own items first; anything it does not consume goes to the
        // default handling.
        return ToolbarUtils.INSTANCE.handleMenuItem(this, item)
                ? true
                : super.onOptionsItemSelected(item);
    }

    @Override
    public Lifecycle getLifecycle() {
        // Returns the activity's own registry, so LiveData observers registered with this owner
        // follow the events this class pushes.
        return (Lifecycle) this.getLifecycleRegistry();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The flag is only set from API 23, which is where it is available.
        if (Build.VERSION.SDK_INT >= 23) {
            // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            this.getWindow().getDecorView().setSystemUiVisibility(8192);
        }

        this.productId = this.getIntent().getStringExtra("product_id");
        this.productTitle = this.getIntent().getStringExtra("product_title");
        // The price stays 0.0 when the extra is missing or cannot be parsed.
        double price = 0.0D;
        try {
            if (this.getIntent() != null && this.getIntent().getExtras() != null && this.getIntent().getExtras().get("product_price") != null) {
                // The extra is read as a plain object and parsed from its string form, so both a
                // double extra and a numeric string work. For example, 12.5 becomes "12.5" and
                // then 12.5, while "abc" gives null and leaves the price at 0.0.
                Double parsedPrice = StringsKt.toDoubleOrNull(String.valueOf(this.getIntent().getExtras().get("product_price")));
                if (parsedPrice != null) {
                    price = parsedPrice;
                }
            }
        } catch (Exception e) {
            // If any exception is thrown, the price falls back to the typed double extra, which is
            // also 0.0 when absent.
            price = this.getIntent().getDoubleExtra("product_price", 0.0D);
        }

        this.productPrice = price;
        this.eventSource = this.getIntent().getStringExtra("event_source");
        // The screen needs both an id and a title; without either it takes the toast-and-finish
        // branch.
        if (!ObvivioUtils.isEmpty(this.productId) && !ObvivioUtils.isEmpty(this.productTitle)) {
            this.setSupportActionBar((Toolbar) this.findCachedView(R.id.toolbar));
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // The title may hold HTML markup. The converted text goes to both the collapsing
            // toolbar and the product name view.
            CharSequence title = HMeStringUtils.fromHtml(this.productTitle);
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) this.findCachedView(R.id.collapsing_toolbar);
            collapsingToolbar.setTitle(title);
            TextView textView = (TextView) this.findCachedView(R.id.tv_product_name);
            textView.setText(title);
            ((AppBarLayout) this.findCachedView(R.id.abl_product_details)).post((Runnable) (new Runnable() {
                @Override
                public final void run() {
                    if (ObvivioUtils.isFinished(ProductDetailsActivity.this)) {
                        return;
                    }

                    AppBarLayout appBarLayout = (AppBarLayout) ProductDetailsActivity.this.findCachedView(R.id.abl_product_details);
                    ProductDetailsActivity.this.appBarHeight = appBarLayout.getHeight();
                    ((AppBarLayout) ProductDetailsActivity.this.findCachedView(R.id.abl_product_details)).addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (new AppBarLayout.OnOffsetChangedListener() {
                        @Override
                        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                            // Images shrink and fade out while the app bar collapses
                            float scale = 1.0F - Math.abs(1.0F * (float)verticalOffset / (float)appBarLayout.getHeight() * 1.0F);
                            float alpha = scale;
                            // With a 400 px app bar, an offset of -100 gives scale 0.75 and alpha
                            // 0.75. An offset of -300 gives scale 0.25, which is under 0.5, so
                            // alpha becomes 0.0625 and the view fades faster near full collapse.
                            if (scale < (float)0.5) {
                                alpha = scale / (float)4;
                            }

                            ViewPropertyAnimator imageAnimator = ((ViewPager) ProductDetailsActivity.this.findCachedView(R.id.vp_product_images)).animate().alpha(alpha).scaleX(scale).scaleY(scale).setDuration(0L);
                            imageAnimator.start();
                            int absOffset = Math.abs(verticalOffset);
                            // From here on, alpha only drives the title. Once the bar has scrolled
                            // more than twice the card padding, the title is fully transparent.
                            if (absOffset > ProductDetailsActivity.this.cardPadding * 2) {
                                alpha = 0.0F;
                            }

                            // The indicator hides after one card padding of scroll. It comes back
                            // only when the pager holds at least two pages, the same threshold
                            // setupImageSlider uses.
                            if (absOffset > ProductDetailsActivity.this.cardPadding) {
                                CirclePageIndicator indicator = (CirclePageIndicator) ProductDetailsActivity.this.findCachedView(R.id.cpi_product_details);
                                ViewUtils.setInvisible(indicator);
                            } else {
                                CirclePageIndicator indicator = (CirclePageIndicator) ProductDetailsActivity.this.findCachedView(R.id.cpi_product_details);
                                PagerAdapter pagerAdapter = ((ViewPager) ProductDetailsActivity.this.findCachedView(R.id.vp_product_images)).getAdapter();
                                if (pagerAdapter != null && pagerAdapter.getCount() >= 2) {
                                    ViewUtils.setVisible(indicator);
                                }
                            }

                            // Keeps the title's bottom edge on the bar's visible bottom. With a
                            // 400 px bar, offset -100 and a 60 px title, y is 400 - 100 - 60 =
                            // 240.
                            float titleY = (float)(ProductDetailsActivity.this.appBarHeight - absOffset);
                            TextView titleView = (TextView) ProductDetailsActivity.this.findCachedView(R.id.tv_product_name);
                            titleY -= (float)titleView.getHeight();
                            ViewPropertyAnimator titleAnimator = ((TextView) ProductDetailsActivity.this.findCachedView(R.id.tv_product_name)).animate().y(titleY).alpha(alpha).setDuration(0L);
                            titleAnimator.start();
                        }
                    }));
                    // Initial placement before any offset event: the bottom of the expanded bar
                    // minus the title height.
                    float barHeight = (float)ProductDetailsActivity.this.appBarHeight;
                    TextView titleView = (TextView) ProductDetailsActivity.this.findCachedView(R.id.tv_product_name);
                    float y = barHeight - (float)titleView.getHeight();
                    ViewPropertyAnimator titleAnimator = ((TextView) ProductDetailsActivity.this.findCachedView(R.id.tv_product_name)).animate().y(y).setDuration(0L);
                    titleAnimator.start();
                }
            }));
            if (this.productId != null) {
                // Builds the view model before the click listeners below, so their viewModel reads
                // normally find it set.
                this.findViewModelAndObservers(this.productId);
            }

            View addSubtractView = this.findCachedView(R.id.ll_add_subtract_product);
            ((ImageButton) addSubtractView.findViewById(R.id.ib_add_item)).setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The plus button logs the add-to-cart event before asking the view model to
                    // add one item.
                    ProductDetailsActivity.this.sendAddToCartEvent();
                    ProductViewModel productViewModel = ProductDetailsActivity.this.viewModel;
                    if (productViewModel != null) {
                        productViewModel.addToCart();
                    }

                }
            }));
            addSubtractView = this.findCachedView(R.id.ll_add_subtract_product);
            ((ImageButton) addSubtractView.findViewById(R.id.ib_remove_item)).setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The minus button sends no analytics event and only asks the view model to
                    // remove an item.
                    ProductViewModel productViewModel = ProductDetailsActivity.this.viewModel;
                    if (productViewModel != null) {
                        productViewModel.removeFromCart();
                    }

                }
            }));
            ((LinearLayout) this.findCachedView(R.id.ll_shopify_add_cart_button)).setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ProductDetailsActivity.this.sendAddToCartEvent();
                    ProductViewModel productViewModel = ProductDetailsActivity.this.viewModel;
                    if (productViewModel != null) {
                        productViewModel.addToCart();
                    }

                    LinearLayout productAddedView = (LinearLayout) ProductDetailsActivity.this.findCachedView(R.id.ll_product_added);
                    // A visibility other than 0 (View.VISIBLE) means the stepper is hidden. It is
                    // shown at once rather than waiting for the next cart emission to switch the
                    // layouts.
                    if (productAddedView.getVisibility() != 0) {
                        ProductDetailsActivity.this.showAddToCartButton();
                    }

                }
            }));
            ((Button) this.findCachedView(R.id.bt_view_cart)).setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    HashMap setup = new HashMap(2);
                    setup.put("source", "view_cart_button");
                    // The amount comes from a fresh CartRepository instance rather than the
                    // activity's field, and the event is sent before moving to the cart screen.
                    setup.put("amount", new CartRepository().getCart().getTotal().doubleValue());
                    CleverTapUtils.sendEventWithMap("cart", (Map) setup);
                    ScreenNavigator.navigate((Context) ProductDetailsActivity.this, (Screen) (new CartScreen()));
                }
            }));
            // Read after the posted runnable is queued. The runnable and both listeners only read
            // this value later, when layout or scrolling happens.
            this.cardPadding = this.getResources().getDimensionPixelSize(R.dimen.card_padding);
            ((ProductDescriptionView) this.findCachedView(R.id.product_description)).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (new NestedScrollView.OnScrollChangeListener() {
                @Override
                public final void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Uses the view's computed scroll offset instead of the scrollY argument; a
                    // null view counts as offset 0.
                    int y = scrollView != null ? scrollView.computeVerticalScrollOffset() : 0;
                    // The top shadow stays gone until the description has scrolled at least one
                    // card padding.
                    if (y < cardPadding) {
                        View shadowView = findCachedView(R.id.view_shadow_top);
                        ViewUtils.setGone(shadowView);
                    } else {
                        View shadowView = findCachedView(R.id.view_shadow_top);
                        ViewUtils.setVisible(shadowView);
                    }

                }
            }));
            // Reached only on the successful path, after all observers in
            // findViewModelAndObservers are registered with this owner.
            this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        } else {
            ToastUtils.showMessage(this.getString(R.string.product_info_not_found));
            this.finish();
        }
    }

    /**
     * Builds two event maps from the current product, if the view model already holds one.
     * CleverTap gets the source, name, first-option category and numeric price, and Intercom gets
     * the name and the price as a string. Without a loaded product, only the source and the price
     * are sent.
     */
    private final void sendAddToCartEvent() {
        HashMap setup = new HashMap(2);
        HashMap<String, String> intercomSetup = new HashMap(2);
        setup.put("source", "product details");
        ProductViewModel productViewModel = this.viewModel;
        Product2 product;
        if (productViewModel != null) {
            LiveData productLiveData = productViewModel.getProductLiveData();
            if (productLiveData != null) {
                product = (Product2) productLiveData.getValue();
                if (product != null) {
                    setup.put("product name", product.getTitle());
                    intercomSetup.put("product name", product.getTitle());
                    List options = product.getOptions();
                    if (options != null && !options.isEmpty()) {
                        // Takes the first option as the category.
                        setup.put("category", ((Product2.Option) options.get(0)).getName());
                    }
                }
            }
        }

        // The price always comes from productPrice, which reflects the first variant once the
        // product has loaded.
        setup.put("price", this.productPrice);
        intercomSetup.put("product value", String.valueOf(this.productPrice));
        CleverTapUtils.sendEventWithMap("add_to_cart", (Map) setup);
        IntercomHelper.logEvent("Added to Cart", intercomSetup);
    }

    /**
     * Shows the product-added stepper layout and hides the add-to-cart button layout.
     */
    private final void showAddToCartButton() {
        LinearLayout layout = (LinearLayout) this.findCachedView(R.id.ll_product_added);
        ViewUtils.setVisible(layout);
        layout = (LinearLayout) this.findCachedView(R.id.ll_shopify_add_cart_button);
        ViewUtils.setGone(layout);
    }

    /**
     * Ignores a null cart. Otherwise it looks up the view model's cart item in the cart's items
     * with indexOf, which relies on equality. If the item is missing or its quantity is 0, the add
     * button is shown; any other quantity shows the stepper. For example, items [A with quantity
     * 2] and cart item A give position 0, so the stepper shows "2".
     */
    private final void updateCartState(Cart cart) {
        if (cart != null) {
            ProductViewModel productViewModel = this.viewModel;
            CartItem cartItem;
            if (productViewModel != null) {
                cartItem = productViewModel.getCartItem();
            } else {
                cartItem = null;
            }

            AppLogger.log("Shopify-Cart-0000", String.valueOf(cartItem));
            int position = CollectionsKt.indexOf((List) cart.getItems(), cartItem);
            int quantity;
            // The quantity text is only touched when the item is found. When it is missing, the
            // stepper keeps whatever number it showed last.
            if (position == -1) {
                LinearLayout addToCartView = (LinearLayout) this.findCachedView(R.id.ll_shopify_add_cart_button);
                ViewUtils.setVisible(addToCartView);
                LinearLayout productAddedView = (LinearLayout) this.findCachedView(R.id.ll_product_added);
                ViewUtils.setGone(productAddedView);
            } else {
                quantity = cart.getItems().get(position).getQuantity();
                if (quantity == 0) {
                    LinearLayout addToCartView = (LinearLayout) this.findCachedView(R.id.ll_shopify_add_cart_button);
                    ViewUtils.setVisible(addToCartView);
                    LinearLayout productAddedView = (LinearLayout) this.findCachedView(R.id.ll_product_added);
                    ViewUtils.setGone(productAddedView);
                } else {
                    this.showAddToCartButton();
                }

                View addSubtractView = this.findCachedView(R.id.ll_add_subtract_product);
                TextView quantityView = (TextView) addSubtractView.findViewById(R.id.tv_product_quantity);
                CharSequence quantityText = (CharSequence) String.valueOf(quantity);
                quantityView.setText(quantityText);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Up-going events are pushed after the framework callback, and down-going ones before it,
        // so observers see them in the activity's own order.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // Disposing stops cart emissions from reaching a destroyed activity; the field is cleared
        // afterwards.
        Disposable disposable = this.requestDisposable;
        if (disposable != null) {
            disposable.dispose();
        }

        this.requestDisposable = null;
        super.onDestroy();
    }

    public LifecycleRegistry getLifecycleRegistry() {
        // Created on first use: ComponentActivity's constructor already asks for the lifecycle.
        if (this.lifecycleRegistry == null) this.lifecycleRegistry = new LifecycleRegistry((LifecycleOwner) this);
        return this.lifecycleRegistry;
    }

    /**
     * ViewModelProvider keyed on this activity returns the stored RealProductViewModel if one
     * exists, so the factory, and its product id, is used only the first time. The cart
     * subscription is then created before the LiveData observers are attached.
     */
    private final void findViewModelAndObservers(String productId) {
        FragmentActivity activity = (FragmentActivity) this;
        this.viewModel = (ProductViewModel) (new ViewModelProvider(activity, (ViewModelProvider.Factory) (new RealProductViewModelFactory(productId))).get(RealProductViewModel.class));
        // Cart emissions are delivered on the main thread, then the chain passes this activity and
        // each cart to CartResponseConsumer, which updates the buttons.
        this.requestDisposable = (Disposable) this.repository.observeCart().observeOn(AndroidSchedulers.mainThread()).subscribeWith(ChainBuilder.start(this).then((ChainBuilder.OnNextHandler) CartResponseConsumer.INSTANCE).<Cart>build());
        ProductViewModel productViewModel = this.viewModel;
        if (productViewModel != null) {
            LiveData productLiveData = productViewModel.getProductLiveData();
            if (productLiveData != null) {
                // Every product emission goes to ProductDetailsObserver, which binds the screen
                // and sends the product_details event.
                productLiveData.observe((LifecycleOwner) this, (Observer) (new ProductDetailsObserver(this)));
            }
        }

        productViewModel = this.viewModel;
        if (productViewModel != null) {
            CartLoadingState loadingState = productViewModel.getLoadingState();
            if (loadingState != null) {
                loadingState.observe((LifecycleOwner) this, (Observer) (new Observer() {
                    @Override
                    public final void onChanged(Object value) {
                        this.onLoadingEvent((CartLoadingState.LoadingEvent) value);
                    }

                    public final void onLoadingEvent(CartLoadingState.LoadingEvent event) {
                        if (ObvivioUtils.isFinished(ProductDetailsActivity.this)) {
                            return;
                        }
                    }
                }));
            }
        }

        productViewModel = this.viewModel;
        if (productViewModel != null) {
            CartMessage message = productViewModel.getMessage();
            if (message != null) {
                message.observe((LifecycleOwner) this, (Observer) (new Observer() {
                    @Override
                    public final void onChanged(Object value) {
                        this.onMessageEvent((CartMessage.MessageEvent) value);
                    }

                    public final void onMessageEvent(CartMessage.MessageEvent event) {
                        if (ObvivioUtils.isFinished(ProductDetailsActivity.this)) {
                            return;
                        }

                        // A message event's text is shown as an error in the description view;
                        // null events are skipped.
                        if (event != null) {
                            ProductDescriptionView descriptionView = (ProductDescriptionView) ProductDetailsActivity.this.findCachedView(R.id.product_description);
                            descriptionView.setError(event.message);
                        }
                    }
                }));
            }
        }

    }

    /**
     * Fills the image slider from the product's images and title, then lets the description view
     * bind the whole product.
     */
    private final void bindProductDetails(Product2 product) {
        this.setupImageSlider(product.getImages(), product.getTitle());
        ((ProductDescriptionView) this.findCachedView(R.id.product_description)).bindProduct(product);
    }

    private final void setupImageSlider(List<String> images, String productTitle) {
        ViewPager imageViewPager = (ViewPager) this.findCachedView(R.id.vp_product_images);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The adapter gets its own ArrayList copy of the image list.
        PagerAdapter adapter = (PagerAdapter) (new ProductImageAdapter(fragmentManager, new ArrayList((Collection) images), productTitle));
        imageViewPager.setAdapter(adapter);
        CirclePageIndicator indicator = (CirclePageIndicator) this.findCachedView(R.id.cpi_product_details);
        indicator.setViewPager((ViewPager) this.findCachedView(R.id.vp_product_images));
        indicator = (CirclePageIndicator) this.findCachedView(R.id.cpi_product_details);
        indicator.setFillColor(ContextCompat.getColor((Context) this, R.color.grey_dropdown));
        indicator = (CirclePageIndicator) this.findCachedView(R.id.cpi_product_details);
        indicator.setCentered(true);
        // With zero or one image the indicator is removed. This matches the at-least-two-pages
        // rule in the app bar offset listener.
        if (images.size() < 2) {
            indicator = (CirclePageIndicator) this.findCachedView(R.id.cpi_product_details);
            ViewUtils.setGone(indicator);
        } else {
            indicator = (CirclePageIndicator) this.findCachedView(R.id.cpi_product_details);
            ViewUtils.setVisible(indicator);
        }

    }

    /**
     * Nothing happens here; onCreate reads the intent extras itself.
     */
    @Override
    protected void handleArguments(Bundle arguments) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.shopify_activity_product_details;
    }

    /**
     * Looks up each id with findViewById once and then serves it from the map. The map is created
     * lazily on the first call.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * These static accessors let CartResponseConsumer, ProductDetailsObserver and
     * SimilarProductsViewModelFactory in this package read and write the activity's private fields
     * and call its private methods.
     */
    public static final CartRepository access$getRepository$p(ProductDetailsActivity $this) {
        return $this.repository;
    }

    public static final ProductViewModel access$getViewModel$p(ProductDetailsActivity $this) {
        return $this.viewModel;
    }

    public static final void access$updateCartState(ProductDetailsActivity $this, Cart cart) {
        $this.updateCartState(cart);
    }

    public static final double access$getProductPrice$p(ProductDetailsActivity $this) {
        return $this.productPrice;
    }

    public static final void access$setProductPrice$p(ProductDetailsActivity $this, double value) {
        $this.productPrice = value;
    }

    public static final int access$getAppBarHeight$p(ProductDetailsActivity $this) {
        return $this.appBarHeight;
    }

    public static final void access$setAppBarHeight$p(ProductDetailsActivity $this, int value) {
        $this.appBarHeight = value;
    }

    public static final ProductListViewModel access$getSimilarProductsViewModel$p(ProductDetailsActivity $this) {
        return $this.similarProductsViewModel;
    }

    public static final void access$setSimilarProductsViewModel$p(ProductDetailsActivity $this, ProductListViewModel value) {
        $this.similarProductsViewModel = value;
    }

    public static final int access$getCardPadding$p(ProductDetailsActivity $this) {
        return $this.cardPadding;
    }

    public static final String access$getEventSource$p(ProductDetailsActivity $this) {
        return $this.eventSource;
    }

    public static final void access$bindProductDetails(ProductDetailsActivity $this, Product2 product) {
        $this.bindProductDetails(product);
    }

    public static final void access$sendAddToCartEvent(ProductDetailsActivity $this) {
        $this.sendAddToCartEvent();
    }

    public static final void access$showAddToCartButton(ProductDetailsActivity $this) {
        $this.showAddToCartButton();
    }

    public ProductDetailsActivity() {
        // The repository is created per instance at construction, before onCreate runs.
        this.repository = new CartRepository();
    }

    public static final class Launcher {
        /**
         * Writes the extras under the exact keys onCreate reads. The price is put as a double,
         * which onCreate's string-based parse accepts.
         */
        public final void start(Context context, String id, String imageUrl, String productTitle, double price, String eventSource) {
            Intent intent = new Intent(context, com.obvivio.basic.shopify.view.product.ProductDetailsActivity.class);
            intent.putExtra("product_id", id);
            intent.putExtra("product_image_url", imageUrl);
            intent.putExtra("product_title", productTitle);
            intent.putExtra("product_price", price);
            intent.putExtra("event_source", eventSource);
            context.startActivity(intent);
        }

        private Launcher() {
        }

        /**
         * The marker argument is ignored; this constructor just delegates to the private one used
         * for the static instance.
         */
        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
