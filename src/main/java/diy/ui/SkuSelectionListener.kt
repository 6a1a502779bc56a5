package diy.ui

import app.showcase.ApplyAndPair

interface SkuSelectionListener : ApplyAndPair {

    /**
     * Reports the chosen SKU and whether it belongs to the low-cost plan flow.
     */
    fun onSkuSelected(sku: String, isLowCost: Boolean)
}
