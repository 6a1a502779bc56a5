package videointro

import com.obvivio.base.utils.BaseApiUtils

/** Fetches the first-time video intro from the server (the signed-in REST client). */
object VideoIntroRepository {
    private val api: VideoIntroApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(VideoIntroApi::class.java)
    }

    suspend fun fetchVideoIntro(): VideoIntroResponse = api.fetchVideoIntro()
}
