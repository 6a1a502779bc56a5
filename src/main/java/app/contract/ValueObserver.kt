/*
 * Lets a caller register a callback for String values, with onDestroy for teardown.
 */
package app.contract

import app.async.ResultCallback

interface ValueObserver {
    fun observeValue(listener: ResultCallback<String>)
    fun onDestroy()
}
