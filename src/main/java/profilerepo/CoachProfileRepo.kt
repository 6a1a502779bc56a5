package profilerepo

import io.reactivex.Single
import profilemodel.CoachProfileResponse

/** Source of a coach's profile for the coach profile screen. */
interface CoachProfileRepo {

    fun getExpertProfile(expertId: Int): Single<CoachProfileResponse>
}
