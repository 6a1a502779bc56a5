/*
 * Drives a challenge screen through five asynchronous requests: loading a challenge, loading
 * failure options, sending failure feedback, marking gratification seen, and recording a challenge
 * as done or not done. Each request runs its use case on the io scheduler, delivers results on the
 * main scheduler, and passes its subscription to addDisposable under its own flag from the
 * companion object. The two loads publish Loading, then Success or Error, into state LiveData that
 * starts out in Loading. The three writes publish a single true or false event. No method needs
 * another to have run first.
 */
package app.challenge2

import analytics.BaseSingleEventLiveData
import analytics.BaseViewModel
import analytics.SingleEventLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.challenge.ChallengeDetails
import app.challenge.CompletionLogRequest
import com.obvivio.base.UiState
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.DateUtils2
import io.reactivex.disposables.Disposable
import java.util.Calendar
import goals.feedback.ChallengeTaskStatus
import goals.feedback.FailureFeedbackBody
import goals.feedback.FailureOptions
import app.schedulers.RxSchedulerProvider
import post.usecase.FailureFeedbackUseCase
import post.usecase.FailureOptionsUseCase
import post.usecase.GetChallengeUseCase
import post.usecase.GratificationSeenUseCase
import post.usecase.RegisterChallengeUseCase
import app.date.DateFormatter

class ChallengeViewModel internal constructor(
    private val getChallengeUseCase: GetChallengeUseCase,
    private val failureOptionsUseCase: FailureOptionsUseCase,
    private val registerChallengeUseCase: RegisterChallengeUseCase,
    private val challengeGratificationSeenUseCase: GratificationSeenUseCase,
    private val challengeFailureFeedbackUseCase: FailureFeedbackUseCase,
    private val rxScheduler: RxSchedulerProvider
) : BaseViewModel() {

    /**
     * These are the keys passed to addDisposable, one per request. All five values differ, so no
     * two requests share a key.
     */
    companion object {
        private const val FLAG_FAILURE_OPTIONS = 103
        private const val FLAG_FAILURE_FEEDBACK = 101
        private const val FLAG_GRATIFICATION_SEEN = 102
        private const val FLAG_MARK_CHALLENGE_DONE = 104
        private const val FLAG_LOAD_CHALLENGE = 105
    }

    /**
     * The initial Loading value means observers see a loading state before loadChallenge is ever
     * called. Only loadChallenge changes this value afterwards.
     */
    private val _challengeState = MutableLiveData<UiState<ChallengeDetails>>(UiState.Loading)
    val challengeState: LiveData<UiState<ChallengeDetails>>
        get() = _challengeState

    /**
     * Only loadFailureOptions fills this. It goes from Loading to either Success holding the
     * FailureOptions or Error holding the throwable, starting from the same initial Loading value.
     */
    private val _gratificationState = MutableLiveData<UiState<FailureOptions>>(UiState.Loading)
    val gratificationState: LiveData<UiState<FailureOptions>>
        get() = _gratificationState

    /**
     * These are the event holders for the three write requests. Each receives true when its
     * Completable finishes and false when it fails, and each is exposed below under the
     * BaseSingleEventLiveData type.
     */
    private val _markDoneResult = SingleEventLiveData<Boolean>()
    private val _gratificationSeenResult = SingleEventLiveData<Boolean>()
    private val _failureFeedbackResult = SingleEventLiveData<Boolean>()

    val failureFeedbackResult: BaseSingleEventLiveData<Boolean>
        get() = _failureFeedbackResult

    val gratificationSeenResult: BaseSingleEventLiveData<Boolean>
        get() = _gratificationSeenResult

    val markDoneResult: BaseSingleEventLiveData<Boolean>
        get() = _markDoneResult

    /**
     * Loading is posted again on every subscription, so a retry after an Error shows loading
     * before the new result arrives.
     */
    fun loadFailureOptions() {
        failureOptionsUseCase.execute()
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : SingleObserverAdapter<FailureOptions>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(FLAG_FAILURE_OPTIONS, d)
                    // postValue hands the value to the main thread asynchronously. If Success
                    // follows before the main thread drains the pending value, observers may see
                    // only Success and never this Loading.
                    _gratificationState.postValue(UiState.Loading)
                }

                override fun onSuccess(t: FailureOptions) {
                    super.onSuccess(t)
                    _gratificationState.postValue(UiState.Success(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    _gratificationState.postValue(UiState.Error(exception = e))
                }
            })
    }

    /**
     * Both ids are nullable and are passed to the use case unchanged, so any handling of null is
     * left to GetChallengeUseCase.
     */
    fun loadChallenge(id: Int?, completionId: Int?) {
        getChallengeUseCase.execute(id, completionId)
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : SingleObserverAdapter<ChallengeDetails>() {
                // Like the other four requests, this call registers its disposable under its own
                // flag.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(FLAG_LOAD_CHALLENGE, d)
                    _challengeState.postValue(UiState.Loading)
                }

                override fun onSuccess(t: ChallengeDetails) {
                    super.onSuccess(t)
                    _challengeState.postValue(UiState.Success(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    _challengeState.postValue(UiState.Error(exception = e))
                }
            })
    }

    /**
     * The outcome is reported only as a Boolean event. On failure the throwable is not forwarded,
     * so observers can tell only that the request failed, not why.
     */
    fun submitFailureFeedback(postBody: FailureFeedbackBody) {
        challengeFailureFeedbackUseCase.execute(postBody)
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : CompletableCallback() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(FLAG_FAILURE_FEEDBACK, d)
                }

                override fun onComplete() {
                    super.onComplete()
                    _failureFeedbackResult.postContent(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    _failureFeedbackResult.postContent(false)
                }
            })
    }

    /**
     * Nothing is posted when the subscription starts. Observers of gratificationSeenResult see
     * only the final true on completion or false on error.
     */
    fun markGratificationSeen(postBody: CompletionLogRequest) {
        challengeGratificationSeenUseCase.execute(postBody)
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : CompletableCallback() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(FLAG_GRATIFICATION_SEEN, d)
                }

                override fun onComplete() {
                    super.onComplete()
                    _gratificationSeenResult.postContent(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    _gratificationSeenResult.postContent(false)
                }
            })
    }

    /**
     * isToday picks the day being recorded: true uses today's calendar and false uses yesterday's.
     * That calendar is formatted by DateFormatter.format3 into the date sent along with the id and
     * isDone. For example, markChallengeDone(7, true, false) sends ChallengeTaskStatus(7,
     * yesterday's formatted date, true).
     */
    fun markChallengeDone(id: Int, isDone: Boolean, isToday: Boolean) {
        val cal: Calendar =
            if (isToday) DateUtils2.getCalendar() else DateUtils2.getYesterdayCalender()
        val date = DateFormatter.format3(cal)

        // The date is computed before the request is built. It therefore reflects the moment of
        // the call, not the moment the io scheduler runs the work.
        registerChallengeUseCase.execute(
            ChallengeTaskStatus(
                id, date, isDone
            )
        )
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : CompletableCallback() {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(FLAG_MARK_CHALLENGE_DONE, d)
                }

                override fun onComplete() {
                    super.onComplete()
                    _markDoneResult.postContent(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    _markDoneResult.postContent(false)
                }
            })
    }
}
