package com.obvivio.snap.internal_dashboard.presentation.ui

import model.DetectedImageRecord

// No-op callback.
internal val DetectedImageItemRecordCallback: (DetectedImageRecord) -> Unit = {
}
