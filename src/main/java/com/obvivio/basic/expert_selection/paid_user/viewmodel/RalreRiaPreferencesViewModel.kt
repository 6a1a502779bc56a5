/*
 * Drives the coach preference question flow on top of the base flow view model. Each answered
 * question is saved per section through the injected onboarding data source. When no next question
 * follows, onboarding is also marked done and the gender options are stored. An expert-status
 * check marks disabled options on a question before reporting back through a callback, with
 * loading shown and cleared under key 1. Progress and button states are held in LiveData that the
 * screen observes and sets.
 */
package com.obvivio.basic.expert_selection.paid_user.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.async.ResultCallback
import app.coach.onboarding.CoachOnboardingDataSource
import app.coach.onboarding.RalreRiaUtils
import com.obvivio.basic.models.ExpertStatus
import com.obvivio.basic.question_flow.model.FlowQuestion
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import org.koin.core.component.inject
import welnetor.viewmodel.WelneTorViewModel
import app.base.rx.ErrorAwareObserver

/**
 * ViewModel backing the coach selection preferences question flow.
 * Inherits the [WelneTorViewModel] logic and adds coach-specific hooks.
 */
class RalreRiaPreferencesViewModel(application: Application) :
    WelneTorViewModel(application) {

    /**
     * Holder for the current and total section progress.
     */
    class Progress(val current: Int, val total: Int)

    /** Button state holder for back and next buttons. */
    data class ButtonStates(val backBtnState: Int, val nextBtnState: Int)

    private val buttonStates = MutableLiveData<ButtonStates>()

    /**
     * Injected lazily through Koin, so it is resolved on its first use inside the methods below
     * rather than at construction.
     */
    private val repository: CoachOnboardingDataSource by inject()
    private val progressState = MutableLiveData<Progress>()

    /* ------------------------------------------------------------
     * WelneTorViewModel overrides
     * ---------------------------------------------------------- */

    override fun onAnswerSubmitted(
        question: FlowQuestion,
        questionWithAnswer: FlowQuestion,
        newQuestion: FlowQuestion
    ) {
        // Save the options of this question's section.
        repository.saveOptionsForSection(question.sectionInfo?.id ?: "", questionWithAnswer.options ?: emptyList())

        /**
         * A missing section id falls back to an empty key and missing options to an empty list, so
         * the save above always runs. When the next question is empty, onboarding is additionally
         * flagged done and gender options are stored.
         */
        if (newQuestion.isEmpty) {
            repository.setOnboardingDone(true)
            saveGenderPreferenceOptions()
        }
    }

    private fun saveGenderPreferenceOptions() {
        // Stored under the fixed "gender_preference" key and built from the application context,
        // not from any answer.
        repository.saveOptionsForSection(
            "gender_preference",
            RalreRiaUtils.getGenderOptions(getApplication())
        )
    }

    /**
     * Reports through resultListener: true once the status has been applied to the question's
     * options, false on any error. Either way loading key 1 is cleared after the callback. The
     * fetch runs on the IO scheduler and the callbacks arrive on the main scheduler.
     */
    fun checkExpertStatus(question: FlowQuestion, resultListener: ResultCallback<Boolean>) {
        repository.fetchExpertStatus()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : ErrorAwareObserver<ExpertStatus>() {
                override fun onSuccess(status: ExpertStatus) {
                    super.onSuccess(status)
                    // Runs before onResult(true), so the caller already sees the marked options.
                    RalreRiaUtils.markDisabledOptions(question, status)
                    resultListener.onResult(true)
                    hideLoading(1)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    resultListener.onResult(false)
                    hideLoading(1)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering under key 1 lets the base class dispose the request, and loading
                    // is shown as soon as the subscription starts.
                    addDisposable(1, d)
                    showLoading(1)
                }
            })
    }

    fun persistSelection(question: FlowQuestion) {
        RalreRiaUtils.markPreferredLanguage(question, repository.getUserToken())
    }

    /**
     * Resets the onboarding flag that onAnswerSubmitted sets to true, then loads question 38 to
     * continue the flow.
     */
    fun finishFlow() {
        repository.setOnboardingDone(false)
        loadQuestion(38)
    }

    fun getProgress(): LiveData<Progress> = progressState

    fun updateProgress(flowQuestion: FlowQuestion) {
        // When section info or either count is missing, the value falls back to 1, so such a
        // question reports progress 1 of 1.
        val current = flowQuestion.sectionInfo?.currentSection ?: 1
        val total = flowQuestion.sectionInfo?.totalSections ?: 1
        progressState.value = Progress(current, total)
    }

    fun getButtonStates(): LiveData<ButtonStates> = buttonStates

    /**
     * Updates the button states in the ViewModel.
     */
    fun setButtonStates(buttonStates: ButtonStates) {
        // Assigning LiveData.value must happen on the main thread.
        this.buttonStates.value = buttonStates
    }

    /**
     * Hands both versions of the question to the base class submitAnswer.
     */
    fun onQuestionAnswered(
        question: FlowQuestion,
        questionWithAnswer: FlowQuestion
    ) {
        submitAnswer(question, questionWithAnswer)
    }
}
