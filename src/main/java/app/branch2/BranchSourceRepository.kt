/*
 * Posts a campaign as BranchPostBody through a service taken lazily from ApiWrapperHolder's cache
 * on the first fetch; a missing cached service throws at that point.
 */
package app.branch2

import com.google.gson.JsonElement
import com.obvivio.base.utils.ApiWrapperHolder
import io.reactivex.Single

object BranchSourceRepository {

    private val serviceLazy: Lazy<BranchSourceService> = lazy {
        ApiWrapperHolder.getCachedService(BranchSourceService::class.java)!!
    }

    private fun getService(): BranchSourceService {
        return serviceLazy.value
    }

    fun fetchSource(campaign: String): Single<JsonElement> {
        return getService().sendSource(BranchPostBody(campaign))
    }
}
