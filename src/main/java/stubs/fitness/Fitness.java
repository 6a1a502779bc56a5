// Stand-in for the Google Fit API (com.google.android.gms:play-services-fitness), which no registry
// here serves and whose service Google has shut down. Only the members the app calls, written from
// its callers. There is no Fit service behind it: the option and data types are real values the app
// can build and check permissions with, and each client call fails with an ApiException
// (API_NOT_CONNECTED), as the real client does where Fit can't be reached.
package com.google.android.gms.fitness;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

public final class Fitness {
    private Fitness() {
    }

    @NonNull
    public static ConfigClient getConfigClient(@NonNull Context context, @NonNull GoogleSignInAccount account) {
        return new ConfigClient();
    }

    /** The Fit scope that covers activity data, sleep segments among them. */
    public static final Scope SCOPE_ACTIVITY_READ = new Scope("https://www.googleapis.com/auth/fitness.activity.read");

    @NonNull
    public static SessionsClient getSessionsClient(@NonNull Context context, @NonNull GoogleSignInAccount account) {
        return new SessionsClient();
    }

    @NonNull
    public static HistoryClient getHistoryClient(@NonNull Context context, @NonNull GoogleSignInAccount account) {
        return new HistoryClient();
    }
}
