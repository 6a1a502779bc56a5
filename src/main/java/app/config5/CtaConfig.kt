/*
 * Gson-mapped CTA settings, grouping a list of CTA type codes with optional toolbar, card and
 * sheet sections.
 */
package app.config5

import com.google.gson.annotations.SerializedName

class CtaConfig(
    @SerializedName("cta_types")
    val ctaTypes: List<Int>? = null,
    @SerializedName("tool_bar_detail")
    val toolBarData: ToolBarDetail? = null,
    @SerializedName("card_detail")
    val cardDetailData: CardDetail? = null,
    @SerializedName("sheet_detail")
    val sheetDetailData: SheetDetail? = null
)
