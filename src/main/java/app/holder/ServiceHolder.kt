/*
 * Keeps a single RetrofitInsightApi created with this object and returns it as DailyInsightApi.
 */
package app.holder

import insight.remote.DailyInsightApi
import insight.remote.RetrofitInsightApi

object ServiceHolder {
    private var service: DailyInsightApi = RetrofitInsightApi()

    fun getService(): DailyInsightApi = service

}
