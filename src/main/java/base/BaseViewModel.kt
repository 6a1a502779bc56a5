package base

import android.app.Application
import com.obvivio.base.BaseApplication
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The app's view model base ([analytics.BaseViewModel]: one subscription a request id, loading and
 * error live data) with the [Application] its screens' view models read; built without one, it
 * takes the running application. trackRequest, showProgress and hideProgress are the request and
 * loading calls under the names some of its view models use.
 */
abstract class BaseViewModel(private val app: Application) : analytics.BaseViewModel() {

    constructor() : this(BaseApplication.getInstance())

    /**
     * Subscriptions that live as long as this view model; disposed in onCleared.
     */
    protected val compositeDisposable = CompositeDisposable()

    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApplication(): T = app as T

    protected fun trackRequest(requestId: Int, disposable: Disposable) {
        addDisposable(requestId, disposable)
    }

    @Suppress("DEPRECATION")
    protected fun showProgress(requestId: Int) {
        showLoading(requestId)
    }

    @Suppress("DEPRECATION")
    protected fun hideProgress(requestId: Int) {
        hideLoading(requestId)
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
