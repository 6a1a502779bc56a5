package com.obvivio.snap.internal_dashboard.presentation.ui

import food.model2.AllFoodEntity as DetectedImageRecord

// No-op callback.
internal val DetectedImageItemRecordCallback: (DetectedImageRecord) -> Unit = {
}
