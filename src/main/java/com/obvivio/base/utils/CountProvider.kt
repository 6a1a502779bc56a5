/*
 * Declares a single call that returns an integer count.
 */
package com.obvivio.base.utils

interface CountProvider {
    fun getCount(): Int
}
