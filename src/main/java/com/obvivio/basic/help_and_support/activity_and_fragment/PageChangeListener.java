/*
 * Reports which tab of the help pager was selected: page 0 is tracked as "faqs" and any other
 * index as "issues" through FAQSearchService.trackEvent, while scroll callbacks do nothing.
 */
package com.obvivio.basic.help_and_support.activity_and_fragment;

import android.support.v4.view.ViewPager;

import com.obvivio.basic.help_and_support.services.FAQSearchService;

/**
 * Listener to listen page change
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

    PageChangeListener() {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // NA
    }

    @Override
    public void onPageSelected(int page) {
        if (page == 0) {
            FAQSearchService.INSTANCE.trackEvent("faqs");
        } else {
            FAQSearchService.INSTANCE.trackEvent("issues");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // NA
    }
}
