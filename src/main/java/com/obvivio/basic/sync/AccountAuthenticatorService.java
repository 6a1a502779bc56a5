/*
 * Publishes an account authenticator to the system's account manager. onBind hands out the binder
 * of one lazily built Authenticator when the intent carries the authenticator action, and returns
 * null for every other action. The Authenticator answers each request with null, so the service
 * provides the authenticator binding the account framework asks for without doing any account or
 * token work itself.
 */
package com.obvivio.basic.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class AccountAuthenticatorService extends Service {

    /**
     * Static, so one Authenticator is shared by every instance of this service in the process and
     * outlives a recreated service.
     */
    private static Authenticator authenticator = null;

    @Override
    public IBinder onBind(Intent intent) {
        IBinder binder = null;
        // Only the account manager's bind action gets a binder; any other action leaves binder
        // null and the bind yields no interface.
        if (intent.getAction().equals(android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT)) {
            binder = getAuthenticator().getIBinder();
        }
        return binder;
    }

    /**
     * Creates the Authenticator on first use, with this service as its context, and reuses it
     * afterwards.
     */
    private Authenticator getAuthenticator() {
        if (authenticator == null) {
            authenticator = new Authenticator(this);
        }
        return authenticator;

    }

    private static class Authenticator extends AbstractAccountAuthenticator {
        private Context context;

        public Authenticator(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response,
                                 String accountType, String authTokenType, String[] requiredFeatures,
                                 Bundle options) {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                         Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response,
                                     String accountType) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response,
                                   Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response,
                                  Account account, String[] features) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response,
                                        Account account, String authTokenType, Bundle options) {
            return null;
        }

    }
}
