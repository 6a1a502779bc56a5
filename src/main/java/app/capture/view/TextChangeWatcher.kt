/*
 * Marks the bound GestureTarget with a text_changed property each time the watched text changes;
 * the before and after callbacks do nothing.
 */
package app.capture.view

import android.text.Editable
import android.text.TextWatcher
import gesture.GestureTarget

class TextChangeWatcher(@JvmField val target: GestureTarget) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        target.addProperty("text_changed", true)
    }
    override fun afterTextChanged(s: Editable) {}
}
