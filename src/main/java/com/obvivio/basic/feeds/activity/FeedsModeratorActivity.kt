/*
 * Shows a moderator screen with two tabs, reported comments and reported replies, and each tab's
 * fragment receives the activity's full intent extras. When a reply_id extra is present, the pager
 * opens on the replies tab. The companion starts the screen and also holds a process-wide map of
 * moderation states by user id, which getModerationStates shares and setUserBlocked updates.
 */
package com.obvivio.basic.feeds.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseIntArray
import android.view.MenuItem
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.basic.R
import com.obvivio.basic.feeds.fragments.FeedReportedCommentsFragment
import com.obvivio.basic.feeds.fragments.FeedReportedRepliesFragment
import com.obvivio.basic.utils.ObvivioUtils
import databinding.FeedsModeratorBinding

@StabilityInferred(parameters = 0)
class FeedsModeratorActivity : BaseBindingActivity<FeedsModeratorBinding>() {

    private var feedId: String? = null
    private var commentId: String? = null
    private var replyId: String? = null

    private fun setupToolbar() {
        supportActionBar?.apply {
            title = getString(R.string.moderatorTitle)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun extractArguments(arguments: Bundle) {
        arguments.run {
            // A null default leaves each field null when its extra is absent.
            feedId = getString("feed_id", null)
            commentId = getString("comment_id", null)
            replyId = getString("reply_id", null)
        }
    }

    override fun inflateBinding() = FeedsModeratorBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()

        binding.viewPager.adapter = ModeratorPagerAdapter(supportFragmentManager)
        // The current item is set before setupWithViewPager so that the tab layout selects the
        // replies tab when it syncs with the pager.
        if (ObvivioUtils.isNotEmpty(replyId)) {
            binding.viewPager.currentItem = 1
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object ModeratorLauncher {
        // Per user id: 0 = unknown, 1 = unblocked, 2 = blocked
        private val moderationStates = SparseIntArray()

        fun start(context: Context) {
            startWithIds(context, null, null)
        }

        /**
         * Null ids are still put as extras and read back as null by extractArguments.
         */
        fun startWithIds(context: Context, feedId: String?, commentId: String?) {
            val starter = Intent(context, FeedsModeratorActivity::class.java)
            starter.putExtra("feed_id", feedId)
            starter.putExtra("comment_id", commentId)
            context.startActivity(starter)
        }

        /**
         * Returns the shared array itself, so a change made by one caller is seen by all.
         */
        fun getModerationStates(): SparseIntArray {
            return moderationStates
        }

        /**
         * A user never set reads back from SparseIntArray.get as 0, the unknown state; for
         * example, setUserBlocked(42, false) makes get(42) return 1.
         */
        fun setUserBlocked(userId: Int, isBlocked: Boolean) {
            moderationStates.put(userId, if (isBlocked) 2 else 1)
        }
    }

    /**
     * With this behaviour only the visible page's fragment reaches the resumed state; the other
     * page stays at most started.
     */
    inner class ModeratorPagerAdapter(supportFragmentManager: FragmentManager) : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return 2
        }

        /**
         * Position 0 gives comments and any other position gives replies; both receive the same
         * extras bundle, which may be null.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                FeedReportedCommentsFragment.newInstance(intent.extras)
            } else {
                FeedReportedRepliesFragment.newInstance(intent.extras)
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Titles follow the same position split as getItem.
            return if (position == 0) {
                getString(R.string.reportedCommentsTab)
            } else {
                getString(R.string.reportedRepliesTab)
            }
        }
    }

}
