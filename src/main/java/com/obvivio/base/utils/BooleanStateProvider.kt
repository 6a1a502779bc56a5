/*
 * Declares three yes-or-no state queries for implementers to answer. No state is held here.
 */
package com.obvivio.base.utils

interface BooleanStateProvider {
    fun isAvailable():Boolean
    fun isEnabled():Boolean
    fun isLoaded():Boolean
}
