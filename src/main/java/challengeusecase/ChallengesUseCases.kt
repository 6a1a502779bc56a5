package challengeusecase

import app.challenge.ChallengeDetails
import challengeinvitemodel.ChallengeInvite
import challengerepo.ChallengesRepository

class FetchChallengesUseCase(private val repository: ChallengesRepository) {
    suspend operator fun invoke(): ChallengeDetails = repository.fetchChallenges()
}

class FetchInviteUseCase(private val repository: ChallengesRepository) {
    suspend operator fun invoke(challengeId: Int?, inviteCode: String?): ChallengeInvite? =
        repository.fetchInvite(challengeId, inviteCode)
}

class JoinChallengeUseCase(private val repository: ChallengesRepository) {
    suspend operator fun invoke(challengeId: Int) = repository.joinChallenge(challengeId)
}

class LeaveChallengeUseCase(private val repository: ChallengesRepository) {
    suspend operator fun invoke(challengeId: Int) = repository.leaveChallenge(challengeId)
}

class AcceptInviteUseCase(private val repository: ChallengesRepository) {
    suspend operator fun invoke(inviteId: Int) = repository.acceptInvite(inviteId)
}
