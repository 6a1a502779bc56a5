/*
 * Runs the payment step of a Shopify checkout. It takes a checkout, an address and an optional
 * discount code, makes sure the profile has a customer id, creates a server draft order, and then
 * offers online and cash-on-delivery cards. Control runs from onCreate to checkCustomer to
 * startCheckout, then through an optional discount lookup to createOrder. A positive draftOrderId
 * unlocks the cards, whose click hands off to RazorPayActivity. Its result returns through
 * onActivityResult to completeOrderRequest, which verifies payment and polls with growing delays
 * while the order is pending. Progress, error and choice views are switched by showProgress,
 * showErrorState and showPaymentChoices, and every Rx subscription goes into disposables so
 * onDestroy can cancel it.
 */
package com.obvivio.basic.shopify.view.payment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import android.util.TypedValue
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.obvivio.basic.BaseActivity5
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import app.coach5.gone
import app.extensions.show
import com.obvivio.basic.intercom.IntercomHelper
import com.obvivio.basic.rest.CommonRestError
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.shopify.data.mapper.OrderMapper
import com.obvivio.basic.shopify.domain.ProductRepository
import com.obvivio.basic.shopify.domain.interactor.CustomerRequest
import com.obvivio.basic.shopify.domain.model.Checkout2
import com.obvivio.basic.shopify.domain.model.Customer
import com.obvivio.basic.shopify.domain.model.DiscountRequest
import com.obvivio.basic.shopify.domain.model.OrderRequest
import com.obvivio.basic.shopify.domain.model.OrderResponse
import com.obvivio.basic.shopify.domain.model.OrderSubmission
import com.obvivio.basic.shopify.domain.model.PaymentVerifyRequest
import com.obvivio.basic.shopify.domain.model.PaymentVerifyResponse
import com.obvivio.basic.shopify.util.CheckoutUtils
import com.obvivio.basic.shopify.util.PaymentState
import com.obvivio.basic.shopify.view.PriceFormatter
import com.obvivio.basic.shopify.view.address.Address2
import com.obvivio.basic.shopify.view.checkout.CheckoutSuccessActivity
import com.obvivio.basic.shopify.view.checkout.ShopifyWebViewActivity
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ErrorUtil
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import retrofit2.Response

/**
 * Sets RESULT_OK only after payment verification reports the order completed, and RESULT_CANCELED
 * when it is started without a checkout.
 */
class ShopifyCheckoutActivity : BaseActivity5() {
    /**
     * Required input: titles, totals, order lines and shipping rates are all read from it.
     */
    private var checkout: Checkout2? = null
    private var address: Address2? = null
    private var discountCode: String? = null
    /**
     * Id of the server draft order, where 0 means none yet. It is saved across recreation, gates
     * the payment click, and is overwritten by the payment screen's result.
     */
    private var draftOrderId: Long = 0
    /**
     * Holds every subscription so that onDestroy can cancel them all; disposable below tracks only
     * the latest verify call, so a new poll can drop the previous one.
     */
    private val disposables = CompositeDisposable()
    private var disposable: Disposable? = null
    /**
     * These keys must match the extras written by launch in the companion object.
     */
    override fun readArguments(args: Bundle) {
        checkout = args.getParcelable("checkout")
        address = args.getParcelable("address")
        discountCode = args.getString("discount_code")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no checkout nothing can be priced or ordered, so the screen returns cancelled at
        // once; the return also skips all view setup below.
        if (checkout == null) {
            ToastUtils.showMessageLong(R.string.unable_to_proceed)
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // Restoring the draft id lets startCheckout show the cards without creating a second draft
        // order after recreation.
        if (savedInstanceState != null) {
            draftOrderId = savedInstanceState.getLong("draft_order_id", 0L)
        }

        supportActionBar?.title = getString(R.string.payment)
        checkout?.let {
            val titleTv: TextView = findViewById(R.id.tv_checkout_title)
            titleTv.text = getString(R.string.how_would_you_pay, PriceFormatter.format(CheckoutUtils.getTotalAmount(it)))
        }

        // Passing true for a restored state means startCheckout goes straight to the cards when a
        // draft id survived.
        checkCustomer(savedInstanceState != null)

        // One listener serves both cards and tells them apart by the identity of the clicked view,
        // the inner row of the COD card. It needs a draft order id above 0, so a tap before
        // createOrder succeeds only shows a generic error toast. The request code passed here is
        // the one onActivityResult matches.
        val paymentListener = OnClickListener {
            val isCodSelected = it == findViewById<View>(R.id.cv_checkout_pay_cod).findViewById<LinearLayout>(R.id.ll_premium_plan_food_track)
            val currentCheckout = checkout
            if (currentCheckout != null && draftOrderId > 0) {
                CleverTapUtils.sendEventWithExtra("payment_options", "mode", if (isCodSelected) "COD" else "online")
                RazorPayActivity.launch(this@ShopifyCheckoutActivity, 2303, draftOrderId, currentCheckout, address, discountCode, isCodSelected)
            } else {
                ToastUtils.showMessage(R.string.some_error_occur)
            }
        }

        // Order matters: setupPaymentCard paints a card white with elevation, so the COD greying
        // below must run after it or it would be undone.
        setupPaymentCard(findViewById(R.id.cv_checkout_pay_online), getString(R.string.pay_online), getString(R.string.online_payment_options), R.drawable.ic_eb_online, paymentListener)

        val paymentState: PaymentState = paymentState
        // The default COD text stays unless the payment config supplies a non-blank codMessage.
        var codPayMsg = getString(R.string.cod_payment_options)
        val paymentConfig = paymentState.getPaymentConfig()
        paymentConfig?.let {
            val msg = it.codMessage
            if (msg != null && !msg.isBlank()) {
                codPayMsg = msg
            }
        }

        setupPaymentCard(findViewById(R.id.cv_checkout_pay_cod), getString(R.string.pay_cod), codPayMsg, R.drawable.ic_eb_cash, paymentListener)

        checkout?.let {
            // A total below codMinAmount disables COD, and with no config the minimum is 0.
            // Example: a total of 300 against a minimum of 500 greys the card, disables its row
            // and shows the warning with 500 formatted.
            if (CheckoutUtils.getTotalAmount(it) < (paymentConfig?.codMinAmount ?: 0)) {
                (findViewById<View>(R.id.cv_checkout_pay_cod) as CardView).apply {
                    setCardBackgroundColor(ContextCompat.getColor(this@ShopifyCheckoutActivity, R.color.bg_white))
                    cardElevation = 0f
                }

                findViewById<View>(R.id.cv_checkout_pay_cod).findViewById<LinearLayout>(R.id.ll_premium_plan_food_track).apply {
                    // Disabling the row stops paymentListener from firing for COD; an alpha of 0.5
                    // with zero duration applies the dimmed look immediately.
                    isEnabled = false
                    animate().alpha(0.5f).setDuration(0).start()
                }

                // The warning appears only for a positive minimum, so a minimum of 0 never shows a
                // limit message.
                if ((paymentConfig?.codMinAmount ?: 0) > 0) {
                    val msg = getString(R.string.cod_min_amount_warning, PriceFormatter.format(paymentConfig?.codMinAmount ?: 0))

                    findViewById<TextView>(R.id.tv_cod_warning).text = msg
                    findViewById<TextView>(R.id.tv_cod_warning).show()
                }
            }
        }
    }

    override fun onBackNavigation() {
        super.onBackNavigation()
        CleverTapUtils.sendEventWithExtra("payment_options", "user_action", "tap_back")
    }

    /**
     * Only draftOrderId is saved here; checkout, address and discount code come back through the
     * intent arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putLong("draft_order_id", draftOrderId)
    }

    override fun onDestroy() {
        // Removing handler callbacks first keeps a queued verification poll from calling
        // completeOrderRequest after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        disposables.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        CleverTapUtils.sendEventWithExtra("payment_options", "user_action", "tap_back")
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // -1 is the value of Activity.RESULT_OK. A success result carries the payment id, the COD
        // flag and the draft order id, which replaces the field (0 if the extra is missing); any
        // other result only shows the error message extra.
        if (requestCode == 2303) {
            if (resultCode == -1) {
                showProgress(getString(R.string.completing_order))

                val paymentId = data?.getStringExtra("result")
                val codOrder: Boolean = data?.getBooleanExtra("is_cod_payment_mode", false) ?: false
                draftOrderId = data?.getLongExtra("draft_order_id", 0) ?: 0
                val paymentMode = if (codOrder) "COD" else "RAZORPAY"
                completeOrderRequest(draftOrderId, paymentId, paymentMode)
            } else {
                ToastUtils.showMessage(data?.getStringExtra("error_message"))
            }
        }
    }

    /**
     * Verifies the payment for a draft order. Each call first disposes the previous verify
     * subscription and removes it from disposables, so at most one verify request is tracked. When
     * offline it shows an error without a retry button.
     */
    private fun completeOrderRequest(draftOrderId: Long, razorPayPaymentId: String?, paymentMode: String?) {
        disposable?.let {
            disposables.remove(it)
            it.dispose()
        }

        if (!ObvivioUtils.isNetworkAvailable()) {
            showErrorState(0, getString(R.string.network_not_available), null, null, null)
            return
        }

        // retryCount counts pending replies. Trace: the first call runs at 0, and each pending
        // reply increments it and waits 1000 + retryCount² × 1000 ms, giving 2, 5, 10, 17, 26, 37
        // and 50 seconds. After the seventh pending reply the count is 7, and this branch shows
        // the order-processing state with a contact-support button instead of polling again.
        if (retryCount > 6) {
            showErrorState(R.drawable.ic_processing_order, getString(R.string.order_being_processed), getString(R.string.order_process_message), getString(R.string.contact_support), OnClickListener { ObvivioUtils.startEmailComposer(this@ShopifyCheckoutActivity, "support@store.example", "", "") })
            return
        }

        val request = PaymentVerifyRequest(draftOrderId.toString(), razorPayPaymentId, paymentMode)
        ProductRepository.completeOrder(request)
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe(object : ApiObserver<PaymentVerifyResponse>() {
                    override fun onSuccess(response: PaymentVerifyResponse) {
                        super.onSuccess(response)
                        // isSuccess must hold before the completion flags are read. A successful
                        // reply that is neither completed nor pending shows the server message
                        // with no retry.
                        if (response.isSuccess) {
                            if (response.isCompleted) {
                                // Clears the pending order id in the shared PaymentState, then
                                // opens the success screen and finishes with RESULT_OK.
                                paymentState.setPendingOrderId(0L)
                                IntercomHelper.trackOrderStatus(checkout, true)
                                CheckoutSuccessActivity.navigator.launch(this@ShopifyCheckoutActivity, null)
                                setResult(Activity.RESULT_OK)
                                finish()
                            } else if (response.isPending) {
                                // Order still being processed: poll again with a quadratic back-off
                                retryCount++
                                handler.postDelayed(Runnable { completeOrderRequest(draftOrderId, razorPayPaymentId, paymentMode) }, (1000 + Math.pow(retryCount.toDouble(), 2.0) * 1000).toLong())
                            } else {
                                showErrorState(0, response.message, null, null, null)
                            }
                        } else {
                            showErrorState(0, response.message, null, null, null)
                        }
                    }

                    // A failed verify call reports a failed order status and ends polling on an
                    // error state without a retry button.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        IntercomHelper.trackOrderStatus(checkout, false)
                        showErrorState(0, getString(R.string.failed_to_complete_order), null, null, null)
                    }

                    // Storing the subscription in the field lets the next poll dispose it before
                    // starting another.
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        this@ShopifyCheckoutActivity.disposable = disposable
                        disposables.add(disposable)
                    }
                })

    }

    /**
     * These are declared after their first use but are initialised when the activity is
     * constructed, before onCreate. Handler() binds to the Looper of the thread that creates the
     * activity.
     */
    private var retryCount: Int = 0
    private val handler: Handler = Handler()

    /**
     * Runs once the customer is known. When the state was restored with a draft id above 0, it
     * shows the cards directly; otherwise it shows progress and creates a draft order, first
     * resolving the discount code if one is set.
     */
    fun startCheckout(isSavedState: Boolean) {
        if (checkout == null) {
            ToastUtils.showMessage(R.string.shopify_checkout_customer_error)
            return
        }

        if (!isSavedState || draftOrderId <= 0) {
            showProgress(getString(R.string.creating_order))
        } else {
            showPaymentChoices()
            return
        }

        // A failed discount lookup does not stop checkout, because onError creates the order
        // without a discount.
        if (ObvivioUtils.isNotEmpty(discountCode)) {
            ProductRepository.getDiscount(DiscountRequest(discountCode))
                    .compose(RxSchedulers.applySingleSchedulers())
                    .subscribe(object : ApiObserver<OrderResponse>() {
                        override fun onSubscribe(disposable: Disposable) {
                            super.onSubscribe(disposable)
                            disposables.add(disposable)
                        }

                        override fun onSuccess(response: OrderResponse) {
                            super.onSuccess(response)
                            val discount = response.discount

                            // Discount amount: line-item total minus the discounted subtotal
                            val price: Double = checkout?.let {
                                // Example: items priced 100 × 2 and 50 × 1 sum to 250, and with a
                                // subtotal of 220 the discount is 30.0, sent as the string "30.0".
                                // A null checkout gives 0.0.
                                var totalPrice = 0.0
                                for (lineItem in it.lineItems) {
                                    totalPrice += lineItem.price.toDouble() * lineItem.quantity
                                }
                                totalPrice - it.subtotalPrice.toDouble()
                            } ?: 0.0

                            // Minus signs are stripped from discount.value, so "-10.0" is sent as
                            // "10.0".
                            val paymentDiscount = OrderRequest.Payment(discount.title, "", discount.value.replace("-", ""), discount.valueType, price.toString())
                            createOrder(paymentDiscount)
                        }

                        override fun onError(throwable: Throwable) {
                            super.onError(throwable)
                            createOrder(null)
                        }
                    })
            return
        }
        createOrder(null)
    }

    /**
     * Retrying from an error passes false, so a new draft order is always attempted, even when a
     * draft id already exists.
     */
    private val retryClickListener: OnClickListener = OnClickListener { startCheckout(false) }

    /**
     * Builds and submits the draft order from the checkout's line items, the address, the optional
     * discount and the profile's customer id. A missing customer id or address shows an error with
     * retry and sends nothing.
     */
    private fun createOrder(discount: OrderRequest.Payment?) {
        checkout?.let {
            val profile: Profile = ObvivioApp.getInstance().profile
            val customerId: String? = profile.customerId
            if (customerId == null || ObvivioUtils.isEmpty(customerId) || address == null) {
                showErrorState(0, getString(R.string.failed_to_process_order), null, null, retryClickListener)
                return
            }

            val request = OrderRequest(null,
                    OrderMapper.toDraftLineItems(it.lineItems), OrderMapper.toShippingAddress(address!!), discount, null,
                    OrderRequest.CustomerRef(CheckoutUtils.getNumericId(customerId).toLong()),
                    discountCode)

            // When shipping is required, the most expensive rate is attached; an empty rate list
            // leaves shippingLine unset.
            if (it.shippingInfo?.isRequired == true) {
                checkout?.shippingInfo?.rates?.maxBy { rate -> rate.price } ?.let { rate ->
                    request.shippingLine = OrderRequest.Discount(rate.title, rate.price.toDouble(), rate.handle)
                }
            }

            ProductRepository.createDraftOrder(OrderSubmission(request))
                    .compose(RxSchedulers.applySingleSchedulers())
                    .subscribe(object : ApiObserver<Response<OrderSubmission>>() {
                        // On failure the cards are still shown with draftOrderId unchanged, so a
                        // tap with no draft id only shows the error toast.
                        override fun onError(throwable: Throwable) {
                            super.onError(throwable)
                            showPaymentChoices()
                            ToastUtils.showMessageLong(getString(R.string.failed_to_process_order))
                        }

                        override fun onSuccess(response: Response<OrderSubmission>) {
                            super.onSuccess(response)
                            val body = response.body()
                            // Only an HTTP success with a positive draft order id is accepted;
                            // anything else shows the message ErrorUtil extracts, with retry.
                            if (response.isSuccessful && body?.draftOrder?.id != null && body.draftOrder.id!! > 0) {
                                draftOrderId = body.draftOrder.id!!
                                showPaymentChoices()
                            } else {
                                val error: CommonRestError? = ErrorUtil.getRestError(response)
                                showErrorState(0, ErrorUtil.getErrorMessage(response, error), null, null, retryClickListener)
                            }
                        }

                        override fun onSubscribe(disposable: Disposable) {
                            super.onSubscribe(disposable)
                            disposables.add(disposable)
                        }
                    })
        }
    }

    /**
     * Shared PaymentState instance: the source of the enabled payment methods, the payment config
     * and the pending order id.
     */
    private val paymentState: PaymentState = PaymentState.getInstance()

    /**
     * Decides how checkout starts. With neither COD nor online payment enabled, it hands the
     * checkout to the web view flow and finishes. Otherwise it makes sure the profile has a
     * customer id, creating a customer from the address when it is empty, and then calls
     * startCheckout.
     */
    private fun checkCustomer(isSavedStated: Boolean) {
        // The let block returns true after launching, so the comparison with true holds only for a
        // non-null checkout; a null checkout falls through.
        if (!paymentState.isCodEnabled() && !paymentState.isOnlineEnabled() && checkout?.let {
                    ShopifyWebViewActivity.startCheckout(this@ShopifyCheckoutActivity, it.webUrl, it.id, it.totalPrice.toDouble(), it)
                    finish()
                    true
                } == true) {
            return
        }

        if (ObvivioUtils.isEmpty(profile.customerId)) {
            showProgress(getString(R.string.getting_payment_info))

            CustomerRequest().createCustomer(CheckoutUtils.createCustomerInput(false, null, address))
                    .compose(RxSchedulers.applySingleSchedulers())
                    .subscribe(object : ApiObserver<Customer>() {
                        override fun onSubscribe(disposable: Disposable) {
                            super.onSubscribe(disposable)
                            disposables.add(disposable)
                        }

                        override fun onError(throwable: Throwable) {
                            super.onError(throwable)
                            // Returns early when the activity is finished, so the views of a
                            // closing screen are not touched.
                            if (ObvivioUtils.isFinished(this@ShopifyCheckoutActivity)) {
                                return
                            }

                            showErrorState(0, getString(R.string.shopify_checkout_customer_error), null, null, object : OnClickListener {
                                override fun onClick(v: View) {
                                    checkCustomer(isSavedStated)
                                }
                            })
                        }

                        override fun onSuccess(customer: Customer) {
                            super.onSuccess(customer)
                            if (ObvivioUtils.isFinished(this@ShopifyCheckoutActivity)) {
                                return
                            }

                            // Success is judged by profile.customerId, not by the returned
                            // Customer; if the id is still empty, an error with a retry that
                            // reruns checkCustomer is shown.
                            if (ObvivioUtils.isNotEmpty(profile.customerId)) {
                                startCheckout(isSavedStated)
                            } else {
                                showErrorState(0, getString(R.string.shopify_checkout_customer_error), null, null, object : OnClickListener {
                                    override fun onClick(v: View) {
                                        checkCustomer(isSavedStated)
                                    }
                                })
                            }
                        }
                    })
        } else {
            startCheckout(isSavedStated)
        }
    }

    /**
     * Hides progress and both cards. An imageResId of 0 falls back to the frown image. A subtle
     * message selects btn_retry_subtle with that text; otherwise btn_retry is used with the
     * try-again label. The chosen button is hidden when retryClick is null.
     */
    private fun showErrorState(@DrawableRes imageResId: Int = 0, errorTitle: String?, errorMsg: String? = null, subtleMsg: String? = null, retryClick: OnClickListener? = null) {
        findViewById<View>(R.id.ll_checkout_progress).gone()
        findViewById<View>(R.id.cl_checkout_error).show()
        findViewById<View>(R.id.cv_checkout_pay_online).gone()
        findViewById<View>(R.id.cv_checkout_pay_cod).gone()

        findViewById<TextView>(R.id.tv_error_title).text = errorTitle
        findViewById<Button>(R.id.btn_retry).setOnClickListener(retryClick)
        if (imageResId != 0 ) {
            findViewById<ImageView>(R.id.iv_error).setImageResource(imageResId)
        } else {
            findViewById<ImageView>(R.id.iv_error).setImageResource(R.drawable.ic_frown_face)
        }

        findViewById<TextView>(R.id.tv_error_extra).text = errorMsg
        val retryButton: View
        if (ObvivioUtils.isNotEmpty(subtleMsg)) {
            retryButton = findViewById<Button>(R.id.btn_retry_subtle)

            findViewById<Button>(R.id.btn_retry_subtle).text = subtleMsg
            findViewById<Button>(R.id.btn_retry).gone()
        } else {
            retryButton = findViewById<Button>(R.id.btn_retry)

            findViewById<Button>(R.id.btn_retry_subtle).gone()
            findViewById<Button>(R.id.btn_retry).text = getString(R.string.try_again)
        }

        if (retryClick == null) {
            retryButton.gone()
        } else {
            retryButton.show()
            retryButton.setOnClickListener(retryClick)
        }
    }

    /**
     * Shows only the enabled cards plus the title, and hides the error and progress views. A COD
     * card disabled in onCreate stays dimmed and disabled, because only visibility changes here.
     */
    private fun showPaymentChoices() {
        if (paymentState.isCodEnabled()) {
            findViewById<View>(R.id.cv_checkout_pay_cod).show()
        } else {
            findViewById<View>(R.id.cv_checkout_pay_cod).gone()
        }

        if (paymentState.isOnlineEnabled()) {
            findViewById<View>(R.id.cv_checkout_pay_online).show()
        } else {
            findViewById<View>(R.id.cv_checkout_pay_online).gone()
        }
        findViewById<TextView>(R.id.tv_checkout_title).show()
        findViewById<View>(R.id.cl_checkout_error).gone()
        findViewById<View>(R.id.ll_checkout_progress).gone()
    }

    /**
     * A null msg keeps the previous progress text; the title, both cards and the error view are
     * hidden while work runs.
     */
    private fun showProgress(msg: String?) {
        if (msg != null) {
            findViewById<View>(R.id.ll_checkout_progress).findViewById<TextView>(R.id.tv_progress_text).text = msg
        }

        findViewById<View>(R.id.ll_checkout_progress).show()
        findViewById<View>(R.id.cl_checkout_error).gone()
        findViewById<View>(R.id.cv_checkout_pay_online).gone()
        findViewById<View>(R.id.cv_checkout_pay_cod).gone()
        findViewById<TextView>(R.id.tv_checkout_title).gone()
    }

    /**
     * Styles a payment card: white background and elevation, a selectable inner row with the click
     * listener, title and message fonts, message text parsed as HTML, and a square icon the height
     * of the action bar. A null or non-CardView argument makes the cast throw.
     */
    private fun setupPaymentCard(paymentLayout: View?, title: String?, message: String?, @DrawableRes icon: Int, paymentListener: OnClickListener?) {
        (paymentLayout as CardView).apply {
            setCardBackgroundColor(ContextCompat.getColor(this@ShopifyCheckoutActivity, R.color.white))
            cardElevation = this@ShopifyCheckoutActivity.resources.getDimensionPixelSize(R.dimen.elevation_4).toFloat()
        }

        paymentLayout.findViewById<LinearLayout>(R.id.ll_premium_plan_food_track).apply {
            setBackgroundResource(R.drawable.btn_selection_transparent)
            setOnClickListener(paymentListener)
        }

        val titleTv: TextView = paymentLayout.findViewById(R.id.tv_premium_plan_title)
        val messageTv: AppCompatTextView = paymentLayout.findViewById(R.id.tv_premium_plan_message)
        titleTv.apply {
            text = title
            setTextColor(ContextCompat.getColor(this@ShopifyCheckoutActivity, R.color.text_color_black))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_xmedium).toFloat())
            typeface = Typeface.SANS_SERIF
        }
        messageTv.apply{
            text = HMeStringUtils.fromHtml(message)
            setTextColor(ContextCompat.getColor(this@ShopifyCheckoutActivity, R.color.text_color_black))
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
        }

        val iconSize = resources.getDimensionPixelSize(R.dimen.action_bar_height)

        paymentLayout.findViewById<ImageView>(R.id.iv_expert).apply {
            setImageResource(icon)
            layoutParams.height = iconSize
            layoutParams.width = iconSize
        }
    }

    companion object {
        /**
         * Starts the screen for a result with the caller's requestCode; readArguments reads back
         * the extras under the same keys.
         */
        fun launch(
                activity: Activity, checkout: Checkout2?,
                address: Address2?, discountCode: String?, requestCode: Int) {
            val intent = Intent(activity, ShopifyCheckoutActivity::class.java).apply {
                putExtra("checkout", checkout)
                putExtra("address", address)
                putExtra("discount_code", discountCode)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * This layout must contain every view id looked up in this class.
     */
    override fun getLayoutId() = R.layout.shopify_activity_checkout
}
