package widgets

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

/**
 * The comment input row: the send button is enabled only while the message holds some text.
 * [mode] is 0 for a comment (the row's other views keep their layout).
 */
class CommentInputController(
    private val input: EditText,
    private val line: View,
    private val send: View,
    private val charLimit: TextView,
    private val userPic: ImageView,
    private val mode: Int,
) {

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            send.isEnabled = !s.isNullOrBlank()
        }
    }

    init {
        send.isEnabled = !input.text.isNullOrBlank()
        input.addTextChangedListener(watcher)
    }

    fun release() {
        input.removeTextChangedListener(watcher)
    }
}
