/*
 * Loads a rating by key and submits feedback through the injected RatingRepository, publishing
 * results to LiveData for the screen to observe. Each request runs on the io scheduler and reports
 * back on the main thread, where LiveData values are set directly. Each flow has its own integer
 * key, used to register its Disposable and to show loading or errors through BaseAndroidViewModel,
 * so fetch and submission are tracked under different keys.
 */
package com.obvivio.trackers.common.feedback.presentation.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import feedback2.RatingFeedback
import feedback3.RatingResponse
import org.koin.core.component.inject
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import tracker.feedback.RatingRepository

class TrackerFeedbackViewModel(
    application: Application
) : BaseAndroidViewModel(application) {
    companion object {
        private const val DISPOSABLE_KEY_FEEDBACK_SUBMISSION = 1232
        private const val DISPOSABLE_KEY_FEEDBACK = 1233
    }
    /**
     * Resolved lazily through Koin on first use.
     */
    private val repository: RatingRepository by inject()

    private val feedbackState = MutableLiveData<RatingResponse>()
    private val submittedState = MutableLiveData<Boolean>()

    /**
     * Exposed read-only, so only this class can set values.
     */
    val feedback: LiveData<RatingResponse> get() = feedbackState
    val submitted: LiveData<Boolean> get() = submittedState

    fun loadFeedback(ratingKey: String) {

        repository.fetchRating(ratingKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<RatingResponse>() {
                override fun onSuccess(response: RatingResponse) {
                    super.onSuccess(response)
                    // Loading is hidden before the response is published or the error is set.
                    hideLoading(DISPOSABLE_KEY_FEEDBACK)
                    feedbackState.value = response
                }

                override fun onError(error: Throwable) {
                    super.onError(error)
                    hideLoading(DISPOSABLE_KEY_FEEDBACK)
                    setError(DISPOSABLE_KEY_FEEDBACK, error)
                }

                // Runs before the request starts, so the disposable is registered and loading
                // shown before any success or error can arrive.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(DISPOSABLE_KEY_FEEDBACK, d)
                    showLoading(DISPOSABLE_KEY_FEEDBACK)
                }
            })
    }


    /**
     * Passes straight to the repository; no subscription, loading or state change happens here.
     */
    fun dismissRating(ratingKey: String) {
        repository.dismiss(ratingKey)

    }

    fun submitFeedback(feedback: RatingFeedback) {
        repository.submitFeedback(feedback)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    // Only completion sets true; a failure leaves submitted unchanged and reports
                    // through setError instead.
                    submittedState.value = true
                    hideLoading(DISPOSABLE_KEY_FEEDBACK_SUBMISSION)
                }

                override fun onError(error: Throwable) {
                    super.onError(error)
                    hideLoading(DISPOSABLE_KEY_FEEDBACK_SUBMISSION)
                    setError(DISPOSABLE_KEY_FEEDBACK_SUBMISSION, error)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(DISPOSABLE_KEY_FEEDBACK_SUBMISSION, d)
                    showLoading(DISPOSABLE_KEY_FEEDBACK_SUBMISSION)
                }
            })
    }
}
