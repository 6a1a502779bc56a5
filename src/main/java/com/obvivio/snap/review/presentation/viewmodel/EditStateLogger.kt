/*
 * Logs each ReviewEditData value it is given, null included, at debug level, and keeps no state.
 */
package com.obvivio.snap.review.presentation.viewmodel

import com.obvivio.base.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import app.review.edit.ReviewEditData

internal object EditStateLogger : FlowCollector<ReviewEditData?> {
    override suspend fun emit(value: ReviewEditData?) {
        AppLogger.d("snap_tag", "EditState $value")
    }
}
