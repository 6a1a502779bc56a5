/*
 * Supplies Compose previews with three TorvaViaPreviewData variants, each turning on exactly one
 * flag.
 */
package com.obvivio.snap.insights.presentation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence

class TorvaViaPreviewProvider : PreviewParameterProvider<TorvaViaPreviewData> {
    /**
     * The getter builds a new sequence on each read.
     */
    override val values: Sequence<TorvaViaPreviewData>
        get() = sequenceOf(
            TorvaViaPreviewData(mealBreakDownAvailable = true),
            TorvaViaPreviewData(feedbackAvailable = true),
            TorvaViaPreviewData(growthDataAvailable = true),
        )
}
