/*
 * Lists the user's raised issues in a RecyclerView and swaps in a conversation fragment when an
 * issue is picked or when an issue_id argument is given. IssueDataSource feeds IssueListAdapter.
 * The list refreshes when the issue content URI changes, through IssueChangeObserver, and when a
 * successful IssueEvent arrives after the sync that showLoading starts. The observer and the event
 * bus registration made in onCreate are released in onDestroy. onBackPressed and resetToIssueList
 * toggle the same views between list mode and conversation mode.
 */
package com.obvivio.basic.help_and_support.activity_and_fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.help_and_support.adapters.IssueListAdapter;
import com.obvivio.basic.help_and_support.conversation.ConversationFragments;
import com.obvivio.basic.help_and_support.db.FAQIssueDatabaseProvider;
import com.obvivio.basic.help_and_support.events.IssueEvent;
import com.obvivio.basic.help_and_support.models.FAQIssueList;
import com.obvivio.basic.help_and_support.models.issues.RaisedIssue;
import com.obvivio.basic.help_and_support.repository.FAQRepositoryFactory;
import com.obvivio.basic.help_and_support.services.FAQSearchService;
import com.obvivio.basic.help_and_support.services.SupportSettings;
import com.obvivio.basic.help_and_support.sources.IssueDataSource;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.FragmentUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.IntentUtils;

import java.util.HashMap;

public final class UserIssuesListingActivity extends BaseActivity3 implements IssueListAdapter.Listener {

    /**
     * -1 means no issue was requested; any other value opens that issue's conversation during
     * onCreate.
     */
    private int issueId = -1;
    private FAQIssueList selectedIssue;
    /**
     * Taken from the deep link and used only when a conversation is opened by id, because then no
     * RaisedIssue is at hand to report its own state.
     */
    private boolean isIssueResolved;
    private IssueDataSource issueSource;
    /**
     * Null until setupIssueList runs, so the observer and the event handler both check it before
     * refreshing.
     */
    private IssueListAdapter issueAdapter;
    private HashMap viewCache;

    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, UserIssuesListingActivity.class));
        }
    }

    /**
     * new Handler() binds to the thread that builds the activity, the main thread, so onChange
     * runs there and may refresh the adapter directly.
     */
    private final IssueChangeObserver contentObserver = new IssueChangeObserver(new Handler());

    private final class IssueChangeObserver extends ContentObserver {
        IssueChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Returning true lets this observer also receive change notifications that it reported
            // itself.
            return true;
        }

        @Override
        public void onChange(boolean z, Uri uri) {
            super.onChange(z, uri);
            IssueListAdapter issueListAdapter = issueAdapter;
            if (issueListAdapter != null) {
                issueListAdapter.refresh();
            }
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // A missing key yields -1, which onCreate treats as "no issue to open".
        this.issueId = bundle.getInt("issue_id", -1);
        this.isIssueResolved = IntentUtils.getBooleanFromDeepLink(bundle, "is_issue_resolved");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar((Toolbar) findCachedView(R.id.tb_faq_issue));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.b(true);
        }
        this.selectedIssue = FAQRepositoryFactory.INSTANCE.getRepository().getFaqIssueList();
        FAQSearchService.INSTANCE.trackEvent("view_all_tickets");
        TextView textView = (TextView) findCachedView(R.id.tv_faq_issues_title);
        textView.setText(getString(R.string.your_issues));
        ImageButton imageButton = (ImageButton) findCachedView(R.id.ib_faq_issues_search);
        ViewUtils.hideView(imageButton);
        int i = this.issueId;
        // The conversation is opened before the list is built; resetToIssueList hides the list, so
        // it loads behind the conversation.
        if (i != -1) {
            showIssueById(i);
        }
        setupIssueList();
        ContentResolver contentResolver = getContentResolver();
        // notifyForDescendants is false, so only changes reported for exactly this URI trigger a
        // refresh.
        contentResolver.registerContentObserver(FAQIssueDatabaseProvider.Companion.getContentUri(), false, this.contentObserver);
        EventBusHelper.register(this);
        // The dialog stays up until an IssueEvent arrives, whether that event reports success or
        // failure.
        showLoading();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Integer num;
        if (item != null) {
            num = Integer.valueOf(item.getItemId());
        } else {
            num = null;
        }
        // Home goes through onBackPressed, so the up button first closes an open conversation
        // before leaving the screen.
        if (num != null && num.intValue() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private final void showLoading() {
        showProgressDialog(null, getString(R.string.loading), false);
        SupportSettings.INSTANCE.syncIssues(true);
    }

    private final void setupIssueList() {
        Context context = this;
        this.issueSource = new IssueDataSource(context);
        IssueDataSource issueDataSource = this.issueSource;
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_user_issue);
        // The adapter receives the same RecyclerView it is then set on, along with this activity
        // as its selection listener.
        this.issueAdapter = new IssueListAdapter(context, RaisedIssue.class, issueDataSource, recyclerView, this);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rv_user_issue);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rv_user_issue);
        recyclerView3.setAdapter(this.issueAdapter);
    }

    @Override
    public void onIssueSelected(RaisedIssue raisedIssue, boolean isIssueResolved) {
        showIssueConversation(raisedIssue);
    }

    @Override
    protected void onDestroy() {
        // A failure while unregistering is logged through CrittericismUtils, so the bus unregister
        // and super.onDestroy still run.
        try {
            getContentResolver().unregisterContentObserver(this.contentObserver);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    public final void onEventMainThread(IssueEvent issueEvent) {
        if (!ObvivioUtils.isFinished(this)) {
            // The dialog is closed for every event; a failed sync leaves the current list as it
            // was.
            dismissProgressDialog();
            if (issueEvent.isSuccessful()) {
                IssueListAdapter issueListAdapter = this.issueAdapter;
                if (issueListAdapter != null) {
                    issueListAdapter.refresh();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // When this check on the support FragmentManager passes, the back press is handled here
        // and the activity stays open; otherwise the default back behaviour runs.
        if (supportFragmentManager.d() > 0) {
            getSupportFragmentManager().b();
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_user_issue);
            // 0 is View.VISIBLE and 8 is View.GONE: the list comes back, the conversation frame is
            // removed from layout, and the list title returns.
            recyclerView.setVisibility(0);
            FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.fl_user_issue_conversation);
            frameLayout.setVisibility(8);
            TextView textView = (TextView) findCachedView(R.id.tv_faq_issues_title);
            textView.setText(getString(R.string.your_issues));
            return;
        }
        super.onBackPressed();
    }

    private final void showIssueConversation(RaisedIssue raisedIssue) {
        // Views are switched before the fragment is replaced, so the frame is visible when the
        // conversation attaches.
        resetToIssueList();
        openConversation(raisedIssue);
    }

    private final void showIssueById(int i) {
        resetToIssueList();
        openConversationById(i);
    }

    /**
     * Puts the screen into conversation mode: hides the list and the search button, shows the
     * frame, and sets the support title; onBackPressed undoes the first two steps.
     */
    private final void resetToIssueList() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_user_issue);
        ViewUtils.hideView((View) recyclerView);
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.fl_user_issue_conversation);
        ViewUtils.showView((View) frameLayout);
        ImageButton imageButton = (ImageButton) findCachedView(R.id.ib_faq_issues_search);
        ViewUtils.hideView((View) imageButton);
        TextView textView = (TextView) findCachedView(R.id.tv_faq_issues_title);
        textView.setText(getString(R.string.obvivio_support));
    }

    private final void openConversationById(int i) {
        // Both open paths replace whatever is in the same frame and use the tag
        // "UserIssueConversation", so only one conversation is shown at a time.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), (Fragment) ConversationFragments.INSTANCE.newInstance(i, this.isIssueResolved), R.id.fl_user_issue_conversation, true, "UserIssueConversation");
    }

    private final void openConversation(RaisedIssue raisedIssue) {
        FragmentUtils.replaceFragment(getSupportFragmentManager(), (Fragment) ConversationFragments.INSTANCE.newInstance(raisedIssue, raisedIssue.isResolved()), R.id.fl_user_issue_conversation, true, "UserIssueConversation");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_issues_layout;
    }

    /**
     * Same per-id cache as the main help screen: a null lookup is stored but repeated on the next
     * call.
     */
    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
