package res;

import com.obvivio.basic.R;

/** DeviceUtils2: the style ids that its callers name, standing in for R. */
public final class DeviceUtils2 {
    public static final int alertDialogTheme = R.style.alertDialogTheme;

    private DeviceUtils2() {
    }
}
