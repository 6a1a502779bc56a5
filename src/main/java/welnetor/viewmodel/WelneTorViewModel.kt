/*
 * Runs a question flow. Questions are loaded or answers submitted through a repository on the IO
 * scheduler, and results are handled on the main scheduler. Each result is pushed onto a back
 * stack whose top is published as the current question. Loading, errors and disposables are tagged
 * by request id: 1 for fetching a question and 2 for submitting an answer. Subclasses react
 * through onAnswerSubmitted, which runs after the returned question has been pushed. goBack pops
 * the stack to show the previous question again.
 */
package welnetor.viewmodel

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.question_flow.model.FlowQuestion
import io.reactivex.disposables.Disposable
import question.flow.remote.QuestionApi
import question.flow.remote.QuestionRemoteDataSource
import question.flow.repository.WelneTorRepository
import java.util.ArrayDeque

abstract class WelneTorViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    /**
     * Built by the companion factory on the first call to loadQuestion or submitAnswer.
     */
    private val repository: WelneTorRepository by lazy { createRepository() }
    val questionLiveData: LiveData<FlowQuestion>
        get() = currentQuestion
    private val currentQuestion: MutableLiveData<FlowQuestion> = MutableLiveData()
    /**
     * push and peek both work on the head, so the head is always the question shown. The 5 is only
     * the initial capacity, and the deque grows as needed.
     */
    private val questionStack: ArrayDeque<FlowQuestion> = ArrayDeque(5)

    /**
     * The first question must stay on the stack, so going back needs at least two entries.
     */
    fun canGoBack() = questionStack.size > 1
    fun loadQuestion(questionType: Int) {
        // Loading and error callbacks are tagged with request id 1 (fetching a question)
        repository.loadQuestionsByType(questionType)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : ErrorAwareObserver<FlowQuestion>() {
                override fun onSuccess(t: FlowQuestion) {
                    super.onSuccess(t)
                    // The fetched question becomes both the stack head and the current question.
                    pushQuestion(t)
                    hideLoading(1)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(1)
                    setError(1, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription is registered under id 1 before loading is shown for that
                    // id.
                    addDisposable(1, d)
                    showLoading(1)
                }

            })
    }

    fun getCurrentQuestion(): FlowQuestion? {
        return currentQuestion.value
    }

    /**
     * With stack [B, A], where B is on top, pop removes B and peek returns A, so A becomes current
     * and the result is true. With a single entry, nothing changes and the result is false.
     */
    fun goBack(): Boolean {
        if (questionStack.size > 1) {
            questionStack.pop()
            currentQuestion.value = questionStack.peek()
            return true
        }
        return false
    }

    fun pushQuestion(question: FlowQuestion) {
        questionStack.push(question)
        currentQuestion.value = question
    }

    fun submitAnswer(question: FlowQuestion, questionWithAnswer: FlowQuestion) {
        // Loading and error callbacks are tagged with request id 2 (submitting an answer)
        repository.submitQuestion(questionWithAnswer)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : ErrorAwareObserver<FlowQuestion>() {
                override fun onSuccess(t: FlowQuestion) {
                    super.onSuccess(t)
                    pushQuestion(t)
                    // The new question is already current when the subclass hook runs, so
                    // getCurrentQuestion returns t inside it.
                    onAnswerSubmitted(question, questionWithAnswer, t)
                    hideLoading(2)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(2)
                    setError(2, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(2, d)
                    showLoading(2)
                }
            })
    }

    abstract fun onAnswerSubmitted(
        question: FlowQuestion,
        questionWithAnswer: FlowQuestion,
        newQuestion: FlowQuestion
    )

    companion object {

        // QuestionRemoteDataSource, built on the authorized Retrofit adapter's QuestionApi, serves
        // as the WelneTorRepository.
        private fun createRepository(): WelneTorRepository {
            val api =
                BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(QuestionApi::class.java);
            return QuestionRemoteDataSource(api)
        }
    }
}
