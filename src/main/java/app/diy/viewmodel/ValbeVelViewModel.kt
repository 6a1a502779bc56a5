/*
 * Runs a question flow: it loads questions (the first one, one by type, or the reply to a
 * submitted answer) into questionLiveData, and fetches a verification id into verificationLiveData
 * when needed. Each request runs on the io scheduler and reports on the main thread. Callers
 * record each shown question with pushQuestion, which builds the history that hasPreviousQuestion
 * and popPreviousQuestion read for going back; currentQuestion tracks whichever question was last
 * pushed, popped or restored.
 */
package app.diy.viewmodel

import analytics.BaseAndroidViewModel
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.model.NpsSecretKeyResponse
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import valbevel.data.ValbeVelApi
import valbevel.utils.OptionUtils

class ValbeVelViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val disposables = ValbeVelApi()
    private var currentQuestion: ValbeVelQuestion? = null
    private var dateStr: String? = null
    private val questionLiveData = MutableLiveData<ValbeVelQuestion>()
    private val verificationLiveData = MutableLiveData<UiState<String>>()
    private val questionHistory = ArrayList<ValbeVelQuestion>()

    fun fetchQuestion(questionType: Int, isOpenedFromApp: Boolean, verificationId: String?) {
        // Verification is requested only when all three hold: a special question type, opened from
        // the app, and a null or empty id. In that case no question is fetched here.
        if (isVerificationRequired(questionType) && isOpenedFromApp && verificationId.isNullOrEmpty()) {
            fetchVerificationId()
        } else {
            fetchQuestionByType(questionType)
        }
    }

    fun fetchVerificationId() {
        disposables.getVerificationId().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<NpsSecretKeyResponse>() {
                override fun onSuccess(resp: NpsSecretKeyResponse) {
                    super.onSuccess(resp)
                    // Success is posted only for a non-null id. A null id becomes an Error state
                    // and is also logged to CrashReporter.
                    resp.verificationId?.let {
                        verificationLiveData.postValue(UiState.Success(it))
                    } ?: run {
                        val error = IllegalStateException("Verification Id is null")
                        verificationLiveData.postValue(UiState.Error(exception = error))
                        CrashReporter.logException(error)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1197, d)
                    // Loading is posted on subscribe, so observers see Loading before the Success
                    // or Error state.
                    verificationLiveData.postValue(UiState.Loading)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    verificationLiveData.postValue(UiState.Error(exception = e))
                }
            })
    }

    fun getCurrentQuestion(): ValbeVelQuestion? {
        return currentQuestion
    }

    fun getCurrentContextValue(): String? {
        // This calls popPreviousQuestion with its default, so it also moves currentQuestion back
        // one entry without shrinking the history.
        return popPreviousQuestion()?.context?.finalLandingUrl
    }

    fun fetchQuestionByType(questionType: Int) {
        disposables.getQuestion(questionType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<ValbeVelQuestion>() {
                override fun onSuccess(resp: ValbeVelQuestion) {
                    super.onSuccess(resp)
                    // fetchQuestionByType and fetchFirstQuestion share loading key 1198 and both
                    // publish to questionLiveData.
                    hideLoading(1198)
                    // setValue is allowed here because observeOn puts the callback on the main
                    // thread.
                    questionLiveData.value = resp
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1198, d)
                    showLoading(1198)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(1198)
                    errors.setError(1198, e)
                }
            })
    }

    fun fetchFirstQuestion() {
        disposables.getFirstQuestion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<ValbeVelQuestion>() {
                override fun onSuccess(resp: ValbeVelQuestion) {
                    super.onSuccess(resp)
                    hideLoading(1198)
                    questionLiveData.value = resp
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1198, d)
                    showLoading(1198)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(1198)
                    errors.setError(1198, e)
                }
            })
    }

    fun getQuestionLiveData(): MutableLiveData<ValbeVelQuestion> {
        return questionLiveData
    }

    fun getDateStr(): String? {
        return dateStr
    }

    // Makes the question before the last one in the history current and returns it
    fun popPreviousQuestion(removePrevQues: Boolean = false): ValbeVelQuestion? {
        // Example: for history [A, B, C] this index is 2, so B becomes current. With
        // removePrevQues set, C is removed, leaving [A, B]. A history of zero or one entries
        // returns null and leaves currentQuestion unchanged.
        val previousQuestionsSize = questionHistory.size - 1
        if (previousQuestionsSize <= 0) {
            return null
        }
        currentQuestion = questionHistory[previousQuestionsSize - 1]
        if (removePrevQues) {
            // This removes the last entry, so the next pop from [A, B] reaches A.
            questionHistory.removeAt(previousQuestionsSize)
        }
        return currentQuestion
    }

    fun getQuestionHistory(): MutableList<ValbeVelQuestion> {
        // Returns the backing list itself, so a caller's edits change the history directly.
        return this.questionHistory
    }

    fun getVerificationLiveData(): LiveData<UiState<String>> {
        return verificationLiveData
    }

    fun isVerificationRequired(questionType: Int): Boolean {
        return OptionUtils.isSpecialQuestionType(questionType)
    }

    fun submitQuestion(question: ValbeVelQuestion) {
        disposables.submitAnswer(question).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<ValbeVelQuestion>() {
                override fun onSuccess(resp: ValbeVelQuestion) {
                    super.onSuccess(resp)
                    hideLoading(1199)
                    // The reply from submitting an answer goes to the same questionLiveData as
                    // fetched questions, while loading is tracked under key 1199.
                    questionLiveData.value = resp
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1199, d)
                    showLoading(1199)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(1199)
                    errors.setError(1198, e)
                }
            })
    }

    fun pushQuestion(valbeVelQuestion: ValbeVelQuestion) {
        // The current question is set before the template check, so a template type 3 question
        // becomes current without ever being reachable by popping.
        currentQuestion = valbeVelQuestion
        // Questions shown with template type 3 are not kept in the history
        if (valbeVelQuestion.showcaseTemplate?.templateType == 3) {
            return
        }
        questionHistory.add(valbeVelQuestion)
    }

    fun setDateStr(dateStr: String?) {
        this.dateStr = dateStr
    }

    fun setQuestionHistory(questions: List<ValbeVelQuestion>) {
        questionHistory.clear()
        questionHistory.addAll(questions)
        // The list must be non-empty: last() throws NoSuchElementException, and by then the
        // history has already been cleared.
        currentQuestion = questions.last()
    }

    fun hasPreviousQuestion(): Boolean {
        // This is true only with at least two entries, the same threshold below which
        // popPreviousQuestion returns null.
        return questionHistory.size > 1
    }
}
