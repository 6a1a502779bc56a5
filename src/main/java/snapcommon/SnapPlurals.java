package snapcommon;

import com.obvivio.basic.R;

/** SnapPlurals: the plural ids that its callers name, standing in for R. */
public final class SnapPlurals {
    public static final int images_pending = R.plurals.images_pending;

    private SnapPlurals() {
    }
}
