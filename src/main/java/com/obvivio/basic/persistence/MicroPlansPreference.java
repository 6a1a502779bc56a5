/*
 * Persists the purchase flow's plan list and a pending Play purchase as Gson JSON in
 * "micro_plans_pref", and keeps an in-memory copy of each. Getters return the held copy when
 * present and otherwise read the stored JSON. The setters update both the copy and storage. The
 * onClear and onRemove overrides drop a copy when its stored key goes, so later reads go back to
 * storage. A retry counter limits how often the stored purchase may be retried.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.models.MicroPlansResponse;
import com.obvivio.basic.utils.ObvivioUtils;

import payment.PaymentGateway;

import json.GsonProvider;

/**
 * Purchase Flow prefs
 */
public class MicroPlansPreference extends BaseSharedPreference {

    private static MicroPlansPreference instance;
    /**
     * Parsed copy of "play_purchase_info"; null means not yet loaded or nothing stored.
     */
    @Nullable
    private PaymentGateway playPurchaseInfo;
    @Nullable
    private MicroPlansResponse plansInfo;

    private MicroPlansPreference(SharedPreferences prefs) {
        super(prefs);
    }

    public static MicroPlansPreference getInstance() {
        if (instance == null) {
            instance = new MicroPlansPreference(ObvivioApp.getInstance().getSharedPreferences("micro_plans_pref", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public MicroPlansResponse getPlansInfo() {
        final MicroPlansResponse localPlansInfo = plansInfo;
        if (localPlansInfo != null) {
            return localPlansInfo;
        }

        final String plansResponse = getPrefs().getString("plans_info", null);
        // A missing key returns null; otherwise the stored JSON is parsed with getGson() on each
        // call while the field is null.
        return plansResponse == null ? null : getGson().fromJson(plansResponse, MicroPlansResponse.class);
    }

    @Nullable
    public PaymentGateway getPlayPurchaseInfo() {
        final PaymentGateway localPlayPurchaseInfo = playPurchaseInfo;
        if (localPlayPurchaseInfo != null) {
            return localPlayPurchaseInfo;
        }

        final String playPurchaseString = getPrefs().getString("play_purchase_info", null);
        if (ObvivioUtils.isEmpty(playPurchaseString)) {
            return null;
        }

        try {
            // The parsed result is kept in the field so later calls skip parsing. Malformed JSON
            // is logged and null returned, leaving the field unset.
            playPurchaseInfo = GsonProvider.getGson().fromJson(playPurchaseString, PaymentGateway.class);
            return playPurchaseInfo;
        } catch (JsonSyntaxException e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * Staged only: the new count reaches storage when the caller applies or commits the editor.
     */
    public MicroPlansPreference incrementPlayPurchaseRetryCount() {
        final int count = getPrefs().getInt("play_purchase_retry_count", 0);
        getEditor().putInt("play_purchase_retry_count", count + 1);
        return this;
    }

    public void setPlansInfo(MicroPlansResponse plansInfo) {
        this.plansInfo = plansInfo;
        if (plansInfo == null) {
            setStringPref("plans_info", null).applyChanges();
        } else {
            setStringPref("plans_info", getGson().toJson(plansInfo)).applyChanges();
        }
    }

    public void setPlayPurchaseInfo(PaymentGateway playPurchaseInfo) {
        this.playPurchaseInfo = playPurchaseInfo;
        if (playPurchaseInfo == null) {
            // commit() writes synchronously, so the purchase record is on disk before this
            // returns.
            getEditor().remove("play_purchase_info").commit();
        } else {
            getEditor().putString("play_purchase_info", GsonProvider.getGson().toJson(playPurchaseInfo)).commit();
        }
    }

    public boolean canRetryPlayPurchase() {
        // Allowed only while a purchase is stored and fewer than 10 retries were recorded. After
        // ten applied increments the count is 10 and this returns false.
        return getPlayPurchaseInfo() != null && getPrefs().getInt("play_purchase_retry_count", 0) < 10;
    }

    @Override
    public void onClear() {
        super.onClear();
        this.playPurchaseInfo = null;
        this.plansInfo = null;
    }

    @Override
    public void onRemove(@NonNull String key) {
        super.onRemove(key);
        if (key.equals("play_purchase_info")) {
            playPurchaseInfo = null;
        } else if (key.equals("plans_info")) {
            plansInfo = null;
        }
    }
}
