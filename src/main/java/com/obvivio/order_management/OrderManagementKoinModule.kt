/*
 * Builds a Koin module of singletons: a preference store made from the Android context, a Retrofit
 * API from the authorized adapter, and a repository and use case bound to their interface types.
 */
package com.obvivio.order_management

import addresscollection.AddressCollectionApi as OrderManagementApi
import com.obvivio.base.utils.BaseApiUtils
import ordermanagement.DefaultDataRepository as OrderManagementRepoImpl
import app.orderapi.OrderProductApi as OrderManagementUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ordermanagement.LocalDataSource as OrderManagementPreference
import order.address.OrderAddressApi as OrderManagementRepo
import tracking.TrackingRepositoryImpl as OrderManagementUseCaseImpl

private val orderManagementKoinModule = module {

    single { OrderManagementPreference(androidContext()) }
    single { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(OrderManagementApi::class.java) }

    // Each get() is resolved by parameter type, so both dependencies must be declared in a loaded
    // module.
    single<OrderManagementRepo> { OrderManagementRepoImpl(get(), get()) }
    single<OrderManagementUseCase> { OrderManagementUseCaseImpl(get()) }

}

fun getOrderManagementModule() = orderManagementKoinModule
