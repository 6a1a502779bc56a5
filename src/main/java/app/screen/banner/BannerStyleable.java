package app.screen.banner;

import com.obvivio.basic.R;

/**
 * The styleable attributes of the banner's page indicator (OverflowPagerIndicator in layouts).
 */
public final class BannerStyleable {
    public static final int[] overflowPagerIndicator = R.styleable.OverflowPagerIndicator;
    public static final int overflowPagerIndicatorNormalColor = R.styleable.OverflowPagerIndicator_indicatorNormalColor;
    public static final int overflowPagerIndicatorSelectedColor = R.styleable.OverflowPagerIndicator_indicatorSelectedColor;
    public static final int overflowPagerIndicatorMaxVisibleDots = R.styleable.OverflowPagerIndicator_indicatorMaxVisibleDots;

    private BannerStyleable() {
    }
}
