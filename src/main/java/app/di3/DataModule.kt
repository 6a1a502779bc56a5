/*
 * Koin module of singletons: local storage, the address collection Retrofit service, and
 * repositories bound to the order address and product interfaces.
 */
@file:JvmName("DataModule")

package app.di3

import addresscollection.AddressCollectionApi
import org.koin.dsl.module as createModule
import app.orderapi.OrderProductApi
import com.obvivio.base.utils.BaseApiUtils
import ordermanagement.DefaultDataRepository
import ordermanagement.LocalDataSource
import order.address.OrderAddressApi
import org.koin.android.ext.koin.androidContext
import tracking.TrackingRepositoryImpl

val module = createModule {

    single {
        LocalDataSource(androidContext())
    }

    single {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(AddressCollectionApi::class.java)
    }

    single<OrderAddressApi> {
        // Arguments resolve by type at first request, so definition order here does not matter.
        DefaultDataRepository(get(), get())
    }

    single<OrderProductApi> {
        TrackingRepositoryImpl(get())
    }

}
