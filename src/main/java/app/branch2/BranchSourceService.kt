package app.branch2

import com.google.gson.JsonElement as k
import io.reactivex.Single as b0_2
import retrofit2.http.Body
import retrofit2.http.POST

interface BranchSourceService {
    /**
     * Posts the body as JSON and returns the raw response tree.
     */
    @POST("branch/source")
    fun sendSource(@Body branchPostBody: BranchPostBody): b0_2<k>
}
