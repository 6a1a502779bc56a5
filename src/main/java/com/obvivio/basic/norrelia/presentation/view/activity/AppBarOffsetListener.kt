/*
 * Fades the activity's title as the app bar collapses: alpha is 1 minus |offset|/height, and drops
 * to zero once |offset| passes twice the activity's scrollThreshold.
 */
package com.obvivio.basic.norrelia.presentation.view.activity

import com.google.android.material.appbar.AppBarLayout

internal class AppBarOffsetListener(private val height: Int, private val activity: LikedFoodsActivity) :
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBar: AppBarLayout, verticalOffset: Int) {
        var percentage = 1 - Math.abs(verticalOffset * 1.0f / height * 1.0f)
        if (Math.abs(verticalOffset) > activity.scrollThreshold * 2) {
            percentage = 0f
        }

        activity.binding.titleText.animate().alpha(percentage).setDuration(0).start()
    }
}
