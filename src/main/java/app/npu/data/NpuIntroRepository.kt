/*
 * Fetches the NPU intro configuration by asking the authorized app config API for the single key
 * "npu_intro_config" and returning its Single unchanged.
 */
package app.npu.data

import app.remote.api.AppConfigRawApi
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import app.config.model.KeyNamesRequest
import app.config.model.NpuIntroResponse

class NpuIntroRepository: NpuIntroService {

    /**
     * Created on first use through createApi and then reused for every later fetch.
     */
    private val api: AppConfigRawApi by lazy { createApi() }

    /**
     * Requests the "npu_intro_config" key from the app config API.
     *
     * @return [Single] that emits [NpuIntroResponse].
     */
    override fun fetchIntroConfig(): Single<NpuIntroResponse> {
        return api.fetchAppConfigsRaw(KeyNamesRequest(listOf("npu_intro_config")))
    }

    companion object {
        private fun createApi(): AppConfigRawApi {
            return BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(AppConfigRawApi::class.java)
        }
    }
}
