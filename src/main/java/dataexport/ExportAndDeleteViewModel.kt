/*
 * Runs a combined export-and-account-deletion request and reports its progress through
 * statusLiveData as ConsumableState values. exportAndDeleteAccount subscribes to the use case's
 * Completable on the io scheduler and handles results on the main thread. The observer posts
 * Loading on subscribe, then either Success("dialog_dismiss") or Failure. The deletion-requested
 * flag on the use case is set only on completion. The nested factory builds the view model with
 * the use case it is given.
 */
package dataexport

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.BaseAndroidViewModel
import io.reactivex.CompletableObserver
import usecase.ExportUseCase as ExportDataAndDeleteAccountUseCase
import util.livedata.ConsumableState

class ExportAndDeleteViewModel(application: Application, exportDataAndDeleteAccUseCase: ExportDataAndDeleteAccountUseCase) :
    BaseAndroidViewModel(application) {

    companion object

    private val exportUseCase: ExportDataAndDeleteAccountUseCase
    init {
        exportUseCase = exportDataAndDeleteAccUseCase
    }

    private fun getExportObserver() =
        object : CompletableObserver {
            override fun onComplete() {
                // Set before the dismiss status is posted; onError never sets it, so a failed
                // request leaves the flag as it was.
                exportUseCase.setDeletionRequested(true)
                statusLiveData.postValue(ConsumableState.Success("dialog_dismiss"))
            }

            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                // Key under which the export request's disposable is kept
                addDisposable(1222, d)
                statusLiveData.postValue(ConsumableState.Loading())
            }

            override fun onError(e: Throwable) {
                statusLiveData.postValue(ConsumableState.Failure(e))
            }
        }

    fun exportAndDeleteAccount() {
        // subscribe returns nothing here; the disposable is kept through addDisposable in the
        // observer's onSubscribe.
        exportUseCase.exportDataAndDeleteAccount()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(getExportObserver())
    }

    fun postDismissAction() {
        statusLiveData.postValue(ConsumableState.Success("action_dismiss"))
    }
    /**
     * Property initializers run during construction, so this exists before any method can post to
     * it.
     */
    val statusLiveData = MutableLiveData<ConsumableState<String>>()
    fun postNoAction() {
        statusLiveData.postValue(ConsumableState.Success("action_no"))
    }

    class ExportAndDeleteViewModelFactory(private val application: Application, private val exportDataAndDeleteAccUseCase: ExportDataAndDeleteAccountUseCase) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Builds an ExportAndDeleteViewModel whatever modelClass is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ExportAndDeleteViewModel(
                application,
                exportDataAndDeleteAccUseCase
            ) as T
        }
    }

}
