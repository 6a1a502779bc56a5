package profileapi

import io.reactivex.Single
import profilemodel.CoachProfileResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** The coach profile screen's service: one expert's profile sections. */
interface CoachProfileApi {

    @GET("expert_connect/experts/{expert_id}/profile/")
    fun getExpertProfile(@Path("expert_id") expertId: Int): Single<CoachProfileResponse>
}
