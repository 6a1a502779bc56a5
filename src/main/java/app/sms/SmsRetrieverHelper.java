/*
 * Starts the SMS retriever and registers a receiver for the retrieved-SMS broadcast, which reports
 * to a verification callback. The context is held only weakly, so if it has been collected,
 * startVerification does nothing.
 */
package app.sms;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.truecaller.android.sdk.clients.VerificationCallback;

import sms.SmsRetrieverProvider;

import java.lang.ref.WeakReference;

public class SmsRetrieverHelper {

    @NonNull
    private final WeakReference<Context> contextRef;

    /**
     * Keeping only a weak reference means this helper does not keep the context alive.
     */
    public SmsRetrieverHelper(@NonNull Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void startVerification(@NonNull final VerificationCallback verificationCallback) {
        if (contextRef.get() != null) {
            // Start the SMS retriever and listen for the retrieved SMS broadcast
            SmsRetrieverProvider.getClient(contextRef.get())
                    .startSmsRetriever();
            SmsRetrievedReceiver receiver = new SmsRetrievedReceiver(verificationCallback);
            // Only senders holding the SEND permission can deliver this broadcast. The null
            // handler makes onReceive run on the main thread.
            contextRef.get().registerReceiver(receiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                    "com.google.android.gms.auth.api.phone.permission.SEND", null);
        }
    }

}
