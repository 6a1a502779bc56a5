package com.obvivio.basic.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obvivio.basic.R;
import com.obvivio.basic.fragments.OBSlideFragment;

/** The free trial onboarding pager's slides, in order. */
public class OnboardingPagerAdapter extends FragmentStatePagerAdapter {

    private static final int[] SLIDES = {R.string.free_trial_ob_slide_1, R.string.free_trial_ob_slide_2, R.string.free_trial_ob_slide_3};

    public OnboardingPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return OBSlideFragment.newInstance(SLIDES[position]);
    }

    @Override
    public int getCount() {
        return SLIDES.length;
    }
}
