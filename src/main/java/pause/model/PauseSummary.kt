/*
 * Gson-mapped header, title and untyped pauses list; each stays null when its JSON key is missing.
 */
package pause.model

import com.google.gson.annotations.SerializedName

class PauseSummary {
    @SerializedName("header") private var header: String? = null
    @SerializedName("title") private var title: String? = null
    @SerializedName("pauses") private var pauses: List<Any>? = null
}
