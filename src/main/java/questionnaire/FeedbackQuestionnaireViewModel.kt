/*
 * Loads the feedback setup for a screen, then its main questions and optional follow-up questions,
 * and sends answers back, with results exposed through LiveData on the main thread.
 * loadFeedbackConfig fetches the config, and applyFeedbackConfig fetches the main questions and
 * builds the FeedbackUiModel. loadQuestions then fetches the follow-ups; findQuestionByRating
 * searches these, and their arrival posts initialAnswers. Any failure in the first two steps posts
 * null to uiState, so observers must treat null as nothing to show. setScreenName must be called
 * before the main questions arrive, or that screen is not marked as shown.
 */
package questionnaire

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.Event
import app.schedulers.android.MainScheduler
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.feedback.data.model.FeedbackConfigData
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Question
import io.reactivex.disposables.Disposable
import feedback.FeedbackUiModel
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import com.obvivio.basic.rx.NullableSingleObserverAdapter as NullableObserver
import app.feedback.ScreenFeedbackRepository
import retrofit2.Response
import schedulers.IoScheduler

class FeedbackQuestionnaireViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Null means there is no feedback to show: no config, a failed request or an empty response
     * body.
     */
    private val uiState = MutableLiveData<FeedbackUiModel?>()
    /**
     * Wrapped in Event; true after a bulk submit completes and false when it fails.
     */
    private val submitResult = MutableLiveData<Event<Boolean>>()

    /**
     * Follow-up questions. Null after a failed load, which makes findQuestionByRating return null.
     */
    private val questions = MutableLiveData<List<Question>>()

    private val preferences = FeedbackPreference(application)
    private val repository = ScreenFeedbackRepository(preferences)

    fun getUiState(): MutableLiveData<FeedbackUiModel?> {
        return uiState
    }

    fun getSubmitResult(): MutableLiveData<Event<Boolean>> {
        return submitResult
    }

    /** The feedback UI model under the name the NorreLia feedback screen reads. */
    val feedbackUiModel: LiveData<FeedbackUiModel?>
        get() = uiState

    /**
     * The answers the screen starts from, posted once the follow-up questions are loaded: the
     * rating question's, not yet answered.
     */
    val initialAnswers = MutableLiveData<MutableList<Answer>?>()

    /** The screen whose feedback this is: its feedback counts as shown once the questions load. */
    private var screenName: String? = null

    fun setScreenName(screen: String) {
        screenName = screen
    }

    fun loadFeedback(screen: String) {
        loadFeedbackConfig(screen)
    }

    fun getNextQuestion(rating: Int): Question? {
        return findQuestionByRating(rating)
    }

    fun submitAnswer(answer: Answer) {
        submitRatingAnswer(answer)
    }

    fun loadFeedbackConfig(screen: String) {
        // The request runs on the computation scheduler and results come back on the main thread,
        // so the observers can set LiveData values directly.
        repository.getScreenFeedback(screen)
                .subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : NullableObserver<FeedbackConfigData?>() {
                    override fun onNullableNext(t: FeedbackConfigData?) {
                        // A null config leaves the screen with nothing to show.
                        t?.let {
                            applyFeedbackConfig(screen, it)
                        } ?: run {
                            uiState.value = null
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        uiState.value = null
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(2980, d)
                    }

                })
    }

    fun applyFeedbackConfig(screen: String, config: FeedbackConfigData) {
        // The main questions come from config.questionType. The follow-ups use
        // config.followUpQuestionType in a second request, started only after this one succeeds.
        repository.getQuestions(config.questionType)
                .subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : ErrorAwareObserver<Response<List<Question>>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(2981, d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtils.showMessageForDebug("questions error : ${e.message}")
                        uiState.value = null
                    }

                    override fun onSuccess(t: Response<List<Question>>) {
                        // A non-successful response or a missing body shows the API error toast
                        // and a debug toast, then posts a null UI state.
                        if (!t.isSuccessful || t.body() == null) {
                            ApiErrorUtils.showResponseToast(t)
                            ToastUtils.showMessageForDebug("questions error : ${t.code()} : message=${t.message()} : body=${t.body()}")
                            uiState.value = null
                            return
                        }

                        t.body()?.let {
                            uiState.value = FeedbackUiModel(
                                screen,
                                config.title ?: "",
                                config.header ?: "",
                                config.iconUrl ?: "",
                                it,
                                isCancelable = config.cancelable
                            )
                            // Uses the name from setScreenName, not the screen argument. If no
                            // name was set, nothing is marked shown.
                            screenName?.let { name -> dismissScreen(name) }
                            // A follow-up type of -1 skips the second request, so questions and
                            // initialAnswers stay as they were.
                            if (config.followUpQuestionType != -1) {
                                loadQuestions(config.followUpQuestionType)
                            }
                        } ?: kotlin.run {
                            ToastUtils.showMessageForDebug("questions error : body null")
                            uiState.value = null
                        }
                    }

                })
    }

    private fun loadQuestions(questionType: Int) {
        repository.getQuestions(questionType)
                .subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : ErrorAwareObserver<Response<List<Question>>>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(2982, d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        questions.value = null
                    }

                    override fun onSuccess(t: Response<List<Question>>) {
                        // Unlike the main load, a failed follow-up load posts null to questions
                        // only and leaves uiState as it is.
                        if (!t.isSuccessful || t.body() == null) {
                            questions.value = null
                            return
                        }
                        // questions ends up holding t.body(). This is non-null here, as the
                        // response carried a body.
                        questions.value = t.body()
                        // The rating question, not yet answered: the screen may now restore a rating
                        // it was opened with, as its follow-up questions are here.
                        uiState.value?.questions?.firstOrNull()?.let {
                            // The first question of the main set is taken as the rating question.
                            // uiState was set in applyFeedbackConfig before this request began,
                            // and an empty list posts nothing.
                            initialAnswers.value = mutableListOf(Answer(it.id, null as String?))
                        }
                    }

                })
    }

    fun getQuestions(): LiveData<List<Question>> {
        return questions
    }

    /**
     * Returns the first follow-up question whose ratingValues contain the rating. With follow-ups
     * A [1, 2] and B [3, 4, 5], a rating of 4 gives B and 6 gives null, as does any rating asked
     * for before the follow-ups load.
     */
    fun findQuestionByRating(rating: Int): Question? {
        return questions.value?.find {
            it.extraInfo.ratingValues.contains(rating)
        }
    }

    /**
     * Sends all answers in one request; the outcome reaches the screen only through submitResult.
     */
    fun submitAnswers(answers: List<Answer>) {
        repository.postAnswersInBulk(answers)
                .subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : CompletableObserverAdapter() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(2983, d)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        submitResult.value = Event(true)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        submitResult.value = Event(false)
                    }
                })
    }

    /**
     * Sends one answer and posts no result to any LiveData; subscription and observation both stay
     * on the computation scheduler.
     */
    fun submitRatingAnswer(ratingAnswer: Answer) {
        repository.postAnswers(ratingAnswer)
                .subscribeOn(IoScheduler.computation())
                .observeOn(IoScheduler.computation())
                .subscribe(RatingCompletionObserver())
    }

    /**
     * Adds nothing to the adapter, so completion and errors get the adapter's default handling.
     */
    private class RatingCompletionObserver : CompletableObserverAdapter()

    /**
     * Records through the repository that this screen's feedback was shown.
     */
    fun dismissScreen(screen: String) {
        repository.markScreenFeedbackShown(screen)
    }

}
