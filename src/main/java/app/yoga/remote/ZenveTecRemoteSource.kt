/*
 * Fetches a yoga coach instructions summary through a YogaApi built on an authorized Retrofit
 * adapter, created once for each instance.
 */
package app.yoga.remote

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.zenvetec.data.sources.YogaApi
import app.yoga.data.CoachInstructionsData
import io.reactivex.Single

class ZenveTecRemoteSource {

    private val zenveTecApi: YogaApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(YogaApi::class.java)

    fun fetchZenveTec(): Single<CoachInstructionsData> {
        return zenveTecApi.getYogaSummary()
    }
}
