package zaldadex

import com.obvivio.basic.rosh_bot.data.api.ZaldadexUrlConfig
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

/**
 * The Zaldadex (Rosh bot) config endpoint: the addresses of the bot's question flows, keyed by
 * the flow's Firebase key.
 */
interface StatusModels {
    @GET("zaldadex/url_config")
    fun getResponses(): Single<Response<ZaldadexUrlConfig>>
}
