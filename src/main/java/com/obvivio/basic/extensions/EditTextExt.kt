package com.obvivio.basic.extensions

import android.widget.EditText

/** Makes a locked field editable again and puts the cursor after its text. */
fun EditText.enableEditing() {
    isEnabled = true
    isFocusable = true
    isFocusableInTouchMode = true
    isCursorVisible = true
    requestFocus()
    setSelection(text?.length ?: 0)
}
