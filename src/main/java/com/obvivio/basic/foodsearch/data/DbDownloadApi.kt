/*
 * Lazily builds a Retrofit service from the authorized adapter on first use and returns that
 * service's downloadUrl member for callers.
 */
package com.obvivio.basic.foodsearch.data

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.utils.BaseApiUtils
import food.data.DbDownloadApi as DbDownloadService

@StabilityInferred(parameters = 0)
object DbDownloadApi {

    private val dbDownloadApiService by lazy { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DbDownloadService::class.java) }

    fun fetchDbDownload() = dbDownloadApiService.downloadUrl
}
