package resources;

import com.obvivio.basic.R;

/** AppStringIds: the string ids that its callers name, standing in for R. */
public final class AppStringIds {
    public static final int no_internet = R.string.no_internet;

    private AppStringIds() {
    }
}
