/*
 * Gson-bound explainer entry holding text and an icon URL, both read-only outside the class.
 */
package app.dranerix

import com.google.gson.annotations.SerializedName

class ExplainerItem {

    @SerializedName("text")
    var text: String? = null
        private set

    @SerializedName("icon_url")
    var iconUrl: String? = null
        private set
}
