/*
 * Gives callers the shared FaPreference.instance through an instance method.
 */
package com.obvivio.fa

class FaPreferenceDi {
    fun getFaPreference(): FaPreference = FaPreference.instance
}
