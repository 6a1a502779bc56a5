/*
 * Declares a single no-argument callback for passing an action to a caller.
 */
package com.obvivio.basic.activities

interface ActionCallback {
    fun onAction()
}
