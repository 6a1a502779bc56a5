package com.obvivio.basic.feeds;

import android.content.Context;

import com.obvivio.basic.ObvivioApp;

/**
 * Whether the signed-in user moderates the community feeds: the "is_moderator" flag that
 * FeedsPreference keeps in "feeds_preference" (set from the moderator status the app listens to).
 */
public class FeedsModeratorHelper {

    public boolean isEnabled() {
        return ObvivioApp.getInstance().getSharedPreferences("feeds_preference", Context.MODE_PRIVATE)
                .getBoolean("is_moderator", false);
    }
}
