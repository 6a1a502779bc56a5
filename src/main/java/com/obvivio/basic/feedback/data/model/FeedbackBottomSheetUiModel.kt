/*
 * Mutable state for one screen's feedback sheet, which FeedbackHelper's observer reads to show and
 * configure the sheet.
 */
package com.obvivio.basic.feedback.data.model

class FeedbackBottomSheetUiModel {
    var submitted: Boolean = false
    var screen: String = ""
    var ratingText: String = ""
    var cancelable: Boolean = true
    var detail: String = ""
    var note: String = ""
}
