package com.obvivio.basic.diy.view

import android.app.Activity
import android.content.Intent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.LorneVikSkuWrapper
import com.obvivio.basic.diy.data.model.PlanEntry
import com.obvivio.basic.diy.data.model.PlanSku

/**
 * The legend plan screen's payment part: it hands the screen the skus of its plan and, for a
 * chosen sku, the payment options. No payment gateway or store stands behind this build, so the
 * options say payment is unavailable: nothing is bought and onPaymentSuccess is never called.
 */
class PaymentController(
    private val activity: Activity,
    private val root: CoordinatorLayout,
    private val listener: PaymentItemListener
) {
    private var snackbar: Snackbar? = null

    /** The plan and all skus: the plan's own skus go to the screen. */
    fun setPlan(plan: PlanEntry, skus: List<PlanSku>) {
        val planSkus = skus.filter { it.planEntityId == plan.planEntityId && !it.sku().isNullOrEmpty() }
            .map { LorneVikSkuWrapper(it, plan) }
            .toMutableList()
        listener.onSkusLoaded(planSkus)
    }

    fun showPaymentOptions(lorneVikSkuWrapper: LorneVikSkuWrapper) {
        listener.onPaymentItemClick("unavailable", null)
        snackbar = Snackbar.make(root, activity.getString(R.string.payment_unavailable), Snackbar.LENGTH_LONG).also { it.show() }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /** Back closes the payment options first. */
    fun handleBackPress(): Boolean {
        val shown = snackbar?.isShown == true
        snackbar?.dismiss()
        snackbar = null
        return shown
    }

    fun onDestroy() {
        snackbar?.dismiss()
        snackbar = null
    }
}
