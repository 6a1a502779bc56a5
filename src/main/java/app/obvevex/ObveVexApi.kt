/*
 * Declares a Retrofit GET of users/qualified/bucket that returns the raw Response wrapped in a
 * Single.
 */
package app.obvevex

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

interface ObveVexApi {
    @GET("users/qualified/bucket")
    fun fetchObveVex(): Single<Response<ObveVex>>
}
