/*
 * Backs the answer screen for one question: fetchQuestion loads the question into fetchResult,
 * questionItem is mapped from it, and any stored draft is then restored into answerText.
 * submitAnswer reads answerText and questionItem, posts the answer, emits postResult and
 * postSuccessEvent, and clears the draft. saveDraft runs on ON_STOP once this instance is
 * registered as a lifecycle observer. isPosting covers both kinds of request.
 */
package com.obvivio.basic.socialq.domain

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.OnLifecycleEvent
import android.arch.lifecycle.o
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.text.Editable

import com.obvivio.basic.bindingBase.BaseViewModel2
import com.obvivio.basic.extensions.ApiScheduler
import yoga.plan.Event
import com.obvivio.basic.mvvm.LiveDataUtils
import com.obvivio.basic.mvvm.ResultEvent
import com.obvivio.basic.socialq.data.QnaRepository
import com.obvivio.basic.socialq.data.model.Answer
import com.obvivio.basic.socialq.data.model.Author
import com.obvivio.basic.socialq.data.model.PostAnswer
import com.obvivio.basic.socialq.data.model.Question
import com.obvivio.basic.utils.CrittericismUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ProfileUtils

import io.reactivex.Single
import io.reactivex.functions.Action

/**
 * Use case for answering a question: fetches the question, handles answer text editing,
 * submission, and auto-saves a draft on stop.
 */
class PostAnswerUseCase(private val qnaRepository: QnaRepository) : BaseViewModel2(), LifecycleObserver {

    // Results of fetching the question and of posting the answer
    val fetchResult = o<ResultEvent<Question?>>()
    val postResult = o<ResultEvent<Question?>>()
    // Question data - observed from fetch result
    val questionItem: LiveData<Question> = LiveDataUtils.map(fetchResult) { result ->
        val liveData = o<Question>()
        // Only a Success result carries a question to pass on; other results skip the call below.
        if (result is ResultEvent.Success) {
            liveData.a(result.data)
        }
        liveData
    }
    // True when fetching the question failed
    val isLoading = ObservableBoolean()
    // Answer text input
    val answerText = ObservableField<String>()
    /**
     * Passing answerText as a dependency makes bindings re-read this value when the text changes;
     * get() counts characters after trimming, so "  hi  " gives 2 and a null text gives 0.
     */
    val answerLength = object : ObservableInt(answerText) {
        override fun get(): Int {
            return answerText.get()?.trim()?.length ?: 0
        }
    }

    // Request in progress
    val isPosting = ObservableBoolean()
    val postSuccessEvent = o<Event<Unit>>()


    // Auto-save draft when stopped
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun saveDraft() {
        val text = answerText.get()
        val questionId = questionItem.value?.questionId
        // Nothing is saved until a question has loaded and the text has been set; the question id
        // is turned into a string key, the same key restoreDraft and clearDraft use.
        if (questionId != null && text != null) {
            qnaRepository.saveDraft(questionId.toString(), text)
        }
    }

    fun updateAnswerText(editable: Editable) {
        answerText.set(editable.toString())
    }

    /**
     * Returns whether the subscription was added to compositeDisposable, not whether the post
     * worked; the outcome arrives through postResult and postSuccessEvent.
     */
    fun submitAnswer(): Boolean {
            return compositeDisposable.add(ApiScheduler.applySchedulers(Single.fromCallable {
                val postAnswer = PostAnswer()
                postAnswer.text = answerText.get()
                postAnswer
            }.doOnSubscribe { disposable ->
                isPosting.set(true)
                CrittericismUtils.dropBreadCrumb("post_answer", "POST ANSWER API CALL", "")
            }.flatMap { postAnswer ->
                val question = questionItem.value
                // With no question loaded, the answer is posted under question id -1.
                val questionId = question?.questionId ?: -1
                qnaRepository.postAnswer(Pair(questionId, postAnswer))
            }.a(Action {
                isPosting.set(false)
            })).subscribe({ pair ->
                val question = buildQuestionWithAnswer(pair)
                postResult.a(ResultEvent.Success(question))
                // Emitted only once the post has completed successfully.
                postSuccessEvent.a(Event(Unit))
                isLoading.set(false)
                val question1 = questionItem.value
                // Clears the draft under the key saveDraft used, or under "-1" if no question is
                // loaded.
                qnaRepository.clearDraft(java.lang.String.valueOf(if (question1 != null) question1.questionId else -1))
            }) { throwable ->
                postResult.a(ResultEvent.Error(throwable))
                isLoading.set(false)
                CrittericismUtils.logHandledException(throwable)
            })
    }

    /**
     * Builds the answer shown locally without refetching: the current user's name and picture
     * become the author and the time is now. The text is cut to 200 characters, so a 250-character
     * answer keeps characters 0 to 199 and a null text becomes "". The loaded Question is changed
     * in place and returned, or null when none is loaded.
     */
    private fun buildQuestionWithAnswer(pair: Pair<Int, PostAnswer>): Question? {
        val existingQuestion = questionItem.value ?: return null
        val answer = Answer().apply {
            expert = Author().apply {
                firstName = ProfileUtils.getFirstName()
                lastName = ProfileUtils.getLastName()
                picUrl = ProfileUtils.getProfilePic()
            }
            publishedAt = System.currentTimeMillis()
        }
        val postedAnswerText = pair.second.text
        answer.expertAnswer =
            if ((postedAnswerText?.length?.toLong() ?: 0L) > 200L) postedAnswerText?.substring(0, 200) ?: "" else postedAnswerText ?: ""
        existingQuestion.answer = answer
        return existingQuestion
    }

    fun fetchQuestion(questionId: Int): Boolean {
            // isLoading is reset to false at subscription and set to true only in the error
            // handler.
            return compositeDisposable.add(ApiScheduler.mapToResource(ApiScheduler.applySchedulers(qnaRepository.getQuestion(questionId).doOnSubscribe {
                isPosting.set(true)
                isLoading.set(false)
            }.a(Action {
                isPosting.set(false)
            }))).subscribe({ resource ->
                fetchResult.a(resource)
                // The draft is looked up by the loaded question's id, or by -1 when the data has
                // no question.
                restoreDraft((resource as ResultEvent.Success<Question?>).data?.questionId ?: -1)
            }) { throwable ->
                isLoading.set(true)
                CrittericismUtils.logHandledException(throwable)
            })
    }

    private fun restoreDraft(questionId: Int) {
        val savedDraft = qnaRepository.getDraft(java.lang.String.valueOf(questionId))
        // Only a non-empty draft replaces answerText; otherwise the current text stays.
        if (ObvivioUtils.isNotEmpty(savedDraft)) {
            answerText.set(savedDraft)
        }
    }
}
