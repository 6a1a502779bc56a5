/*
 * View model that fetches a config entry by key and exposes the result as LiveData. loadChoices
 * subscribes on the IO scheduler and observes on the main thread, then posts the result. On error
 * it posts a placeholder of nulls and empty lists, so each load ends with a posted value. The
 * subscription is handed to addDisposable under a fixed key.
 */
package pellalia

import android.app.Application
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config3.ShowcaseConfigItem
import app.config3.WebviewConfigItem
import com.obvivio.base.extensions.Quadruple
import com.obvivio.basic.rx.SingleObserverAdapter
import data.config.ConfigRepository
import data.config.ConfigSource
import io.reactivex.disposables.Disposable

class PellaLiaViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Holds the latest load result, or the empty placeholder after a failure; it is empty until
     * the first load finishes.
     */
    private val resultLiveData = MutableLiveData<Quadruple<WebviewConfigItem?, List<WebviewConfigItem>, List<WebviewConfigItem>, ShowcaseConfigItem.StickyBottomButtonInfo?>>()
    private val repository: ConfigSource = ConfigRepository()

    /**
     * Each call starts a new fetch and registers another subscription under the same key.
     */
    fun loadChoices(configKey: String) {
        repository.fetchConfig(configKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Quadruple<WebviewConfigItem?, List<WebviewConfigItem>, List<WebviewConfigItem>, ShowcaseConfigItem.StickyBottomButtonInfo?>>() {
                override fun onSuccess(details: Quadruple<WebviewConfigItem?, List<WebviewConfigItem>, List<WebviewConfigItem>, ShowcaseConfigItem.StickyBottomButtonInfo?>) {
                    super.onSuccess(details)
                    // postValue queues the update for the main thread; if two loads finish close
                    // together, observers may see only the later value.
                    resultLiveData.postValue(details)
                }

                override fun onError(error: Throwable) {
                    super.onError(error)
                    // A failure replaces any earlier result instead of keeping it, so observers
                    // must treat null first and fourth items with empty lists as nothing loaded.
                    resultLiveData.postValue(Quadruple(null, emptyList(), emptyList(), null))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1561, d)
                }
            })
    }

    /**
     * Exposes the mutable holder as read-only LiveData, so only this view model posts values.
     */
    fun getChoicesLiveData(): LiveData<Quadruple<WebviewConfigItem?, List<WebviewConfigItem>, List<WebviewConfigItem>, ShowcaseConfigItem.StickyBottomButtonInfo?>> {
        return resultLiveData
    }
}
