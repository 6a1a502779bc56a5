/*
 * Resolves an OrderAddressApi from Koin for a given owner, using an optional qualifier and
 * optional parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.obvivio.basic.dashboard.new_gen

import order.address.OrderAddressApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class OrderAddressApiInjector(
    private val owner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) {

    operator fun invoke(): OrderAddressApi {
        // Scoped components resolve from their own scope, others from the root scope
        val localScope = if (owner is KoinScopeComponent) {
            owner.scope
        } else {
            owner.getKoin().scopeRegistry.rootScope
        }

        // Passes the qualifier and parameters straight to the chosen scope. Koin throws if that
        // scope has no matching definition.
        val instance: OrderAddressApi = localScope.get(OrderAddressApi::class, qualifier, parameters)
        return instance
    }
}
