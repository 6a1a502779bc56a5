/*
 * Subclasses register a push device and report, as a Boolean, how an incoming metadata and payload
 * message was handled.
 */
package app.push2

import app.push.PushDevice

abstract class PushHandler {

    abstract fun registerPushDevice(pushDevice: PushDevice)

    abstract fun handlePushMessage(
        metadata: Map<String, Any?>,
        payload: Map<String, Any?>
    ): Boolean
}
