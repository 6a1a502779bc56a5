/*
 * Runs a question-by-question flow in which each question, whether fetched or returned by the
 * server after an answer, is pushed onto a stack and published as the current question. Going back
 * pops the stack and republishes the question underneath. Both network calls subscribe on an IO
 * scheduler and deliver on the main thread, which matters because pushQuestion sets LiveData with
 * setValue. They report start, finish and failure under separate loading keys, so a screen can
 * tell loading a question apart from submitting an answer. Subclasses react to each answer in
 * onQuestionAnswered, which runs after the reply is already current.
 */
package com.obvivio.basic.question_flow.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.question_flow.model.FlowQuestion
import datasource.FlowQuestionDataSource
import app.schedulers.android.MainScheduler as MainThreadScheduler
import schedulers.IoThreadScheduler
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import java.util.ArrayDeque
import base.BaseViewModel
import io.reactivex.disposables.Disposable
import app.api.FlowQuestionApi
import remote.FlowQuestionRepository

abstract class BaseFlowQuestionViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Built on first use, so the authorized Retrofit adapter is not created until a fetch or
     * submit happens.
     */
    private val flowQuestionRepo: FlowQuestionDataSource by lazy {
        val api = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(FlowQuestionApi::class.java)
        FlowQuestionRepository(api)
    }

    private val currentQuestion = MutableLiveData<FlowQuestion>()

    /**
     * The top of the stack is always the question held in currentQuestion; 5 is only the starting
     * capacity and the deque grows past it.
     */
    private val questionStack = ArrayDeque<FlowQuestion>(5)

    fun hasPreviousQuestion(): Boolean {
        return questionStack.size > 1
    }

    /**
     * The fetched question goes on top of whatever is already stacked; nothing is cleared, so an
     * earlier question stays reachable through goBack.
     */
    fun fetchQuestion(questionType: Int) {
        flowQuestionRepo.coldFlowQuestion(questionType)
            .subscribeOn(IoThreadScheduler.scheduler())
            .observeOn(MainThreadScheduler.scheduler())
            .subscribe(object : ApiObserver<FlowQuestion>() {
                override fun onSuccess(t: FlowQuestion) {
                    super.onSuccess(t)
                    pushQuestion(t)
                    finishLoading(LOADING_QUESTION)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishLoading(LOADING_QUESTION)
                    reportError(LOADING_QUESTION, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    trackSubscription(LOADING_QUESTION, d)
                    startLoading(LOADING_QUESTION)
                }
            })
    }

    fun getCurrentQuestion(): FlowQuestion? = currentQuestion.value

    fun getCurrentQuestionLiveData(): LiveData<FlowQuestion> = currentQuestion

    /**
     * Never empties the stack; with three questions stacked it pops to two and republishes the new
     * top, while with one it returns false and leaves the current question unchanged.
     */
    fun goBack(): Boolean {
        if (questionStack.size > 1) {
            // We keep at least one question in the stack when we load a question.
            questionStack.pop()
            currentQuestion.value = questionStack.peek()
            return true
        }
        return false
    }

    /**
     * Public and calls setValue, so it must be called on the main thread, as both observers here
     * do.
     */
    fun pushQuestion(question: FlowQuestion) {
        questionStack.push(question)
        currentQuestion.value = question
    }

    /**
     * question is the one on screen and questionWithAnswer is what gets sent; on success the
     * server's reply becomes current before the subclass callback sees all three.
     */
    fun submitAnswer(question: FlowQuestion, questionWithAnswer: FlowQuestion) {
        flowQuestionRepo.coldSubmitQuestion(questionWithAnswer)
            .subscribeOn(IoThreadScheduler.scheduler())
            .observeOn(MainThreadScheduler.scheduler())
            .subscribe(object : ApiObserver<FlowQuestion>() {
                override fun onSuccess(t: FlowQuestion) {
                    super.onSuccess(t)
                    pushQuestion(t)
                    onQuestionAnswered(question, questionWithAnswer, t)

                    finishLoading(LOADING_SUBMIT)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishLoading(LOADING_SUBMIT)
                    reportError(LOADING_SUBMIT, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    trackSubscription(LOADING_SUBMIT, d)
                    startLoading(LOADING_SUBMIT)
                }
            })
    }

    abstract fun onQuestionAnswered(question: FlowQuestion, questionWithAnswer: FlowQuestion, newQuestion: FlowQuestion)

    companion object {
        // Loading keys passed to the base class so both requests can be tracked and reported
        // independently.
        private const val LOADING_QUESTION = 1
        private const val LOADING_SUBMIT = 2
    }
}
