/*
 * Converts any CharSequence to a String through its toString.
 */
package com.obvivio.basic.assistant.activity

internal object CharSequenceToStringFunction : Function1<CharSequence, String> {
    override fun invoke(value: CharSequence): String {
        return value.toString()
    }
}
