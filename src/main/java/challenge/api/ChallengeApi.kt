/*
 * Declares the Retrofit endpoints for fetching a group chat's challenge banner and for uploading a
 * task entry as a multipart form with one file part. Both return RxJava Singles that wrap the raw
 * Response, so callers can read the status code.
 */
package challenge.api

import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path

interface ChallengeApi {

    @GET("groupchat/{group_id}/banner")
    fun fetchGroupBanner(@Path("group_id") groupId: String): Single<Response<ChallengeInfo>>

    @Multipart
    @POST("challenges/{challenge_id}/task/entry/submit")
    fun submitTaskEntry(
        @Path("challenge_id")
        groupId: String,
        @PartMap
        partMap: Map<String, RequestBody>,
        @Part
        file: MultipartBody.Part
    ): Single<Response<Unit>>
}
