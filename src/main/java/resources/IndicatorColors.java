package resources;

import com.obvivio.basic.R;

/** IndicatorColors: the colour ids that its callers name, standing in for R. */
public final class IndicatorColors {
    public static final int color_colored = R.color.color_colored;
    public static final int color_cruiser_fatigue = R.color.color_cruiser_fatigue;

    private IndicatorColors() {
    }
}
