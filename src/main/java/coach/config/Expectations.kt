package coach.config

import ed.c

/**
 * content may be null or empty; callers must handle both.
 */
class Expectations(
    @c("title")
    var title: String? = null,

    @c("content")
    var content: List<String>? = null
)
