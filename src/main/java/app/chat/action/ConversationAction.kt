/*
 * Sealed base for conversation actions, allowing exhaustive when-expressions over them.
 */
package app.chat.action

sealed class ConversationAction
