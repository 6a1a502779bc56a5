package com.obvivio.basic.views;

/**
 * The tab strip's own colours, used while no custom {@link TabColorizer} is set: each list of colours is
 * used in turn, tab by tab, starting again at the first once it runs out.
 */
final class DefaultTabColorizer implements TabColorizer {

    private int[] indicatorColors;
    private int[] dividerColors;

    @Override
    public int getIndicatorColor(int position) {
        return indicatorColors[position % indicatorColors.length];
    }

    @Override
    public int getDividerColor(int position) {
        return dividerColors[position % dividerColors.length];
    }

    void setIndicatorColors(int... colors) {
        indicatorColors = colors;
    }

    void setDividerColors(int... colors) {
        dividerColors = colors;
    }
}
