/*
 * Turns the intro bottom sheet's book-later, call-now and callback clicks into navigation through
 * a CallDelegateHost. Deeplinks are opened through the app component and tagged with the stored
 * source. The host is told to finish whenever navigation leaves for a deeplink or the loader
 * screen. When no phone number is known, a callback first routes to a phone entry screen that
 * carries the intended target as next_deep_link.
 */
package realtime.call

import android.content.Intent
import android.net.Uri
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.realtimecallingv2.presentation.RTCV3IntroBottomSheet
import com.obvivio.realtimecallingv2.presentation.RTCV3LoaderActivity

/**
 * Handles the call actions of the RTC intro bottom sheet.
 */
class CallDelegateHandler(
    private val host: CallDelegateHost,
    private val phoneNumberAvailable: Boolean,
    private val source: String
) : RTCV3IntroBottomSheet.BottomSheetClickListener {
    /**
     * Opens the given deeplink and finishes the host; a null or empty deeplink goes to the host's
     * fallback instead.
     */
    override fun onBookLater(deeplink: String?) {
        IxtevoLogger.debug("RTCV3CallDelegateHandler",
            "onCallLaterClick - phoneNum = $phoneNumberAvailable source = $source deeplink = $deeplink")
        if (!deeplink.isNullOrEmpty()) {
            BaseApplication.getAppComponent().openDeepLink(host.hostContext, deeplink, source)
            host.onFinish()
        } else {
            host.openFallback()
        }
    }

    /**
     * Hands a dial intent to the host, so a number 123 becomes tel:123 and the dialer opens
     * without placing the call.
     */
    override fun onCallNow(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        host.startIntent(intent)
    }

    override fun onCallback(deeplink: String?) {
        IxtevoLogger.debug("RTCV3CallDelegateHandler",
            "onCallNowClick - phoneNum = $phoneNumberAvailable source = $source deeplink = $deeplink")
        if (!deeplink.isNullOrEmpty()) {
            if (phoneNumberAvailable) {
                BaseApplication.getAppComponent().openDeepLink(host.hostContext, deeplink, source)
                host.onFinish()
            } else {
                // The deeplink is appended URL encoded, as the next_deep_link
                // to open after the number is entered.
                val enterPhoneDeeplink =
                    ("hmein://activity/EnterPhoneNumberFullScreen?" + "next_deep_link="
                            + Uri.encode(deeplink))
                BaseApplication.getAppComponent()
                    .openDeepLink(host.hostContext, enterPhoneDeeplink, source)
            }
        } else {
            if (phoneNumberAvailable) {
                RTCV3LoaderActivity.start(host.hostContext, source)
                host.onFinish()
            } else {
                // With neither a deeplink nor a number, the phone entry screen continues to the
                // loader screen, and the host is not finished.
                val enterPhoneDeeplink =
                    ("hmein://activity/EnterPhoneNumberFullScreen?" + "next_deep_link="
                            + "hmein://activity/RTCV3LoaderScreen")
                BaseApplication.getAppComponent()
                    .openDeepLink(host.hostContext, enterPhoneDeeplink, source)
            }
        }
    }
}
