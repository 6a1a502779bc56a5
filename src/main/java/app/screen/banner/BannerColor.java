package app.screen.banner;

import com.obvivio.basic.R;

/** BannerColor: the colour ids that its callers name, standing in for R. */
public final class BannerColor {
    public static final int dotNormal = R.color.dotNormal;
    public static final int dotSelected = R.color.dotSelected;

    private BannerColor() {
    }
}
