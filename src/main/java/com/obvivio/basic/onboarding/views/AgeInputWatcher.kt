/*
 * On each non-empty text change, parses the field as an age and sends a "gdpr_age" analytics event
 * whose "age_eligiblity" value is "true" only for ages of 13 and up.
 */
package com.obvivio.basic.onboarding.views

import app.inputfilter.TextWatcherAdapter2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter

class AgeInputWatcher internal constructor() : TextWatcherAdapter2() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        // A null text is not caught here; its "null" string fails to parse below.
        if (s?.isEmpty() == true) {
            return
        }
        val age = try {
            s.toString().toInt()
        } catch (e: NumberFormatException) {
            CrashReporter.logException(e)
            0
        }
        val postParams = LinkedHashMap<String, Any>().apply {
            put("age_eligiblity", if (age < 13) "false" else "true")
        }

        CleverTapUtils2.sendEventWithMap("gdpr_age", postParams)
    }
}
