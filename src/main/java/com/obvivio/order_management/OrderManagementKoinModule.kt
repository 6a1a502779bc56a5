package com.obvivio.order_management

import api.OrderManagementApi
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.order_management.data.OrderManagementRepoImpl
import domain.OrderManagementUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import preference.OrderManagementPreference
import com.obvivio.order_management.data.OrderManagementRepoImpl as OrderManagementRepo
import usecase.OrderManagementUseCaseImpl

/**
 * Each definition is a Koin single, so one preference, API and repo instance is shared by every
 * consumer of this module.
 */
private val orderManagementKoinModule = module {

    single { OrderManagementPreference(androidContext()) }
    single { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(OrderManagementApi::class.java) }

    // Koin resolves the two get() calls by type, in the order the constructor takes them:
    // preference first, then API.
    single<OrderManagementRepo> { OrderManagementRepoImpl(get(), get()) }
    single<OrderManagementUseCase> { OrderManagementUseCaseImpl(get()) }

}

fun getOrderManagementModule() = orderManagementKoinModule
