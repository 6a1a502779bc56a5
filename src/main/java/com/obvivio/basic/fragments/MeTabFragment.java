/*
 * Drives the profile tab. It shows a collapsing header with the user's name, avatar, total points,
 * streak count and a level ring, above a tabbed pager of child fragments. Level data is cached as
 * serialized text in PrefUtil. onResume loads that cache and starts a network fetch that
 * overwrites it, and updatePoints then updateLevelDisplay re-read it to pick the level whose range
 * holds totalPoints. Streak counts arrive through a local broadcast registered between onStart and
 * onStop, and through EventBus events subscribed from onCreate to onDestroy. setupViews relies on
 * the views found in bindViews and fills streakManager and levelColors for later use.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvivio.base.BaseDimenRes;
import com.obvivio.base.singleton.BaseGsonSingleton;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.UserSession;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.ColorRes2;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.LevelsInfoActivity;
import com.obvivio.basic.activities.PointsActivity;
import com.obvivio.basic.activities.ProfileV2Activity;
import com.obvivio.basic.adapters.MeTabPagerAdapter;
import com.obvivio.basic.DimenRes2;
import com.obvivio.basic.DrawableRes2;
import com.obvivio.basic.corporate.ChallengeCountDownFragment;
import com.obvivio.basic.IdRes2;
import com.obvivio.basic.events.MeTabGroupRefreshEvent;
import com.obvivio.basic.events.MeTabPointsRefreshEvent;
import com.obvivio.basic.events.MeTabTaskRefreshEvent;
import com.obvivio.basic.events.StreaksFetchedEvent;
import com.obvivio.basic.events.PointsScoredEvent;
import com.obvivio.basic.LayoutRes2;
import com.obvivio.basic.PluralsRes2;
import com.obvivio.basic.intercom.IntercomUtils;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.models.UserPoints;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.persistence.SyncPrefs;
import com.obvivio.basic.rest.PointsApi;
import com.obvivio.basic.rest.models.points.LevelsResponse;
import com.obvivio.basic.services.FetchStreaksJobIntentService;
import com.obvivio.basic.streaks.StreaksActivity;
import com.obvivio.basic.streaks.model.MilestoneResponse;
import com.obvivio.basic.streaks.StreakManager;
import com.obvivio.basic.sync.SyncManager;
import com.obvivio.basic.utils.ChallengeUtil;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.PointsUtils;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ProfileUtils;
import com.obvivio.basic.utils.UIUtils;
import com.obvivio.basic.utils.UrlUtils;
import com.obvivio.basic.views.PieChartWithImageText;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MeTabFragment extends BaseSupportFragmentV3 implements View.OnClickListener {
    /**
     * Last known point total. It is kept as is when the profile has points but no total, and it is
     * the numerator of the level ring angle.
     */
    public int totalPoints = 0;
    public StreakManager streakManager;
    public TextView nameText, streakText, pointsText, streakLabel, pointsLabel;
    public ImageView avatarImage, levelImage;
    public PieChartWithImageText pieChart;
    public AppBarLayout appBar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    public View headerView, extrasView;
    public FrameLayout challengeContainer;
    public int[] levelColors;
    /**
     * Collapsible height of the app bar in pixels, set by updateAppBarHeight and used as the
     * divisor when fading the header.
     */
    public int toolbarHeight;
    /**
     * -1 means no tab has been requested. selectTab stores any position here, even one it cannot
     * apply yet, so restoreSelectedTab can apply it later.
     */
    public int selectedTab = -1;
    public LevelsResponse levelsResponse;

    /**
     * Active only while the fragment is started: it is registered in onStart and removed in onStop
     * through LocalBroadcastManager.
     */
    public final BroadcastReceiver streaksReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                final String action = intent.getAction();
                // A broadcast with no action cannot match the streak action, so it is ignored
                // before the string comparison.
                if (action == null) {
                    return;
                }
                if (action.equals("BROADCAST_STREAKS_OBTAINED")) {
                    updateStreakDisplay();
                }
            } catch (Resources.NotFoundException e) {
                CrashReporter.logException(e);
            }
        }
    };

    private void fetchLevels() {
        Call<LevelsResponse> levelsCall = PointsApi.getLevels();

        new NetworkMiddleWare<LevelsResponse>() {
            @Override
            public void onResponse(Call<LevelsResponse> call, Response<LevelsResponse> response) {

                // A response that arrives after the fragment stops being visible is dropped,
                // because refreshLevel touches views and resources.
                if (!isVisible()) {
                    return;
                }

                if (!response.isSuccessful()) {
                    ApiErrorUtils.handleError(response, ApiErrorUtils.parseError(response));
                    return;
                }

                // The body is saved to prefs before refreshLevel, because updateLevelDisplay
                // re-reads the levels from prefs rather than using levelsResponse.
                String jsonObjectString = BaseGsonSingleton.getInstance().x(response.body());
                PrefUtil.instance().setLevels(jsonObjectString);
                levelsResponse = response.body();
                refreshLevel();
            }
        }.getResponse(levelsCall);
    }

    /**
     * Returns the lower bound of the first listed level, or 0 when the list is empty.
     * levelsResponse and its list must be non-null.
     */
    private int getFirstLevelMinPoints() {
        if (levelsResponse.getObjects().size() > 0)
            return levelsResponse.getObjects().get(0).getMin_points();
        return 0;
    }

    /**
     * Callers such as updateLevelDisplay check the parsed result with hasLevels before using it.
     */
    private LevelsResponse loadLevelsFromPrefs() {
        String gsonString = PrefUtil.instance().getLevels();
        return BaseGsonSingleton.getInstance().o(gsonString, LevelsResponse.class);
    }

    public static Fragment newInstance() {
        return new MeTabFragment();
    }

    private void refreshLevel() {
        updateLevelDisplay();
    }

    /**
     * A challenge counts as active when ChallengeCountDownFragment finds one to display in the
     * synced prefs. This decides both the app bar height and whether the challenge card is shown.
     */
    public final boolean hasActiveChallenge() {
        return ChallengeCountDownFragment.getChallengeToDisplay(SyncPrefs.getInstance()) != null;
    }

    public final boolean isExtrasPrefEnabled() {
        return ProfileExtrasPref.getInstance().isExtrasEnabled();
    }

    /**
     * A null points object resets the total to 0. A points object with a null total keeps the
     * previous value, so 120 stays 120.
     */
    public final void updatePoints() {
        UserPoints userPoints = ObvivioApp.getInstance().getProfile().getUserPoints();
        if (userPoints != null) {
            Integer userTotalPoints = userPoints.getUserTotalPoints();
            if (userTotalPoints != null) {
                totalPoints = userTotalPoints;
            }
        } else {
            totalPoints = 0;
        }

        if (pointsText != null) {
            pointsText.setText(String.valueOf(totalPoints));
        }

        // The level ring and image depend on totalPoints, so they are recomputed after every
        // points change.
        refreshLevel();
    }

    @Override
    public void onInitState(Bundle savedInstanceState) {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutRes2.fragment_me_tab, container, false);
    }

    @Override
    public void bindViews(View rootView) {
        ImageView refreshButton = rootView.findViewById(IdRes2.iv_refresh);
        appBar = rootView.findViewById(IdRes2.app_bar);
        View pointsLayout = rootView.findViewById(IdRes2.layout_points);
        View streakLayout = rootView.findViewById(IdRes2.layout_streak);
        View nameLayout = rootView.findViewById(IdRes2.layout_profile);
        // The points block and the streak block use the same inner ids, so their value and label
        // views are looked up inside each block rather than from the root.
        pointsText = pointsLayout.findViewById(IdRes2.tv_value);
        streakText = streakLayout.findViewById(IdRes2.tv_value);
        pointsLabel = pointsLayout.findViewById(IdRes2.tv_label);
        streakLabel = streakLayout.findViewById(IdRes2.tv_label);
        levelImage = rootView.findViewById(IdRes2.iv_level);
        avatarImage = nameLayout.findViewById(IdRes2.iv_profile);
        pieChart = rootView.findViewById(IdRes2.pie_chart_level);
        nameText = rootView.findViewById(IdRes2.tv_name);
        viewPager = rootView.findViewById(IdRes2.view_pager);
        tabLayout = rootView.findViewById(IdRes2.tab_layout);
        headerView = rootView.findViewById(IdRes2.layout_header);
        toolbar = rootView.findViewById(IdRes2.toolbar);
        extrasView = rootView.findViewById(IdRes2.view_extras);
        TextView nextTime = rootView.findViewById(IdRes2.tv_next_time);
        challengeContainer = rootView.findViewById(IdRes2.fl_challenge_container);

        // Every clickable view goes to onClick, which branches on the view id.
        pointsLayout.setOnClickListener(this);
        streakLayout.setOnClickListener(this);
        levelImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        extrasView.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // The next-time text is always hidden here and the refresh button always shown, whatever
        // the layout declares.
        nextTime.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupViews(View rootView) {
        Context context = requireContext();
        levelColors = PointsUtils.getLevelsColorArray(context);
        streakManager = StreakManager.Companion.getInstance(context);

        FragmentActivity activity = requireActivity();
        // Inside the dashboard the toolbar gets a fixed start inset and no navigation icon. In any
        // other AppCompatActivity it becomes the support action bar with an up arrow, which
        // onOptionsItemSelected handles by finishing the activity.
        if (activity instanceof DashboardActivity) {
            int startPadding = getResources().getDimensionPixelSize(BaseDimenRes.toolbar_inset_start);
            toolbar.setContentInsetsRelative(startPadding, toolbar.getContentInsetEnd());
            toolbar.setContentInsetStartWithNavigation(startPadding);
            toolbar.setNavigationIcon(null);
        } else if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            appCompatActivity.setSupportActionBar(toolbar);

            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            appBar.setElevation(0f);
        }

        UserSession userSession = ObvivioApp.getInstance().getProfile();
        nameText.setText(userSession.getDisplayName());
        pointsLabel.setText(StringRes2.label_points);

        // Starts a background streak fetch and a sync request. Streak results come back later
        // through streaksReceiver or StreaksFetchedEvent.
        FetchStreaksJobIntentService.startFetch(rootView.getContext());
        SyncManager.getInstance().requestSync(new SyncManager.SyncRequest(false));

        // Shows 0 days first so the label is filled. updateStreakDisplay at the end replaces it
        // when streak data is available.
        setStreakText(0);
        setHasOptionsMenu(true);
        setupViewPager();

        // The height is set before the offset listener is attached, because the listener divides
        // by toolbarHeight.
        updateAppBarHeight();
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        updateExtrasVisibility();
        updateStreakDisplay();
    }

    public final boolean hasLevels(LevelsResponse response) {
        return response != null && response.getObjects() != null && response.getObjects().size() > 0;
    }

    /**
     * toolbarHeight is the app bar height minus the action bar size. For example, a 300 px bar
     * with a 56 px action bar gives 244 px.
     */
    public final void updateAppBarHeight() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        int appBarHeight;

        if (hasActiveChallenge()) {
            appBarHeight = getResources().getDimensionPixelSize(DimenRes2.me_tab_app_bar_height_with_challenge);
        } else {
            appBarHeight = getResources().getDimensionPixelSize(DimenRes2.me_tab_app_bar_height);
        }
        toolbarHeight = appBarHeight - UIUtils.getActionBarSize(activity);

        ViewGroup.LayoutParams params = appBar.getLayoutParams();
        params.height = appBarHeight;
        appBar.setLayoutParams(params);
    }

    /**
     * Each call places a new ChallengeCountDownFragment in the container, replacing any earlier
     * one, so the card uses the challenge data saved at that moment.
     */
    public final void updateChallengeCard() {
        if (!hasActiveChallenge()) {
            challengeContainer.setVisibility(View.GONE);
            return;
        }

        challengeContainer.setVisibility(View.VISIBLE);

        ChallengeCountDownFragment fragment = new ChallengeCountDownFragment();
        FragmentUtils.replaceFragment(getChildFragmentManager(), fragment, IdRes2.fl_challenge_container);
    }

    public final void updateExtrasVisibility() {
        if (isExtrasPrefEnabled()) {
            extrasView.setVisibility(View.VISIBLE);
        } else {
            extrasView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the current streak from StreakManager's milestone when data is available and the
     * milestone is non-null. Otherwise it falls back to the streak stored on the profile. Any
     * exception is logged, so a streak failure does not break the screen.
     */
    public final void updateStreakDisplay() {
        try {
            if (streakManager != null && streakManager.isStreakDataAvailable()) {
                MilestoneResponse milestone = streakManager.getMilestone();
                if (milestone != null) {
                    setStreakText(milestone.getCurrentStreak());
                    return;
                }
            }
            setStreakText(ObvivioApp.getInstance().getProfile().getStreak());
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Scans levels in list order and takes the first whose isInPresent accepts totalPoints, so
     * list order decides which of several matching levels wins.
     */
    public final void updateLevelDisplay() {
        levelsResponse = loadLevelsFromPrefs();// reload the levels saved in prefs

        if (!hasLevels(levelsResponse)) {
            return;
        }

        final Profile profile = ObvivioApp.getInstance().getProfile();
        List<LevelsResponse.Level> levelList = levelsResponse.getObjects();
        // The stored level name is read before the loop overwrites it, which lets the comparison
        // below detect a change of level.
        String currentLevel = ObvivioApp.getInstance().getProfile().getCurrentLevel();

        for (int i = 0; i < levelList.size(); i++) {
            LevelsResponse.Level level = levelList.get(i);
            if (level.isInPresent(totalPoints)) {
                String levelTitle = level.getName();
                updateProgressRing(level.getMax_points(), level.getLevel());
                BaseImageLoader.loadImage(getActivity(), level.getCurrent_img_url(), levelImage);
                // The level name is saved on every refresh. The Intercom event fires only when the
                // new name differs, ignoring case, from the name stored before.
                profile.setCurrentLevel(levelTitle).commit();
                if (!levelTitle.equalsIgnoreCase(currentLevel)) {
                    IntercomUtils.logEvent("Moved to next level");
                }
                return;
            }
        }
        // No level contains totalPoints. The ring then uses the first level's number with a
        // maximum one below its minimum (a minimum of 100 gives 99), and the level image falls
        // back to the default drawable.
        updateProgressRing(getFirstLevelMinPoints() - 1, getFirstLevelNumber());
        levelImage.setImageResource(DrawableRes2.ic_level_default);
    }

    /**
     * Same precondition as getFirstLevelMinPoints: levelsResponse and its list must be non-null,
     * and an empty list gives 0.
     */
    public final int getFirstLevelNumber() {
        if (levelsResponse.getObjects().size() < 1) return 0;
        return levelsResponse.getObjects().get(0).getLevel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the points, streak and level branches set an event name, so only those clicks are
        // reported to CleverTap.
        String eventName = null;

        if (id == IdRes2.layout_points) {
            startActivity(new Intent(getActivity(), PointsActivity.class));
            eventName = "today_points";
        } else if (id == IdRes2.layout_streak) {
            StreaksActivity.Companion.start(v.getContext(), "me_tab");
            eventName = "streak_day";
        } else if (id == IdRes2.iv_level) {
            startActivity(new Intent(getActivity(), LevelsInfoActivity.class));
            eventName = "user_level";
        } else if (id == IdRes2.view_extras) {
            UrlUtils.openStackedActivitiesOrWebView(getActivity(), ProfileExtrasPref.getInstance().getExtrasUrl(), null);
        } else if (id == IdRes2.iv_profile) {
            try {
                // A failure to start the profile screen is logged instead of propagating.
                requireActivity().startActivity(new Intent(getActivity(), ProfileV2Activity.class));
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        } else if (id == IdRes2.iv_refresh) {
            refreshCurrentTab();
        }

        if (eventName != null) {
            CleverTapUtils2.sendEventWithExtra("points", "user_action", eventName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, not just while its view exists, so each
        // handler checks isSafeToUpdateUi before touching views.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PointsScoredEvent event) {
        if (!isSafeToUpdateUi()) {
            return;
        }
        updatePoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StreaksFetchedEvent event) {
        if (!isSafeToUpdateUi()) {
            return;
        }
        updateStreakDisplay();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            requireActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Profile quickActions = ObvivioApp.getInstance().getProfile();
        ProfileUtils.setUserImage(getActivity(), avatarImage, quickActions.getProfilePic(), quickActions.getName(), null);

        FragmentActivity activity = getActivity();
        if (activity instanceof DashboardActivity) {
            DashboardActivity dashboardActivity = (DashboardActivity) activity;
            ActionBar supportActionBar = dashboardActivity.getSupportActionBar();
            // Hide the dashboard action bar
            if (dashboardActivity.shouldHideActionBar() && supportActionBar != null) {
                supportActionBar.hide();
            }
        }

        // Cached levels are loaded first so the screen can draw from them while fetchLevels waits.
        // The fetch response then rewrites the cache and redraws.
        levelsResponse = loadLevelsFromPrefs();
        fetchLevels();
        updatePoints();
        updateExtrasVisibility();
        // Re-evaluated on each resume because a challenge may have been saved or cleared while the
        // fragment was away.
        updateAppBarHeight();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a network only a toast is shown. Challenges are fetched and saved only when a
        // connection is available.
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showToast(getString(StringRes2.no_internet_connection));
        } else {
            ChallengeUtil.fetchAndSaveChallenges(getContext());
        }

        // register streaks receiver
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("BROADCAST_STREAKS_OBTAINED");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
            localBroadcastManager.registerReceiver(streaksReceiver, filter);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        setHasOptionsMenu(true);
        // Shows or hides the card from the challenges saved in prefs at this point.
        updateChallengeCard();
    }

    @Override
    public void onStop() {
        // unregister streaks receiver
        try {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
            localBroadcastManager.unregisterReceiver(streaksReceiver);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        super.onStop();

        // show the activity action bar again
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Shows the action bar again, which onResume may have hidden inside the dashboard.
        if (activity != null) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.show();
            }
        }
    }

    public final void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 gives alpha 1 and an offset of -toolbarHeight gives 0. For example, -122
        // with toolbarHeight 244 gives 0.5.
        float alpha = (float) ((verticalOffset / (toolbarHeight * 1.0)) + 1);
        headerView.setAlpha(alpha);
    }

    public final void restoreSelectedTab() {
        // This runs from a post in setupViewPager and may come after the view is gone, so the
        // guard skips it then.
        if (!isSafeToUpdateUi()) {
            return;
        }
        selectTab(selectedTab);
    }

    public final void refreshCurrentTab() {
        if (viewPager == null) {
            return;
        }

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || adapter.getCount() < 1) {
            return;
        }

        int position = viewPager.getCurrentItem();
        // Each of the first three pages has its own refresh event. Any other position posts
        // nothing.
        switch (position) {
            case 0:
                new MeTabTaskRefreshEvent().post();
                break;
            case 1:
                new MeTabPointsRefreshEvent().post();
                break;
            case 2:
                new MeTabGroupRefreshEvent().post();
                break;
        }
    }

    public final void setStreakText(int streak) {
        Context activity = getActivity();
        if (activity == null) {
            return;
        }
        try {
            streakText.setText(String.valueOf(streak));
            // The plural resource makes the days label agree with the count, for example 1 versus
            // 5.
            streakLabel.setText(activity.getResources().getQuantityText(PluralsRes2.days, streak));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public final void updateProgressRing(int levelMaxPoints, int level) {
        // arc color of the level, or the default color
        int color = getResources().getColor(ColorRes2.level_default);
        // Level numbers index levelColors directly. A level outside the array keeps the default
        // color.
        if (levelColors != null && level >= 0 && level < levelColors.length) {
            color = levelColors[level];
        }

        pieChart.setArcColor(color);
        // The arc angle is the share of levelMaxPoints already earned. For example, 150 of 300
        // points gives 180 degrees.
        int angle = (int) (((float) totalPoints) / ((float) levelMaxPoints) * 360);
        pieChart.setAngle(angle);
    }

    public void selectTab(int position) {
        selectedTab = position;
        // The position is stored before this check, so a request that is out of range or made
        // before the adapter exists is remembered rather than lost.
        if (viewPager == null || viewPager.getAdapter() == null
                || viewPager.getAdapter().getCount() <= position || position < 0) {
            return;
        }

        viewPager.setCurrentItem(position);
        // Collapses the app bar with animation so the chosen tab's content has room.
        appBar.setExpanded(false, true);
    }

    public final void setupViewPager() {
        MeTabPagerAdapter adapter = new MeTabPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so moving between
        // neighboring tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int indicatorColor = ContextCompat.getColor(activity, ColorRes2.tab_selected);
        tabLayout.setSelectedTabIndicatorColor(indicatorColor);
        tabLayout.setTabTextColors(
                ContextCompat.getColor(activity, ColorRes2.tab_unselected),
                indicatorColor
        );
        // Restoring is posted so it runs after the pager has processed its new adapter.
        viewPager.post(this::restoreSelectedTab);
    }
}
