// Stand-in for the Facebook SDK 3 share dialog (com.facebook.widget.FacebookDialog), which no registry here
// serves beside the app's Facebook SDK 16. Sharing to Facebook can't be had: canPresentShareDialog answers
// false, so the app's callers take their plain share-intent path. Only the members the app calls.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class FacebookDialog {

    public enum ShareDialogFeature { SHARE_DIALOG }

    /** The result of a presented dialog, as the helper hands it back. */
    public interface Callback {
        void onError(PendingCall pendingCall, Exception error, Bundle data);

        void onComplete(PendingCall pendingCall, Bundle data);
    }

    /** A presented dialog's call, tracked until its result comes back. */
    public static class PendingCall {
    }

    private FacebookDialog() {
    }

    /** No Facebook app is installed here. */
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        return false;
    }

    public PendingCall present() {
        return new PendingCall();
    }

    public static class ShareDialogBuilder {
        public ShareDialogBuilder(Activity activity) {
        }

        public ShareDialogBuilder setLink(String link) {
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog();
        }
    }
}
