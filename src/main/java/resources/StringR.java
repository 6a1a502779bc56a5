package resources;

import com.obvivio.basic.R;

/** StringR: the string ids that its callers name, standing in for R. */
public final class StringR {
    public static final int fitbit = R.string.fitbit;
    public static final int google_fit = R.string.google_fit;
    public static final int apple_health = R.string.apple_health;

    private StringR() {
    }
}
