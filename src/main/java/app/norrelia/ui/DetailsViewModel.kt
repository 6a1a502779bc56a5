/*
 * Fetches one DetailsInfo from DetailsRepoImpl off the main thread and publishes it through
 * read-only LiveData. Failures go to the base class's error holder instead.
 */
package app.norrelia.ui

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.diet.plan.DetailsInfo
import app.food.repo2.DetailsRepo
import app.food.repo2.DetailsRepoImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import app.base.rx.Schedulers

/**
 * Loads details for an id and exposes them to the UI.
 */
class DetailsViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val detailsLiveData = MutableLiveData<DetailsInfo>()

    private val detailsRepo: DetailsRepo = DetailsRepoImpl()

    fun fetchDetails(id: String?) {
        // A null id is sent as an empty string rather than skipped, so every call reaches the
        // repo.
        detailsRepo.fetchDetails(id ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<DetailsInfo>() {
                override fun onSuccess(t: DetailsInfo) {
                    super.onSuccess(t)
                    detailsLiveData.value = t
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failure leaves the last published details unchanged, and the UI learns of
                    // it only through the errors object.
                    getErrors().setError(100, e)
                }
            })
    }

    fun getDetails(): LiveData<DetailsInfo> = detailsLiveData
}
