/*
 * Holds nullable header texts, an icon URL and an optional list of title and description rows,
 * each with an optional event extra.
 */
package com.obvivio.common_ui.custom_ob_view

data class CustomOBUIData(
    val topTitle: String?,
    val topSubTitle: String?,
    val title: String?,
    val iconUrl: String?,
    val adapterData: List<CustomOBAdapterUIData>?
) {
    data class CustomOBAdapterUIData(
        val title: String,
        val desc: String,
        val eventExtra: String?
    )
}
