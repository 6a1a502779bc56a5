package config;

import com.obvivio.basic.R;

/** AppConfigPreference: the drawable ids that its callers name, standing in for R. */
public final class AppConfigPreference {
    /** The divider between rows of a preference-style list. */
    public static final int PREFERENCE_VIEW = R.drawable.list_divider;

    private AppConfigPreference() {
    }
}
