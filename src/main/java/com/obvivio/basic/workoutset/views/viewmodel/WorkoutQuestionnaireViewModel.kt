package com.obvivio.basic.workoutset.views.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.brisaRia.domain.WorkoutQuestionAndFeedbackInteractor
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.QuestionnairePostData
import feedback.WorkoutQuestionAndFeedbackRepository
import helpers.MealViewUtils
import states.Loading
import states.Error
import states.SaveStatus
import states.Success
import observers.ApiCompletableObserver
import observers.ApiObserver
import base.BaseViewModel
import base.ErrorReporter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

/**
 * Exposes the workout questionnaire as LiveData and reports the progress of posting answers
 * through a save-status stream.
 */
class WorkoutQuestionnaireViewModel(application: Application) : BaseViewModel(application) {

    private val interactor: WorkoutQuestionAndFeedbackRepository = WorkoutQuestionAndFeedbackInteractor()
    private val questions = MutableLiveData<List<Question>>()
    private val saveStatus = MutableLiveData<SaveStatus>()

    fun checkAndFetchQuestionnaire() {
        // The questions request starts only after the DIY flow fetch emits, and its result is
        // discarded; if that fetch fails, the questions are never requested and onError runs
        // instead.
        MealViewUtils.fetchDiyFlow(false, 1).flatMap { interactor.getQuestions(ProfileExtrasPref.getInstance().getQuestionnaireId()) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<List<Question>>(true) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Loading and the disposable share key 120, so the hide calls in onSuccess
                        // and onError close this same indicator.
                        loadingState().show(120)
                        addDisposable(120, d)
                    }

                    override fun onSuccess(t: List<Question>) {
                        super.onSuccess(t)
                        loadingState().hide(120)
                        questions.value = t
                        // An empty list is still published to observers; it is only logged, so the
                        // screen must handle zero questions itself.
                        if (t.isEmpty()) {
                            ErrorLogger.logException(IllegalStateException("Empty Questionnaire"))
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingState().hide(120)
                        // Errors reach the error state under key 120, the same key as the loading
                        // indicator for this request.
                        ErrorReporter.report(errorState(), 120, e, e.message)
                    }
                })
    }

    fun getQuestions(): LiveData<List<Question>> {
        return questions
    }

    fun getSaveStatus(): LiveData<SaveStatus> {
        return saveStatus
    }

    /**
     * Save progress goes to saveStatus as Loading, then Success or Error, always posted rather
     * than set.
     */
    fun saveAnswers(userId: Int, questionType: Int, answers: List<QuestionnairePostData>) {
        interactor.postAnswers(userId, questionType, answers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : ApiCompletableObserver(true) {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(121, d)
                                // Loading is posted from onSubscribe, before any network result,
                                // so observers see it first.
                                saveStatus.postValue(Loading(Unit))
                            }

                            override fun onComplete() {
                                super.onComplete()
                                saveStatus.postValue(Success(Unit))
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                saveStatus.postValue(Error(e, Unit))
                            }
                        }
                )
    }

}
