/*
 * Gives the ViewModelStore of a lazily resolved owner, forcing that owner's creation on the first
 * call.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerStore(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
