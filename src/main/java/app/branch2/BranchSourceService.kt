/*
 * Retrofit interface that POSTs the body to branch/source and returns the JSON response as a
 * Single.
 */
package app.branch2

import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface BranchSourceService {
    @POST("branch/source")
    fun sendSource(@Body branchPostBody: BranchPostBody): Single<JsonElement>
}
