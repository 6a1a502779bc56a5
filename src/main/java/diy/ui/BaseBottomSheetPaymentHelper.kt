package diy.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.BillingManager
import app.binding3.CheckableListBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.diy.view.BottomSheetHelperBaseListener
import com.obvivio.basic.low_cost_plan.model.LowCostPaymentMethod as PaymentMethod
import com.obvivio.basic.utils.UrlUtils

/**
 * The payment sheet of a plan page, kept at the bottom of the page's coordinator layout: a list of
 * payment methods (rows built by LowCostUtils into [bottomSheetBinding]) with the buddy-plan check
 * box. Subclasses bind a plan, list its SKUs in [subscriptionSkus] and call [startBilling]: the
 * SKUs the user already owns on Play land in [skuList], and [onReady] follows. A chosen row or
 * single option opens its payment link, a bare Play SKU is bought through Play billing; a
 * successful result or purchase tells the listener.
 */
abstract class BaseBottomSheetPaymentHelper(
    protected val context: AppCompatActivity,
    rootLayout: CoordinatorLayout,
    private val listener: BottomSheetHelperBaseListener,
) : SkuSelectionListener {

    protected var bottomSheetBinding: CheckableListBinding? = null

    protected var paymentMethods: HashMap<String, PaymentMethod>? = null

    /** SKUs the user already owns on Play; their payment rows are left out. */
    protected val skuList = arrayListOf<String>()

    /** The Play SKUs of the bound plan's payment links, checked against the owned purchases. */
    protected val subscriptionSkus = arrayListOf<String>()

    private val sheetBehavior: BottomSheetBehavior<FrameLayout>
    private var billingManager: BillingManager? = null
    private var isReadyReported = false

    /** The SKU whose Play purchase flow was launched; its purchase reports the payment success. */
    private var pendingSku: String? = null

    init {
        val sheet = FrameLayout(context)
        val params = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        sheetBehavior = BottomSheetBehavior<FrameLayout>().apply {
            isHideable = true
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        params.behavior = sheetBehavior
        rootLayout.addView(sheet, params)
        bottomSheetBinding = CheckableListBinding.inflate(LayoutInflater.from(context), sheet).also { binding ->
            binding.list.layoutManager = LinearLayoutManager(context)
            binding.checkBox.setOnCheckedChangeListener { _, isChecked -> onCheckedChanged(isChecked) }
        }
    }

    /** The SKUs are known and the owned ones are in [skuList]: offer the rest. */
    abstract fun onReady()

    /** The buddy-plan check box was toggled. */
    abstract fun onCheckedChanged(isChecked: Boolean)

    /**
     * Connects to Play billing and reads the owned purchases; [onReady] runs once, after the
     * purchases are known or when billing cannot be set up.
     */
    protected fun startBilling() {
        isReadyReported = false
        billingManager?.destroy()
        billingManager = BillingManager(context, object : BillingManager.BillingUpdatesListener {
            override fun onSetupResult(billingResponseCode: Int) {
                if (billingResponseCode != BillingClient.BillingResponseCode.OK) {
                    reportReady()
                }
            }

            override fun onPurchasesResult(purchases: List<Purchase>, result: BillingResult) {
                val sku = pendingSku
                if (sku != null && purchases.any { it.products.contains(sku) }) {
                    pendingSku = null
                    listener.onPaymentSuccess()
                }
                purchases.flatMap { it.products }
                    .filter { subscriptionSkus.contains(it) && !skuList.contains(it) }
                    .forEach { skuList.add(it) }
                reportReady()
            }
        }).also { it.startConnection() }
    }

    private fun reportReady() {
        if (isReadyReported) return
        isReadyReported = true
        onReady()
    }

    fun show() {
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun hide() {
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun isShowing(): Boolean = sheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN

    /** Back closes an open sheet; true when it did. */
    fun handleBackPress(): Boolean {
        if (!isShowing()) return false
        hide()
        return true
    }

    /** A plan option with no payment link left: buy its Play SKU directly. */
    override fun onSkuSelected(sku: String, isLowCost: Boolean) {
        hide()
        val manager = billingManager ?: return
        pendingSku = sku
        manager.querySkuDetails(
            BillingManager.buildProductList(listOf(sku), BillingClient.ProductType.SUBS),
            ProductDetailsResponseListener { _, result ->
                val productDetails = result.productDetailsList.firstOrNull()
                if (productDetails == null) {
                    pendingSku = null
                    CrashReporter.logException(IllegalStateException("No Play product for $sku"))
                } else {
                    manager.initiatePurchase(productDetails, null)
                }
            },
        )
    }

    override fun onSingleOptionSelected(text: String?, paymentLink: String?) {
        openPaymentLink(text, paymentLink)
    }

    override fun onItemSelected(text: String?, action: String?) {
        openPaymentLink(text, action)
    }

    private fun openPaymentLink(text: String?, paymentLink: String?) {
        if (paymentLink.isNullOrBlank()) {
            CrashReporter.logException(IllegalStateException("payment link is empty"))
            return
        }
        hide()
        listener.onPaymentItemClick(text.orEmpty(), paymentLink)
        UrlUtils.openStackedActivitiesOrWebView(context, paymentLink, null, null, REQUEST_PAYMENT)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PAYMENT && resultCode == Activity.RESULT_OK) {
            listener.onPaymentSuccess()
        }
    }

    fun onDestroy() {
        billingManager?.destroy()
        billingManager = null
        bottomSheetBinding = null
    }

    companion object {
        const val REQUEST_PAYMENT = 18829
    }
}
