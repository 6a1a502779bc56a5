// Stand-in for the Paytm payment gateway SDK's transaction callback (see PaytmPGService), with the
// members the app implements.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {

    void someUIErrorOccurred(String error);

    void transactionCompleted(Bundle data);

    void networkNotAvailable();

    void errorLoadingWebPage(int errorCode, String errorMessage, String failingUrl);

    void onBackPressedCancelTransaction();

    void clientAuthenticationFailed(String message);
}
