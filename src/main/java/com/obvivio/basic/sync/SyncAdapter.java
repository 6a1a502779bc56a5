package com.obvivio.basic.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.obvivio.base.AppLogger;

/**
 * The sync adapter that SyncService hands to the sync framework, paired with the stub account of
 * AccountAuthenticatorService. The logs sync through their own controllers (app/sync2), so a
 * framework sync only records that it ran.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = "SyncAdapter";

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        AppLogger.debug(TAG, "onPerformSync for " + authority);
    }
}
