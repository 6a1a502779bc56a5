/*
 * Drives an expert feedback screen: at construction it reads the current expert record from the
 * repository and caches its user name, then exposes three LiveData streams to the UI. The first
 * read of getExpertResult() creates expertResult and starts fetchExpert, so rating data loads only
 * once something asks for it. submitRating and submitFeedback each post through the repository on
 * an IO scheduler and deliver on the main thread, marking success with a ConsumableState. Each of
 * these three calls shows loading on subscribe and hides it on success or error, sending failures
 * to errors under its own id; without an expert record, each reports an error and stops.
 */
package app.expert.feedback

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.expert.rating.ExpertRatingRepository
import feedback4.EventRecord
import feedback4.RatingResponse
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import util.livedata.ConsumableState

class ExpertFeedbackViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    /**
     * Set only by submitRating's success path; failures never reach this LiveData and go to errors
     * instead.
     */
    private val ratingResult by lazy {
        MutableLiveData<ConsumableState<Unit>>()
    }

    private val feedbackResult by lazy {
        MutableLiveData<ConsumableState<Unit>>()
    }

    private val expertResult by lazy {
        // apply runs fetchExpert as part of creating the LiveData, so the first call to
        // getExpertResult starts the load.
        MutableLiveData<RatingResponse>().apply {
            fetchExpert()
        }
    }

    private val repository: ExpertRatingRepository = ExpertRatingRepository()
    /**
     * Assigned in the init block; it is null when the repository has no record, and every method
     * here checks it before using it.
     */
    private var expert: EventRecord?

    fun getExpert(): EventRecord? = this.expert
    fun getExpertResult(): LiveData<RatingResponse> = expertResult
    fun getFeedbackResult(): LiveData<ConsumableState<Unit>> = feedbackResult
    fun getRatingResult(): LiveData<ConsumableState<Unit>> = ratingResult

    fun isRatingValid(rating: Int): Boolean {
        return repository.isPositiveRating(rating)
    }

    /**
     * Runs after repository, declared above, is initialized; moving this block above that property
     * would call methods on a field not yet set.
     */
    init {
        this.expert = repository.getCallMarkDone()

        this.expert?.expertUserName?.let { repository.cacheExpertUserName(it) }
    }

    /**
     * Hands the rating straight to the repository with no LiveData, loading or error reporting;
     * with no expert it does nothing.
     */
    fun saveFeedback(userRating: Int, feedbackList: List<String>, extraFeedback: String) {
        this.expert?.let { repository.submitRating(userRating, feedbackList, extraFeedback, it) }
    }

    /**
     * Loads the rating data for the current expert into the LiveData; reports an error if there is no expert.
     */
    private fun fetchExpert() {
        // Ties showLoading, hideLoading and error reports for this load together.
        val id = 144
        if (this.expert == null) {
            hideLoading(id)
            errors.invoke(id, Exception("no valid expert available"), null, null)
            return
        }

        addDisposable(
            id, repository.observeMarkDone()
                .subscribeOn(IoScheduler.createScheduler())
                .observeOn(MainScheduler.mainThread())
                .doOnSubscribe { showLoading(id) }
                .subscribe(
                    { ratingResult ->
                        hideLoading(id)
                        // The value is a RatingResponse and goes to expertResult, not to the
                        // ratingResult field, despite the lambda parameter's name.
                        getExpertLiveData().value = ratingResult
                    },
                    { error ->
                        hideLoading(id)
                        errors.invoke(id, error, null, null)
                    }
                )
        )
    }

    fun submitRating(userRating: Int, feedbackList: List<String>, extraFeedback: String) {
        val id = 172

        if (this.expert == null) {
            hideLoading(id)
            errors.invoke(id, Exception("no valid expert available"), null, null)
            return
        }

        this.expert?.let {
            // The arguments are packed into one post object first; postRating then only sends it.
            val post = repository.buildRatingPost(userRating, feedbackList, extraFeedback, it, true)
            addDisposable(
                id, repository.postRating(post)
                    .subscribeOn(IoScheduler.createScheduler())
                    .observeOn(MainScheduler.mainThread())
                    .doOnSubscribe { showLoading(id) }
                    .subscribe(
                        {
                            hideLoading(id)
                            // Success carries Unit, so observers learn only that the post
                            // completed.
                            getRatingLiveData().value = ConsumableState.Success(Unit)
                        },
                        { error ->
                            hideLoading(id)
                            errors.invoke(id, error, null, null)
                        }
                    )
            )
        }
    }

    fun submitFeedback() {
        val id = 173
        if (this.expert == null) {
            hideLoading(id)
            errors.invoke(id, Exception("no valid expert available"), null, null)
            return
        }

        this.expert?.let {
            // Unlike submitRating, this post is built from the expert record alone; no rating or
            // feedback text goes into it.
            val post = repository.buildMarkDonePost(it, true)
            addDisposable(
                id, repository.postMarkDone(post)
                    .subscribeOn(IoScheduler.createScheduler())
                    .observeOn(MainScheduler.mainThread())
                    .doOnSubscribe { showLoading(id) }
                    .subscribe(
                        {
                            hideLoading(id)
                            getFeedbackLiveData().value = ConsumableState.Success(Unit)
                        },
                        { error ->
                            hideLoading(id)
                            errors.invoke(id, error, null, null)
                        }
                    )
            )
        }
    }

    /**
     * Private mutable access, so only this class writes the values the public getters expose.
     */
    private fun getExpertLiveData(): MutableLiveData<RatingResponse> = expertResult
    private fun getFeedbackLiveData(): MutableLiveData<ConsumableState<Unit>> = feedbackResult
    private fun getRatingLiveData(): MutableLiveData<ConsumableState<Unit>> = ratingResult
}
