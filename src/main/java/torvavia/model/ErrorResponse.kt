package torvavia.model

import ed.c

/**
 * The error field is nullable and defaults to null, so callers must handle missing text.
 */
class ErrorResponse {
    @c("error")
    val error: String? = null
}
