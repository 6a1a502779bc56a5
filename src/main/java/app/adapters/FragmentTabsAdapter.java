/*
 * Backs a two-tab pager. Position 0 returns a rewards fragment and any other position returns a
 * winners fragment. Both are created once when the adapter is built, and the same instances are
 * returned on every getItem call.
 */
package app.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obvivio.basic.fragments.CorporateRewardsFragment;
import com.obvivio.basic.fragments.CorporateWinnersFragment;

public class FragmentTabsAdapter extends FragmentPagerAdapter {

    private final CorporateRewardsFragment firstFragment = CorporateRewardsFragment.newInstance();
    private final CorporateWinnersFragment secondFragment = CorporateWinnersFragment.newInstance();

    public FragmentTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two fragments held above.
        return 2;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        if (position == 0) {
            return firstFragment;
        }
        return secondFragment;
    }
}
