/*
 * Asks the user for WhatsApp consent in a dialog that cannot be dismissed without choosing a
 * button, then records the choice. Cancel logs an analytics event. Allow logs an event, sends the
 * consent update through WhatsappConsentHelper, and opens the deep link only when that request
 * succeeds. The caller supplies a CompositeDisposable that owns the request's subscription and an
 * optional LoaderCallback that shows and hides a progress dialog around it. Every analytics event
 * is sent as "send_whatsapp" with a user_actions value and an optional source.
 */
package com.obvivio.basic.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.obvivio.common_ui.whatsappconsent.WhatsappConsentHelper;

import com.google.gson.JsonElement;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.MapBuilder;

import app.base.rx.Schedulers;
import app.base.rx.ErrorAwareObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.obvivio.basic.R;

/**
 * This util class is used to enable whatsapp consent for a user.
 */
public class WhatsappConsentUtils {
    /**
     * The event is sent before the request, so it is recorded whatever the outcome. The
     * subscription is added to the caller's CompositeDisposable, so disposing that container
     * cancels the request and its callbacks.
     */
    private static void giveWhatsappConsent(@NonNull Context context,
                                            @NonNull String deepLink,
                                            @NonNull CompositeDisposable compositeDisposable,
                                            @Nullable LoaderCallback loaderCallback,
                                            @Nullable String sourceScreen) {
        sendUserActionEvent("proceed_with_consent", sourceScreen);
        WhatsappConsentHelper.updateWhatsAppConsentStatus(true).
                compose(Schedulers.applySchedulers())
                .subscribe(new ErrorAwareObserver<JsonElement>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                        if (loaderCallback != null) {
                            // Started in onSubscribe, so the loader is up before the request runs;
                            // both the error and the success callback dismiss it.
                            loaderCallback.startLoaderDialog("", context.getString(R.string.progress_dialog_please_wait), false);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (loaderCallback != null) {
                            loaderCallback.dismissProgressDialog();
                        }
                        // On failure the deep link is not opened; the user only sees the error
                        // toast.
                        ObvivioUtils.showErrorToast(e);
                    }

                    @Override
                    public void onSuccess(@NonNull JsonElement jsonElement) {
                        super.onSuccess(jsonElement);
                        if (loaderCallback != null) {
                            loaderCallback.dismissProgressDialog();
                        }
                        openWhatsappDeepLink(context, deepLink);
                    }
                });
    }

    /**
     * Public so that callers can open the link directly without going through the consent dialog.
     */
    public static void openWhatsappDeepLink(@NonNull Context context, @NonNull String deepLink) {
        UrlUtils.openStackedActivitiesOrWebView(context, deepLink, null);
    }

    private static void sendUserActionEvent(@NonNull String event, @Nullable String sourceScreen) {
        // Sized for the two possible keys: the action and the optional source.
        MapBuilder builder = MapBuilder.create(2);
        builder.put("user_actions", event);
        // The source key is left out when ObvivioUtils.isEmpty reports it empty, so events without
        // a source carry only the action.
        if (!ObvivioUtils.isEmpty(sourceScreen)) {
            builder.put("source", sourceScreen);
        }
        CleverTapUtils2.sendEventWithMap("send_whatsapp", builder.build());
    }

    /**
     * Uses the same "send_whatsapp" event as the consent actions, told apart only by the
     * user_actions value.
     */
    public static void sendUserClickEvent(@Nullable String sourceScreen) {
        MapBuilder builder = MapBuilder.create(2);
        builder.put("user_actions", "click_whatsapp_option");
        if (!ObvivioUtils.isEmpty(sourceScreen)) {
            builder.put("source", sourceScreen);
        }
        CleverTapUtils2.sendEventWithMap("send_whatsapp", builder.build());
    }

    /**
     * Builds, shows and returns the dialog. Consent is sent only from the positive button, after
     * the dialog is dismissed.
     */
    public static AlertDialog showWhatsappConsentDialog(@NonNull Context context,
                                                        @NonNull String deepLink,
                                                        @NonNull CompositeDisposable compositeDisposable,
                                                        @Nullable LoaderCallback loaderCallback,
                                                        @Nullable String sourceScreen) {
        AlertDialog consentDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.whatsapp_consent_title)
                .setMessage(R.string.whatsapp_consent_message)
                .setNegativeButton(R.string.btn_cancel, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    sendUserActionEvent("cancel_consent", sourceScreen);
                })
                .setPositiveButton(R.string.allow, (anInterface, i) -> {
                    anInterface.dismiss();
                    giveWhatsappConsent(context, deepLink, compositeDisposable, loaderCallback, sourceScreen);
                }).setCancelable(false)
                .create();
        consentDialog.show();
        return consentDialog;
    }

    /**
     * Lets the hosting screen own the progress UI; a null callback skips it.
     */
    public interface LoaderCallback {
        void startLoaderDialog(@NonNull String title, @NonNull String message, boolean setCancelable);

        void dismissProgressDialog();
    }

}
