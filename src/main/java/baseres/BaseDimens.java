package baseres;

import com.obvivio.basic.R;

/** BaseDimens: the dimension ids that its callers name, standing in for R. */
public final class BaseDimens {
    public static final int defaultStrokeWidth = R.dimen.defaultStrokeWidth;

    private BaseDimens() {
    }
}
