/*
 * Builds the Retrofit DalleRiaService only when service is first read. Kotlin's lazy then returns
 * that same instance on later reads and is synchronized by default.
 */
package app.dalleria

import com.obvivio.base.utils.BaseApiUtils

class LazyServiceHolder {
    // Created on first access
    val service: DalleRiaService by lazy { createService() }

    private fun createService(): DalleRiaService {
        return BaseApiUtils
            .getAuthorizedApiRetrofitAdapter()
            .create(DalleRiaService::class.java)
    }
}
