package com.obvivio.basic.snap.data;

import android.content.Context;

import com.obvivio.basic.ObvivioApp;

/**
 * Whether snap (photo food tracking) is offered to the user: the "snap_discovery_enabled" flag of
 * the snap settings ("snap_pref").
 */
public class SnapPreferences {

    public boolean isEnabled() {
        return ObvivioApp.getInstance().getSharedPreferences("snap_pref", Context.MODE_PRIVATE)
                .getBoolean("snap_discovery_enabled", false);
    }
}
