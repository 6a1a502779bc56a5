package applock;

import com.google.gson.annotations.SerializedName;

/**
 * Freemium lock state of the app for one user, as the dashboard lock endpoint returns it and as it
 * is cached on the device.
 */
public class AppLockStatus {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("is_locked")
    private boolean isLocked;

    @SerializedName("dornetia_deeplink")
    private String dorneTiaDeeplink;

    @SerializedName("screen_name")
    private String screenName;

    public AppLockStatus(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public String getDorneTiaDeeplink() {
        return dorneTiaDeeplink;
    }

    public String getScreenName() {
        return screenName;
    }
}
