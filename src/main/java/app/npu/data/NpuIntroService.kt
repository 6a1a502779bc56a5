package app.npu.data

import io.reactivex.Single
import app.config.model.NpuIntroResponse

/**
 * Source of the NPU intro config; implemented by NpuIntroRepository.
 */
interface NpuIntroService {

    /**
     * Fetches the NPU intro config from the server.
     *
     * @return [Single] that emits [NpuIntroResponse] or an error.
     */
    fun fetchIntroConfig(): Single<NpuIntroResponse>
}
