/*
 * Builds one leaderboard fragment per challenge time window, plus an extra tab when totalTabs
 * exceeds 2, and serves them to a view pager through the state pager adapter callbacks. The
 * fragments list is the single source for count, item lookup and item position, while timeWindows
 * is kept beside it only to derive page titles. clearTabs empties the list and notifies before
 * dropping the windows, so getItemPosition reports POSITION_NONE for every old fragment and
 * destroyItem then removes each from the fragment manager.
 */
package app.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.SafeFragmentStatePagerAdapter
import com.obvivio.basic.fragments.LeaderboardFragment
import com.obvivio.basic.helpers.TimeWindowHelper
import com.obvivio.basic.models.challenge_leaderboard.Challenge

/**
 * totalTabs is read only during init. Every tab created needs challenge.defaults.activity_type to
 * be non-null, because the !! throws otherwise.
 */
class ChallengeLeaderboardAdapter(private val context: Context, private val fragmentManager: FragmentManager, private val challenge: Challenge, private val userId: Int, totalTabs: Int, private val winnersJson: String?) : SafeFragmentStatePagerAdapter(fragmentManager) {
    private val fragments = mutableListOf<LeaderboardFragment>()
    private var timeWindows: Array<String>?

    init {
        timeWindows = challenge.time_windows
        if (timeWindows != null) {
            for (timeWindow in timeWindows!!) {
                // Each window fragment is created with the extra-tab flag false. For example, two
                // windows and totalTabs 3 give fragments at positions 0 and 1 for the windows and
                // position 2 for the extra tab.
                fragments.add(LeaderboardFragment.newInstance(challenge.id, timeWindow, challenge.defaults.activity_type!!, userId, false, winnersJson))
            }
        }
        // The extra tab depends only on totalTabs, not on the window count, so three windows with
        // totalTabs 3 give four fragments.
        if (totalTabs > 2) {
            fragments.add(LeaderboardFragment.newInstance(challenge.id, context.getString(R.string.extraTabTitle), challenge.defaults.activity_type!!, userId, true, winnersJson))
        }
    }

    fun clearTabs() {
        fragments.clear()
        notifyDataSetChanged()
        timeWindows = null
    }

    override fun getItem(position: Int): LeaderboardFragment {
        return fragments[position]
    }

    /**
     * Returns the same list the adapter mutates, so callers see later changes such as those made
     * by clearTabs.
     */
    fun getFragments(): List<LeaderboardFragment> {
        return fragments
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        super.destroyItem(container, position, item)
        // Fragments the adapter no longer holds are removed from the manager
        if (!(position < count && fragments.contains(item))) {
            try {
                fragmentManager.beginTransaction().remove(item as Fragment).commit()
            } catch (e: IllegalStateException) {
                CrashReporter.logException(e)
            }

        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItemPosition(item: Any): Int {
        val index = fragments.indexOf(item)
        // Returning the current index lets a kept fragment move position, while POSITION_NONE
        // makes the pager destroy it.
        return if (index != -1) index else POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Any position past the time windows gets the extra tab title.
        if (position >= (timeWindows?.size ?: 0)) {
            return context.getString(R.string.extraTabTitle)
        }
        // A local copy lets the mutable property smart-cast to non-null for the indexing below.
        val timeWindows = timeWindows
        if (timeWindows != null) {
            var title = timeWindows[position]
            // When the helper finds no match, the raw window name is used as the title.
            val timeWindow = TimeWindowHelper.findTimeWindowByName(title)
            if (timeWindow != null) {
                title = timeWindow.display_name
            }
            return title
        }
        return ""
    }
}
