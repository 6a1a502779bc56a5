package resources;

import com.obvivio.basic.R;

/** FastingColors: the colour ids that its callers name, standing in for R. */
public final class FastingColors {
    /** The status tint while the fasting window runs. */
    public static final int FFD_DEFAULT_COLOR = R.color.ffd_default_color;
    /** The status tint while the eating window runs. */
    public static final int FFE_DEFAULT_COLOR = R.color.ffe_default_color;

    private FastingColors() {
    }
}
