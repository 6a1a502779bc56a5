/*
 * Loads an expert by user name and submits expert ratings. After each successful submission it
 * emits the next expert from its list, and it sets submitLiveData to true once the list is
 * exhausted. currentIndex holds the position shared between submissions. Each request kind is
 * tagged with its own code for setCompleted, setLoading, errorHandler and addRequest.
 */
package com.obvivio.basic.rating.view.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import baseviewmodel.BaseViewModel
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.models.Expert
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ratingmodels.RatingData
import ratingrepository.ExpertRepository
import rxutils.RxSchedulers

class RateExpertViewModel(application: Application) : BaseViewModel(application) {

    private val expertLiveData = MutableLiveData<Expert>()
    val experConsultLiveData: LiveData<Expert>
        get() = expertLiveData
    private val submittedLiveData = MutableLiveData<Boolean>()
    val submitLiveData: LiveData<Boolean>
        get() = submittedLiveData
    private val expertRepository = ExpertRepository(application)
    /**
     * Queue walked by submitFeedbackRating. currentIndex points at the next expert to emit.
     */
    private var experts: MutableList<Expert> = ArrayList()
    private var currentIndex = 0
    fun fetchExpertData(userName: String) {
        val disposable = expertRepository.fetchExpert(userName)
            .compose(RxSchedulers.io())
            .doOnSubscribe { setCompleted(1684) }
            .subscribe({
                setLoading(1684)
                // A result that is not a success reports an error with no throwable, and
                // expertLiveData keeps its previous value.
                if (it.isSuccess) {
                    expertLiveData.value = it.data()
                } else {
                    errorHandler.handleError(1684, null, null, null)
                }
            }, {
                setLoading(1684)
                errorHandler.handleError(1684, it, null, null)
            })
        addRequest(1684, disposable)
    }

    fun submitFeedbackRating(
        rate: Float,
        expertUserName: String,
        feedback: String,
        justCheckingRate: Boolean
    ) {
        // The rating is truncated to an Int, so 4.7 becomes 4 and 0.9 becomes 0.
        val disposable = expertRepository.submitRating(
            RatingData(
                rate.toInt(),
                expertUserName,
                feedback
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setCompleted(2436) }
            .subscribe({
                setLoading(2436)
                // The analytics event is sent only when the caller passes justCheckingRate, and
                // only after a successful submission.
                if (justCheckingRate) {
                    AnalyticsUtils.sendEventWithExtra("call_rating", "status", "submitted")
                }
                // Move on to the next expert to rate, or report that all ratings are submitted
                if (currentIndex < experts.size) {
                    // Post-increment: with two experts, the first success emits experts[0] and
                    // sets currentIndex to 1. The second emits experts[1], and the third reaches
                    // the else branch.
                    expertLiveData.value = experts[currentIndex++]
                } else {
                    // An empty list reaches here on the first successful submission.
                    submittedLiveData.value = true
                }
            }, {
                setLoading(2436)
                errorHandler.handleError(2436, it, null, null)
            })
        addRequest(2436, disposable)
    }
}
