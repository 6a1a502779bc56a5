/*
 * Takes integer challenge ids, turns each into its string path form and forwards it to
 * ChallengeApi, whose Retrofit proxy is built from the authorized adapter on first use and then
 * reused.
 */
package challenge

import com.obvivio.base.utils.BaseApiUtils

internal object ChallengeRepository {

    private val api: ChallengeApi
            by lazy { createApi() }

    private fun createApi() = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        .create(ChallengeApi::class.java)


    fun registerChallenge(challengeId: Int) = api.registerForChallenge(challengeId.toString())

    fun getProgress(challengeId: Int)
            = api.fetchProgress(challengeId.toString())

    fun getChallenge(challengeId: Int)
            = api.fetchChallenge(challengeId.toString())
}
