/*
 * Drives the call rating screen for one expert, chosen once at construction as the most recent
 * pending rating from CallRatingRepository. Coach ratings are fetched only when callRatingLiveData
 * is first read. Rating and no-call submissions post Success to their own LiveData. Every request
 * runs on the io scheduler and delivers on the main thread, and each request kind uses one numeric
 * code for setCompleted, setLoading, errorHandler and addRequest. Failures go to errorHandler
 * rather than to the LiveData, and a missing expert reports an error without sending any request.
 */
package com.obvivio.basic.rating.view.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import baseviewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ratingmodels.FaDataGroup
import ratingmodels.StatusModels
import ratingrepository.CallRatingRepository
import com.obvivio.stories.helper.ResultEvent as DataResult

class CallRatingViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Assigned only in init and never reset here. When it is null, each of the three request
     * methods reports an error, and sendFeedback does nothing.
     */
    var currentExpert: StatusModels? = null
        private set
    private val submitRatingLiveData by lazy { MutableLiveData<DataResult<Unit>>() }
    private val submitNoCallReceivedLiveData by lazy { MutableLiveData<DataResult<Unit>>() }
    /**
     * Lazy, so the coach rating fetch starts the first time callRatingLiveData is read, not when
     * the view model is built.
     */
    private val ratingLiveData by lazy {
        val mutableLiveData = MutableLiveData<FaDataGroup>()
        fetchCallRatingData()
        mutableLiveData
    }
    /**
     * Must stay above init, because Kotlin runs property initializers and init blocks in source
     * order, and init reads this repository.
     */
    private val callRatingRepository = CallRatingRepository()

    init {
        currentExpert = callRatingRepository.getRecentPendingRating()
        // The expert name is handed to the repository only when both the pending rating and its
        // name are non-null.
        currentExpert?.expertName?.let { callRatingRepository.setExpertName(it) }
    }

    private fun fetchCallRatingData() {
        if (currentExpert == null) {
            setLoading(144)
            errorHandler.handleError(
                144,
                Exception("no valid expert available"),
                null,
                null
            )
            return
        }

        // ratingLiveData receives only successful results, and errors go through errorHandler with
        // code 144.
        val disposable =
            callRatingRepository.fetchCoachCallRatings().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setCompleted(144) }.subscribe({
                    setLoading(144)
                    ratingLiveData.value = it
                }, {
                    setLoading(144)
                    errorHandler.handleError(144, it, null, null)
                })
        addRequest(144, disposable)
    }

    val callRatingLiveData: LiveData<FaDataGroup>
        get() {
            return ratingLiveData
        }

    val noCallReceivedLiveData: LiveData<DataResult<Unit>>
        get() {
            return submitNoCallReceivedLiveData
        }

    val submitCallRatingLiveData: LiveData<DataResult<Unit>>
        get() {
            return submitRatingLiveData
        }

    fun isValidRating(rating: Int): Boolean {
        return callRatingRepository.isValidRating(rating)
    }

    fun sendFeedback(userRating: Int, feedbackList: List<String>, extraFeedback: String) {
        // With no current expert the feedback is dropped silently, unlike the submit methods,
        // which report an error.
        currentExpert?.let {
            callRatingRepository.sendFeedback(
                userRating,
                feedbackList,
                extraFeedback,
                it
            )
        }
    }

    fun submitCallRating(userRating: Int, feedbackList: List<String>, extraFeedback: String) {
        if (currentExpert == null) {
            setLoading(172)
            errorHandler.handleError(
                172,
                Exception("no valid expert available"),
                null,
                null
            )
            return
        }

        // currentExpert is a mutable property, so it cannot be smart-cast after the null check.
        // let captures a non-null value instead.
        currentExpert?.let { expert ->
            val postData = callRatingRepository.buildRatingPost(
                userRating,
                feedbackList,
                extraFeedback,
                expert,
                true
            )
            val disposable =
                callRatingRepository.submitRatingPost(postData).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { setCompleted(172) }
                    .subscribe({
                        setLoading(172)
                        // Observers learn only of success here. A failure is routed to
                        // errorHandler with code 172, and the LiveData keeps its previous value.
                        submitRatingLiveData.value = DataResult.Success(Unit)
                    }, {
                        setLoading(172)
                        errorHandler.handleError(172, it, null, null)
                    }
                    )
            addRequest(172, disposable)
        }
    }

    fun submitNoCallReceived() {
        if (currentExpert == null) {
            setLoading(173)
            errorHandler.handleError(
                173,
                Exception("no valid expert available"),
                null,
                null
            )
            return
        }

        // Same flow as submitCallRating under code 173, but the post is built from the expert and
        // the flag only, with no rating or feedback.
        currentExpert?.let { expert ->
            val postData = callRatingRepository.buildNoCallPost(
                expert,
                true
            )
            val disposable =
                callRatingRepository.submitNoCallReceived(postData).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { setCompleted(173) }
                    .subscribe({
                        setLoading(173)
                        submitNoCallReceivedLiveData.value = DataResult.Success(Unit)
                    }, {
                        setLoading(173)
                        errorHandler.handleError(173, it, null, null)
                    }
                    )
            addRequest(173, disposable)
        }
    }
}
