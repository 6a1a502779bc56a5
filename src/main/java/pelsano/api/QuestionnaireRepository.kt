/*
 * Singleton that creates the questionnaire Retrofit service once, on first use, from the shared
 * authorized adapter, and forwards the fetch and save-preference calls to it unchanged.
 */
package pelsano.api

import com.google.gson.JsonObject
import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.diyworkoutplan.questionnaire.data.model.Question
import io.reactivex.Single
import retrofit2.Response

object QuestionnaireRepository {

    private val api: QuestionnaireService by lazy {
        createApi()
    }

    private fun createApi(): QuestionnaireService {
        val retrofit = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        return retrofit.create(QuestionnaireService::class.java)
    }

    /**
     * used to fetch questionnaire questions
     * [fetchQuestionnaire]
     * */
    fun fetchQuestionnaire(): Single<List<Question>> {
        return api.fetchQuestionnaire()
    }

    /**
     * used to save questionnaire preference
     * [jsonObject] Questionnaire preference
     * [savePreference]
     * */
    fun saveQuestionnairePreference(jsonObject: JsonObject): Single<Response<JsonElement>> {
        // The JSON object is posted as given. The Single yields the full Response, so callers must
        // check the HTTP status themselves.
        return api.savePreference(jsonObject)
    }
}
