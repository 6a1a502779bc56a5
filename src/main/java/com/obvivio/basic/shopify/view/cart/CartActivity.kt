/*
 * Runs the cart screen: it shows cart contents and totals, applies and removes coupons, picks a
 * shipping address and hands off to payment. One RealCartViewModel instance serves as both the
 * state model and the action model. Cart emissions either show the empty state or lead, through a
 * default or chosen address, to startCheckout, whose result arrives on checkoutCallback and fills
 * the summary and list. A private LifecycleRegistry is advanced by hand from each activity
 * callback, and only the checkout and message observers follow it. Product ids passed in the
 * arguments are loaded one by one, and add-to-cart tracking runs once every request has finished.
 */
package com.obvivio.basic.shopify.view.cart

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.Snackbar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.common.api.GoogleApiClient
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.BaseActivity4
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.ViewIds
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.intercom.IntercomHelper
import com.obvivio.basic.shopify.domain.interactor.CartLoader
import com.obvivio.basic.shopify.domain.repository.CartRepository
import com.obvivio.basic.shopify.domain.usecase.CartSync
import com.obvivio.basic.shopify.domain.usecase.CartTracker
import com.obvivio.basic.shopify.domain.interactor.CustomerRequest
import com.obvivio.basic.shopify.domain.model.Cart
import com.obvivio.basic.shopify.domain.model.Checkout2
import com.obvivio.basic.shopify.domain.model.Customer
import com.obvivio.basic.shopify.domain.model.Product2
import com.obvivio.basic.shopify.util.CheckoutCallback
import com.obvivio.basic.shopify.util.CheckoutUtils
import com.obvivio.basic.shopify.util.PaymentState
import com.obvivio.basic.shopify.view.PriceFormatter
import com.obvivio.basic.shopify.view.address.Address2
import com.obvivio.basic.shopify.view.address.AddressSelectionActivity
import com.obvivio.basic.shopify.view.address.DefaultAddressViewModel
import com.obvivio.basic.shopify.view.payment.ShopifyCheckoutActivity
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.CrittericismUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.events.CartEvent
import com.obvivio.basic.extensions.ViewUtils
import com.razorpay.Checkout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class CartActivity : BaseActivity4(), CartView {

    /**
     * Same RealCartViewModel instance as actionViewModel, used for state: saving, restoring,
     * refreshing and the loading, message and checkout LiveData.
     */
    private var cartViewModel: CartStateViewModel? = null

    /**
     * Same instance as cartViewModel, used here for cartLiveData and startCheckout.
     */
    private var actionViewModel: CartViewModel? = null

    /**
     * Supplies the default address when none is chosen; its observer sets the address and starts
     * checkout.
     */
    private var addressViewModel: DefaultAddressViewModel? = null

    private var googleApiClient: GoogleApiClient? = null

    /**
     * Scroll offset threshold, in pixels, for showing the top shadow; read from
     * R.dimen.card_padding in onCreate.
     */
    private var cardPadding: Int = 0

    /**
     * Last checkout received, from checkoutCallback, showCart or applyCoupon; handed to the
     * payment screen and saved in instance state.
     */
    private var checkout: Checkout2? = null

    /**
     * Null until an address comes from the default address model, address selection or saved
     * state; whether it is set decides if the main button opens payment or first creates a
     * checkout.
     */
    private var shippingAddress: Address2? = null
    private var cartListViewModel: CartListViewModel? = null
    /**
     * Coupon to reapply when a new checkout arrives; cleared by showCart and by an empty cart.
     */
    private var appliedCoupon: String? = null
    /**
     * Discount computed in onCouponApplied and reported as the removed value in showCart.
     */
    private var couponValue: Double = 0.0

    /**
     * Ids from the product_ids argument still to be loaded; cleared once all requests finish, so a
     * later save stores an empty list and a recreated activity loads nothing again.
     */
    private var productIds: ArrayList<String> = arrayListOf()
    /**
     * Counts finished product requests, successful or failed; compared with productIds.size in
     * trackAddedToCart.
     */
    private var productsLoaded: Int = 0
    /**
     * Reported as the add_to_cart source; null is sent as notification.
     */
    private var source: String? = null

    /**
     * Advanced by hand in each activity callback, so observers bound to registryOwner start and
     * stop with the activity.
     */
    val lifecycleRegistry = LifecycleRegistry(this)

    /** Observers bound here follow [lifecycleRegistry]. */
    private val registryOwner = object : LifecycleOwner {
        override val lifecycle: Lifecycle get() = lifecycleRegistry
    }

    private var cartRepository = CartRepository()

    override fun getLayoutId(): Int = R.layout.shopify_activity_cart

    /**
     * Shared payment state: holds the phone checked in onStart, the customer note shown for an
     * empty cart and the checkout session cleared in onDestroy, and tells whether Razorpay is
     * enabled.
     */
    private var shopifyHelper = PaymentState.Factory.create()

    /**
     * Holds the product loading and coupon removal subscriptions; disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Products that loaded successfully; failed ids never reach this list, so only these are
     * tracked.
     */
    private var cartItems: MutableList<Product2> = mutableListOf()

    /**
     * Reads the source label and the comma separated product_ids argument; for example a,b,c
     * appends three ids. Values are appended, so ids already in the list stay.
     */
    override fun readArguments(arguments: Bundle) {
        source = arguments.getString("source", null)

        arguments.getString("product_ids")?.let { str ->
            val products = str.split(",")
            productIds.addAll(products)
        }
    }

    /**
     * Closes the screen instead of navigating to a parent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Light status bar icons need API 23 (M) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        setSupportActionBar(findViewById(ViewIds.Id.toolbar))
        supportActionBar?.title = getString(R.string.cart)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        cardPadding = resources.getDimensionPixelSize(R.dimen.card_padding)
        findViewById<RecyclerView>(ViewIds.Id.list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Shows the top shadow while the list is scrolled less than cardPadding from the
                // top and hides it beyond; with cardPadding 16, an offset of 10 shows it and 40
                // hides it.
                if ((recyclerView?.computeVerticalScrollOffset() ?: 0) < cardPadding) {
                    ViewUtils.show(findViewById(ViewIds.Id.view_shadow_top))
                } else {
                    ViewUtils.hide(findViewById(ViewIds.Id.view_shadow_top))
                }
            }
        })

        // Empty-state button: records the event, opens the dashboard foods section and closes the
        // cart.
        findViewById<Button>(ViewIds.Id.btn_cart_empty).setOnClickListener {
            CleverTapUtils.sendEventWithExtra("empty_state", "user_actions", "cart_continue_shopping")
            PremiumAppUtils.goToDashboardAndOpenFoods(this)
            finish()
        }

        initViewModels(savedInstanceState)

        // ON_CREATE is sent only after initViewModels has attached the registryOwner observers.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        // Razorpay preload runs only when the payment state enables it.
        if (shopifyHelper.isRazorpayEnabled) {
            Checkout.preload(applicationContext)
        }

        // Starts one request per passed product under a single blocking dialog; each request,
        // success or error, bumps productsLoaded and calls trackAddedToCart, which acts only after
        // the last one.
        if (productIds.isNotEmpty()) {
            showProgressDialog("", getString(R.string.adding_item_to_cart), false)
            productIds.forEach {
                CartLoader()
                        .loadProduct(CheckoutUtils.productRequest(it))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ApiObserver<Product2>() {
                            override fun onSuccess(t: Product2) {
                                super.onSuccess(t)
                                cartItems.add(t)
                                productsLoaded++

                                trackAddedToCart()
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                // Kept so onDestroy disposes requests still pending.
                                disposables.add(d)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                // A failure still counts as finished, so tracking and dismissing
                                // the dialog are not held up.
                                productsLoaded++

                                trackAddedToCart()
                            }
                        })
            }
        }
    }

    /**
     * Registers for CartEvent and moves the registry to STARTED. If an address is set and the
     * payment state holds a phone, both numbers are normalized; when they are non-empty and equal,
     * the address is dropped, the prompt shown, the default address reloaded and the stored phone
     * cleared so the check does not repeat.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        shippingAddress?.let {
            val phone = shopifyHelper.phone
            if (phone != null) {
                val shippingAddressPhone = CheckoutUtils.normalizePhone(phone)
                val addressPhone = CheckoutUtils.normalizePhone(it.contactNumber)
                if (ObvivioUtils.isNotEmpty(shippingAddressPhone) && addressPhone == shippingAddressPhone) {
                    shippingAddress = null
                    setShippingAddress(null, false)
                    addressViewModel?.loadDefaultAddress()
                    shopifyHelper.phone = null
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Registry events in pause, stop and destroy go before super, mirroring create, start and
     * resume, where they go after.
     */
    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        // Unregistering here means CartEvent is received only between onStart and onStop.
        EventBusHelper.unregister(this)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        googleApiClient?.disconnect()
        googleApiClient = null
        // Clears the checkout session held in the shared payment state.
        shopifyHelper.setCheckoutSession(null)

        // Disposes pending product loads and coupon removal.
        RxSchedulers.dispose(disposables)

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Address chosen: stores it, clears the stored phone and shows it with checkout=true,
            // which dims the UI and starts checkout unless the empty state is showing.
            REQUEST_ADDRESS -> if (resultCode == Activity.RESULT_OK && data != null) {
                shippingAddress = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT)
                shopifyHelper.phone = null
                setShippingAddress(shippingAddress, true)

                val address = shippingAddress
                if (address != null) {
                    // Strips dashes and spaces, so 98-765 432 becomes 98765432.
                    val phoneNumber = address.phone?.replace("-", "")?.replace(" ", "")?.trim()
                    val customer = CheckoutUtils.createCustomerInput(true, phoneNumber, address)

                    hideProgress()

                    // The customer update result only drives a cart refresh: both outcomes call
                    // refreshCart with 1212 unless the activity has finished.
                    CustomerRequest()
                            .updateCustomer(customer)
                            .observeOn(RxSchedulers.mainThread())
                            .subscribe(object : ApiObserver<Customer>() {
                                override fun onSuccess(customer: Customer) {
                                    super.onSuccess(customer)
                                    if (ObvivioUtils.isFinished(this@CartActivity)) {
                                        return
                                    }

                                    refreshCart(1212)
                                }

                                override fun onError(e: Throwable) {
                                    super.onError(e)
                                    if (ObvivioUtils.isFinished(this@CartActivity)) {
                                        return
                                    }

                                    refreshCart(1212)

                                    // A case-insensitive match on this message clears the stored
                                    // Shopify customer on the app profile.
                                    if (e.message?.contains("CustomerUpdate access denied", ignoreCase = true) == true) {
                                        val app = ObvivioApp.getInstance()
                                        app.profile.clearShopifyCustomer()
                                    }
                                }
                            })
                } else {
                    // Reached when the result carried no address.
                    ToastUtils.showMessage(getString(R.string.address_invalid))
                }
            }
            // A completed payment closes the cart.
            REQUEST_CHECKOUT -> if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    /**
     * Keys here must match the ones read back in initViewModels.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val key = RealCartViewModel::class.java.name
        outState.putBundle(key, cartViewModel?.saveState())
        outState.putParcelable("checkout", checkout)
        outState.putParcelable("shopify_address", shippingAddress)
        outState.putString("applied_coupon", appliedCoupon)
        outState.putStringArrayList("product_ids", productIds)
    }

    /**
     * Reports the coupon being removed and its value before resetting them, so these reads must
     * come first. Then stores the checkout, redraws the summary and gives the list the checkout
     * with no coupon.
     */
    fun showCart(checkout: Checkout2) {
        val params = mutableMapOf<String, Any>()
        params["coupon_removed"] = appliedCoupon ?: ""
        params["coupon_value"] = couponValue
        CleverTapUtils.sendEventWithMap("cart", params)

        this.checkout = checkout
        appliedCoupon = null
        couponValue = 0.0
        findViewById<TextView>(ViewIds.Id.tv_details).text = buildCheckoutSummary(checkout)
        findViewById<CartListView>(ViewIds.Id.cart_list).checkout = checkout
        findViewById<CartListView>(ViewIds.Id.cart_list).appliedCoupon = null
    }

    /**
     * Discount is the line-item sum minus the checkout total: lines at 100 x 2 and 50 x 1 give
     * 250, a total of 220 leaves 30 and the event is sent. A total at or above the sum gives zero
     * or less and no event; the coupon is applied either way.
     */
    override fun onCouponApplied(discountCode: String, checkout: Checkout2) {
        var originalPrice = 0.0
        checkout.lineItems.forEach {
            originalPrice += (it.price.toDouble() * it.quantity.toDouble())
        }
        couponValue = originalPrice - checkout.total.toDouble()

        if (couponValue > 0) {
            val params = mutableMapOf<String, Any>()
            params["coupon_applied"] = discountCode
            params["coupon_value"] = couponValue
            CleverTapUtils.sendEventWithMap("cart", params)
        }

        applyCoupon(discountCode, checkout)
    }

    /**
     * Removes the coupon for checkout.cartId under a blocking dialog. Success clears the coupon in
     * the item holder and redraws through showCart; failure shows the error message as a long
     * toast. Callbacks arriving after the activity has finished do nothing.
     */
    override fun removeCoupon(checkout: Checkout2, holder: CartItemHolder.Holder) {
        showProgressDialog(getString(R.string.removing_coupon), getString(R.string.please_wait), false)

        cartRepository
                .removeCoupon(checkout.cartId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<Checkout2>() {
                    override fun onSuccess(t: Checkout2) {
                        super.onSuccess(t)
                        if (ObvivioUtils.isFinished(this@CartActivity)) {
                            return
                        }

                        dismissProgressDialog()
                        holder.clearCoupon(this@CartActivity)
                        showCart(t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (ObvivioUtils.isFinished(this@CartActivity)) {
                            return
                        }

                        dismissProgressDialog()
                        ToastUtils.showMessageLong(e.message)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }
                })
    }

    /**
     * Called by EventBusHelper on the main thread for each CartEvent while registered; starts a
     * cart sync.
     */
    fun onEventMainThread(event: CartEvent) {
        CartSync().sync()
    }

    /**
     * Stores the coupon and checkout and redraws the summary. With the empty state visible the
     * list gets no checkout and the coupon is not passed to it.
     */
    private fun applyCoupon(coupon: String?, checkout: Checkout2) {
        appliedCoupon = coupon
        this.checkout = checkout
        findViewById<TextView>(ViewIds.Id.tv_details).text = buildCheckoutSummary(checkout)

        if (ViewUtils.isVisible(findViewById(ViewIds.Id.ll_empty_cart))) {
            findViewById<CartListView>(ViewIds.Id.cart_list).checkout = null
        } else {
            findViewById<CartListView>(ViewIds.Id.cart_list).checkout = checkout
            findViewById<CartListView>(ViewIds.Id.cart_list).appliedCoupon = coupon
        }
    }

    /**
     * Creates the view models, restores saved fields and attaches all observers and button
     * handlers; onCreate calls it before ON_CREATE.
     */
    private fun initViewModels(savedInstanceState: Bundle?) {
        // Builds only RealCartViewModel; asking it for any other class throws
        // IllegalArgumentException.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return when {
                    modelClass == RealCartViewModel::class.java -> RealCartViewModel() as T
                    else -> throw IllegalArgumentException("RealCartViewModel instance required")
                }

            }
        }
        val cartViewModel = ViewModelProvider(this, factory).get(RealCartViewModel::class.java)
        this.cartViewModel = cartViewModel
        // One instance fills both roles, so RealCartViewModel must be both a CartStateViewModel
        // and a CartViewModel.
        this.actionViewModel = cartViewModel

        // Restored before any observer is attached, so the first emissions already see the saved
        // address, coupon and checkout.
        if (savedInstanceState != null) {
            this.cartViewModel?.restoreState(savedInstanceState.getBundle(RealCartViewModel::class.java.name))
            checkout = savedInstanceState.getParcelable("checkout")
            shippingAddress = savedInstanceState.getParcelable("shopify_address")
            appliedCoupon = savedInstanceState.getString("applied_coupon")
            productIds = savedInstanceState.getStringArrayList("product_ids")
        }

        // Fires with each checkout from startCheckout. A non-null result re-enables the UI dimmed
        // by setLoadingState(false), updates the summary and either reapplies the pending coupon
        // or hands the checkout to the list, which gets null while the empty state shows. A null
        // value only clears the stored checkout.
        cartViewModel.checkoutCallback.observe(registryOwner, androidx.lifecycle.Observer { cart ->
            this.checkout = cart
            if (cart != null) {
                setLoadingState(true)

                CleverTapUtils.sendEvent("cart_details", "loaded")
                findViewById<TextView>(ViewIds.Id.tv_details).text = buildCheckoutSummary(cart)

                if (appliedCoupon != null) {
                    applyCoupon(appliedCoupon!!, cart)
                } else if (ViewUtils.isVisible(findViewById(ViewIds.Id.ll_empty_cart))) {
                    findViewById<CartListView>(ViewIds.Id.cart_list).checkout = null
                } else {
                    findViewById<CartListView>(ViewIds.Id.cart_list).checkout = cart
                }
            }
        })

        // Bound to the activity, not the registry. hideProgress hides the spinner; any other event
        // triggers refreshCart with the event's refreshFrom.
        cartViewModel.loadingState.observe(this, androidx.lifecycle.Observer { event ->
            if (event != null) {
                if (event.hideProgress) {
                    hideProgress()
                } else {
                    refreshCart(event.refreshFrom)
                }
            }
        })

        // Errors go to showErrorMessage: a dialog when a message is present, otherwise a snackbar.
        cartViewModel.messages.observe(registryOwner, androidx.lifecycle.Observer { event ->
            if (event != null) {
                showErrorMessage(event.error, event.message)
            }
        })

        val addressFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return when {
                    modelClass == DefaultAddressViewModel::class.java -> DefaultAddressViewModel() as T
                    else -> throw IllegalArgumentException("DefaultAddressViewModel instance required")
                }

            }
        }
        // Each default address emission goes through setShippingAddress with checkout=true, so a
        // non-null address with a non-empty cart starts checkout.
        addressViewModel = ViewModelProvider(this, addressFactory).get(DefaultAddressViewModel::class.java)
        addressViewModel?.defaultAddress?.observe(this, androidx.lifecycle.Observer { address ->
            if (ObvivioUtils.isFinished(this@CartActivity)) {
                return@Observer
            }

            setShippingAddress(address, true)
        })

        actionViewModel?.cartLiveData?.observe(this, androidx.lifecycle.Observer<Cart> { cart ->
            val cartItems = cart?.items
            // Here an empty cart shows ll_empty_cart and hides ll_cart_actions. A null cart falls
            // into the other branch.
            if (cart != null && cartItems != null && cartItems.isEmpty()) {
                ViewUtils.display(findViewById(ViewIds.Id.ll_empty_cart))
                ViewUtils.hide(findViewById(ViewIds.Id.ll_cart_actions))

                // The payment state's customer note replaces the default empty text when not
                // blank; setTextOrHide decides its visibility.
                val cartMessage = shopifyHelper.customerNote
                if (cartMessage.isNullOrBlank()) {
                    findViewById<TextView>(ViewIds.Id.tv_empty_extra).text = getString(R.string.looks_like_you_haven_t_added_any_item_yet)
                } else {
                    ViewUtils.setTextOrHide(findViewById(ViewIds.Id.tv_empty_extra), cartMessage)
                }

                ViewUtils.show(findViewById(ViewIds.Id.cl_address_layout))
                ViewUtils.show(findViewById(ViewIds.Id.view_shadow_bottom))
                appliedCoupon = null

                findViewById<CartListView>(ViewIds.Id.cart_list).checkout = null

                ViewUtils.show(findViewById(ViewIds.Id.list))
                ViewUtils.show(findViewById(ViewIds.Id.pb_cart))
            } else {
                ViewUtils.show(findViewById(ViewIds.Id.ll_cart_actions))
                ViewUtils.hide(findViewById(ViewIds.Id.ll_empty_cart))
                ViewUtils.hide(findViewById(ViewIds.Id.list))

                findViewById<TextView>(ViewIds.Id.tv_details).text = buildCartSummary(cart)

                // Picks how checkout starts: no address loads the default, whose observer starts
                // checkout; a restored activity re-shows the saved address with checkout=true and
                // returns early, skipping the Intercom attribute; otherwise checkout starts
                // directly. savedInstanceState is captured by this lambda, so after a recreation
                // every later emission with an address takes the second branch.
                if (shippingAddress == null) {
                    addressViewModel?.loadDefaultAddress()
                } else if (savedInstanceState != null) {
                    setShippingAddress(shippingAddress, true)
                    return@Observer
                } else {
                    setLoadingState(false)
                    actionViewModel?.startCheckout(shippingAddress, appliedCoupon)
                }
            }

            // A null cart or total sends 0.0.
            val total = cart?.total?.toPlainString() ?: "0.0"
            IntercomHelper.sendAttribute("cart", "amount", total)
        })

        // With an address, refreshes the cart and opens payment with the current checkout, address
        // and coupon, expecting REQUEST_CHECKOUT back. Without one, creates a checkout first and
        // lets CheckoutUtils decide whether an address must be picked.
        findViewById<Button>(ViewIds.Id.btn_add_address).setOnClickListener {
            if (shippingAddress != null) {
                refreshCart(1212)
                CleverTapUtils.sendEventWithExtra("eat_better", "user_actions", "make_payment")
                ShopifyCheckoutActivity.launch(this@CartActivity, checkout, shippingAddress, appliedCoupon, REQUEST_CHECKOUT)
            } else {
                showProgressDialog("", getString(R.string.creating_checkout), false)

                CheckoutUtils.createCheckout(object : CheckoutCallback {
                    override fun onAddressRequired() {
                        if (ObvivioUtils.isFinished(this@CartActivity)) {
                            return
                        }

                        dismissProgressDialog()
                        val intent = AddressSelectionActivity.launcher.createIntent(this@CartActivity, shippingAddress)
                        startActivityForResult(intent, REQUEST_ADDRESS)
                    }

                    // No address needed: checkout starts with a null address.
                    override fun onAddressNotRequired() {
                        if (ObvivioUtils.isFinished(this@CartActivity)) {
                            return
                        }

                        dismissProgressDialog()
                        setLoadingState(false)
                        actionViewModel?.startCheckout(null, appliedCoupon)
                    }
                })
            }
        }

        // Uses the default factory, unlike the two view models above, and binds the list view to
        // it.
        cartListViewModel = ViewModelProvider(this).get(CartListViewModel::class.java)
        findViewById<CartListView>(ViewIds.Id.cart_list).bind(cartListViewModel!!)
    }

    /**
     * True restores full opacity, enables the address row, details and main button and shows
     * pb_cart; false dims them to half opacity, disables them and hides pb_cart. Called with false
     * before each startCheckout and with true when a checkout arrives. Zero duration applies the
     * alpha at once.
     */
    private fun setLoadingState(isLoaded: Boolean) {
        val alpha: Float
        if (isLoaded) {
            alpha = 1.0f
            ViewUtils.show(findViewById(ViewIds.Id.pb_cart))
        } else {
            alpha = .5f
            ViewUtils.hide(findViewById(ViewIds.Id.pb_cart))
        }

        findViewById<ConstraintLayout>(ViewIds.Id.cl_address_layout).animate().alpha(alpha).setDuration(0).start()
        findViewById<ConstraintLayout>(ViewIds.Id.cl_address_layout).isEnabled = isLoaded
        findViewById<TextView>(ViewIds.Id.tv_add_address).isEnabled = isLoaded

        findViewById<LinearLayout>(ViewIds.Id.ll_cart_actions).animate().alpha(alpha).setDuration(0).start()
        findViewById<TextView>(ViewIds.Id.tv_details).isEnabled = isLoaded
        findViewById<Button>(ViewIds.Id.btn_add_address).isEnabled = isLoaded
    }

    /**
     * Always stores the address first. A null address or a visible empty state shows the address
     * prompt and shadow and stops, so no checkout starts. Otherwise it hides them, fills icon and
     * address text, points both address views at address selection and relabels the main button;
     * checkout=true then dims the UI and starts checkout.
     */
    private fun setShippingAddress(address: Address2?, checkout: Boolean) {
        shippingAddress = address
        if (address == null || ViewUtils.isVisible(findViewById(ViewIds.Id.ll_empty_cart))) {
            ViewUtils.show(findViewById(ViewIds.Id.cl_address_layout))
            ViewUtils.show(findViewById(ViewIds.Id.view_shadow_bottom))
            return
        }

        ViewUtils.hide(findViewById(ViewIds.Id.cl_address_layout))
        ViewUtils.hide(findViewById(ViewIds.Id.view_shadow_bottom))

        findViewById<ImageView>(ViewIds.Id.iv_address_icon).setImageResource(PriceFormatter.addressIcon(address.type))
        findViewById<TextView>(ViewIds.Id.tv_address_sub_title).text = address.fullAddress

        // Reads shippingAddress at click time, not the address passed in, so the latest stored one
        // is preselected.
        val onClickListener = View.OnClickListener {
            val intent = AddressSelectionActivity.launcher.createIntent(this@CartActivity, shippingAddress)
            startActivityForResult(intent, REQUEST_ADDRESS)
        }

        findViewById<ConstraintLayout>(ViewIds.Id.cl_address_layout).setOnClickListener(onClickListener)
        findViewById<TextView>(ViewIds.Id.tv_add_address).setOnClickListener(onClickListener)
        findViewById<Button>(ViewIds.Id.btn_add_address).text = getString(R.string.proceed_to_pay)

        if (checkout) {
            setLoadingState(false)
            actionViewModel?.startCheckout(shippingAddress, appliedCoupon)
        }
    }

    /**
     * Counts units, not lines: quantities 2 and 1 give 3; the amount comes from CheckoutUtils.
     */
    private fun buildCheckoutSummary(checkout: Checkout2): CharSequence {
        var count = 0

        checkout.lineItems.forEach {
            count += it.quantity
        }

        return buildSummaryText(count, CheckoutUtils.getTotalAmount(checkout))
    }

    /**
     * A null cart gives 0 items and 0.0.
     */
    private fun buildCartSummary(cart: Cart?): CharSequence {
        var count = 0
        var price = 0.0

        if (cart != null) {
            cart.items.forEach {
                count += it.quantity
            }

            price = cart.total.toDouble()
        }

        return buildSummaryText(count, price)
    }

    /**
     * The 0.76 size span covers only the count text; being exclusive at its end, it does not grow
     * over the newline and price appended after it, so for 3 the smaller plural count sits above
     * the price at normal size.
     */
    private fun buildSummaryText(count: Int, price: Double) : CharSequence {
        val ssb = SpannableStringBuilder()

        ssb.append(resources.getQuantityString(R.plurals.item, count, count))
        ssb.setSpan(RelativeSizeSpan(.76f), 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ssb.append("\n")
        ssb.append(PriceFormatter.formatPrice(price))
        return ssb
    }

    private fun hideProgress() {
        ViewUtils.hide(findViewById(ViewIds.Id.pb_cart))
    }

    /**
     * Shows the spinner, asks the state model to refresh and stores the request as
     * loadingState.refreshFrom, which the loadingState observer passes back in.
     */
    private fun refreshCart(request: Int) {
        ViewUtils.show(findViewById(ViewIds.Id.pb_cart))
        cartViewModel?.refresh(request)
        cartViewModel?.loadingState?.refreshFrom = request
    }

    /**
     * Logs a handled exception wrapping message and cause, then shows a dialog with the message
     * or, without one, a generic snackbar.
     */
    private fun showErrorMessage(e: Throwable?, message: String?) {
        CrittericismUtils.logHandledException(Exception(message, e))

        if (message != null) {
            showErrorDialog(message)
        } else {
            showSnackbarError()
        }
    }

    /**
     * The message is rendered as HTML; OK only closes the dialog.
     */
    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this)
                .setMessage(HMeStringUtils.fromHtml(message))
                .setPositiveButton(android.R.string.ok, ErrorDialogClickListener)
                .show()
    }

    /**
     * Indefinite length keeps the snackbar until it is dismissed or replaced.
     */
    private fun showSnackbarError() {
        val snackBar = Snackbar
                .make(findViewById<LinearLayout>(ViewIds.Id.root), R.string.default_error, Snackbar.LENGTH_INDEFINITE)

        val sbView = snackBar.view
        sbView.setBackgroundResource(R.color.snackbar_error_background)
        snackBar.show()
    }

    /**
     * Acts only when productsLoaded equals productIds.size: with 3 ids the first two calls return
     * and the third proceeds. It then clears productIds so no later call matches, dismisses the
     * dialog, and for each loaded product sends add_to_cart and records it in CartTracker.
     */
    private fun trackAddedToCart() {
        if (productsLoaded != productIds.size) {
            return
        }

        if (ObvivioUtils.isFinished(this)) {
            return
        }

        productIds.clear()
        dismissProgressDialog()

        val cartTracker = CartTracker()

        cartItems.forEach {
            // A failure building the event, such as a product without variants, is logged, and
            // trackProduct still runs for that product.
            try {
                val eventAttributes = HashMap<String, Any>(4)

                eventAttributes["source"] = source ?: "notification"

                eventAttributes["product name"] = it.title

                val categories = it.tags
                // Only the first tag is sent as the category.
                if (!categories.isNullOrEmpty()) {
                    eventAttributes["category"] = categories[0]
                }

                eventAttributes["price"] = it.variants[0].price.toDouble()

                CleverTapUtils.sendEventWithMap("add_to_cart", eventAttributes)
            } catch (e: Exception) {
                CrittericismUtils.logHandledException(e)
            }

            CheckoutUtils.trackProduct(it, cartTracker)
        }
    }

    companion object {
        /**
         * Request codes that onActivityResult uses to tell address selection from payment.
         */
        private const val REQUEST_ADDRESS = 2346

        private const val REQUEST_CHECKOUT = 2347
    }
}
