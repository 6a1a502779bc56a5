/*
 * Callbacks for picking guide data, proceeding, or dismissing the selection.
 */
package app.mealdetails.screens

import app.guide.ui.GuideUIData

interface GuideSelectionListener {
    fun onGuideDataSelected(guideUIData: GuideUIData)
    fun onProceed()
    fun onDismiss()
}
