package app.bridge

import app.analytics4.HttpStatusUtils
import app.support.ErrorClassifier
import com.obvivio.base.utils.ErrorMessageUtils

class AppErrorClassifier : ErrorClassifier {
    /**
     * Both checks take a nullable throwable and leave its handling to ErrorMessageUtils.
     */
    override fun isRetryableHttpException(throwable: Throwable?): Boolean {
        return ErrorMessageUtils.isRetryableHttpException(throwable)
    }

    /**
     * Returns true exactly when HttpStatusUtils counts the code as a client error.
     */
    override fun isRetryableCode(errorCode: Int): Boolean {
        return HttpStatusUtils.isClientError(errorCode)
    }

    override fun showConnectionErrorToast(throwable: Throwable?): Boolean {
        return ErrorMessageUtils.showConnectionErrorToast(throwable)
    }

    /**
     * Builds the message pair from the throwable alone.
     */
    override fun getErrorMessagePair(throwable: Throwable?): Pair<String, String> {
        return ErrorMessageUtils.getErrorMessagePair(throwable)
    }
}
