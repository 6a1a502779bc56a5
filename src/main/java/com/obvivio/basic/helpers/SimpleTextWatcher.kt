package com.obvivio.basic.helpers

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher whose callbacks do nothing; a watcher overrides the ones it needs. */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
