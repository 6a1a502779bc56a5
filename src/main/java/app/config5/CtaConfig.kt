package app.config5

import com.google.gson.annotations.SerializedName as c

/**
 * Each section is nullable, so callers must handle a payload that lacks any of them.
 */
class CtaConfig(
    @c("cta_types")
    val ctaTypes: List<Int>? = null,
    @c("tool_bar_detail")
    val toolBarData: ToolBarDetail? = null,
    @c("card_detail")
    val cardDetailData: CardDetail? = null,
    @c("sheet_detail")
    val sheetDetailData: SheetDetail? = null
)
