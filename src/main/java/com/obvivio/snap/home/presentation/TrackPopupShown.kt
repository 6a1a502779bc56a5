/*
 * Records a popup_shown event with the block-popup analytics tracker.
 */
package com.obvivio.snap.home.presentation

import snap.home.dec2024revamp.SnapAnalytics

internal suspend fun trackPopupShown() = SnapAnalytics.trackBlockPopup("popup_shown")
