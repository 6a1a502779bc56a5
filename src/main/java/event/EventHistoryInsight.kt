package event

import androidx.compose.material.BottomSheetValue

/**
 * A request from the meal change screen's view model to move its bottom sheet to sheetValue
 * (expanded to show an empty result, collapsed once new options are appended).
 */
data class EventHistoryInsight(val sheetValue: BottomSheetValue)
