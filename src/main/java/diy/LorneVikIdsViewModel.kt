package diy

import analytics.BaseAndroidViewModel
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

/**
 * Exposes the SKU plan IDs collected by [LorneVikIdsSource].
 */
class LorneVikIdsViewModel(
    application: Application
) : BaseAndroidViewModel(application) {

    private val planIdsLiveData = MutableLiveData<Set<String>>()
    private val planIdsSource: LorneVikIdsSource = LorneVikIdsCollector()

    /**
     * Loads plan IDs from [planIdsSource] in the background and posts them to
     * [planIdsLiveData]; on error an empty set is posted.
     */
    private fun loadPlanIds() {
        // Collected on a background scheduler and delivered on another, since the LiveData value
        // is set directly in the callbacks.
        planIdsSource.getPlanIds()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : ErrorAwareObserver<Set<String>>() {
                    override fun onSuccess(t: Set<String>) {
                        super.onSuccess(t)
                        // The loading indicator is hidden on success and on error alike, so it
                        // never stays visible after the request ends.
                        planIdsLiveData.value = t
                        loading.hide()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // On error the observer receives an empty set, never the earlier value.
                        planIdsLiveData.value = emptySet()
                        loading.hide()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // 10001 keys both the disposable and the loading state of this request
                        addDisposable(10001, d)
                        loading.show(10001)
                    }
                }
            )
    }

    /** Starts loading the plan IDs and returns the LiveData they are posted to. */
    fun observePlanIds(): LiveData<Set<String>> {
        // Every call starts a fresh load, and all calls share the same LiveData, which is returned
        // at once, before any result arrives.
        loadPlanIds()
        return planIdsLiveData
    }
}
