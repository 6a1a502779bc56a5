/*
 * An empty interface with no members, usable only as a type tag.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

interface ReportDialogMarker
