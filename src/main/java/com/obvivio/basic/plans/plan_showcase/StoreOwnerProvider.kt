/*
 * Calls the producer on every invocation and returns its result cast to ViewModelStoreOwner.
 */
package com.obvivio.basic.plans.plan_showcase

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val producer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = @Suppress("UNCHECKED_CAST") (producer() as ViewModelStoreOwner)
}
