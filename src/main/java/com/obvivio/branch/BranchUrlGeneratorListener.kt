/*
 * Callback base for Branch link generation; isDone marks a delivered result.
 */
package com.obvivio.branch

abstract class BranchUrlGeneratorListener {

    var isDone = false

    abstract fun onSuccess(url: String)

    abstract fun onError(error: String)
}
