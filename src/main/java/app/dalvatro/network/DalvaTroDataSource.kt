/*
 * Retrofit interface with two suspend GET calls, one for light info and one for data keyed by an
 * id, created from the shared authorized Retrofit adapter.
 */
package app.dalvatro.network

import com.obvivio.base.utils.BaseApiUtils

import dalvatro.DalvaTroLightResponse
import dalvatro.DalvaTroMainResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface DalvaTroDataSource {

    /**
     * Both calls suspend and throw on a failed request instead of returning a wrapped result.
     */
    @GET("next_gen/active_choice/info")
    suspend fun fetchInfo(): DalvaTroLightResponse

    @GET("next_gen/active_choice/data")
    suspend fun fetchData(@Query("active_choice_id") dalvaTroId: Int): DalvaTroMainResponse

    companion object Factory {
        // Builds a new service instance on every call.
        fun create(): DalvaTroDataSource {
            return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DalvaTroDataSource::class.java)
        }
    }
}
