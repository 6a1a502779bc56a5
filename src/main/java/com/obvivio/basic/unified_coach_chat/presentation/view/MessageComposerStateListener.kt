/*
 * Callback to which the composer's trailing content forwards each state it receives once bound.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState

fun interface MessageComposerStateListener {
    fun onStateChanged(state: MessageComposerState)
}
