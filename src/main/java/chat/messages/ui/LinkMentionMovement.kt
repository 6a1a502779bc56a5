/*
 * Sends link and mention clicks in a TextView to callbacks and forwards long clicks on the text to
 * another view. A long click raises a flag that cancels the next link or mention callback once,
 * then clears it. Instances are built only through attach and stay reachable through the listeners
 * the constructor registers.
 */
package chat.messages.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import io.getstream.chat.android.models.User
import movement.ClickableTextMovementMethod
import movement.LongClickResult

class LinkMentionMovement private constructor(
    private val textView: TextView,
    private val longClickTarget: View,
    private val onLinkClicked: (String) -> Unit,
    private val onUserClicked: (User) -> Unit,
) : ClickableTextMovementMethod() {
    // Set by a long click so that the click which ends it is ignored.
    private var suppressNextClick = false

    init {
        textView.setOnLongClickListener { onTextLongClick(it) }
        textView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Reinstalls this instance after every text change; until the first change the
                    // view keeps whatever movement method it already had.
                    textView.movementMethod = this@LinkMentionMovement
                }
            },
        )
    }

    private fun onTextLongClick(view: View): Boolean {
        // The flag stays set until a link or mention click consumes it, however much later that
        // click arrives.
        suppressNextClick = true
        longClickTarget.performLongClick()
        return LongClickResult.handled()
    }

    private fun consumeSuppressedClick(): Boolean {
        if (!suppressNextClick) return false
        suppressNextClick = false
        return true
    }

    override fun onLinkClick(url: String) {
        if (consumeSuppressedClick()) return
        onLinkClicked(url)
    }

    override fun onUserClick(user: User) {
        if (consumeSuppressedClick()) return
        onUserClicked(user)
    }

    companion object {
        fun attach(
            textView: TextView,
            longClickTarget: View,
            onLinkClicked: (String) -> Unit,
            onMentionClicked: (User) -> Unit,
        ) {
            // The instance is not returned; the listeners added in init keep it reachable.
            LinkMentionMovement(textView, longClickTarget, onLinkClicked, onMentionClicked)
        }
    }
}
