package scheduler;

import com.obvivio.basic.R;

/** The slot chips' resources: a colour string and a colour. */
public final class ColorResources {
    public static final int chipAccent = R.string.chipAccent;
    public static final int disabledChipText = R.color.disabledChipText;

    private ColorResources() {
    }
}
