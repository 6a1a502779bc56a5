/*
 * A class typed as a ReportDialogMarker whose internal constructor limits construction to this
 * module.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

class EmptyColumnScope internal constructor() : ReportDialogMarker
