/*
 * Gson root for the Intercom bottom sheet, made of CTA type codes and the toolbar, card and sheet
 * details.
 */
package com.obvivio.basic.intercom.bottom_sheet.data.model

import com.google.gson.annotations.SerializedName

class IntercomBottomSheet(
    @SerializedName("cta_types") var ctaTypes: List<Int>? = null,
    @SerializedName("tool_bar_detail") var toolBarData: ToolBarData? = null,
    @SerializedName("card_detail") var cardDetailData: CardDetailsData? = null,
    @SerializedName("sheet_detail") var sheetDetailData: SheetData? = null
)
