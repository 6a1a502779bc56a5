/*
 * Builds one WhatsNewFragment for each entry in the list it holds, so the page count is the list
 * size. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page. Because the fragment
 * starts video in onResume, only the on-screen page plays video.
 */
package com.obvivio.basic.whats_new;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

class WhatsNewPagerAdapter extends FragmentPagerAdapter {

    private List<WhatsNew> pages;

    WhatsNewPagerAdapter(FragmentManager fm, @NonNull List<WhatsNew> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = list;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        WhatsNew whatsNew = pages.get(position);
        return WhatsNewFragment.newInstance(whatsNew);
    }
}
