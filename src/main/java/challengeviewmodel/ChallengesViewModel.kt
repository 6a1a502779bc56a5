package challengeviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.challenge.ChallengeDetails
import challengeinvitemodel.ChallengeInvite
import challengeusecase.AcceptInviteUseCase
import challengeusecase.FetchChallengesUseCase
import challengeusecase.FetchInviteUseCase
import challengeusecase.JoinChallengeUseCase
import challengeusecase.LeaveChallengeUseCase
import com.obvivio.base.BaseResult
import com.obvivio.base.utils.CrashReporter
import dispatchers.DispatcherProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The coach tab's challenges: the list for the banner, a pending invite, and the results of
 * joining, leaving or accepting an invite (true on success). An invite call that finds no invite
 * posts nothing.
 */
class ChallengesViewModel(
    private val fetchChallengesUseCase: FetchChallengesUseCase,
    private val fetchInviteUseCase: FetchInviteUseCase,
    private val joinChallengeUseCase: JoinChallengeUseCase,
    private val leaveChallengeUseCase: LeaveChallengeUseCase,
    private val acceptInviteUseCase: AcceptInviteUseCase,
    private val dispatchers: DispatcherProvider,
) : ViewModel() {

    private val _challengesResult = MutableLiveData<BaseResult<ChallengeDetails>>()
    val challengesResult: LiveData<BaseResult<ChallengeDetails>> get() = _challengesResult

    private val _inviteResult = MutableLiveData<BaseResult<ChallengeInvite>>()
    val inviteResult: LiveData<BaseResult<ChallengeInvite>> get() = _inviteResult

    private val _joinEvent = MutableLiveData<Boolean>()
    val joinEvent: LiveData<Boolean> get() = _joinEvent

    private val _leaveEvent = MutableLiveData<Boolean>()
    val leaveEvent: LiveData<Boolean> get() = _leaveEvent

    fun fetchChallenges() {
        _challengesResult.value = BaseResult.Loading
        viewModelScope.launch {
            _challengesResult.value = try {
                BaseResult.Success(withContext(dispatchers.io()) { fetchChallengesUseCase() })
            } catch (e: Exception) {
                CrashReporter.logException(e)
                BaseResult.Error(exception = e)
            }
        }
    }

    fun fetchInvite(challengeId: Int?, inviteCode: String?) {
        viewModelScope.launch {
            try {
                val invite = withContext(dispatchers.io()) { fetchInviteUseCase(challengeId, inviteCode) }
                if (invite != null) {
                    _inviteResult.value = BaseResult.Success(invite)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                _inviteResult.value = BaseResult.Error(exception = e)
            }
        }
    }

    fun joinChallenge(challengeId: Int) {
        viewModelScope.launch {
            _joinEvent.value = runAction { joinChallengeUseCase(challengeId) }
        }
    }

    fun leaveChallenge(challengeId: Int) {
        viewModelScope.launch {
            _leaveEvent.value = runAction { leaveChallengeUseCase(challengeId) }
        }
    }

    /** Accepting an invite joins its challenge, so the result arrives as a join event. */
    fun acceptInvite(invite: ChallengeInvite) {
        viewModelScope.launch {
            _joinEvent.value = runAction { acceptInviteUseCase(invite.inviteId) }
        }
    }

    private suspend fun runAction(action: suspend () -> Unit): Boolean = try {
        withContext(dispatchers.io()) { action() }
        true
    } catch (e: Exception) {
        CrashReporter.logException(e)
        false
    }
}

class ChallengesViewModelFactory(
    private val fetchChallengesUseCase: FetchChallengesUseCase,
    private val fetchInviteUseCase: FetchInviteUseCase,
    private val joinChallengeUseCase: JoinChallengeUseCase,
    private val leaveChallengeUseCase: LeaveChallengeUseCase,
    private val acceptInviteUseCase: AcceptInviteUseCase,
    private val dispatchers: DispatcherProvider,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ChallengesViewModel(
        fetchChallengesUseCase, fetchInviteUseCase, joinChallengeUseCase, leaveChallengeUseCase,
        acceptInviteUseCase, dispatchers
    ) as T
}
