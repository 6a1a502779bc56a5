/*
 * Receives the chosen SKU and whether it belongs to the low-cost plan.
 */
package diy.ui

import app.showcase.ApplyAndPair
import app.showcase.BottomsheetListener

interface SkuSelectionListener : ApplyAndPair, BottomsheetListener {

    fun onSkuSelected(sku: String, isLowCost: Boolean)
}
