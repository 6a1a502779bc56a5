/*
 * Function object that turns any CharSequence into a String by calling its toString.
 */
package com.obvivio.basic.assistant.activity

import kotlin.jvm.functions.Function1

internal object CharSequenceToStringRef : Function1<CharSequence, String> {

    override fun invoke(p0: CharSequence): String {
        return p0.toString()
    }
}
