package com.obvivio.snap.internal_dashboard.presentation.ui

/**
 * Stateless singleton passed to [SnapInternalScreen].
 */
internal object PlaceholderState : ReportDialogMarker
