/*
 * Shows an order's tracking timeline and its call-to-action views. onCreate checks the product id,
 * starts observing the view model's state and asks it to fetch the status: Loading shows the
 * spinner, Success binds the data, and Error shows a toast and closes the screen. bindOrderData
 * fills the title, subtitle and status list, hands the CTA decisions to bindCtas, then sends a
 * view event. productId, orderId and source come from the launch arguments in extractArguments and
 * are read later by the fetch and by the analytics event. Every CTA click opens its deeplink and
 * then finishes the activity.
 */
package com.obvivio.order_management.order_tracking.presentation

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Looper
import android.util.ArrayMap
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.BaseActivity
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import location.AddressHelper
import tracking.TrackingStatus
import trackinglist.TrackingStatusAdapter

class OrderTrackingActivity : BaseActivity() {

    private val viewModel: OrderTrackingViewModel by lazy {
        ViewModelProvider(this).get(OrderTrackingViewModel::class.java)
    }
    /**
     * Null means no order id was given; extractArguments turns any value of -1 or below into null,
     * and the null is passed on to the fetch.
     */
    private var orderId: Int? = null
    /**
     * Stays at -1 unless extractArguments stored a value, and onCreate rejects anything at or
     * below 0.
     */
    private var productId: Int = -1
    /**
     * Optional launch argument; the view event sends it as an empty string when it is null.
     */
    private var source: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // For example, a missing product_id leaves -1, and a product_id of 0 also fails here; both
        // log an exception, show a toast and close the screen before any observer or fetch is set
        // up.
        if (productId <= 0) {
            CrashReporter.logException(Exception("productId error: $productId"))
            showErrorAndFinish(getString(R.string.orderLoadError))
            return
        }
        observeViewModel()
        viewModel.fetchOrderStatus(productId, orderId)
    }

    private fun observeViewModel() {
        // The observer is tied to this activity's lifecycle, and each state switches the loading
        // and content views between shown and hidden.
        viewModel.stateLiveData.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    findViewById<View>(R.id.loadingView)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.contentView)?.visibility = View.GONE
                }

                is UiState.Success -> {
                    findViewById<View>(R.id.loadingView)?.visibility = View.GONE
                    findViewById<View>(
                        R.id.contentView,
                    )?.visibility = View.VISIBLE
                    bindOrderData(state.data)
                }

                is UiState.Error -> {
                    findViewById<View>(
                        R.id.loadingView,
                    )?.visibility = View.GONE
                    findViewById<View>(
                        R.id.contentView,
                    )?.visibility = View.GONE
                    // The error message carried by the state is not shown; the fixed load-error
                    // string is used instead.
                    showErrorAndFinish(getString(R.string.orderLoadError))
                }
            }
        }
    }


    /**
     * A null or empty status list counts as a load failure and closes the screen, so the adapter
     * only ever gets a non-empty list.
     */
    private fun bindOrderData(data: TrackingStatus) {
        val statusList = data.statusList

        if (statusList.isNullOrEmpty()) {
            showErrorAndFinish(getString(R.string.orderLoadError))
            return
        }

        // A null header gives an empty title, and a null result from HTML parsing gives an empty
        // subtitle.
        supportActionBar?.title = data.header ?: ""
        findViewById<TextView>(R.id.subText).text = HtmlUtils.fromHtml(data.subText) ?: ""

        findViewById<RecyclerView>(R.id.statusList).apply {
            layoutManager = LinearLayoutManager(this@OrderTrackingActivity)
            adapter = TrackingStatusAdapter(this@OrderTrackingActivity, statusList)
        }
        // Missing flags default to false, so when ctaSupport is absent the support box is hidden
        // and the inline CTA text is shown.
        val isDelivered = data.isDelivered ?: false
        val uiBox = data.ctaSupport?.uiBox ?: false
        bindCtas(
            isDelivered,
            uiBox,
            data.footerText,
            data.ctaSupport,
            data.ctaProceed
        )
        trackOrderView()
    }

    /**
     * uiBox chooses between the boxed support panel and the inline CTA text, and only one of them
     * is visible at a time. The primary button and the footer are set up on their own, whatever
     * the value of uiBox.
     */
    private fun bindCtas(
        isDelivered: Boolean,
        uiBox: Boolean,
        footer: String?,
        supportCTA: TrackingStatus.CtaButtons?,
        primaryCTA: TrackingStatus.CtaButtons?
    ) {
        // Example: uiBox true shows the support container and hides primaryCtaText. uiBox false
        // with isDelivered true shows the inline text filled from the support CTA.
        if (uiBox) {
            findViewById<View>(R.id.supportCtaContainer)?.visibility = View.VISIBLE
            val layout = findViewById<ConstraintLayout?>(R.id.supportCtaLayout)
            if (layout != null) {
                // Each color string from the CTA goes to getParsedColor along with a resource
                // color as the fallback; text falls back to the default string when HTML parsing
                // returns null.
                layout.setBackgroundColor(
                    ViewUtils2.getParsedColor(
                        supportCTA?.backgroundColor,
                        ContextCompat.getColor(this, R.color.ctaBackground)
                    )
                )
                layout.findViewById<TextView>(R.id.supportCtaText).text =
                    HtmlUtils.fromHtml(supportCTA?.text) ?: getString(R.string.defaultText)
                layout.findViewById<TextView>(R.id.supportCtaText).setTextColor(
                    ViewUtils2.getParsedColor(
                        supportCTA?.textColor,
                        ContextCompat.getColor(this, R.color.textPrimary)
                    )
                )
                // Opens the support deeplink, which may be null, then closes the screen.
                layout.setOnClickListener {
                    AddressHelper.openDeeplink(this, supportCTA?.deeplink)
                    finish()
                }
            }
        } else {
            findViewById<View>(R.id.supportCtaContainer)?.visibility = View.GONE
        }

        if (!uiBox) {
            findViewById<View>(R.id.primaryCtaText)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.primaryCtaText)?.apply {
                // A delivered order shows the support CTA inline; any other order shows the
                // primary CTA's text and deeplink.
                if (isDelivered) {
                    text = HtmlUtils.fromHtml(supportCTA?.text) ?: getString(R.string.defaultText)
                    setTextColor(
                        ViewUtils2.getParsedColor(
                            supportCTA?.textColor,
                            ContextCompat.getColor(this@OrderTrackingActivity, R.color.textSecondary)
                        )
                    )

                    setOnClickListener {
                        AddressHelper.openDeeplink(this@OrderTrackingActivity, supportCTA?.deeplink)
                        finish()
                    }
                } else {
                    text = HtmlUtils.fromHtml(primaryCTA?.text) ?: getString(R.string.defaultText)
                    setTextColor(
                        ViewUtils2.getParsedColor(
                            primaryCTA?.textColor,
                            ContextCompat.getColor(this@OrderTrackingActivity, R.color.textSecondary)
                        )
                    )

                    setOnClickListener {
                        AddressHelper.openDeeplink(this@OrderTrackingActivity, primaryCTA?.deeplink)
                        finish()
                    }
                }
            }
        } else {
            findViewById<View>(R.id.primaryCtaText)?.visibility = View.GONE
        }

        // The primary button appears whenever primaryCTA is non-null. When uiBox is false and the
        // order is not delivered, the primary CTA therefore appears both here and as the inline
        // text.
        findViewById<Button?>(R.id.primaryButton)?.apply {
            if (primaryCTA != null) {
                visibility = View.VISIBLE
                text = HtmlUtils.fromHtml(primaryCTA.text) ?: getString(R.string.proceedText)
                setTextColor(
                    ViewUtils2.getParsedColor(
                        primaryCTA.textColor,
                        ContextCompat.getColor(this@OrderTrackingActivity, R.color.textPrimary)
                    )
                )
                backgroundTintList = ColorStateList.valueOf(
                    ViewUtils2.getParsedColor(
                        primaryCTA.backgroundColor,
                        ContextCompat.getColor(
                            this@OrderTrackingActivity,
                            R.color.primaryColor
                        )
                    )
                )
                // The deeplink opens through the application component rather than AddressHelper,
                // and a null deeplink is passed as an empty string.
                setOnClickListener {
                    BaseApplication.AppComponentHolder.get()
                        .openDeepLink(context, primaryCTA.deeplink ?: "", null)
                    finish()
                }
            } else {
                visibility = View.GONE
            }
        }

        // The footer is hidden only when it is null; an empty string still makes it visible.
        findViewById<TextView?>(R.id.footerText)?.apply {
            if (footer != null) {
                visibility = View.VISIBLE
                text = HtmlUtils.fromHtml(footer)
            } else {
                visibility = View.GONE
            }
        }

    }


    /**
     * Sends a view_order_status event carrying the launch source and the product id.
     */
    private fun trackOrderView() {
        val properties = ArrayMap<String, Any>(2).apply {
            put("source", source ?: "")
            put("product_id", productId)
        }
        CleverTapUtils2.sendEventWithMap("view_order_status", properties)
    }

    /**
     * A failure while showing the toast is reported, not rethrown, so finish() still runs.
     */
    private fun showErrorAndFinish(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            // Only logs when the call comes from a thread other than the main thread; the toast is
            // still attempted.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
        finish()
    }

    override fun extractArguments(arguments: Bundle) {
        // Example: a missing order_id yields -1, which becomes null, while an order_id of 0 is
        // kept as 0.
        val orderIdInt = DeepLinkUtils.getIntFromDeeplink(arguments, "order_id", -1)
        orderId = if (orderIdInt <= -1) null else orderIdInt
        productId = DeepLinkUtils.getIntFromDeeplink(arguments, "product_id", -1)
        // source is null when the argument is absent.
        source = arguments.getString("source", null)
    }

    override fun getDefaultLayout(): Int = R.layout.activityOrderTracking

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home item closes the screen, and the super implementation still runs and
        // supplies the return value.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {
    }
}
