/*
 * Shows the dimming overlay whenever the availability sheet moves, and hides it once the sheet
 * settles collapsed, which with peek height 0 means hidden.
 */
package com.obvivio.basic.expert_selection.common

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.binding3.CollapsingHeaderBinding

class ExpertBioActivitySheetCallback(
    private val binding: CollapsingHeaderBinding
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        binding.overlay.visibility = View.VISIBLE
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) binding.overlay.visibility = View.GONE
    }
}
