/*
 * A Gson-mapped call-to-action holding button text and an action, read-only from outside.
 */
package workout

import com.google.gson.annotations.SerializedName

internal class CardCta {

    @SerializedName("cta_text")
    var ctaText: String? = null
        private set

    @SerializedName("action")
    var action: String? = null
        private set
}
