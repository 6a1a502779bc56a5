/*
 * Supplies the pages of a swipeable home pager. The pages are a daily summary, a leaderboard for
 * the current user and, when the group chat preference is on, a group chat list. getCount reads
 * GroupChatPreference on every call to decide how many pages exist. getItem builds a new fragment
 * for each position, and getPageTitle maps the same positions to string resources.
 */
package app.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.SafeFragmentStatePagerAdapter;
import com.obvivio.basic.fragments.ChallengeLeaderboardFragment;
import com.obvivio.basic.fragments.DailySummaryFragment;
import com.obvivio.basic.fragments.GroupChatListFragment2;
import com.obvivio.basic.models.MeTabProfile;
import com.obvivio.basic.persistence.GroupChatPreference;
import com.obvivio.basic.R;

public class HomePagerAdapter extends SafeFragmentStatePagerAdapter {

    private final Context context;
    private final boolean teamMode;
    private MeTabProfile.LeaderBoard[] leaderBoards;

    public HomePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        teamMode = false;
    }

    @Override
    public int getCount() {
        if (teamMode) {
            return 1;
        }
        GroupChatPreference groupChatPreference = GroupChatPreference.getInstance();
        // Group chat adds a third page at position 2; with it off, only positions 0 and 1 exist.
        if (groupChatPreference.isGroupChatEnabled()) {
            return 3;
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The user id is read before the position is checked, on every call.
        int userId = ObvivioApp.getInstance().getProfile().getUserId();
        if (teamMode) {
            return ChallengeLeaderboardFragment.newInstanceWithBoards(leaderBoards, userId, true);
        } else {
            if (position == 0) {
                return new DailySummaryFragment();
            }
            if (position == 2) {
                return GroupChatListFragment2.newInstance("me_tab");
            }
            // Any position other than 0 and 2, in practice 1, gets the current user's leaderboard.
            return ChallengeLeaderboardFragment.newInstanceForUser(userId, false);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.tab_title_summary);
            case 1:
                return context.getString(R.string.tab_title_leaderboard);
            case 2:
                return context.getString(R.string.tab_title_group_chat);
        }
        // A position outside 0 to 2 falls back to the summary title.
        return context.getString(R.string.tab_title_summary);
    }
}
