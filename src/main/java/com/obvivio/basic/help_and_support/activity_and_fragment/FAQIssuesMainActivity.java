/*
 * Shows the help screen: a toolbar whose search button opens FAQIssueSearchAndListingActivity, and
 * a ViewPager of FAQ and issue pages built by IssuesPagerAdapter and tied to a TabLayout. onCreate
 * calls SupportSettings.syncIssues(false) and then loadFaqs. loadFaqs builds the pager at once
 * when the repository already holds an FAQ list. Otherwise it starts a network fetch behind a
 * progress dialog, or shows the not-found text when offline. The fetch result arrives as a
 * FetchEvent; faqFetchPending covers a result that lands while the screen is stopped, so that
 * onStart can finish the setup.
 */
package com.obvivio.basic.help_and_support.activity_and_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.help_and_support.adapters.IssuesPagerAdapter;
import com.obvivio.basic.help_and_support.events.FetchEvent;
import com.obvivio.basic.help_and_support.repository.FAQRepositoryFactory;
import com.obvivio.basic.help_and_support.services.FAQSearchService;
import com.obvivio.basic.help_and_support.services.SupportSettings;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;

import java.util.HashMap;

/**
 * Main screen has 2 fragments , FAQs and Issues
 */
public final class FAQIssuesMainActivity extends BaseActivity3 {

    /**
     * Maps a boxed view id to the View found for it; created on first use by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Set when loadFaqs starts a fetch and cleared when onEventMainThread or onStart handles the
     * outcome, so the pager is built only once per fetch.
     */
    private boolean faqFetchPending = false;

    /**
     * Shared entry point: callers use FAQIssuesMainActivity.launcher.start(context) instead of
     * building the Intent themselves; the private constructor keeps this the only instance.
     */
    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, FAQIssuesMainActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar((Toolbar) findCachedView(R.id.tb_faq_issue));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.b(true);
        }
        TextView textView = (TextView) findCachedView(R.id.tv_faq_issues_title);
        textView.setText(getString(R.string.help));
        ((ImageButton) findCachedView(R.id.ib_faq_issues_search)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                FAQIssueSearchAndListingActivity.launcher.start(FAQIssuesMainActivity.this);
            }
        });
        SupportSettings.INSTANCE.syncIssues(false);
        loadFaqs();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop, so FetchEvent is delivered only while the screen is
        // started; a fetch that finished while stopped is picked up here from the repository.
        EventBusHelper.register(this);
        if (faqFetchPending && FAQRepositoryFactory.INSTANCE.getRepository().getFaqIssueList() != null) {
            faqFetchPending = false;
            dismissProgressDialog();
            setupViewPager();
        }
    }

    @Override
    protected void onStop() {
        EventBusHelper.unregister(this);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Integer num;
        // item may be null; only the home id closes the screen, and the item is passed to the
        // superclass in every case.
        if (item != null) {
            num = Integer.valueOf(item.getItemId());
        } else {
            num = null;
        }
        if (num != null && num.intValue() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void onEventMainThread(FetchEvent fetchEvent) {
        // Events arriving after the activity is finishing are ignored, so no dialog or view is
        // touched during teardown.
        if (!ObvivioUtils.isFinished(this)) {
            faqFetchPending = false;
            dismissProgressDialog();
            // The event is not read; success is judged by whether the repository now holds a list,
            // so a null list leads to the error toast and the not-found text.
            if (FAQRepositoryFactory.INSTANCE.getRepository().getFaqIssueList() != null) {
                setupViewPager();
                return;
            }
            ToastUtils.showMessage(R.string.some_error_occur);
            TextView textView = (TextView) findCachedView(R.id.tv_faq_issue_not_found);
            ViewUtils.showView(textView);
        }
    }

    private final void loadFaqs() {
        // A list kept from an earlier fetch avoids another network call and any dialog.
        if (FAQRepositoryFactory.INSTANCE.getRepository().getFaqIssueList() != null) {
            setupViewPager();
        } else if (ObvivioUtils.isNetworkAvailable()) {
            // The progress dialog stays up until onEventMainThread or onStart dismisses it.
            faqFetchPending = true;
            showProgressDialog(null, getString(R.string.loading), false);
            FAQSearchService.INSTANCE.fetchFaqs();
        } else {
            // Offline with nothing cached: no fetch is started and faqFetchPending stays false, so
            // onStart will not try to build the pager.
            ObvivioUtils.showNoInternetMessage();
            TextView textView = (TextView) findCachedView(R.id.tv_faq_issue_not_found);
            ViewUtils.showView(textView);
        }
    }

    /**
     * Each call creates a fresh adapter over the support FragmentManager, links the tabs to the
     * same pager, and adds another PageChangeListener that reports page selections.
     */
    private final void setupViewPager() {
        ViewPager viewPager = (ViewPager) findCachedView(R.id.vp_faq_issue);
        Context context = this;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new IssuesPagerAdapter(context, supportFragmentManager));
        ((TabLayout) findCachedView(R.id.tbl_faq_issue)).setupWithViewPager((ViewPager) findCachedView(R.id.vp_faq_issue));
        ((ViewPager) findCachedView(R.id.vp_faq_issue)).addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_faq_issue_layout;
    }

    /**
     * Caches findViewById results by id; a null result is stored too, but get then returns null,
     * so that id is looked up again on the next call.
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
