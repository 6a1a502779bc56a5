package torvavia.model

import com.google.gson.annotations.SerializedName as c

/**
 * The error field is nullable and defaults to null, so callers must handle missing text.
 */
class ErrorResponse {
    @c("error")
    val error: String? = null
}
