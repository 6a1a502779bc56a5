/*
 * An empty ReportDialogMarker implementation that only code in this module can construct.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import com.obvivio.snap.internal_dashboard.presentation.ui.ReportDialogMarker as ItemCallbacks

class DetectedImageItemFallback internal constructor() : ItemCallbacks
