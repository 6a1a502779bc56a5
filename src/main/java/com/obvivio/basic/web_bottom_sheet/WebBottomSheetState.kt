/*
 * States the web bottom sheet view model emits: Loading, a loaded config, or an error with a retry
 * flag.
 */
package com.obvivio.basic.web_bottom_sheet

sealed class WebBottomSheetState {
    data class Success(val data: WebBottomSheetConfigData) : WebBottomSheetState()
    data object Loading : WebBottomSheetState()
    data class Error(
        val message: String,
        val canRetry: Boolean
    ) : WebBottomSheetState()
}
