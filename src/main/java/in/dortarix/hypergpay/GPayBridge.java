/*
 * Exposes two WebView JavaScript methods for Google Pay. One asks GPayUtils whether payment is
 * ready and reports flags as a JSON string to a named success or error callback. The other starts
 * an in-app payment and reports only failures. Every caught exception is logged through the
 * tracker and its text is sent to the error callback.
 */
package in.dortarix.hypergpay;

import android.os.BaseBundle;
import android.webkit.JavascriptInterface;

import in.dortarix.hyper.bridge.HyperBridge;
import in.dortarix.hyper.core.BridgeComponents;
import in.dortarix.hyper.core.TrackerInterface;

import org.json.JSONObject;

public class GPayBridge extends HyperBridge {
    private static final String LOG_TAG = "GPayBridge";
    public GPayBridge(BridgeComponents bridgeComponents) {
        super(bridgeComponents);
    }

    @JavascriptInterface
    public void gpay_isReadyToPay(String requestId, String successCallBack, String errorCallBack) {
        TrackerInterface trackerInterface = bridgeComponents.getTrackerInterface();
        try {
            // The result object is created before the call and filled inside the message handler.
            JSONObject result = new JSONObject();
            GPayUtils.isReady(bridgeComponents, requestId, message -> {
                // Only messages whose what is 2 are acted on, and any other message is ignored.
                if (message.what == 2) {
                    try {
                        BaseBundle data = message.getData();
                        if (!data.getBoolean("error")) {
                            result.put("inAppSdk", data.getBoolean("in_app_sdk"));
                            result.put("upiIntent", data.getBoolean("upi_intent"));
                            result.put("inAppSupported", data.getBoolean("in_app_supported"));
                            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(successCallBack, result.toString());
                        } else {
                            result.put("inAppSdk", false);
                            result.put("upiIntent", false);
                            result.put("error_msg", data.getString("error_msg"));
                            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(errorCallBack, result.toString());
                        }
                    } catch (Exception err) {
                        trackerInterface.trackAndLogException(LOG_TAG, "api_call", "external_sdk", "gpay_utils", "Error while checking GPay isReadyToPay", err);
                        bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(errorCallBack, err.toString());
                    }
                }
                return false;
            });
        } catch (Exception err) {
            trackerInterface.trackAndLogException(LOG_TAG, "api_call", "external_sdk", "gpay_utils", "Error while checking GPay isReadyToPay", err);
            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(errorCallBack, err.toString());
        }
    }

    @JavascriptInterface
    public void gpay_startInAppPayment(String requestId, String errorCallBack) {
        TrackerInterface trackerInterface = bridgeComponents.getTrackerInterface();
        try {
            // Only an error callback is taken, so nothing in this method reports success.
            GPayUtils.pay(bridgeComponents, requestId);
        } catch (Exception err) {
            trackerInterface.trackAndLogException(LOG_TAG, "api_call", "external_sdk", "gpay_utils", "Error while making GPay payment", err);
            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(errorCallBack, err.toString());
        }
    }

}
