package com.obvivio.snap.internal_dashboard.presentation.ui

// No-op callback.
internal val DetectedImageItemTextCallback: (String) -> Unit = {
}
