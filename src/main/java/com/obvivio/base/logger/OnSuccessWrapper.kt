/*
 * Adapts a Kotlin lambda to a Play Services OnSuccessListener, forwarding each result unchanged.
 */
package com.obvivio.base.logger

import com.google.android.gms.tasks.OnSuccessListener

internal class OnSuccessWrapper(
    private val callback: (Any?) -> Unit
) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
