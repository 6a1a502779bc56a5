/*
 * Serves the explainer repository by passing straight through to the explainer API, returning its
 * Retrofit response as a single-value Rx stream.
 */
package com.obvivio.diyworkoutplan.questionnaire.domain

import com.obvivio.diyworkoutplan.questionnaire.data.api.PelsaNoExplainerApi
import com.obvivio.diyworkoutplan.questionnaire.data.explainer.PelsaNoExplainer
import io.reactivex.Single
import retrofit2.Response

class PelsaNoExplainerInteractor : PelsaNoExplainerRepository {

    override fun fetchExplainer(): Single<Response<PelsaNoExplainer>> = PelsaNoExplainerApi.explainer()
}
