package baseviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.koin.core.component.KoinComponent

/**
 * Base of the app's Android view models (written from its callers): keeps each load's
 * subscription by its tag so it is disposed when the view model is cleared, and publishes load
 * errors, tagged with the load they belong to, on one error LiveData. Koin-aware, so subclasses
 * can `inject` their repositories.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application), KoinComponent {

    private val disposables = CompositeDisposable()

    private val subscriptions = HashMap<Int, Disposable>()

    private val errorLiveData = MutableLiveData<LoadError>()

    /** Keeps [d] as the running subscription of load [tag], disposing the one it replaces. */
    protected fun notifySubscribed(tag: Int, d: Disposable) {
        subscriptions.put(tag, d)?.let { previous ->
            if (previous !== d) {
                disposables.remove(previous)
            }
        }
        disposables.add(d)
    }

    fun getErrorLiveData(): MutableLiveData<LoadError> = errorLiveData

    override fun onCleared() {
        disposables.clear()
        subscriptions.clear()
        super.onCleared()
    }
}

/** A failed load: the tag of the load and what it failed with. */
class LoadError(val tag: Int, val error: Throwable)

/** Posts the failure of load [tag] to this error LiveData. */
fun MutableLiveData<LoadError>.postError(tag: Int, e: Throwable) {
    postValue(LoadError(tag, e))
}
