/*
 * Stand-in for Stream Chat UI's message composer (io.getstream.chat.android.ui.feature.messages.composer),
 * which no registry here serves: a text field, a dismiss mark for a reply or edit in progress, and the
 * trailing content the app sets (its send, camera and audio buttons). Only the members this app's
 * callers use; not the maker's code.
 */
package io.getstream.chat.android.ui.feature.messages.composer

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.chat.composer.MessageComposerContext
import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState
import io.getstream.chat.android.ui.feature.messages.composer.content.q0_2
import io.getstream.chat.android.ui.helper.TransformStyle

data class MessageComposerViewStyle(
    val messageInputCommandsHandlingEnabled: Boolean = true,
    val commandsButtonVisible: Boolean = true,
)

typealias b_2 = MessageComposerViewStyle

class MessageComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val style: MessageComposerViewStyle =
        TransformStyle.messageComposerStyleTransformer.transform(MessageComposerViewStyle())

    /** Handles touches on the record button; no recorder stands behind this stand-in. */
    var audioRecordButtonTouchListener: (MotionEvent) -> Boolean = { false }

    internal var textInputChangeListener: (String) -> Unit = {}
    internal var dismissActionClickListener: () -> Unit = {}

    private val dismissAction = TextView(context).apply {
        text = "\u00d7"
        visibility = View.GONE
        setPadding(24, 0, 24, 0)
        setOnClickListener { dismissActionClickListener() }
    }
    private val input = EditText(context)
    private var trailingContent: View? = null
    private var rendering = false

    init {
        orientation = HORIZONTAL
        addView(dismissAction, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        input.doAfterTextChanged { if (!rendering) textInputChangeListener(it?.toString().orEmpty()) }
    }

    fun setTrailingContent(content: View) {
        trailingContent?.let(::removeView)
        trailingContent = content
        addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        (content as? q0_2)?.f(MessageComposerContext(style, content))
    }

    /** Shows [state]: its text, whether an action can be dismissed, and the trailing content's buttons. */
    internal fun renderState(state: MessageComposerState) {
        if (input.text.toString() != state.inputValue) {
            rendering = true
            input.setText(state.inputValue)
            input.setSelection(state.inputValue.length)
            rendering = false
        }
        dismissAction.visibility = if (state.action != null) View.VISIBLE else View.GONE
        (trailingContent as? q0_2)?.e(state)
    }
}
