/*
 * Creates the DeviceManagerApi service from the authorized Retrofit adapter that BaseApiUtils
 * supplies.
 */
package com.obvivio.cgm.device_manager.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.cgm.device_manager.data.network.DeviceManagerApi

class DeviceManagerServiceModule {

    fun provideDeviceManagerApi(): DeviceManagerApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DeviceManagerApi::class.java)
    }
}
