/*
 * Gson-mapped sheet section: a frequency value and its list of CtaOption entries.
 */
package app.config5

import com.google.gson.annotations.SerializedName

class SheetDetail(
    @SerializedName("frequency")
    val frequency: Int? = null,
    @SerializedName("content")
    val intercomSheetOptions: List<CtaOption>? = null
)
