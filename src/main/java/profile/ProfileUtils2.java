package profile;

import android.content.Context;

import androidx.annotation.Nullable;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activity_trackers.ActivityTrackerHelper;
import com.obvivio.basic.utils.Profile;

/**
 * Access to the signed-in user's profile; null when nobody is signed in.
 */
public class ProfileUtils2 {

    @Nullable
    public static Profile getProfile(@Nullable Context context) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        return profile != null && profile.isSignedIn() ? profile : null;
    }

    @Nullable
    public static ProfileInfo getProfileInfo(@Nullable Context context) {
        Profile profile = getProfile(context);
        return profile == null ? null : new ProfileInfo(profile);
    }

    @Nullable
    public static ProfileInfo getProfileInfo() {
        return getProfileInfo(null);
    }

    /**
     * Drops the stored step-tracker connection, so the next read of the profile's tracker state
     * shows the disconnect.
     */
    public static void reset() {
        ActivityTrackerHelper.clearConnectedTracker();
    }

    public static void clearCachedProfile() {
        reset();
    }

    /**
     * Fetches the basic profile again from the server, where a new tracker connection is recorded.
     */
    public static void refreshProfile() {
        ObvivioApp.getInstance().refreshProfile(true, false);
    }
}
