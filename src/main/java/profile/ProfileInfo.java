package profile;

import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.WorkoutUtils;

import java.util.Calendar;

/**
 * The signed-in user's profile with the day-level figures read from their logs.
 */
public class ProfileInfo {

    private final Profile profile;

    public ProfileInfo(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }

    /** Steps logged on the given day. */
    public int getStepsCount(Calendar calendar) {
        return WorkoutUtils.getStepsCount(calendar);
    }
}
