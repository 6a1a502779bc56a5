package com.obvivio.snap.internal_dashboard.presentation.ui

/**
 * The two flags a preview of the dashboard's food info column takes (one preview per combination,
 * see [FoodInfoDataPreviewProvider]).
 */
internal data class FoodInfoData(val isRetinalData: Boolean, val isLiquidData: Boolean)
