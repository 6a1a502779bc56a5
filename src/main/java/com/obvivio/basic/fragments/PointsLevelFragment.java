/*
 * Shows the user's points, streak and level under a collapsing app bar, with a tabbed pager below
 * and, for corporate users, an embedded challenge section. In onResume, updatePoints reads the
 * total from the profile, and fetchLevels loads level definitions from PointsApi, falling back to
 * cached JSON. applyLevel then matches the total to a level and colours and sizes the pie chart
 * arc. The streak comes from StreaksPreference or the profile and is refreshed by a local
 * broadcast or an ErrorEvent. EventBus subscriptions live from onCreate to onDestroy, while the
 * broadcast receiver lives only from onStart to onStop.
 */
package com.obvivio.basic.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.LevelsInfoActivity;
import com.obvivio.basic.activities.PointsActivity;
import com.obvivio.basic.activities.ProfileV2Activity;
import com.obvivio.basic.models.UserPoints;
import com.obvivio.basic.models.challenge_leaderboard.Challenge;
import app.budget2.ChallengeDb;
import com.obvivio.basic.persistence.ChallengePreferences;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.rest.PointsApi;
import com.obvivio.basic.rest.models.points.LevelsResponse;
import com.obvivio.basic.services.FetchStreaksJobIntentService;
import com.obvivio.basic.streaks.StreaksActivity;
import com.obvivio.basic.streaks.StreaksPreference;
import com.obvivio.basic.streaks.model.MilestoneResponse;
import com.obvivio.basic.utils.ChallengeUtil;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PointsUtils;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ProfileUtils;
import com.obvivio.basic.utils.UIUtils;
import com.obvivio.basic.utils.UrlUtils;
import com.obvivio.basic.utils.ViewUtils;
import com.obvivio.basic.views.PieChartWithImageText;

import app.adapters.HomePagerAdapter;
import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;
import app.sync2.GroupSyncController;
import com.obvivio.basic.events.ChallengesObtainedEvent;
import app.ui.events.CloseEvent;
import app.ui.events.ErrorEvent;
import app.ui.events.PauseEvent;
import app.ui.events.StartEvent;
import app.ui.events.UpdateResultEvent;

import java.util.Arrays;
import java.util.Optional;

import java.util.List;

import challenge.ChallengeFragment;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import json.GsonProvider;

import org.greenrobot.eventbus.ThreadMode;
import com.obvivio.basic.R;

public class PointsLevelFragment extends BaseFragment2 implements View.OnClickListener {

    private TextView pointsText, streakText;
    private TextView pointsLabel, streakLabel;
    private ImageView levelImage, profileImage;
    private FrameLayout challengeContainer;
    /**
     * Colours indexed by level number in setLevelProgress; loaded in setupViews, so it is null
     * before then and the default colour is used.
     */
    private int[] levelColors;
    private PieChartWithImageText pieChart;
    private TextView corporateNameText;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;
    private View profileRow;
    private View collapsedView, expandedView;
    /**
     * Pixels the app bar can collapse: chart height minus action bar height, set by
     * updateChartSize and used as the divisor in onAppBarOffsetChanged.
     */
    private int offsetRange;
    private Toolbar toolbar;
    /**
     * Last total read by updatePoints; applyLevel uses it to pick the level and setLevelProgress
     * uses it for the arc angle.
     */
    private int totalPoints = 0;
    /**
     * Tab requested through selectTab, kept so scrollToPendingTab can apply it once the pager is
     * ready; -1 means no request and fails the bounds check.
     */
    private int pendingTabIndex = -1;
    private StreaksPreference streakManager;
    /**
     * Latest level definitions from the network or the cache; while null, updatePoints skips
     * applyLevel.
     */
    private LevelsResponse levelsResponse;

    /**
     * Guards applyLevel, so a null response, a null list or an empty list all leave the chart and
     * level image untouched.
     */
    private boolean hasLevels(LevelsResponse levelsResponse) {
        return levelsResponse != null && levelsResponse.getObjects() != null && !levelsResponse.getObjects().isEmpty();
    }

    /**
     * Makes the header taller when a cached challenge exists and recomputes offsetRange; e.g. a
     * 200px chart with a 56px action bar gives offsetRange 144.
     */
    private void updateChartSize() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }

        int chartSize;
        if (isPartOfCorporate()) {
            chartSize = getResources().getDimensionPixelSize(R.dimen.points_app_bar_height_corporate);
        } else {
            chartSize = getResources().getDimensionPixelSize(R.dimen.points_app_bar_height);
        }
        int actionBarSize = UIUtils.getActionBarSize(activity);
        offsetRange = chartSize - actionBarSize;

        ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
        layoutParams.height = chartSize;
        appBarLayout.setLayoutParams(layoutParams);
    }

    /**
     * Each call while corporate replaces the container's child with a new ChallengeFragment; it
     * runs from onStart and again whenever challenges are fetched.
     */
    private void updateChallengeSection() {
        if (!isPartOfCorporate()) {
            challengeContainer.setVisibility(View.GONE);
            return;
        }
        challengeContainer.setVisibility(View.VISIBLE);
        ChallengeFragment challengeFragment = new ChallengeFragment();
        FragmentUtils.replaceFragment(getChildFragmentManager(), challengeFragment, R.id.challenge_container);
    }

    private void updateBannerVisibility() {
        if (shouldShowBanner()) {
            profileRow.setVisibility(View.VISIBLE);
        } else {
            profileRow.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers the current streak from the cached milestone response when streaks are enabled,
     * otherwise uses the profile's streak; any exception is logged and the previous text stays.
     */
    private void refreshStreakCount() {
        try {
            if(streakManager != null && streakManager.isStreaksEnabled()){
                MilestoneResponse response = streakManager.getMilestoneResponse();
                if(response != null){
                    setStreakText(response.getCurrentStreak());
                    return;
                }
            }
            setStreakText(ObvivioApp.getInstance().getProfile().getStreak());
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Requests levels on the io scheduler and handles the result on the main thread, so the
     * callbacks may touch views.
     */
    private void fetchLevels() {
        PointsApi.getLevels()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(new ErrorAwareObserver<Response<LevelsResponse>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // The cached value is stored before the visibility check, so a later
                        // updatePoints can still use it while the fragment is hidden.
                        levelsResponse = readCachedLevels();
                        if (!isVisible()) return;
                        applyLevel(levelsResponse);
                    }

                    @Override
                    public void onSuccess(@NonNull Response<LevelsResponse> response) {
                        super.onSuccess(response);
                        // When the fragment is not visible, the response is dropped and
                        // levelsResponse keeps its previous value.
                        if (!isVisible()) return;
                        if (!response.isSuccessful()) {
                            // Show error message
                            ApiErrorUtils.showErrorResponseToast(response, ApiErrorUtils.parseErrorBody(response));

                            // A non-2xx reply falls back to the cached levels after the toast, so
                            // the chart still shows the last known level.
                            levelsResponse = readCachedLevels();
                            applyLevel(levelsResponse);
                            return;
                        }
                        levelsResponse = response.body();
                        // A null body is passed through; hasLevels rejects it inside applyLevel.
                        applyLevel(levelsResponse);
                    }
                });
    }

    /**
     * Walks the levels in list order and uses the first whose isInPresent accepts totalPoints: it
     * sizes the arc against that level's max points, loads its image and commits its name as the
     * profile's current level.
     */
    private void applyLevel(LevelsResponse levelsResponse) {
        if (!hasLevels(levelsResponse)) {
            return;
        }

        Profile profile = ObvivioApp.getInstance().getProfile();
        List<LevelsResponse.Level> objects = levelsResponse.getObjects();
        ObvivioApp.getInstance().getProfile().getCurrentLevel();

        for (int j = 0; j < objects.size(); j++) {
            LevelsResponse.Level level = objects.get(j);
            if (level.isInPresent(totalPoints)) {
                String levelName = level.getName();

                setLevelProgress(level.getMax_points(), level.getLevel());
                BaseImageLoader.loadImage(getActivity(), level.getCurrent_img_url(), levelImage);


                profile.setCurrentLevel(levelName).commit();
                return;
            }
        }

        // No level matched, so the arc is drawn against one below the first level's minimum. For
        // example, a minimum of 100 with 40 points gives 40/99*360, truncated to 145 degrees. The
        // profile's current level is left unchanged here.
        setLevelProgress(
                getFirstMinPoints(levelsResponse) - 1,
                getFirstLevel(levelsResponse)
        );
        levelImage.setImageResource(R.drawable.ic_level_default);
    }

    /**
     * The empty-list branch returns 0, but applyLevel only calls this after hasLevels has passed.
     */
    private int getFirstLevel(LevelsResponse levelsResponse) {
        return levelsResponse.getObjects().isEmpty()
                ? 0
                : levelsResponse.getObjects().get(0).getLevel();
    }

    private int getFirstMinPoints(LevelsResponse levelsResponse) {
        return levelsResponse.getObjects().isEmpty()
                ? 0
                : levelsResponse.getObjects().get(0).getMin_points();
    }

    /**
     * Reads the levels JSON saved in preferences and parses it with Gson; a null result is
     * rejected later by hasLevels.
     */
    private LevelsResponse readCachedLevels() {
        String levels = PrefUtil.instance().getLevels();
        return GsonProvider.get().fromJson(levels, LevelsResponse.class);
    }

    // Cross-fades the expanded and collapsed headers while the app bar scrolls
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when expanded to -offsetRange when collapsed, and the 1.0
        // factor forces floating-point division. With offsetRange 144, an offset of -72 gives
        // alpha 0.5, so both headers are half visible; integer division would only ever give 0 or
        // 1.
        float alpha = (float) ((verticalOffset / (offsetRange * 1.0) + 1));
        expandedView.setAlpha(alpha);
        collapsedView.setAlpha(1 - alpha);
    }

    /**
     * Runs from a post on the pager queued by setupViewPager, so the pager has its adapter; it is
     * skipped if the fragment is no longer attached and active.
     */
    private void scrollToPendingTab() {
        if (!isAttachedAndActive()) {
            return;
        }
        this.selectTab(pendingTabIndex);
    }

    public static Fragment newInstance() {
        return new PointsLevelFragment();
    }

    /**
     * The fragment takes no arguments.
     */
    @Override
    protected void readArguments(Bundle args) {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_points_level, container, false);
    }

    /**
     * The points and streak blocks share one inner layout, so tv_value and tv_label are looked up
     * inside each container rather than from root. All six clickable views route to onClick, which
     * dispatches on view id.
     */
    @Override
    protected void bindViews(View root) {
        CoordinatorLayout root2 = root.findViewById(R.id.coordinator_layout);
        UIUtils.applySystemBarsPadding(root2, true, true, false, false, false, 0.0F, 0.0F, 0.0F, 0.0F);
        ImageView ibTutorial = root.findViewById(R.id.ib_tutorial);

        appBarLayout = root.findViewById(R.id.app_bar_layout);

        View todayPointLayout = root.findViewById(R.id.ll_today_points);
        View streakLayout = root.findViewById(R.id.ll_streak);
        View profileLayout = root.findViewById(R.id.ll_profile);

        pointsText = todayPointLayout.findViewById(R.id.tv_value);
        streakText = streakLayout.findViewById(R.id.tv_value);
        pointsLabel = todayPointLayout.findViewById(R.id.tv_label);
        streakLabel = streakLayout.findViewById(R.id.tv_label);

        levelImage = root.findViewById(R.id.iv_level);
        profileImage = profileLayout.findViewById(R.id.iv_profile);
        pieChart = root.findViewById(R.id.pie_chart);
        corporateNameText = root.findViewById(R.id.tv_display_name);
        viewPager = root.findViewById(R.id.view_pager);
        tabLayout = root.findViewById(R.id.tab_layout);
        collapsedView = root.findViewById(R.id.collapsed_view);
        expandedView = root.findViewById(R.id.expanded_view);
        toolbar = root.findViewById(R.id.toolbar);
        profileRow = root.findViewById(R.id.banner_layout);
        TextView tvSub = root.findViewById(R.id.tv_sub);
        challengeContainer = root.findViewById(R.id.challenge_container);

        todayPointLayout.setOnClickListener(this);
        streakLayout.setOnClickListener(this);
        levelImage.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        profileRow.setOnClickListener(this);
        ibTutorial.setOnClickListener(this);

        tvSub.setVisibility(View.GONE);
        ibTutorial.setVisibility(View.VISIBLE);
    }

    /**
     * setupViews runs after bindViews, since it uses the toolbar, app bar and text views found
     * there.
     */
    @Override
    protected void setupViews(View root) {
        levelColors = PointsUtils.getLevelsColorArray(requireContext());
        streakManager = StreaksPreference.Companion.getInstance(requireContext());

        FragmentActivity activity = requireActivity();
        // Inside the dashboard, the toolbar gets no navigation icon and a fixed start inset. Other
        // AppCompat hosts install it as their action bar with an up arrow, and
        // onOptionsItemSelected finishes the host on home.
        if(activity instanceof com.obvivio.basic.activities.DashboardActivity) {
            int insetStart = getResources().getDimensionPixelSize(R.dimen.toolbar_content_inset);
            toolbar.setContentInsetsRelative(insetStart, toolbar.getContentInsetEnd());
            toolbar.setContentInsetStartWithNavigation(insetStart);
            toolbar.setNavigationIcon(null);
        } else if(activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = ((AppCompatActivity) activity);
            appCompatActivity.setSupportActionBar(toolbar);
            ActionBar actionbar = appCompatActivity.getSupportActionBar();
            if (null != actionbar) {
                actionbar.setDisplayHomeAsUpEnabled(true);
            }
            appBarLayout.setElevation(0f);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        }


        AppPreferences prefs = ObvivioApp.getInstance().getProfile();
        // This is the default header name; updateCorporateName may replace it with the first
        // challenge's display name.
        corporateNameText.setText(prefs.getDisplayName());

        pointsLabel.setText(R.string.label_points);
        //fetch streaks from server
        FetchStreaksJobIntentService.enqueue(root.getContext());

        GroupSyncController.getInstance().request(new GroupSyncController.GroupSyncRequest(false));

        // Placeholder text; refreshStreakCount at the end of this method overwrites it with the
        // stored streak when one is available.
        setStreakText(0);

        setHasOptionsMenu(true);
        setupViewPager();
        // The listener is added here, but offsetRange is only computed in updateChartSize during
        // onResume.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        refreshStreakCount();
    }

    /**
     * Delivered on the main thread for as long as the fragment is registered, which outlasts its
     * view, so work is skipped unless isAttachedAndActive holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChallengesFetchedEvent(ChallengesObtainedEvent event) {
        if (!isAttachedAndActive()) {
            return;
        }
        updateChallengeSection();
        // The event carries no data: the challenges it announces were saved to ChallengeDb before
        // it was posted.
        updateCorporateName(ChallengeDb.getInstance(requireContext()).getChallenges().toArray(new Challenge[0]));
    }

    /**
     * Only the points, streak and level taps set a tag, so only those three send the analytics
     * event. Launching the profile screen is wrapped so that a failure is logged instead of
     * thrown.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        String tag = null;
        //PUT the relevent tag for point analytics
        if (id == R.id.ll_today_points) {
            startActivity(new Intent(getActivity(), PointsActivity.class));
            tag = "today_points";
        } else if (id == R.id.ll_streak) {
            StreaksActivity.Companion.start(v.getContext(), "me_tab");
            tag = "streak_day";
        } else if (id == R.id.iv_level) {
            startActivity(new Intent(getActivity(), LevelsInfoActivity.class));
            tag = "user_level";

        } else if (id == R.id.banner_layout) {
            UrlUtils.openStackedActivitiesOrWebView(getActivity(),
                    ProfileExtrasPref.getInstance().getDestinationUrl(), null);

        } else if (id == R.id.iv_profile) {
            try {
                requireActivity().startActivity(new Intent(getActivity(), ProfileV2Activity.class));
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        } else if (id == R.id.ib_tutorial) {
            showTabTutorial();
        }

        if (tag != null) {
            CleverTapUtils2.sendEventWithExtra("points", "user_action", tag);
        }
    }

    /**
     * Registration is paired with unregister in onDestroy; events can therefore arrive while the
     * view is gone, which is why every handler checks isAttachedAndActive first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * On an ErrorEvent, the streak is re-read from local storage so the shown value matches what
     * is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorEvent result) {
        if (!isAttachedAndActive()) {
            return;
        }

        refreshStreakCount();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            FragmentActivity activity = requireActivity();
            activity.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Order matters here. fetchLevels is asynchronous, so updatePoints first applies the levels
     * from any earlier fetch to the new total. The fetch callback then reapplies them with fresh
     * data against that same total. The dashboard's action bar is hidden on tab two and shown
     * again in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        Profile p = ObvivioApp.getInstance().getProfile();

        ProfileUtils.setUserImage(getActivity(), profileImage, p.getProfilePic(), p.getName(), null);

        FragmentActivity activity = getActivity();

        if (activity instanceof DashboardActivity) {
            DashboardActivity dashboardActivity = (DashboardActivity) activity;
            ActionBar actionBar = dashboardActivity.getSupportActionBar();
            if (dashboardActivity.isTabTwo() && null != actionBar) {
                actionBar.hide();
            }
        }

        fetchLevels();
        // Update the points and level after onResume
        updatePoints();
        updateBannerVisibility();
        updateChartSize();
    }

    /**
     * The challenge fetch needs a network connection; without one, only a toast is shown.
     * updateChallengeSection uses the cached challenge, so the section reflects the last saved
     * state until ChallengesObtainedEvent triggers another update.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showToast(getString(R.string.no_internet_connection));
        } else {
            ChallengeUtil.fetchAndSaveChallenges(getContext());
        }

        try {
            IntentFilter filter = new IntentFilter();
            // The action string must match the check in streaksReceiver, or the broadcast is
            // ignored.
            filter.addAction("BROADCAST_STREAKS_OBTAINED");
            LocalBroadcastManager.getInstance(requireActivity())
                    .registerReceiver(streaksReceiver, filter);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        setHasOptionsMenu(true);
        updateChallengeSection();
    }

    @Override
    public void onStop() {
        // Unregisters the receiver registered in onStart, so streak broadcasts are only handled
        // while the fragment is started.
        try {
            LocalBroadcastManager.getInstance(requireActivity())
                    .unregisterReceiver(streaksReceiver);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        super.onStop();

        // Shows the action bar again in case onResume hid it.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (null == activity) {
            return;
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * getQuantityText picks the plural form from days, e.g. the singular form for 1. Nothing
     * happens while detached, because the resources come from the activity.
     */
    private void setStreakText(int days) {
        if (getActivity() == null) {
            return;
        }
        try {
            streakText.setText(ViewUtils.INSTANCE.getDisplayNumber(days));
            streakLabel.setText(getActivity().getResources().getQuantityText(R.plurals.streak_days, days));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Stores the position before validating it, so a call made before the pager has an adapter is
     * remembered and replayed by scrollToPendingTab. Only positions from 0 to count-1 switch the
     * page; the app bar then collapses with animation so the tab content is in view.
     */
    public void selectTab(int position) {
        pendingTabIndex = position;
        if (viewPager == null || viewPager.getAdapter() == null ||
                viewPager.getAdapter().getCount() <= position || position < 0) {
            return;
        }
        viewPager.setCurrentItem(position);
        appBarLayout.setExpanded(false, true);
    }

    /**
     * Maps the current page to an event: page 0 posts StartEvent, 1 posts PauseEvent, 2 posts
     * CloseEvent, and any other page posts nothing.
     */
    private void showTabTutorial() {
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null && adapter.getCount() >= 1) {
            int currPosition = viewPager.getCurrentItem();
            switch (currPosition) {
                case 0:
                    new StartEvent().post();
                    break;
                case 1:
                    new PauseEvent().post();
                    break;
                case 2:
                    new CloseEvent().post();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The colour is taken from levelColors by level number, with the default colour when the array
     * is missing or the level is out of range. The angle is the fraction of maxPoints reached,
     * truncated to an int; e.g. 250 of 500 gives 180 degrees.
     */
    private void setLevelProgress(int maxPoints, int level) {
        int resIdLevelColor = getResources().getColor(R.color.default_level_color);
        int color = (levelColors != null && level >= 0 && level < levelColors.length) ? levelColors[level] : resIdLevelColor;

        pieChart.setArcColor(color);
        int angle = (int) ((totalPoints / (float) maxPoints) * 360);
        pieChart.setAngle(angle);
    }

    /**
     * Keeps up to two pages on either side of the current one alive. The pending tab is applied
     * through a post so the selection happens after the pager has been set up.
     */
    private void setupViewPager() {
        HomePagerAdapter mainPagerAdapter = new HomePagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(mainPagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        FragmentActivity activity = getActivity();
        if (null == activity)
            return;
        viewPager.post(this::scrollToPendingTab);
    }

    /**
     * Corporate here means a challenge is cached in ChallengePreferences, while
     * updateCorporateName checks the profile's own flag instead.
     */
    private boolean isPartOfCorporate() {
        return null != ChallengeFragment.getCachedChallenge(ChallengePreferences.getInstance());
    }

    private boolean shouldShowBanner() {
        return ProfileExtrasPref.getInstance().isBannerVisible();
    }

    /**
     * Only when the profile is corporate and the first challenge has a non-empty display name does
     * the header text change; otherwise the profile's display name remains.
     */
    private void updateCorporateName(Challenge[] challenges) {
        Profile profile = ObvivioApp.getInstance().getProfile();

        if (profile.isPartOfACorporate()) {
            Optional<Challenge> result = Arrays.stream(challenges).findFirst();
            if (!result.isEmpty()) {
                Challenge challenge = result.get();
                String corporateName = challenge.getDisplay_name();
                if (!ObvivioUtils.isEmpty(corporateName)) {
                    corporateNameText.setText(corporateName);
                }
            }
        }
    }

    /**
     * A null UserPoints resets the total to 0, but a UserPoints with a null total keeps the
     * previous value. The level is reapplied only once levels have been loaded.
     */
    private void updatePoints() {
        UserPoints userPoints = ObvivioApp.getInstance().getProfile().getUserPoints();

        if (userPoints != null) {
            Integer points = userPoints.getUserTotalPoints();
            if (points != null) {
                totalPoints = points;
            }

        } else {
            totalPoints = 0;
        }

        if (pointsText != null) {
            pointsText.setText(ViewUtils.INSTANCE.getDisplayNumber(totalPoints));
        }

        if (levelsResponse == null) {
            return;
        }

        applyLevel(levelsResponse);
    }

    /**
     * Recomputes the total and the level whenever a result update is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateResultEvent event) {
        if (!isAttachedAndActive()) {
            return;
        }

        updatePoints();
    }

    /**
     * Refreshes the streak only for the action registered in onStart; other intents are ignored.
     */
    private final BroadcastReceiver streaksReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action != null && action.equals("BROADCAST_STREAKS_OBTAINED")) {
                    refreshStreakCount();
                }
            } catch (Resources.NotFoundException e) {
                CrashReporter.logException(e);
            }
        }
    };
}
