/*
 * Stand-in for Stream Chat UI's style hooks (io.getstream.chat.android.ui.helper), which no registry
 * here serves. Only the members this app's callers use; not the maker's code.
 */
package io.getstream.chat.android.ui.helper

import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerViewStyle

/** Turns a view's default style into the one it uses. */
fun interface StyleTransformer<T> {
    fun transform(source: T): T
}

/** The transformers the views read their style through when they are created. */
object TransformStyle {
    @JvmStatic
    var messageComposerStyleTransformer: StyleTransformer<MessageComposerViewStyle> = StyleTransformer { it }
}

/** Puts a message's text into the view that shows it. */
fun interface ChatMessageTextTransformer {
    fun transformAndApply(textView: android.widget.TextView, message: io.getstream.chat.android.models.Message)
}
