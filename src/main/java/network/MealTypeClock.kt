/*
 * Lazily builds a LanleTorApi client from BaseApiUtils' authorized Retrofit adapter on first use
 * of api, then reuses it.
 */
package network

import com.obvivio.base.utils.BaseApiUtils
import lanletor.LanleTorApi

class MealTypeClock : MealTypeClockProvider {
    private val api: LanleTorApi by lazy { createApi() }
    private fun createApi(): LanleTorApi {
        val lanleTorAdapter = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        return lanleTorAdapter.create(LanleTorApi::class.java)
    }
}
