package resources;

import com.obvivio.basic.R;

/** DrawableR: the drawable ids that its callers name, standing in for R. */
public final class DrawableR {
    public static final int drawable_daily_connected_fitbit_logo = R.drawable.drawable_daily_connected_fitbit_logo;
    public static final int drawable_daily_connected_google_fit_logo = R.drawable.drawable_daily_connected_google_fit_logo;
    public static final int drawable_daily_connected_apple_health_logo = R.drawable.drawable_daily_connected_apple_health_logo;

    private DrawableR() {
    }
}
