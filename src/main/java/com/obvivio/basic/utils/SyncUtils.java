package com.obvivio.basic.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.obvivio.base.utils.BaseSyncUtils;

import java.util.concurrent.TimeUnit;

/**
 * Sync intervals measured from the last sync time (a negative time means never synced), and the
 * account the app's sync adapter works under.
 */
public class SyncUtils extends BaseSyncUtils {

    private SyncUtils() {
    }

    public static boolean checkCanSyncForFiveMinutes(long lastSyncTime) {
        return checkAndSync(lastSyncTime, TimeUnit.MINUTES.toMillis(5));
    }

    public static boolean checkCanSyncForTenMinutes(long lastSyncTime) {
        return checkAndSync(lastSyncTime, TimeUnit.MINUTES.toMillis(10));
    }

    public static boolean checkCanSyncForEveryHalfAnHour(long lastSyncTime) {
        return checkAndSync(lastSyncTime, TimeUnit.MINUTES.toMillis(30));
    }

    public static boolean checkCanSyncForSixHour(long lastSyncTime) {
        return checkAndSync(lastSyncTime, TimeUnit.HOURS.toMillis(6));
    }

    public static boolean checkCanSyncTwiceInADay(long lastSyncTime) {
        return checkAndSync(lastSyncTime, TimeUnit.HOURS.toMillis(12));
    }

    public static boolean checkCanSyncForThriceAWeek(long lastSyncTime) {
        return checkAndSync(lastSyncTime, TimeUnit.DAYS.toMillis(7) / 3);
    }

    public static boolean checkCanSyncForTwiceAWeek(long lastSyncTime) {
        return checkAndSync(lastSyncTime, TimeUnit.DAYS.toMillis(7) / 2);
    }

    public static boolean checkCanSyncForAMonth(long lastSyncTime) {
        return checkAndSync(lastSyncTime, TimeUnit.DAYS.toMillis(30));
    }

    /** Adds the app's sync account (account type: the package name) when it is not there yet. */
    public static void checkAndCreateSyncAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        String accountType = context.getPackageName();
        if (accountManager.getAccountsByType(accountType).length > 0) {
            return;
        }
        Account account = new Account(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), accountType);
        accountManager.addAccountExplicitly(account, null, null);
    }
}
