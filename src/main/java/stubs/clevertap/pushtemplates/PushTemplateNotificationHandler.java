// Stand-in for CleverTap Push Templates (clevertap push-templates), which no registry here serves.
// Only what the app calls, written from its callers: the handler that CleverTapUtils2 registers
// for template pushes. It has no template renderer; it shows a template push as the core SDK's
// plain notification.
package com.clevertap.android.pushtemplates;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.interfaces.NotificationHandler;
import com.clevertap.android.sdk.pushnotification.PushType;

public class PushTemplateNotificationHandler implements NotificationHandler {

    @Override
    public boolean onMessageReceived(Context context, Bundle bundle, String pushType) {
        CleverTapAPI.createNotification(context, bundle);
        return true;
    }

    @Override
    public boolean onNewToken(Context context, String token, PushType pushType) {
        return true;
    }
}
