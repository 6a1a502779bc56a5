/*
 * Feeds Compose previews every combination of the two FoodInfoData flags, isRetinalData and
 * isLiquidData, which gives four preview renders.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence

internal class FoodInfoDataPreviewProvider : PreviewParameterProvider<FoodInfoData> {
    /**
     * A new sequence is built on each read of values.
     */
    override val values: Sequence<FoodInfoData>
        get() = sequenceOf(
            FoodInfoData(isRetinalData = false, isLiquidData = false),
            FoodInfoData(isRetinalData = false, isLiquidData = true),
            FoodInfoData(isRetinalData = true, isLiquidData = true),
            FoodInfoData(isRetinalData = true, isLiquidData = false)
        )
}
