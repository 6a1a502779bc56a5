/*
 * Retrofit endpoints for joining a medical challenge and loading medical options, each emitting
 * the raw Response through an RxJava Observable.
 */
package medical2

import com.google.gson.JsonElement

import com.obvivio.basic.medical.models.MedicalOptions as HospitalBanner
import hospital.banner.HospitalIdRequest

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MedicalChallengeApi {

    @POST("medical/challenge/join/")
    fun joinChallenge(@Body postData: HospitalIdRequest): Observable<Response<JsonElement>>

    @GET("medical/options/")
    fun fetchMedicalOptions(): Observable<Response<HospitalBanner>>
}
