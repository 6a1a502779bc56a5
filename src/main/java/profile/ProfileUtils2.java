package profile;

import android.content.Context;

import androidx.annotation.Nullable;

import com.obvivio.basic.ObvivioApp;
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
}
