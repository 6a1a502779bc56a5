package app.config5

import com.google.gson.annotations.SerializedName as c

/**
 * The frequency and content fields both stay null when they are absent from the payload.
 */
class SheetDetail(
    @c("frequency")
    val frequency: Int? = null,
    @c("content")
    val intercomSheetOptions: List<CtaOption>? = null
)
