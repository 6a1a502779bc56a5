/*
 * Shows a call-slot selection sheet as soon as the screen is created and, once the user picks a
 * slot, posts that slot to the server and then closes the screen. Control comes back through the
 * sheet's callbacks. onDismiss closes the screen unless a slot was confirmed, and
 * onCallSlotSelected sets that flag before it starts the save request. The request's Disposable is
 * kept in a field so that onStop can cancel a save still in flight while it also dismisses the
 * sheet. Each request that completes ends in finish() unless the screen is already finishing.
 */
package com.obvivio.basic.dashboard.fab.view

import android.os.Bundle
import app.webpage.CallSlotsFragment
import com.google.gson.JsonElement
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.BaseContainerFragment
import com.obvivio.basic.R
import com.obvivio.basic.models.CallOptions
import com.obvivio.basic.persistence.CallOptionsPreference
import com.obvivio.basic.rest.CallOptionsApi
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import app.obvevex.ObveVexManager
import retrofit2.Response
import app.base.rx.ErrorAwareObserver
import rxutils.RxSchedulers
import io.reactivex.disposables.Disposable

class CallOptionsActivity : BaseContainerFragment(), CallSlotsFragment.CallBackSelectionSuccessListener {

    companion object

    private var disposable: Disposable? = null
    /**
     * Set on selection so that a later onDismiss from the sheet leaves the screen open while the
     * save request runs.
     */
    private var slotConfirmed = false
    /**
     * One instance is created per screen; onCreate shows it and onStop dismisses it.
     */
    private val callOptionsSheet = CallSlotsFragment.newInstance(false)

    override fun extractArguments(arguments: Bundle) {
        // No-op.
    }

    override fun getDefaultLayout(): Int {
        // Returns 0 instead of a layout resource; the visible content is the dialog shown in
        // onCreate.
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet's class name serves as the fragment tag.
        FragmentUtils.showDialogFragment(supportFragmentManager, callOptionsSheet, CallSlotsFragment::class.java.name)
        CleverTapUtils2.sendEventWithExtra("view_plans_fab", "user_actions", "receive_a_callback_click")
    }

    override fun onDismiss() {
        // With no confirmed slot, closing the sheet closes the screen; after a selection, the
        // request callbacks finish it instead.
        if (!slotConfirmed) finish()
    }

    override fun onStop() {
        try {
            if (callOptionsSheet.isVisible) {
                callOptionsSheet.dismiss()
            }

            // Disposing cancels a pending save, so its success and error callbacks are no longer
            // delivered.
            disposable?.let { safeDisposable ->
                if (!safeDisposable.isDisposed) safeDisposable.dispose()
            }
        } catch (e: Exception) {
            // Failures while dismissing or disposing are logged and not rethrown, so super.onStop
            // still runs.
            CrashReporter.logException(e)
        }
        super.onStop()
    }

    override fun onCallSlotSelected(phoneNumber: String, selectedSlot: CallOptions.CallSlot) {
        slotConfirmed = true
        // The flag is set before this check, so a finishing screen skips the request without being
        // finished twice by onDismiss.
        if (ObvivioUtils.isFinished(this)) return
        startProgressDialog("", getString(R.string.progressMessage), false)
        CallOptionsApi.saveSelectedCallSlot(selectedSlot.getApiPostFormat(phoneNumber))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ErrorAwareObserver<Response<JsonElement>>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so that onStop can cancel this request.
                    disposable = d
                }

                override fun onSuccess(response: Response<JsonElement>) {
                    CleverTapUtils2.sendEventWithExtra(
                        "dashboard_fab",
                        "confirm_callback_click",
                        selectedSlot.startTimeStr
                    )
                    // Only a slot the server accepted is saved to preferences.
                    if (response.isSuccessful) {
                        // This runs before the isFinished check, so an accepted slot is saved even
                        // if the screen has already gone.
                        CallOptionsPreference.instance.setSelectedCallSlot(selectedSlot).applyChanges()
                    }
                    if (ObvivioUtils.isFinished(this@CallOptionsActivity)) return
                    dismissProgressDialog()
                    if (!response.isSuccessful) {
                        ApiErrorUtils.showResponseToast(response)
                        finish()
                    } else {
                        ObveVexManager.sync(true)
                        ToastUtils.showMessage(getString(R.string.callbackConfirmedMessage))
                        finish()
                    }
                }

                override fun onError(e: Throwable) {
                    // The base observer handles the error first; the UI steps below run only while
                    // the screen is alive.
                    super.onError(e)
                    if (ObvivioUtils.isFinished(this@CallOptionsActivity)) return
                    dismissProgressDialog()
                    ToastUtils.showMessage(getString(R.string.errorMessage))
                    finish()
                }
            })

    }

}
