package app.fasting

import com.google.gson.annotations.SerializedName as c
import com.google.gson.JsonElement as h

/**
 * Rows stay as maps of Gson values; nextPage flags another page.
 */
class PagedResponse(
    @c("data") val data: List<Map<String, h>>,
    @c("next_page") val nextPage: Boolean
)
