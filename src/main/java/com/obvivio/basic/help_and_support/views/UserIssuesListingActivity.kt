/*
 * Lists the user's raised issues and opens a conversation view for one of them, either from a
 * tapped row or from an issue_id argument. Opening a conversation swaps the RecyclerView for a
 * fragment container, and back restores the list. The list refreshes in three cases: when a server
 * fetch started in onCreate posts a successful FinishOutcome on the EventBus, when the user-issues
 * content URI changes, and when the list is first set up. The content observer and EventBus
 * subscription are registered in onCreate and removed in onDestroy.
 */
package com.obvivio.basic.help_and_support.views

import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.db.FAQIssueDatabaseProvider
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.RaisedIssue
import com.obvivio.basic.help_and_support.utils.HelpAndSupportUtils
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils
import com.obvivio.basic.utils.ObvivioUtils
import app.binding3.RecyclerScreenBinding
import org.greenrobot.eventbus.Subscribe
import helpadapters.UserIssuesAdapter
import app.helpsupport.prefs.FaqPreferences
import result.FinishOutcome
import help.issues.source.RaisedIssueCursorSource
import org.greenrobot.eventbus.ThreadMode

@StabilityInferred(parameters = 0)
class UserIssuesListingActivity : BindingActivity<RecyclerScreenBinding>(), UserIssuesAdapter.ItemCallbacks {
    /**
     * -1 means no issue was requested; any other value makes onCreate open that issue's
     * conversation directly.
     */
    private var issueId = -1
    private var isIssueResolved: Boolean = false
    private var faqData: FAQIssueMainData? = null
    /**
     * Assigned in setupList and handed to UserIssuesAdapter as its data source; it must not be
     * read before setupList runs.
     */
    private lateinit var itemCallbacks: RaisedIssueCursorSource
    private var adapter: UserIssuesAdapter? = null
    private val issueObserver: ContentObserver

    init {
        // Handler() binds to the looper of the constructing thread, so onChange is delivered on
        // that thread and can touch the adapter.
        val handler = Handler()
        issueObserver = object : ContentObserver(handler) {
            // Returning true also delivers changes this process makes itself, so local inserts
            // refresh the list too.
            override fun deliverSelfNotifications(): Boolean {
                return true
            }

            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                adapter?.refresh()
            }
        }
    }

    override fun inflateBinding(): RecyclerScreenBinding {
        return RecyclerScreenBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // Both values come from the launch arguments; is_issue_resolved is read through the
        // deep-link helper and passed only to conversations opened by id.
        issueId = arguments.getInt("issue_id", -1)
        isIssueResolved = DeepLinkUtils.getBooleanFromDeepLink(
            arguments,
            "is_issue_resolved"
        )
    }

    override fun onBackPressed() {
        // While a conversation fragment is on the back stack, back pops it and restores the list
        // and title. The search button is left hidden, matching the state onCreate set.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            binding.rvUserIssue.visibility = View.VISIBLE
            binding.frameContainer.visibility = View.GONE
            binding.emptyInclude.tvTitle.text = getString(R.string.userIssuesTitle)
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.emptyInclude.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        faqData = FaqPreferences.getInstance().faqIssueMainData
        HelpAndSupportUtils.logScreenName("view_all_tickets")
        binding.emptyInclude.tvTitle.text = getString(R.string.userIssuesTitle)
        binding.emptyInclude.ibFaqIssuesSearch.visibility = View.GONE
        // The conversation is shown before setupList, so the list is built hidden behind it and
        // becomes visible again on back.
        if (issueId != -1) {
            showConversationById(issueId)
        }
        setupList()
        contentResolver.registerContentObserver(
            FAQIssueDatabaseProvider.userIssuesUri,
            false,
            issueObserver
        )
        EventBusHelper.register(this)
        // The progress dialog stays up until onEventMainThread receives the FinishOutcome for this
        // fetch.
        showProgressAndRefresh()
    }

    private fun setupList() {
        itemCallbacks = RaisedIssueCursorSource(this)
        adapter = UserIssuesAdapter(
            this,
            RaisedIssue::class.java,
            itemCallbacks,
            binding.rvUserIssue,
            this
        )
        binding.rvUserIssue.layoutManager = LinearLayoutManager(this)
        binding.rvUserIssue.adapter = adapter
    }

    override fun onDestroy() {
        try {
            // Unregistering is wrapped so that an exception here is only reported and EventBus
            // unregistering and super.onDestroy still run.
            contentResolver.unregisterContentObserver(issueObserver)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    private fun showProgressAndRefresh() {
        startProgressDialog(null, getString(R.string.UserIssue_Wait), false)
        UserIssuesUtils.fetchIssues(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: FinishOutcome) {
        // Nothing happens if the activity is already finished. A failed outcome only dismisses the
        // dialog and leaves the current list as it is.
        if (!ObvivioUtils.isFinished(this)) {
            dismissProgressDialog()
            if (e.isSuccessful()) {
                adapter?.refresh()
            }
        }
    }

    override fun onItemClick(item: RaisedIssue, isIssueResolved: Boolean) {
        // The callback's resolved flag is not used; showConversation takes the state from
        // raisedIssue.isClosed() instead.
        showConversation(item)
    }

    private fun showConversationById(issueId: Int) {
        // Uses the resolved flag from the launch arguments, since only an id is known here.
        val fragment = UserIssueConversationFragment.newInstance(issueId, this.isIssueResolved)
        showConversationView()
        // Added with back stack and the tag UserIssueConversation, which gives onBackPressed an
        // entry to pop.
        FragmentUtils.replaceFragmentWithBackStackAndTag(
            supportFragmentManager,
            fragment,
            R.id.fragmentContainer,
            true,
            "UserIssueConversation"
        )
    }

    private fun showConversation(raisedIssue: RaisedIssue) {
        val fragment =
            UserIssueConversationFragment.newInstanceForIssue(raisedIssue, raisedIssue.isClosed())
        showConversationView()
        FragmentUtils.replaceFragmentWithBackStackAndTag(
            supportFragmentManager,
            fragment,
            R.id.fragmentContainer,
            true,
            "UserIssueConversation"
        )
    }

    private fun showConversationView() {
        binding.rvUserIssue.visibility = View.GONE
        binding.frameContainer.visibility = View.VISIBLE
        binding.emptyInclude.ibFaqIssuesSearch.visibility = View.GONE
        binding.emptyInclude.tvTitle.text = getString(R.string.issueConversationTitle)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation goes through the same back logic, so it closes an open conversation before
        // leaving the screen; the superclass result is still returned.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Static launcher/navigation for UserIssuesListingActivity
     */
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserIssuesListingActivity::class.java))
        }
    }
}
