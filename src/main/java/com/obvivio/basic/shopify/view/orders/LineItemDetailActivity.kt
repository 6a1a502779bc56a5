/*
 * Shows one item from a past order: its image, title, quantity and total price, the shipping
 * address, the order date and a four-step progress strip (ordered, packed, shipped, delivered)
 * driven by fulfillment status. It also offers buy-again and track-order actions. The companion
 * start puts the order, variant id, optional fulfillment and optional line item into intent
 * extras, and readArguments reads them back into fields under the same keys. onCreate reads those
 * fields after super.onCreate, locates the matching order line item and then paints the screen.
 * The step painters chain, so each later step also paints every earlier one.
 */
package com.obvivio.basic.shopify.view.orders

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.format.DateUtils
import android.view.View
import com.obvivio.basic.BaseActivity5
import com.obvivio.basic.R
import com.obvivio.basic.extensions.ViewUtils
import com.obvivio.basic.shopify.domain.model.Fulfillment
import com.obvivio.basic.shopify.domain.model.LineItem
import com.obvivio.basic.shopify.domain.model.Order
import com.obvivio.basic.shopify.util.CheckoutUtils
import com.obvivio.basic.shopify.view.PriceFormatter
import com.obvivio.basic.shopify.view.product.ProductDetailsActivity
import com.obvivio.basic.shopify.view.product.ProductImagePreviewActivity
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import kotlinx.android.synthetic.main.shopify_activity_line_item_detail.*
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class LineItemDetailActivity : BaseActivity5(), View.OnClickListener {

    companion object {
        /**
         * Null fulfillment or lineItem are stored as null extras and come back as null, which
         * onCreate treats as 'no fulfillment' or 'no line item'.
         */
        fun start(context: Context, order: Order, variantId: String, fulfillment: Fulfillment?, lineItem: LineItem?) {
            context.startActivity(Intent(context, LineItemDetailActivity::class.java).apply {
                putExtra("order", order)
                putExtra("variant_id", variantId)
                putExtra("fulfillment", fulfillment)
                putExtra("line_item", lineItem)
            })
        }
    }

    private var order: Order? = null
    private var variantId: String? = null
    private var fulfillment: Fulfillment? = null
    private var lineItem: LineItem? = null
    /**
     * The first order line item whose variant id equals variantId, or null when none matches;
     * title, price, image click and part of buy-again depend on it.
     */
    private var matchedItem: Order.OrderLineItem? = null
    /**
     * Resolved in onCreate before any step is painted; they stay 0 until then, so the step methods
     * must not run earlier.
     */
    private var lightGrayColor: Int = 0
    private var blackColor: Int = 0
    private var whiteColor: Int = 0

    /**
     * Keys here must stay identical to those used in start.
     */
    override fun readArguments(arguments: Bundle) {
        order = arguments.getParcelable("order")
        variantId = arguments.getString("variant_id")
        fulfillment = arguments.getParcelable("fulfillment")
        lineItem = arguments.getParcelable("line_item")
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Local copies let the null check below smart-cast them to non-null for the rest of
        // onCreate.
        val order = this.order
        val variantId = this.variantId
        // Without an order or variant id nothing can be shown, so the screen closes with a message
        // instead.
        if (order == null || variantId == null) {
            ToastUtils.showMessage(getString(R.string.order_info_unavailable))
            finish()
            return
        }
        supportActionBar?.title = getString(R.string.orders)
        lightGrayColor = ContextCompat.getColor(this, R.color.line_light_gray)
        blackColor = ContextCompat.getColor(this, R.color.black)
        whiteColor = ContextCompat.getColor(this, R.color.white)

        //Find product details
        run loop@{
            // The labelled run lets return@loop stop the forEach at the first match, so with
            // duplicate variant ids the earliest line item wins; a null lineItems list leaves
            // matchedItem null.
            order.lineItems?.forEach { lineItem ->
                val variant = lineItem.variant
                if (variant != null && variant.id == variantId) {
                    matchedItem = lineItem
                    image.loadImage(variant.imageUrl)
                    image.setOnClickListener(this)
                    return@loop
                }
            }
        }
        matchedItem?.let {
            tv_title.text = it.title
            tv_variant.text = getString(R.string.quantity_n, it.quantity)
            // Total is quantity times unit price, e.g. quantity 3 at price 49.5 gives 148.5; a
            // missing variant or price makes it 0.0.
            val quantity = it.quantity.toDouble()
            val variantPrice = it.variant?.price?.toDouble() ?: 0.0
            val itemPrice = quantity * variantPrice
            tv_price.text = PriceFormatter.formatPrice(itemPrice)
        }
        // With neither a passed line item nor a match, buy-again is made invisible and the steps
        // are hidden; otherwise steps start gray and the status block below colors them.
        if (lineItem == null && matchedItem == null) {
            ViewUtils.setInvisible(btn_buy_again)
            setStepsVisible(true)
        } else {
            setStepsVisible(false)
            ViewUtils.setVisible(btn_buy_again)
            btn_buy_again.setOnClickListener(this)
        }

        fulfillment?.let {
            // Case-insensitive carrier check: these two carriers get no track button, and a null
            // fulfillment hides it too; showDelivered may hide it again later.
            val isTrackOn = it.trackingCompany.equals("TrackOn", true)
            val isPickrr = it.trackingCompany.equals("Pickrr", true)
            if (isTrackOn || isPickrr) {
                ViewUtils.setGone(btn_track_order)
            } else {
                ViewUtils.setVisible(btn_track_order)
                btn_track_order.setOnClickListener(this)
            }
        } ?: kotlin.run {
            ViewUtils.setGone(btn_track_order)
        }
        // When the line item carries its own address, street and city come from it while the name
        // and phone prefer the order's address; otherwise the order's address is used whole, and
        // if it is null the views keep their layout text.
        if (lineItem?.shippingAddress != null) {
            val name = order.shippingAddress?.name ?: lineItem?.shippingAddress?.name
            tv_order_address_name.text = name
            lineItem?.shippingAddress?.let { address ->
                tv_order_address_data.text = StringBuilder().apply {
                    append(address.address1)
                    appendLine()
                    append(address.address2)
                    appendLine()
                    append(address.city)
                    appendLine()
                    append(order.shippingAddress?.phone)
                }.toString()
            }
        } else {
            order.shippingAddress?.let { address ->
                tv_order_address_name.text = address.name ?: lineItem?.shippingAddress?.name
                tv_order_address_data.text = StringBuilder().apply {
                    append(address.address1)
                    appendLine()
                    append(address.address2)
                    appendLine()
                    append(address.city)
                    appendLine()
                    append(address.phone)
                }.toString()
            }
        }
        // Day and short month in the device locale, e.g. "5 Mar"; a null createdAt clears the
        // text.
        tv_ordered_date.text = order.createdAt?.let { SimpleDateFormat("d MMM", Locale.getDefault()).format(it) }
        fulfillment?.let { fulfillment ->
            fulfillment.status?.let {
                // Maps fulfillment status to the furthest reached step: both "in_transit" and
                // "out_for_delivery" count as shipped, and unknown values fall back to ordered.
                when (it) {
                    "confirmed" -> {
                        showOrdered()
                        sendStatusEvent(getString(R.string.ordered))
                    }

                    "in_transit",
                    "out_for_delivery" -> {
                        showShipped()
                        sendStatusEvent(getString(R.string.shipped))
                    }

                    "delivered" -> {
                        showDelivered()
                        sendStatusEvent(getString(R.string.delivered))
                    }

                    "failure" -> {
                        // Failure paints the full strip, then turns the delivered circle red;
                        // unlike other branches it sends no status event.
                        showDelivered()
                        iv_delivered.setBackgroundResource(R.drawable.circle_red)
                    }

                    else -> {
                        showOrdered()
                        sendStatusEvent(getString(R.string.ordered))
                    }
                }
            } ?: kotlin.run {
                // A missing line item, or one whose status is not "fulfilled", falls through to
                // the ordered step below.
                lineItem?.takeIf { it.fulfillmentStatus == "fulfilled" }?.let {
                    if (it.fulfillmentStatus == "fulfilled") {
                        // A fulfilled line item without a fulfillment status counts as packed and
                        // is reported as "processed".
                        showPacked()
                        sendStatusEvent(getString(R.string.processed))
                    }
                } ?: run {
                    showOrdered()
                    sendStatusEvent(getString(R.string.ordered))
                }
            }
        } ?: run {
            // No fulfillment at all means only the first step is marked.
            showOrdered()
            sendStatusEvent(getString(R.string.ordered))
        }
    }

    /**
     * Dispatches by view identity; image and btn_track_order only get this listener when onCreate
     * decided they are usable.
     */
    override fun onClick(v: View?) {
        when (v) {
            image -> {
                matchedItem?.variant?.run {
                    ProductImagePreviewActivity.launcher.startWithId(this@LineItemDetailActivity, CheckoutUtils.encodeId(productId), matchedItem?.title)
                }
            }

            btn_buy_again -> {
                // Prefers the passed line item's product id, title and price; falls back to the
                // matched order line item's variant, using an empty product id and 0.0 price when
                // they are missing.
                lineItem?.run {
                    CleverTapUtils.sendEventWithExtra("eat_better", "user_actions", "buy_again")
                    ProductDetailsActivity.launcher.start(this@LineItemDetailActivity, CheckoutUtils.encodeId(this.productId.toString()), matchedItem?.variant?.imageUrl, this.title ?: "", this.price?.toDouble() ?: 0.0, "order_detail")

                } ?: kotlin.run {
                    matchedItem?.run {
                        CleverTapUtils.sendEventWithExtra("eat_better", "user_actions", "buy_again")
                        val productId = this.variant?.productId ?: ""
                        ProductDetailsActivity.launcher.start(this@LineItemDetailActivity, CheckoutUtils.encodeId(productId), this.variant?.imageUrl, this.title, this.variant?.price?.toDouble() ?: 0.0, "order_detail")
                    }
                }
            }

            btn_track_order -> {
                // A single trackingUrl, trimmed, wins; otherwise the first entry of trackingUrls
                // is used, and an empty or null list shows a not-found message. A null fulfillment
                // does nothing.
                fulfillment?.run {
                    trackingUrl?.trim()?.run {
                        UrlUtils.openStackedActivitiesOrWebView(this@LineItemDetailActivity, this, null)
                        CleverTapUtils.sendEventWithExtra("track_order", "url", this)
                    } ?: kotlin.run {
                        trackingUrls?.let { url ->
                            if (url.isNotEmpty()) {
                                val finalUrl = url[0].trim()
                                CleverTapUtils.sendEventWithExtra("track_order", "url", finalUrl)
                                UrlUtils.openStackedActivitiesOrWebView(this@LineItemDetailActivity, finalUrl, null)
                            } else {
                                ToastUtils.showMessage(R.string.tracking_info_not_found)
                            }
                        } ?: run {
                            ToastUtils.showMessage(R.string.tracking_info_not_found)
                        }
                    }
                }
            }
        }
    }

    // true hides the progress steps; false shows them in their pending (gray) state
    private fun setStepsVisible(visible: Boolean) {
        // Gray SRC_IN tint recolors each icon fully, giving the pending baseline that the show
        // methods then repaint black and white.
        if (visible) {
            ViewUtils.setGone(iv_ordered)
            ViewUtils.setGone(tv_ordered_title)
            ViewUtils.setGone(tv_ordered_date)

            ViewUtils.setGone(iv_packed)
            ViewUtils.setGone(tv_packed_title)

            ViewUtils.setGone(iv_shipped)
            ViewUtils.setGone(tv_shipped_title)

            ViewUtils.setGone(iv_delivered)
            ViewUtils.setGone(tv_delivered_title)
            ViewUtils.setGone(tv_delivered_date)

            ViewUtils.setGone(v_line_1)
            ViewUtils.setGone(v_line_2)
            ViewUtils.setGone(v_line_3)
        } else {
            ViewUtils.setVisible(iv_ordered)
            ViewUtils.setVisible(tv_ordered_title)
            ViewUtils.setVisible(tv_ordered_date)

            ViewUtils.setVisible(iv_packed)
            ViewUtils.setVisible(tv_packed_title)

            ViewUtils.setVisible(iv_shipped)
            ViewUtils.setVisible(tv_shipped_title)

            ViewUtils.setVisible(iv_delivered)
            ViewUtils.setVisible(tv_delivered_title)
            ViewUtils.setVisible(tv_delivered_date)

            ViewUtils.setVisible(v_line_1)
            ViewUtils.setVisible(v_line_2)
            ViewUtils.setVisible(v_line_3)

            iv_ordered.setBackgroundResource(R.drawable.bg_round_stroke_light)
            iv_ordered.setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_IN)
            iv_packed.setBackgroundResource(R.drawable.bg_round_stroke_light)
            iv_packed.setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_IN)
            iv_shipped.setBackgroundResource(R.drawable.bg_round_stroke_light)
            iv_shipped.setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_IN)
            iv_delivered.setBackgroundResource(R.drawable.bg_round_stroke_light)
            iv_delivered.setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_IN)

            v_line_1.setBackgroundColor(lightGrayColor)
            v_line_2.setBackgroundColor(lightGrayColor)
            v_line_3.setBackgroundColor(lightGrayColor)
        }
    }

    /**
     * Calls showShipped, which calls showPacked, then showOrdered, so all four circles and all
     * three connecting lines end up active; it also hides the track button, overriding the earlier
     * carrier decision.
     */
    private fun showDelivered() {
        showShipped()
        iv_delivered.setBackgroundResource(R.drawable.bg_round_black)
        iv_delivered.setColorFilter(whiteColor, PorterDuff.Mode.SRC_IN)
        v_line_3.setBackgroundColor(blackColor)
        // The delivered date is shown as day with abbreviated month; if deliveredAt is missing or
        // cannot be parsed the date view is left unchanged.
        CalendarUtils.getCalendarFromCouponStr(fulfillment?.deliveredAt)?.let {
            tv_delivered_date.text = DateUtils.formatDateTime(this, it.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
        }
        ViewUtils.setGone(btn_track_order)
    }

    private fun showShipped() {
        showPacked()
        iv_shipped.setBackgroundResource(R.drawable.bg_round_black)
        iv_shipped.setColorFilter(whiteColor, PorterDuff.Mode.SRC_IN)
        // v_line_2 links packed to shipped, so it turns black only once shipped is reached.
        v_line_2.setBackgroundColor(blackColor)
    }

    private fun showPacked() {
        showOrdered()
        iv_packed.setBackgroundResource(R.drawable.bg_round_black)
        iv_packed.setColorFilter(whiteColor, PorterDuff.Mode.SRC_IN)
        // v_line_1 links ordered to packed.
        v_line_1.setBackgroundColor(blackColor)
    }

    /**
     * Base of the chain; it touches no connecting line since ordered is the first step.
     */
    private fun showOrdered() {
        iv_ordered.setBackgroundResource(R.drawable.bg_round_black)
        iv_ordered.setColorFilter(whiteColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * The product name is taken from tv_title, so it is only the item title when a matching line
     * item set it in onCreate.
     */
    private fun sendStatusEvent(status: String?) {
        // Capacity 2 fits the two properties sent with every status event.
        val fulfillmentProperties = HashMap<String, Any?>(2)
        fulfillmentProperties["product name"] = tv_title.text.toString()
        fulfillmentProperties["status"] = status
        CleverTapUtils.sendEventWithMap("fulfillment_details", fulfillmentProperties)
    }

    override fun getLayoutResId() = R.layout.shopify_activity_line_item_detail
}
