package theme;

import com.obvivio.basic.R;

/** ThemeColors: the colour ids that its callers name, standing in for R. */
public final class ThemeColors {
    public static final int secondaryLoaderColor = R.color.secondaryLoaderColor;

    private ThemeColors() {
    }
}
