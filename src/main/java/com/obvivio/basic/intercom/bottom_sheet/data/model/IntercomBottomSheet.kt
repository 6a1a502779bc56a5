package com.obvivio.basic.intercom.bottom_sheet.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * Each section defaults to null, so readers must null-check before use.
 */
class IntercomBottomSheet(
    @c("cta_types") var ctaTypes: List<Int>? = null,
    @c("tool_bar_detail") var toolBarData: ToolBarData? = null,
    @c("card_detail") var cardDetailData: CardDetailsData? = null,
    @c("sheet_detail") var sheetDetailData: SheetData? = null
)
