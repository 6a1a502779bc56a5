/*
 * Retrofit endpoint that fetches nutrient insight templates as an RxJava Single.
 */
package app.insight

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

interface InsightApi {
    @GET("insight/templates")
    fun fetchTemplates(): Single<Response<TemplatesResponse>>
}
