/*
 * Calls the producer on each invoke and casts the result; null or non-owner values throw.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
