package rh

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.utils.Profile
import io.reactivex.Completable
import io.reactivex.Single
import mh.ChallengeDetails

/** The cruiser challenge's data for the challenge screen. */
interface ChallengeRepository {

    /** The user's challenge; a timeline without a user name takes the profile's name. */
    fun getChallengeInfo(profile: Profile): Single<ChallengeDetails>

    fun joinChallenge(): Completable

    companion object {
        fun create(): ChallengeRepository =
            ChallengeRepo(BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CruiserChallengeApi::class.java))
    }
}

class ChallengeRepo(private val api: CruiserChallengeApi) : ChallengeRepository {

    override fun getChallengeInfo(profile: Profile): Single<ChallengeDetails> =
        api.getChallenge().map { details ->
            val info = details.challengeInfo
            if (info != null && info.userName.isNullOrEmpty()) {
                details.copy(challengeInfo = info.copy(userName = profile.name))
            } else {
                details
            }
        }

    override fun joinChallenge(): Completable = api.joinChallenge()
}
