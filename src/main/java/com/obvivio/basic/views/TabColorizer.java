package com.obvivio.basic.views;

/**
 * Gives {@link SlidingTabStrip} the colours of its selection indicator and of the divider after each tab.
 */
interface TabColorizer {

    int getIndicatorColor(int position);

    int getDividerColor(int position);
}
