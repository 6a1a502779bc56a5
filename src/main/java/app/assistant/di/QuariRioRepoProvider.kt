/*
 * Builds a new QuariRioRepo around the given RiaApiService on every call, caching nothing.
 */
package app.assistant.di

import com.obvivio.basic.assistant.loader.data.QuariRioRepo
import app.journey.loading.RiaApiService

class QuariRioRepoProvider {
    fun provideQuariRioRepo(apiService: RiaApiService): QuariRioRepo {
        return QuariRioRepo(apiService)
    }
}
