/*
 * Optional title and text lines, each null when its JSON key is missing.
 */
package coach.config

import com.google.gson.annotations.SerializedName

class Expectations(
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("content")
    var content: List<String>? = null
)
