/*
 * Supplies three fixed GraphRangePreview values to Compose preview tooling. Each one has a zero
 * timestamp, a null fourth argument and an empty chart built from an empty LineData and an empty
 * list. The three differ only in their number, their color and their first boolean.
 */
package com.obvivio.new_gen.cgm

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.github.mikephil.charting.data.LineData
import com.obvivio.cgm.CgmColors
import com.obvivio.new_gen.cgm.CgmGraphUiModel.GraphRangePreview
import com.obvivio.new_gen.dashboard.data.model.CgmGraphData
import kotlinx.collections.immutable.persistentListOf

/**
 * Provides a list of [GraphRangePreview] for use in Compose tooling previews.
 */
class CgmGraphPreviewProvider : PreviewParameterProvider<GraphRangePreview> {
    /**
     * The getter runs on every read, so each caller gets a new sequence with new instances.
     */
    override val values: Sequence<GraphRangePreview>
        get() {
            val emptyState = GraphRangePreview(
                0L,
                50,
                CgmColors.defaultRangeColor,
                null,
                false,
                false,
                CgmGraphData(0L, LineData(), persistentListOf()),
            )

            // This is the only state with the alternate range color and the first boolean set to
            // true.
            val emptyPointsState = GraphRangePreview(
                0L,
                90,
                CgmColors.alternateRangeColor,
                null,
                true,
                false,
                CgmGraphData(0L, LineData(), persistentListOf()),
            )

            // Its arguments match emptyState except for the number, which is 120 instead of 50.
            val completeDayState = GraphRangePreview(
                0L,
                120,
                CgmColors.defaultRangeColor,
                null,
                false,
                false,
                CgmGraphData(0L, LineData(), persistentListOf()),
            )

            return sequenceOf(emptyState, emptyPointsState, completeDayState)
        }
}
