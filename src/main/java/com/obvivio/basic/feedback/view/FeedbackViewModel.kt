/*
 * Runs the full feedback questionnaire for a screen. loadFeedbackConfig fetches the screen's
 * config and, when one exists, chains into loadQuestions. loadQuestions turns the fetched question
 * list into a FeedbackUiModel. Every failure path posts null to questionnaireLiveData: a missing
 * config, an unsuccessful response, a null body or an error. submitAnswers sends all answers in
 * one call and reports the outcome as an Event. NPS work goes through a lazily built NpsHelper,
 * plan activity updates go through NpsRepository, and each tracked Rx subscription is handed to
 * the base class under its own id.
 */
package com.obvivio.basic.feedback.view

import analytics.BaseAndroidViewModel
import analytics.Event
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.feedback.data.model.FeedbackConfigData
import com.obvivio.basic.nps.PlanActivityRequest
import com.obvivio.basic.nps.NpsHelper
import com.obvivio.basic.nps.NpsRepository
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Question
import feedback.FeedbackUiModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import com.obvivio.basic.rx.NullableSingleObserverAdapter as NullableObserver
import app.feedback.ScreenFeedbackRepository
import retrofit2.Response

class FeedbackViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Null is a real value here and means there is nothing to show, so observers must handle it
     * rather than treat it as unset.
     */
    val questionnaireLiveData = MutableLiveData<FeedbackUiModel>()
    /**
     * Set to Event(true) when submitAnswers completes and Event(false) when it errors.
     */
    val submitResultLiveData = MutableLiveData<Event<Boolean>>()

    private val diyPreference: DiyFeaturePreference by lazy {
        DiyFeaturePreference.instance
    }
    private val feedbackPreference: FeedbackPreference = FeedbackPreference(application)
    private val feedbackRepository: ScreenFeedbackRepository =
        ScreenFeedbackRepository(feedbackPreference)

    /**
     * Lazy, so NpsHelper is only built with the app profile and viewModelScope on the first
     * getRatingText or updateNpsShownTime call.
     */
    private val npsHelper by lazy {
        NpsHelper(
            application,
            ObvivioApp.getInstance().profile,
            viewModelScope,
            feedbackPreference,
        )
    }

    fun loadFeedbackConfig(screen: String) {
        feedbackRepository.getScreenFeedback(screen)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NullableObserver<FeedbackConfigData>() {
                override fun onNullableNext(data: FeedbackConfigData?) {
                    // Only a non-null config moves on to the question request, so a screen without
                    // a config makes a single network round trip.
                    if (data != null) {
                        loadQuestions(screen, data)
                    } else {
                        questionnaireLiveData.value = null
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    questionnaireLiveData.value = null
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(DISPOSABLE_FEEDBACK_CONFIG, d)
                }
            })
    }

    /**
     * Public, so a caller that already holds a config can skip loadFeedbackConfig.
     * config.questionType selects which questions the repository fetches.
     */
    fun loadQuestions(screen: String, config: FeedbackConfigData) {
        feedbackRepository.getQuestions(config.questionType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Response<List<Question>>>() {
                override fun onSuccess(response: Response<List<Question>>) {
                    // Covers HTTP failures and empty bodies alike. For example, a 500 response
                    // shows the API error toast, logs a debug message with code 500, then posts
                    // null.
                    if (!response.isSuccessful || response.body() == null) {
                        ErrorMessageUtils.showResponseToast(response)
                        ToastUtils.showMessageForDebug("questions error : ${response.code()} : message=${response.message()} : body=${response.body()}")
                        questionnaireLiveData.value = null
                    } else {
                        val questions = response.body()
                        if (questions != null) {
                            // The config's title, header and iconUrl default to empty strings, so
                            // only the question list has to be present for the model to be built.
                            questionnaireLiveData.value = FeedbackUiModel(
                                screen,
                                config.title.orEmpty(),
                                config.header.orEmpty(),
                                config.iconUrl.orEmpty(),
                                questions
                            )
                        } else {
                            ToastUtils.showMessageForDebug("questions error : body null")
                            questionnaireLiveData.value = null
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    ToastUtils.showMessageForDebug("questions error : ${t.message}")
                    questionnaireLiveData.value = null
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(DISPOSABLE_FEEDBACK_QUESTIONS, d)
                }
            })
    }

    /**
     * Delegates to NpsHelper, so the first call also builds it.
     */
    fun getRatingText(rate: Int, question: Question?): String {
        return npsHelper.getRatingMessage(rate, question)
    }

    /**
     * All answers go in one request, so a single true or false reports the whole list, with no
     * per-answer result.
     */
    fun submitAnswers(answers: MutableList<Answer>) {
        feedbackRepository.postAnswersInBulk(answers)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    submitResultLiveData.value = Event(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    submitResultLiveData.value = Event(false)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(DISPOSABLE_FEEDBACK_ANSWER_SUBMISSION, d)
                }
            })
    }

    /**
     * SubmitObserver overrides nothing, so the adapter's default callbacks handle the result. This
     * subscription is not passed to addDisposable, unlike the others.
     */
    fun updateActivity(planName: String, activityEvent: String) {
        NpsRepository.updateActivity(PlanActivityRequest(planName, activityEvent))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubmitObserver())
    }

    fun updateNpsShownTime() {
        // The timestamp is taken on the calling thread before launch, so it records when this was
        // called, not when the IO work starts.
        val isoNow = DateUtils2.getIsoFormatNowString()
        // Runs in viewModelScope on Dispatchers.IO, so the post is cancelled if the ViewModel is
        // cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            npsHelper.postNpsSeenDate(isoNow)
        }
    }

    fun resetFeedbackScreen(screen: String) {
        feedbackRepository.markScreenFeedbackShown(screen)
    }

    class SubmitObserver : CompletableObserverAdapter()

    /**
     * Ids 1606–1608 differ from each other here and from the 1506 used by FeedbackCardViewModel,
     * so each request type has its own id.
     */
    companion object {
        private const val DISPOSABLE_FEEDBACK_CONFIG = 1606
        private const val DISPOSABLE_FEEDBACK_QUESTIONS = 1607
        private const val DISPOSABLE_FEEDBACK_ANSWER_SUBMISSION = 1608
    }
}
