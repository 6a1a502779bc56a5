/*
 * Builds the domain repository by wrapping the given DeviceManagerApi in
 * DeviceManagerRepositoryImpl, so callers see only the DeviceManagerRepository interface.
 */
package com.obvivio.cgm.device_manager.di

import com.obvivio.cgm.device_manager.data.network.DeviceManagerApi
import com.obvivio.cgm.device_manager.data.repository.DeviceManagerRepositoryImpl
import com.obvivio.cgm.device_manager.domain.repository.DeviceManagerRepository

class DeviceManagerRepositoryModule {

    fun provideDeviceManagerRepository(apiService: DeviceManagerApi): DeviceManagerRepository {
        return DeviceManagerRepositoryImpl(apiService)
    }
}
