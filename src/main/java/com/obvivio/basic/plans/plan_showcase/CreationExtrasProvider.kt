/*
 * Supplies CreationExtras for a view model lookup: the producer's result when there is one, else
 * the owner's default extras when the owner offers them, else CreationExtras.Empty. The lazy owner
 * is resolved only without a producer.
 */
package com.obvivio.basic.plans.plan_showcase

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val producer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = producer?.invoke()
        ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
