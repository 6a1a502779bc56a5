/*
 * Returns FAB options either from the network or from a local cache. The network call runs when
 * the cache reports it should refresh or the caller forces it. Its options are saved to the cache
 * before being wrapped, even when they are null. Otherwise the cached options are emitted.
 */
package com.obvivio.basic.dashboard.fab.domain

import android.content.Context
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.basic.dashboard.domain.DashboardApi
import fabcache.StatusModels
import app.fab.FabOptions
import fabmodel.FabResponse
import io.reactivex.Single
import retrofit2.Response

class FabRepository(context: Context) {
    private val fabCache = StatusModels(context)

    fun fetchFabOptions(forced: Boolean): Single<Resource<FabOptions?>> {
        return if (fabCache.shouldRefresh() || forced) {
            DashboardApi.getFabOptions(fabCache.getCacheKey(), forced).map { response: Response<FabResponse> ->
                val data = response.body()
                fabCache.save(data?.options)
                Resource(data?.options)
            }
        } else {
            // defer reads the cache only when the Single is subscribed, not when fetchFabOptions
            // is called.
            Single.defer { fromCache() }
        }
    }

    private fun fromCache(): Single<Resource<FabOptions?>> {
        return Single.just(Resource(fabCache.getCachedOptions()))
    }

    fun isCacheExpired(): Boolean {
        val last = fabCache.lastFetched
        if (last == 0L) return true
        return last < fabCache.expiry
    }

    fun clearCache() {
        fabCache.clear()
    }
}
