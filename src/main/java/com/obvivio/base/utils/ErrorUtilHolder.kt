/*
 * Holds one ErrorClassifier and forwards error queries to it. setErrorUtilWrapper must run first.
 * Before that, toErrorPair throws IllegalStateException, while the three boolean checks return
 * false. A later call to the setter replaces the classifier.
 */
package com.obvivio.base.utils

import app.support.ErrorClassifier

object ErrorUtilHolder {
    private var errorUtilWrapper: ErrorClassifier? = null

    fun toErrorPair(throwable: Throwable?): Pair<String, String> {
        return errorUtilWrapper?.getErrorMessage(throwable)
            ?: throw IllegalStateException("ErrorUtilWrapper is not initialized")
    }

    fun setErrorUtilWrapper(errorUtilWrapper: ErrorClassifier) {
        this.errorUtilWrapper = errorUtilWrapper
    }

    fun isHandledErrorCode(errorCode: Int): Boolean {
        return errorUtilWrapper?.isRetryableCode(errorCode) ?: false
    }

    fun isKnownError(throwable: Throwable?): Boolean {
        return errorUtilWrapper?.isNetworkError(throwable) ?: false
    }

    fun isCancellationError(throwable: Throwable?): Boolean {
        return errorUtilWrapper?.isRetryableError(throwable) ?: false
    }

}
