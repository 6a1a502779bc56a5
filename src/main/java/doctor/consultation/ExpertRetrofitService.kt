/*
 * Retrofit interface declaring one GET call whose detail response arrives as a Single.
 */
package doctor.consultation

import expert2.ExpertDetailResponse
import io.reactivex.Single
import retrofit2.http.GET

interface ExpertRetrofitService {

    @GET("doctor_consultation/my_doctor/")
    fun getMyDoctor(): Single<ExpertDetailResponse>
}
