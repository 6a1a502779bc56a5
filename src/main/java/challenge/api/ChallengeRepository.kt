/*
 * A singleton that builds the ChallengeApi once, on first use, from the authorized Retrofit
 * adapter and forwards calls to it. For submissions it first turns the file and the flags into
 * multipart parts.
 */
package challenge.api

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.utils.ApiUtils
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import java.io.File

/**
 * Repository to help fetching challenge banner and submit challenge task entries
 */
object ChallengeRepository {

    /**
     * Creation waits until the first call; Kotlin's default lazy is synchronized, so concurrent
     * first calls share one instance.
     */
    private val apiLazy = lazy {
        createApi()
    }

    private val api: ChallengeApi
        get() = apiLazy.value

    private fun createApi(): ChallengeApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(ChallengeApi::class.java)
    }

    fun fetchGroupBanner(groupId: String): Single<Response<ChallengeInfo>> {
        return api.fetchGroupBanner(groupId)
    }

    fun submitTaskEntry(
        challengeId: String, file: File, mediaType: String,
        share: Boolean
    ): Single<Response<Unit>> {
        val media = BaseApiUtils.createImageMultipartBody("media", file)
        // Holds exactly the two text form fields sent alongside the file part.
        val params: MutableMap<String, RequestBody> = HashMap(2)
        params["media_type"] = ApiUtils.createPartFromString(mediaType)
        // The boolean travels as the text "1" or "0".
        params["share"] = ApiUtils.createPartFromString(if (share) "1" else "0")
        // The !! throws NullPointerException if no media part was built, before any request is
        // made.
        return api.submitTaskEntry(challengeId, params, media!!)
    }
}
