/*
 * Keeps a single RetrofitFeedbackApi created with this object and returns it as FeedbackApi.
 */
package app.holder

import insight.remote.FeedbackApi
import insight.remote.RetrofitFeedbackApi

object RepositoryHolder {
    private var repository: FeedbackApi = RetrofitFeedbackApi()

    fun getRepository(): FeedbackApi = repository

}
