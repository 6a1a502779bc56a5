/*
 * Creates a QuariRioRepo around the given ApiService, which QuariRioApiModule can supply.
 */
package com.obvivio.basic.assistant.loader.di

import com.obvivio.basic.assistant.loader.data.ApiService
import com.obvivio.basic.assistant.loader.data.QuariRioRepo

class QuariRioModule {

    fun provideQuariRioRepo(apiService: ApiService): QuariRioRepo {
        return QuariRioRepo(apiService)
    }
}
