/*
 * Steps a user through rating experts: loadExpert looks up one expert by user name on the database
 * read thread and publishes it, or an error if none is found. submitRating sends an ExpertRating,
 * optionally logs an analytics event, then publishes the next entry of experts or sets finished to
 * true. Loading shows on subscribe and hides on success or failure.
 */
package app.expert.feedback

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.Schedulers
import app.expert.rating.ExpertRepository
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.models.Expert
import feedback4.ExpertRating
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler

class ExpertRatingViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    private val expert = MutableLiveData<Expert>()
    private val finished = MutableLiveData<Boolean>()
    private val repository = ExpertRepository(application)
    private var experts: List<Expert> = ArrayList()
    /**
     * Position of the next expert to show from experts; advanced by one after each successful
     * rating.
     */
    private var index = 0

    fun loadExpert(userName: String) {
        val id = 1684
        addDisposable(id, repository.getExpert(userName)
            .compose(Schedulers.dbReadThread())
            .doOnSubscribe { showLoading(id) }
            .subscribe({
                hideLoading(id)
                // An empty result is reported as an error with no throwable.
                if (it.isPresent) {
                    this.expert.value = it.get()
                } else {
                    errors.setError(id, null, null, null)
                }
            }, {
                hideLoading(id)
                errors.setError(id, it, null, null)
            }))
    }

    fun getExpert(): LiveData<Expert> {
        return expert
    }

    fun getFinished(): LiveData<Boolean> {
        return finished
    }

    fun submitRating(
        rate: Float,
        expertUserName: String,
        feedback: String,
        sendEvent: Boolean
    ) {
        val id = 2436

        // The Float rate is truncated by toInt, so 4.7 is sent as 4.
        addDisposable(
            id, repository.rateExpert(
                ExpertRating(rate.toInt(), expertUserName, feedback)
            )
                .subscribeOn(IoScheduler.createScheduler())
                .observeOn(MainScheduler.mainThread())
                .doOnSubscribe {
                    showLoading(id)
                }
                .subscribe({
                    hideLoading(id)
                    if (sendEvent) {
                        // Sent only when the caller asks, and only after the rating call
                        // succeeded.
                        CleverTapUtils2.sendEventWithExtra("call_rating", "status", "submitted")
                    }

                    // With two experts and index 0, two successes show experts[0] then experts[1]
                    // and the third sets finished; while experts is empty, the first success sets
                    // finished.
                    if (index < experts.size) {
                        expert.value = experts[index++]
                    } else {
                        finished.value = true
                    }
                }, {
                    hideLoading(id)
                    errors.setError(id, it, null, null)
                })
        )
    }
}
