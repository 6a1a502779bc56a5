/*
 * Drives an email data-export dialog: it checks typed email text, publishes the text, its error
 * message and its validity through LiveData, and on submit runs the export use case. Progress and
 * results go through statusLiveData as ConsumableState values. Success carries a string tag such
 * as "dialog_email", "dialog_dismiss", "action_dismiss" or "action_no". The nested factory builds
 * the view model with the use case it is given.
 */
package dataexport

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.BaseAndroidViewModel
import com.obvivio.basic.R
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.ObvivioApp
import io.reactivex.CompletableObserver
import usecase.ExportDataUseCase
import util.livedata.ConsumableState

class EmailExportViewModel(application: Application, exportDataUseCase: ExportDataUseCase) :
    BaseAndroidViewModel(application) {

    companion object

    /**
     * Assigned once in init from the constructor argument and used only by requestEmailExport.
     */
    private val exportUseCase: ExportDataUseCase

    init {
        exportUseCase = exportDataUseCase
    }

    private fun getExportObserver() =
        object : CompletableObserver {
            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                // Key under which the export request's disposable is kept
                addDisposable(1102, d)
                // Loading is posted as soon as the request is subscribed, before any result
                // arrives.
                statusLiveData.postValue(ConsumableState.Loading())
            }

            override fun onComplete() {
                // After a successful export the stored email becomes "", so a later submitEmail
                // sends "" unless onEmailChanged runs again.
                emailLiveData.postValue("")
                statusLiveData.postValue(ConsumableState.Success("dialog_dismiss"))
            }

            override fun onError(e: Throwable) {
                // The throwable is passed on unchanged, and the email field keeps its text for
                // another try.
                statusLiveData.postValue(ConsumableState.Failure(e))
            }
        }


    /**
     * Work runs on the io scheduler and the observer's callbacks run on the main thread;
     * subscribeWith returns that observer.
     */
    private fun requestEmailExport(email: String) =
        exportUseCase.exportData(email)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(getExportObserver())

    fun postDismissAction() {
        statusLiveData.postValue(ConsumableState.Success("action_dismiss"))
    }

    val statusLiveData = MutableLiveData<ConsumableState<String>>()
    val emailLiveData = MutableLiveData<String>("")
    /**
     * Starts as ""; onEmailChanged sets it to null for valid input or to the invalid_email string
     * otherwise.
     */
    val emailErrorLiveData = MutableLiveData<String?>("")
    /**
     * Stays false until onEmailChanged sees an address that StringUtils.isValidEmail accepts.
     */
    val emailValidLiveData = MutableLiveData(false)

    fun postNoAction() {
        statusLiveData.postValue(ConsumableState.Success("action_no"))
    }


    fun showEmailDialog() {
        statusLiveData.postValue(ConsumableState.Success("dialog_email"))
    }

    class EmailExportViewModelFactory(
        private val application: Application, private val exportDataUseCase: ExportDataUseCase
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds an EmailExportViewModel whatever modelClass is requested.
            return EmailExportViewModel(application, exportDataUseCase) as T
        }
    }

    fun onEmailChanged(email: CharSequence) {
        emailLiveData.postValue(email.toString())

        if (StringUtils.isValidEmail(email.toString())) {
            emailErrorLiveData.postValue(null)
            emailValidLiveData.postValue(true)
        } else {
            emailErrorLiveData.postValue(
                getApplication<ObvivioApp>().getString(R.string.invalid_email)
            )
            emailValidLiveData.postValue(false)
        }
    }

    fun submitEmail() {
        // A null value skips the request; any non-null text, including "", is sent as it stands.
        emailLiveData.value?.let { requestEmailExport(it) }
    }
}
