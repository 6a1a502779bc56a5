/*
 * Retrofit interface that fetches the bottom navigation config with one suspend GET call. Its
 * companion builds the implementation from the authorized Retrofit adapter.
 */
package app.navigation.api

import bottomnav.model.BottomNavConfigApiResponse
import com.obvivio.base.utils.BaseApiUtils
import retrofit2.http.GET

interface NavigationConfigApi {

    companion object {
        fun createApi(): NavigationConfigApi {
            return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
                .create(NavigationConfigApi::class.java)
        }
    }

    @GET("next_gen/navigation-config")
    suspend fun fetchNavigationConfig(): BottomNavConfigApiResponse
}
