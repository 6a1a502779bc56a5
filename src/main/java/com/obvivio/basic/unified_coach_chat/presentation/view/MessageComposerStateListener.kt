package com.obvivio.basic.unified_coach_chat.presentation.view

import attachments.MessageComposerState

/**
 * Receives every composer state that the trailing content sees once it is bound.
 */
fun interface MessageComposerStateListener {
    fun onStateChanged(state: MessageComposerState)
}
