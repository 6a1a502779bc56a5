/*
 * Runs deep-link source lookups and publishes their progress through one LiveData of
 * ConsumableState. search asks a lazily built SourceRepository on the io scheduler. Its observer
 * sets Loading at subscribe time and then Success or Failure on the main thread.
 */
package app.search

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.deeplink2.DeepLinkResponse
import app.repository.SourceRepository
import analytics.BaseAndroidViewModel
import util.livedata.ConsumableState

class SearchViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val results = MutableLiveData<ConsumableState<DeepLinkResponse>>()
    /**
     * The repository is created on the first search, not when the view model is built.
     */
    private val repository by lazy { createRepository() }
    /**
     * Returns the mutable LiveData itself, so callers can observe it and also write to it.
     */
    fun getResults(): MutableLiveData<ConsumableState<DeepLinkResponse>> {
        return this.results
    }

    private fun createRepository(): SourceRepository {
        return SourceRepository()
    }

    /**
     * Each call starts its own subscription, and every one of them writes to the same results
     * LiveData, so overlapping calls can end in whichever order they finish.
     */
    fun search(source: String) {
        this.repository.fetchSource(source)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : ErrorAwareObserver<DeepLinkResponse>() {
                public override fun onSuccess(value: DeepLinkResponse) {
                    super.onSuccess(value)
                    this@SearchViewModel.results.value = ConsumableState.Success(value)
                }

                public override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    this@SearchViewModel.results.value = ConsumableState.Failure(throwable)
                }

                // onSubscribe runs on the thread that calls search, not on the main scheduler.
                // Setting value is main-thread only, so search must be called from the main
                // thread. The disposable goes to addDisposable under key 42084.
                public override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    this@SearchViewModel.addDisposable(42084, disposable)
                    this@SearchViewModel.results.value = ConsumableState.Loading()
                }
            })
    }
}
