package coach.config

import com.google.gson.annotations.SerializedName as c

/**
 * content is List<Any>, so element types are not checked here.
 */
class Testimonial2(
    @c("title")
    private var title: String? = null,

    @c("content")
    private var content: List<Any>? = null
)
