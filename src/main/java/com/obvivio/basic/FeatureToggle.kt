/*
 * Offers a Java-static setEnabled call whose body ignores its argument.
 */
package com.obvivio.basic

import kotlin.jvm.JvmStatic

object FeatureToggle {

    @JvmStatic
    fun setEnabled(isEnabled: Boolean) {
    }
}
