/*
 * Wraps one message string, exposed only through toString.
 */
package com.obvivio.basic.assistant.views.model

class UserMessageData(private val message: String) : BaseVHData {

    override fun toString(): String {
        return "UserMessageData(message='$message')"
    }
}
