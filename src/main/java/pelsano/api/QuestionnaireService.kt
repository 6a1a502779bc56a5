/*
 * Retrofit definitions for the questionnaire: a GET that returns the question list and a POST that
 * sends a preference object as the JSON body.
 */
package pelsano.api

import com.google.gson.JsonObject
import com.google.gson.JsonElement
import com.obvivio.diyworkoutplan.questionnaire.data.model.Question
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * API service interface for the diy questionnaire
 */

interface QuestionnaireService {

    @GET("workout-sets/questionnaire")
    fun fetchQuestionnaire(): Single<List<Question>>

    @POST("workout-sets/save-preference")
    fun savePreference(@Body jsonObject: JsonObject): Single<Response<JsonElement>>

}
