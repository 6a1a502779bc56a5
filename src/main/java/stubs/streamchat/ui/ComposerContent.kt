/*
 * Part of the Stream Chat UI stand-in (stubs/streamchat/ui): what the message composer's content
 * views implement, under the names this app's code overrides. Not the maker's code.
 */
package io.getstream.chat.android.ui.feature.messages.composer.content

import android.view.MotionEvent
import android.view.View
import app.chat.composer.MessageComposerContext
import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState

/** A part of the composer that shows its state. */
interface q0_2 {
    /** Called once, when the part is put in the composer. */
    fun f(messageComposerContext: MessageComposerContext)

    /** Called with each composer state. */
    fun e(state: MessageComposerState)

    /** The part's view for [key], if it has one. */
    fun d(key: String): View?
}

typealias i0_2 = q0_2

/** The composer's trailing part, with its send and record buttons. */
interface h0_2 : q0_2 {
    var sendMessageButtonClickListener: (() -> Unit)?
    var recordAudioButtonTouchListener: ((MotionEvent) -> Boolean)?
}
