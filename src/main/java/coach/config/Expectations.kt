package coach.config

import com.google.gson.annotations.SerializedName as c

/**
 * content may be null or empty; callers must handle both.
 */
class Expectations(
    @c("title")
    var title: String? = null,

    @c("content")
    var content: List<String>? = null
)
