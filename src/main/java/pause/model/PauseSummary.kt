package pause.model

import com.google.gson.annotations.SerializedName as c

/**
 * Every field stays null unless the matching key is present in the payload.
 */
class PauseSummary {
    @c("header") private var header: String? = null
    @c("title") private var title: String? = null
    @c("pauses") private var pauses: List<Any>? = null
}
