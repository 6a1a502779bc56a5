// Part of the Google Fit stand-in (see Fitness.java).
package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;

public class ConfigClient {
    ConfigClient() {
    }

    /** Revokes the app's Fit access; here there is none to revoke, and no service answers. */
    public Task<Void> disableFit() {
        return Unreachable.task();
    }
}
