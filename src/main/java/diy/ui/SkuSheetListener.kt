/*
 * Receives the plan and duration selections the sheet helper can offer.
 */
package diy.ui

import app.diy.model.LorneVikSelection
import com.obvivio.basic.diy.view.BottomSheetHelperBaseListener

interface SkuSheetListener : BottomSheetHelperBaseListener {
    fun onSkusChanged(skus: List<LorneVikSelection>)
}
