/*
 * Single-method interface, so a lambda can supply a string on demand.
 */
package com.obvivio.base.utils

fun interface StringSupplier {
    fun getValue(): String
}
