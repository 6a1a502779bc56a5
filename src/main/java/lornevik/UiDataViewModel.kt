/*
 * Loads the invitee price row and exposes invite actions as events. uiData starts as
 * PriceRowFactory.emptyPriceRow(). loadUiData requests data only while both title and subtitle are
 * blank, publishes the row it receives, and on error goes back to the empty row. sendAction wraps
 * a type string in an InviteRequest event for observers.
 */
package lornevik

import android.app.Application
import analytics.BaseAndroidViewModel
import analytics.Event
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.sync4.InviteeRepository
import app.diy.model.InviteRequest
import app.diy.model.PriceRow
import app.diy.model.PriceRowFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UiDataViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val uiData = MutableLiveData<PriceRow>().apply { value = PriceRowFactory.emptyPriceRow() }
    private val actionEvents = MutableLiveData<Event<InviteRequest>>()

    fun getActionEvents(): LiveData<Event<InviteRequest>> = actionEvents

    fun getUiData(): LiveData<PriceRow> = uiData

    fun loadUiData() {
        val data = uiData.value
        // Skip the request when either text is already present
        if (!data?.subtitle.isNullOrBlank()
            || !data?.title.isNullOrBlank()
        ) return
        InviteeRepository
            .loadInviteeDetails()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<PriceRow>() {

                override fun onSuccess(uiData: PriceRow) {
                    super.onSuccess(uiData)
                    // The qualifier is needed because the parameter uiData shadows the field of
                    // the same name.
                    this@UiDataViewModel.uiData.value = uiData
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On error the row goes back to the value the field started with, and any row
                    // loaded earlier is discarded.
                    this@UiDataViewModel.uiData.value = PriceRowFactory.emptyPriceRow()
                }
            })
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread, so this must be called from
     * there.
     */
    fun sendAction(type: String) {
        actionEvents.value = Event(InviteRequest(type))
    }

}
