/*
 * Answers error questions by delegating to ApiErrorUtils and HttpStatusUtils. The code check
 * returns HttpStatusUtils.isClientError for the code. The network check returns the Boolean from
 * showConnectionErrorToast. The message is the pair built by getErrorMessagePair.
 */
package app.bridge

import app.analytics4.HttpStatusUtils
import app.support.ErrorClassifier
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils

class AppErrorClassifier : ErrorClassifier {
    override fun isRetryableError(throwable: Throwable?): Boolean {
        return ErrorMessageUtils.isRetryableHttpException(throwable)
    }

    override fun isRetryableCode(errorCode: Int): Boolean {
        return HttpStatusUtils.isClientError(errorCode)
    }

    override fun isNetworkError(throwable: Throwable?): Boolean {
        return ErrorMessageUtils.showConnectionErrorToast(throwable)
    }

    override fun getErrorMessage(throwable: Throwable?): Pair<String, String> {
        return ErrorMessageUtils.getErrorMessagePair(throwable)
    }
}
