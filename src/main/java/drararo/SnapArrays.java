package drararo;

import com.obvivio.basic.R;

/** SnapArrays: the array ids that its callers name, standing in for R. */
public final class SnapArrays {
    public static final int titleMessages = R.array.titleMessages;

    private SnapArrays() {
    }
}
