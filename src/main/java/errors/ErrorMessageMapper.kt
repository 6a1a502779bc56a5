package errors

import com.obvivio.base.utils.ApiErrorUtils

/** The title and message the rewards screens show for a failure (ApiErrorUtils' reading of it). */
object ErrorMessageMapper {
    fun map(throwable: Throwable?): Pair<String, String> = ApiErrorUtils.getErrorMessagePair(throwable)
}
