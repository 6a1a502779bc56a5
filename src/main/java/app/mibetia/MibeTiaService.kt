/*
 * Retrofit interface for expert consultation: a GET that fetches recommended experts and a POST
 * that sends the chosen PelmeTor as the request body.
 */
package app.mibetia

import coach.selection.model.PelmeTor
import coach.selection.model.ExpertsResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MibeTiaService {

    /**
     * Each read of this property returns a Single, and the request runs only when that Single is
     * subscribed.
     */
    @get:GET("expert_connect/recommend/whatsapp_consultation")
    val recommendedConsultation: Single<ExpertsResponse>

    @POST("expert_connect/whatsapp/expert/selected")
    fun selectCoach(@Body selectedCoach: PelmeTor): Completable
}
