/*
 * Loads workout questionnaire questions and submits answers, exposing the results through two
 * LiveData streams. Loading chains two requests, the questionnaire fetch and then the question
 * fetch, runs them on the io scheduler and delivers them on the main thread into the question
 * list. Submitting reports its progress as DownloadStarted, DownloadCompleted or DownloadFailed in
 * the state stream. Request keys 120 and 121 tag the loading indicator, the disposable and the
 * error for each call.
 */
package viewmodel3

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import app.sync4.MealTypeUtils
import app.oblania.DownloadCompleted
import app.oblania.DownloadFailed
import app.oblania.DownloadStarted
import app.oblania.DownloadState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Question
import workoutplan.sync.QuestionnaireRepositoryImpl
import app.workout3.QuestionnaireRepository

class QuestionnaireViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val repository: QuestionnaireRepository = QuestionnaireRepositoryImpl()
    
    private val questionsLiveData = MutableLiveData<List<Question>>()
    private val stateLiveData = MutableLiveData<DownloadState>()
    
    fun loadQuestions() {
        // The flatMap ignores the first result and reads the questionnaire id only after that
        // request succeeds; if the first request fails, fetchQuestions never runs and onError
        // receives the first error.
        val questionsRequest = MealTypeUtils.fetchQuestionnaires(false, 1).flatMap { 
            repository.fetchQuestions(ProfileExtrasPref.getInstance().getWorkoutQuestionnaire())
        }
        
        questionsRequest.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<List<Question>>(true) {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    super.onSubscribe(d)
                    // The indicator shown here is hidden under the same key on both success and
                    // error.
                    loading.show(120)
                    addDisposable(120, d)
                }
                
                override fun onSuccess(questions: List<Question>) {
                    super.onSuccess(questions)
                    loading.hideIfCurrent(120)
                    questionsLiveData.setValue(questions)
                    // An empty list is still published before it is logged, so observers must
                    // handle it.
                    if (questions.isEmpty()) {
                        CrashReporter.logError(IllegalStateException("Empty Questionnaire"))
                    }
                }
                
                override fun onError(e: Throwable) {
                    super.onError(e)
                    loading.hideIfCurrent(120)
                    errors.setError(120, e, e.message)
                }
            })
    }
    
    fun getStateLiveData() : LiveData<DownloadState> = stateLiveData
    
    fun getQuestionsLiveData(): LiveData<List<Question>> = questionsLiveData
    
    fun submitAnswers(userId: Int, questionType: Int, answers: List<Answer>) {
        repository.saveAnswers(userId, questionType, answers)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter(true) {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    super.onSubscribe(d)
                    addDisposable(121, d)
                    // Because LiveData keeps only the latest pending posted value, an observer may
                    // see Completed without Started if both are posted before dispatch.
                    stateLiveData.postValue(DownloadStarted(Unit))
                }
                
                override fun onComplete() {
                    super.onComplete()
                    stateLiveData.postValue(DownloadCompleted(Unit))
                }
                
                override fun onError(e: Throwable) {
                    super.onError(e)
                    stateLiveData.postValue(DownloadFailed(e, Unit))
                }
            })
    }
}
