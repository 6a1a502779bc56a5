/*
 * Shows the what's-new pager and then routes the user onward. onCreate loads WhatsNewData and
 * leaves at once through finishOnboarding unless data exists and either the stored flag or a
 * deep-link force flag allows showing. Otherwise it stores the list and link before setupPager,
 * because the adapter and onPageSelected read the list. setupPager clears the show flag and
 * records the app version so the tour is not shown again. Button clicks either advance the pager
 * or end onboarding, which picks medical branding, the data's link or the dashboard. Returning
 * after a pause rewinds to the first page.
 */
package com.obvivio.basic.whats_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.basic.SubBaseActivity;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.branch.BranchReferralParams;
import com.obvivio.basic.medical.MedicalBrandingActivity;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PrefUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import com.obvivio.basic.R;

public class WhatsNewActivity extends SubBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private RelativeLayout navLayout;
    private Button nextButton;
    private Button doneButton;
    private Button startButton;

    private Button skipButton;

    private List<WhatsNew> whatsNewList;

    /**
     * Last page reported by onPageSelected; goToNextPage advances from it.
     */
    private int currentPage;
    private BranchReferralParams branchParams;

    /**
     * Set in onPause so onResume rewinds only on a return, not on the first resume.
     */
    private boolean pausedFlag = false;

    /**
     * Target from the data; when non-empty it relabels the done button and is opened when the done
     * button ends onboarding.
     */
    private String link;
    /**
     * Deep-link flag that lets onCreate show the pager even when the stored flag is off.
     */
    private boolean forceShow = false;

    @Override
    protected void onContentViewReady() {
        doneButton = (Button) findViewById(R.id.txt_view_done);
        doneButton.setOnClickListener(this);
        startButton = (Button) findViewById(R.id.txt_view_start);
        startButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.txt_view_next);
        nextButton.setOnClickListener(this);
        skipButton = (Button) findViewById(R.id.txt_view_skip);
        skipButton.setOnClickListener(this);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
        navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void extractArguments(Bundle extraBundle) {

        branchParams = extraBundle.getParcelable("branch_referral_params");
        forceShow = DeepLinkUtils.getBooleanFromDeepLink(extraBundle, "force_show", false);

    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_whats_new;
    }

    private void setupPager() {

        WhatsNewPrefs prefs = WhatsNewPrefs.getInstance();
        // The flag is cleared and the version saved before anything is shown, so the tour counts
        // as seen even if the user leaves mid-way.
        prefs.setShowWhatsNew(false);
        prefs.saveCurrentAppVersion().applyChanges();

        WhatsNewPagerAdapter adapter = new WhatsNewPagerAdapter(getSupportFragmentManager(), whatsNewList);
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);

        pageIndicator.setFillColor(ContextCompat.getColor(this, R.color.indicatorFillColor));

        int indicatorColor = ContextCompat.getColor(this, R.color.indicatorPageColor);

        pageIndicator.setStrokeColor(indicatorColor);

        pageIndicator.setPageColor(indicatorColor);

        pageIndicator.setCentered(true);

        // Page events are registered through the indicator, which relays the pager's page changes.
        pageIndicator.setOnPageChangeListener(this);

        // A single page needs no dots, so the indicator is hidden but still takes up its space.
        if (whatsNewList.size() < 2) {
            pageIndicator.setVisibility(View.INVISIBLE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
        }

        // Called by hand so the buttons match page 0 before any page change event.
        onPageSelected(0);
    }

    private void goToNextPage() {
        viewPager.setCurrentItem(currentPage + 1);
    }

    private void openDashboard() {
        Intent intent = new Intent(this, DashboardActivity.class);
        // Branch params and, for an ACTION_VIEW launch, the incoming data URI are passed on so the
        // dashboard receives the original deep link.
        intent.putExtra("branch_referral_params", branchParams);

        Intent signUpIntent = getIntent();
        String signUpAction = signUpIntent.getAction();

        if (signUpAction != null && signUpAction.equals(Intent.ACTION_VIEW)) {
            intent.setData(signUpIntent.getData());
        }

        startActivity(intent);
        // Finishing removes this screen from the back stack.
        finish();
    }

    private void openMedicalBranding() {
        Intent intent = MedicalBrandingActivity.Launcher.createIntent(this, true);
        Intent signUpIntent = getIntent();
        String signUpAction = signUpIntent.getAction();

        if (signUpAction != null && signUpAction.equals(Intent.ACTION_VIEW)) {
            intent.setData(signUpIntent.getData());
        }

        startActivity(intent);
        finish();
    }

    private void finishOnboarding(boolean fromBackPress) {

        // The medical splash wins over every other route and its flag is cleared first, so it is
        // shown once.
        if (PrefUtil.instance().canShowMedicalSplash()) {
            PrefUtil.instance().setShowMedicalSplash(false);
            openMedicalBranding();
            return;
        }

        // Back presses and skips go to the dashboard and ignore the link.
        if (fromBackPress) {
            openDashboard();
            return;
        }

        if (ObvivioUtils.isNotEmpty(link)) {
            BaseApplication.getInstance().openUrl(this, link, "whats_new");
            finish();
            return;
        }

        openDashboard();
    }

    @Override
    public void onBackPressed() {
        finishOnboarding(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_view_start || id == R.id.txt_view_next) {
            goToNextPage();
        } else if (id == R.id.txt_view_skip || id == R.id.txt_view_done) {
            // Logs the click with the user's premium or free type before leaving.
            CleverTapUtils2.sendEventWithExtra("diy_workout_sets_whats_new", "cta_click", getProfile().isPremiumUser() ? "premium" : "free");

            // Only the skip button counts as a back-style exit, so only done can open the link.
            finishOnboarding(v.getId() == R.id.txt_view_skip);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WhatsNewData data = WhatsNewHelper.getWhatsNewData();

        // Missing data, or a cleared flag without a force flag, exits as if back were pressed and
        // the pager is never built.
        if (data == null || !(WhatsNewPrefs.getInstance().shouldShowWhatsNew() || forceShow)) {
            finishOnboarding(true);
            return;
        }

        whatsNewList = data.getWhatsNewList();
        link = data.getGoToLink();

        setupPager();

        // Without a link the last button reads done; with one it invites the user to check it out.
        doneButton.setText(ObvivioUtils.isEmpty(link) ? R.string.done : R.string.check_it_out);

        CleverTapUtils2.sendEventWithExtra("diy_workout_sets_whats_new", "user_type", getProfile().isPremiumUser() ? "premium" : "free");

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // ignore
    }

    @Override
    public void onPageScrollStateChanged(int fSta) {
    }

    @Override
    public void onPageSelected(int page) {

        currentPage = page;

        // The last-page check runs first, so with one page, page 0 shows done instead of start;
        // with three pages, 0 shows start, 1 shows the nav row and 2 shows done.
        if (page == whatsNewList.size() - 1) {
            doneButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
            navLayout.setVisibility(View.GONE);
        } else if (page == 0) {
            startButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
            navLayout.setVisibility(View.GONE);
        } else {
            navLayout.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausedFlag = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a real pause triggers the rewind, so coming back restarts the tour at page 0.
        if (pausedFlag) {
            pausedFlag = false;
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }
}
