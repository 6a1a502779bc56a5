/*
 * Exposes address-collection state to the UI. It forwards flag reads and resets to an
 * AccountSyncManager and publishes FabOptions loaded through it as LiveData. loadState does the
 * work off the main thread and moves the result back to the main thread before it writes the
 * LiveData. It also registers the subscription with the base view model so that the subscription
 * can be disposed.
 */
package viewmodel4

import accountsync.AccountSyncManager
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import app.fab.FabOptions
import app.schedulers.android.MainScheduler
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler

class AddressViewModel (application: Application):BaseAndroidViewModel(application){
    private  val repository = AccountSyncManager (application)
    private val mState = MutableLiveData<FabOptions>()

    fun getState(): LiveData<FabOptions> = mState

    /**
     * Asks the repository on every access; no value is cached here.
     */
    val isAddressCollectionDone:Boolean
        get() = repository.isAddressCollectionDone()
    fun resetAddressState(){
        repository.resetAddressState()
    }

    /**
     * Results come back on the main thread because LiveData.setValue must be called there.
     */
    fun loadState(forced: Boolean) {
        repository.load(forced)
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : NullableObserver<FabOptions>(){
            public override fun onNullableNext(fabOptions: FabOptions?) {
                mState.value = fabOptions
            }

            // A failure also posts null, so observers get the same value for an error as for a
            // null result.
            override fun onError(e: Throwable) {
                super.onError(e)
                mState.value = null
            }
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // tracked under this request's key so it is disposed with the view model
                addDisposable(12322, d)
            }
        })
    }
}
