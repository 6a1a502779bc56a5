/*
 * Retrofit interface whose single GET on coach/tab/ emits the raw ZenroViaData response.
 */
package coach

import app.coach.ZenroViaData
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

interface ZenroViaApi {
    @GET("coach/tab/")
    fun fetchZenroVia(): Single<Response<ZenroViaData>>
}
