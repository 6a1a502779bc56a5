/*
 * Stand-in for Stream Chat's exception (io.getstream.chat.android.client.errors.cause), which no
 * registry here serves: the cause given when a message that failed moderation is deleted locally.
 */
package io.getstream.chat.android.client.errors.cause

class MessageModerationDeletedException(message: String) : Exception(message)
