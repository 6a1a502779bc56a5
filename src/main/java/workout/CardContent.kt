/*
 * A Gson-mapped card body with text content, an action, a view type and call-to-action extras.
 * Outside code can read them but not set them.
 */
package workout

import com.google.gson.annotations.SerializedName

internal class CardContent {

    @SerializedName("content")
    var content: String? = null
        private set

    @SerializedName("action")
    var action: String? = null
        private set

    @SerializedName("view_type")
    private var viewType: Int = 0

    @SerializedName("extras")
    var extras: List<CardCta>? = null
        private set
}
