/*
 * Testimonial title and a content list of any JSON value type, null when absent.
 */
package coach.config

import com.google.gson.annotations.SerializedName

class Testimonial2(
    @SerializedName("title")
    private var title: String? = null,

    @SerializedName("content")
    private var content: List<Any>? = null
)
