/*
 * Forwards a search URL to a SearchService built lazily on the authorized API adapter and returns
 * the whole Retrofit Response, so callers can read the status code and headers as well as the
 * parsed items.
 */
package app.network.api

import app.onboarding6.FoodPickerSearchItem

import com.obvivio.base.utils.BaseApiUtils

import io.reactivex.Single

import retrofit2.Response

class SearchApiClient {
    private val service: Lazy<SearchService> = lazy { createService() }

    private val getService: SearchService
        get() = service.value

    fun search(searchUrl: String): Single<Response<List<FoodPickerSearchItem>>> {
        return getService.search(searchUrl)
    }

    companion object {
        private fun createService(): SearchService {
            return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(SearchService::class.java)
        }
    }
}
