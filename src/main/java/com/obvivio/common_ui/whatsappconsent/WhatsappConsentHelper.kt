/*
 * Wraps a consent checkbox, which is either the given view itself or its child with id checkBox,
 * and hides the container once consent is already stored. The constructor binds the state. Callers
 * read the box through isChecked and send it with submitConsent, which posts the value to the
 * consent repository and stores it locally after the call succeeds.
 */
package com.obvivio.common_ui.whatsappconsent

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.google.gson.JsonElement
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.common_ui.R
import consent.WhatsAppConsentRepository
import io.reactivex.Single

class WhatsappConsentHelper(private val containerView: View) {

    private val checkBox: CheckBox = if (containerView is CheckBox) {
        containerView
    } else {
        // A container without that child throws here.
        containerView.findViewById<CheckBox>(R.id.checkBox)!!
    }

    private val pref: BaseHmePref = BaseHmePref.getInstance()

    init {
        bindView()
    }

    private fun bindView() {
        // Only the second element of the stored pair is read as the consent flag.
        val isWhatsAppConsented: Boolean = pref.getWhatsappConsent().second
        if (isWhatsAppConsented) {
            checkBox.isChecked = true
        }
        val isVisible = !isWhatsAppConsented
        containerView?.run {
            visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // When the container wraps the box, a tap anywhere on it toggles the box.
        if (containerView != checkBox) {
            containerView.setOnClickListener {
                checkBox.toggle()
            }
        }
    }

    fun isChecked() = checkBox.isChecked

    fun submitConsent() {
        val isChecked = checkBox.isChecked
        updateWhatsAppConsentStatus(isChecked)
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe(ConsentSubscriber())

    }

    fun setCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        checkBox.setOnCheckedChangeListener(listener)
    }

    fun isVisible() = containerView?.visibility == View.VISIBLE

    class ConsentSubscriber : RxSingleObserver<JsonElement>()

    companion object {

        @JvmStatic
        fun updateWhatsAppConsentStatus(hasConsented: Boolean): Single<JsonElement> {
            // The preference is written only on success, so a failed request leaves the stored
            // flag unchanged.
            return WhatsAppConsentRepository.updateWhatsAppConsent(hasConsented).doOnSuccess {
                BaseHmePref.getInstance().setWhatsappConsent(hasConsented)
            }
        }
    }
}
