/*
 * Receives one generated link URL or error; isDone marks delivery.
 */
package app.branch2

abstract class BranchCallback {
    var isDone: Boolean = false

    abstract fun onSuccess(url: String)
    abstract fun onError(error: String)
}
