/*
 * Shows the user's points level: a grid of level badges four per row, a progress bar for the
 * current level, a detail panel with sharing for a tapped level, and extra-info buttons. Level
 * definitions come from a JSON string cached in PrefUtil, which loadCachedLevels parses again each
 * time renderContent, renderLevelGrid or renderExtraInfo runs, while loadLevels also requests them
 * from PointsApi. currentPoints arrives through a cursor loader started in onActivityCreated, and
 * each arrival triggers a redraw. renderContent is the only entry for drawing and is called from
 * setupViews, onResume, the loader and a successful API response; it returns early until the
 * fragment is added and visible.
 */
package com.obvivio.basic.fragments;

import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.adapters.StepTextResources;

import app.branch2.BranchCallback;

import com.google.gson.Gson;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.ShareUtils2;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.rest.PointsApi;
import com.obvivio.basic.rest.models.points.LevelsResponse;
import com.obvivio.basic.utils.ChallengeUtil;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PointsUtils;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import app.share.BranchHolder;

import retrofit2.Response;

import app.base.rx.ErrorAwareObserver;
import rxbase.RxSchedulers;

public class LevelsFragment extends BaseFragment2 implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    LayoutInflater layoutInflater;

    LevelsResponse levelsResponse;
    /**
     * Stays 0 until onLoadFinished reads the first cursor column and returns to 0 on loader reset,
     * so early renders treat the user as having no points.
     */
    int currentPoints = 0;

    ProgressBar progressBar;
    TextView levelNameText, progressText, pointsText, detailTitle, detailLevelText, detailPointsText,
            pointsRemainingText, challengeText, subtitleText, menuBadgeText;
    LinearLayout levelsGrid, emptyLayout, pointsToNextLayout, extraInfoContainer;
    RelativeLayout detailPanel;

    ImageView detailImage, detailBadge;
    ImageButton closeButton;
    Button shareButton, retryButton;
    /**
     * The level last opened in the detail panel; shareLevel reads it, and onClick only starts
     * sharing when it is set.
     */
    LevelsResponse.Level selectedLevel;

    /**
     * Indexed by level number in bindLevelProgress; when it is null, the azure default is used.
     */
    int[] levelColors;

    @Override
    protected void readArguments(@Nullable Bundle bundle) {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_levels2, container, false);
    }

    @Override
    protected void bindViews(View rootView) {
        levelsGrid = rootView.findViewById(R.id.levelsGrid);
        extraInfoContainer = rootView.findViewById(R.id.extraInfoContainer);
        levelNameText = rootView.findViewById(R.id.levelNameText);
        progressText = rootView.findViewById(R.id.progressText);
        detailPointsText = rootView.findViewById(R.id.detailPointsText);
        pointsRemainingText = rootView.findViewById(R.id.pointsRemainingText);
        challengeText = rootView.findViewById(R.id.challengeMessage);
        subtitleText = rootView.findViewById(R.id.subtitleText);
        detailLevelText = rootView.findViewById(R.id.detailLevel);
        pointsText = rootView.findViewById(R.id.pointsText);
        detailTitle = rootView.findViewById(R.id.detailTitle);
        pointsToNextLayout = rootView.findViewById(R.id.pointsToNextLayout);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        detailImage = rootView.findViewById(R.id.detailImage);
        detailBadge = rootView.findViewById(R.id.detailBadge);
        detailPanel = rootView.findViewById(R.id.detailPanel);
        shareButton = rootView.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(this);
        retryButton = rootView.findViewById(R.id.retryButton);
        retryButton.setOnClickListener(this);
        progressBar = rootView.findViewById(R.id.levelProgress);
        closeButton = rootView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void setupViews(View rootView) {
        // The colours and the inflater are set before any render, because renderLevelGrid,
        // renderExtraInfo and bindLevelProgress use them.
        levelColors = PointsUtils.getLevelsColorArray(getContext());
        layoutInflater = LayoutInflater.from(getContext());
        Profile profile = ObvivioApp.getInstance().getProfile();

        levelsResponse = loadCachedLevels();
        challengeText.setText(String.format(getString(R.string.format_ranks_challenge_message), ChallengeUtil.getChallengeText(profile.getCorporateId())));
        // The network request is started and the cached levels are drawn straight away, so the
        // screen shows cached data until the response arrives.
        loadLevels();
        renderContent();
    }


    private void loadLevels() {
        PointsApi.getLevels().compose(RxSchedulers.<Response<LevelsResponse>>applySingleSchedulers()).subscribe(new ErrorAwareObserver<Response<LevelsResponse>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // isVisible guards against touching views after the fragment has left the screen.
                // The progress dialog is dismissed first in either case.
                dismissProgress();
                if (!isVisible()) {
                    return;
                }
            }

            @Override
            public void onSuccess(@NonNull Response<LevelsResponse> response) {
                super.onSuccess(response);
                dismissProgress();
                // A completed HTTP call is ignored if the fragment has left the screen or is being
                // removed; a non-success status goes to ApiErrorUtils instead of being rendered.
                if (!isVisible() || isRemoving()) {
                    return;
                }
                if (response.isSuccessful()) {
                    levelsResponse = response.body();
                    renderContent();
                } else {
                    ApiErrorUtils.handleError(response, ApiErrorUtils.parseErrorBody(response));
                }
            }
        });
    }


    private void renderContent() {
        // Both checks keep the view fields from being touched while the fragment is detached or
        // not on screen.
        if (!isAdded() || !isVisible()) {
            return;
        }
        levelsResponse = loadCachedLevels();
        boolean isEmptyResponse = isEmptyResponse(levelsResponse);
        if (isEmptyResponse) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        pointsText.setText(getString(R.string.ldr_points_count, currentPoints));

        boolean hasCurrentLevel = hasCurrentLevel();
        // A user whose points fall inside some level, or reach at least the first level's minimum,
        // sees the grid; otherwise the points-to-next block shows the gap to the first level, e.g.
        // a first minimum of 100 with 40 points gives 60.
        if (hasCurrentLevel || currentPoints >= getFirstLevelMinPoints()) {
            pointsToNextLayout.setVisibility(View.GONE);
            levelsGrid.setVisibility(View.VISIBLE);
            renderLevelGrid();
        } else {
            pointsToNextLayout.setVisibility(View.VISIBLE);
            int firstLevelMinPoints = getFirstLevelMinPoints();
            // Always positive here, as currentPoints is below the first level's min points.
            int pointsDiff = firstLevelMinPoints - currentPoints;
            String msg = String.format(
                    getResources().getString(R.string.levels_points_msg),
                    pointsDiff + ""
            );
            pointsRemainingText.setText(msg);
            levelsGrid.setVisibility(View.GONE);
            // A null level makes bindLevelProgress show a placeholder stage below the first real
            // level.
            bindLevelProgress(currentPoints, null);
        }

        // An open detail panel keeps the grid hidden even after a redraw shows it, so the panel
        // stays in front until closeButton is pressed.
        if (detailPanel.getVisibility() == View.VISIBLE) {
            levelsGrid.setVisibility(View.GONE);
        }
        renderExtraInfo();
    }

    private void renderExtraInfo() {
        levelsResponse = loadCachedLevels();
        boolean isEmptyResponse = isEmptyResponse(levelsResponse);
        if (isEmptyResponse) {
            return;
        }
        List<LevelsResponse.ExtraInfo> extraInfoList = levelsResponse.getExtra_data();

        // The buttons are rebuilt from scratch on each render, so repeated calls do not stack
        // duplicates.
        extraInfoContainer.removeAllViews();
        for (LevelsResponse.ExtraInfo extraInfo : extraInfoList) {
            Button btExtraInfo = (Button) layoutInflater.inflate(R.layout.item_level_more_info, extraInfoContainer, false);
            // Each button captures its own ExtraInfo, whose url is opened through UrlUtils.
            btExtraInfo.setOnClickListener(view -> openExtraInfo(extraInfo, view));
            btExtraInfo.setText(extraInfo.getTitle());
            extraInfoContainer.addView(btExtraInfo);
        }
    }

    private void renderLevelGrid() {
        levelsResponse = loadCachedLevels();
        boolean isEmptyResponse = isEmptyResponse(levelsResponse);
        if (!isAdded() || !isVisible()) {
            return;
        }

        if (isEmptyResponse) {
            return;
        }
        List<LevelsResponse.Level> levels = levelsResponse.getObjects();

        final int COLUMNS = 4;
        List<LinearLayout> rowLayouts = new ArrayList<>();
        levelsGrid.removeAllViews();
        for (int levelIndex = 0; levelIndex < levels.size(); levelIndex++) {
            final LevelsResponse.Level level = levels.get(levelIndex);
            // levelIndex / COLUMNS is the row number, e.g. index 5 falls in row 1; a row is
            // created the first time an index reaches a row not yet in rowLayouts.
            int rowSize = levelIndex / COLUMNS;

            // The ternary and the following if test the same condition, so a new row is configured
            // and stored exactly once.
            final LinearLayout rowLayout = rowLayouts.size() < rowSize + 1 ? new LinearLayout(getActivity()) : rowLayouts.get(rowSize);
            if (rowLayouts.size() < rowSize + 1) {
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayouts.add(rowLayout);
            }

            // The level containing currentPoints also drives the progress bar at the top; if
            // several levels match, the last one drawn sets it.
            if (level.isInPresent(currentPoints))
                bindLevelProgress(currentPoints, level);

            View levelView = layoutInflater.inflate(R.layout.item_level2, rowLayout,
                    false);
            levelView.setOnClickListener(view -> showLevelDetail(level, view));

            final TextView levelText = levelView
                    .findViewById(R.id.levelText);
            final ImageView levelImage = levelView
                    .findViewById(R.id.levelImage);
            final ImageView levelBadge = levelView
                    .findViewById(R.id.levelBadge);

            BaseImageLoader.loadImage(getActivity(),
                    level.getCurrent_img_url(), levelImage);
            // Only future levels get a lock; past and current levels show no badge.
            updateLevelBadge(level, currentPoints, levelBadge);
            String romanLevel = getRomanLevel(level);
            levelText.setText(romanLevel);
            rowLayout.addView(levelView);
        }

        // Rows are added to the grid only after every level is placed, and the last row is padded
        // up to COLUMNS cells, e.g. 10 levels give rows of 4, 4 and 2, and the last row gets 2
        // fillers.
        for (int index = 0; index < rowLayouts.size(); index++) {
            LinearLayout rowLayout = rowLayouts.get(index);
            if (index == rowLayouts.size() - 1) {
                if (rowLayout.getChildCount() < COLUMNS) {
                    int deficit = COLUMNS - rowLayout.getChildCount();
                    for (int extraViewsIndex = 0; extraViewsIndex < deficit; extraViewsIndex++) {
                        rowLayout.addView(layoutInflater.inflate(R.layout.item_empty_level2, rowLayout, false));
                    }
                }
            }
            levelsGrid.addView(rowLayout);
        }
    }

    private void openLevelsLink() {
        // Asks BranchHolder for an in-app share link; on success the returned url is shared, and
        // on error a fixed link is used so sharing still goes ahead.
        BranchHolder.getInstance().shareInAppTab(
                requireContext(),
                StepTextResources.getDescription(requireContext(), 2),
                "points_level",
                "points_level",
                new BranchCallback() {
                    @Override
                    public void onSuccess(@NonNull String url) {
                        LevelsFragment.this.shareLevel(url);
                    }

                    @Override
                    public void onError(@NonNull String errorMsg) {
                        LevelsFragment.this.shareLevel("https://links.example/points-level");
                    }
                }
        );
    }

    /**
     * The tapped view is not used; only the level decides what the panel shows.
     */
    private void showLevelDetail(LevelsResponse.Level level, View view) {
        showDetailPanel(level);
    }

    private void shareLevel(String link) {
        // Signed-out users get no share sheet; for signed-in users only past and current levels
        // produce a message, and future levels return without sharing.
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        String msg;
        if (selectedLevel.isInPast(currentPoints)) {
            msg = getString(R.string.levels_share_achievement_msg,
                    selectedLevel.getLevel(), selectedLevel.getName(), link);
        } else if (selectedLevel.isInPresent(currentPoints)) {
            msg = getString(R.string.levels_share_current_msg,
                    selectedLevel.getLevel(), selectedLevel.getName(), link);
        } else {
            return;
        }

        ShareUtils2.shareText(requireContext(), msg, "levels", "user_level", null, null);
    }

    /**
     * Past and current levels both clear the badge, so the lock image marks exactly the levels
     * still ahead of the user's points.
     */
    private void updateLevelBadge(LevelsResponse.Level level, int points, ImageView badgeImage) {
        if (level.isInPast(points)) {
            badgeImage.setImageDrawable(null);
        } else if (level.isInFuture(points)) {
            badgeImage.setImageResource(R.drawable.level_lock2);
        } else {
            badgeImage.setImageDrawable(null);
        }
    }

    /**
     * Remembers the level for sharing and puts the panel in place of the grid.
     */
    private void showDetailPanel(LevelsResponse.Level level) {
        selectedLevel = level;
        levelsGrid.setVisibility(View.GONE);
        detailPanel.setVisibility(View.VISIBLE);

        String levelDisplay = getString(R.string.lvl_name_pts, level.getLevel(), level.getName());
        detailTitle.setText(R.string.highlights);

        shareButton.setVisibility(View.VISIBLE);
        // A titleId of 0 means no title template; future levels use it and show the bare level
        // name.
        int titleId = 0;
        int message = 0;
        int points = 0;
        // Future: the points still needed to reach its minimum, with sharing hidden. Past: its
        // minimum, as the points it took. Current: the points left to its maximum, e.g. a maximum
        // of 500 with 420 points gives 80.
        if (level.isInFuture(currentPoints)) {
            shareButton.setVisibility(View.GONE);
            message = R.string.lvl_curr_future_points_left;
            points = level.getMin_points() - currentPoints;
        } else if (level.isInPast(currentPoints)) {
            titleId = R.string.lvl_curr_completed;
            message = R.string.lvl_curr_past_achiever;
            points = level.getMin_points();
        } else {
            titleId = R.string.lvl_curr_achiever;
            message = R.string.lvl_curr_present_points_left;
            points = level.getMax_points() - currentPoints;
        }
        if (titleId == 0) {
            detailTitle.setText(levelDisplay);
        } else {
            detailTitle.setText(getString(titleId, levelDisplay));
        }
        detailLevelText.setText(getRomanLevel(level));

        String pointsStr = "";
        // Counts of zero or below show an empty line instead of the message.
        if (points > 0) {
            pointsStr = getString(message, points);
        }
        detailPointsText.setText(pointsStr);
        BaseImageLoader.loadImage(getActivity(), level.getCurrent_img_url(), detailImage);
        updateLevelBadge(level, currentPoints, detailBadge);
    }

    private void openDashboardTab(View v) {
        // A failure to switch the dashboard tab is reported to CrashReporter instead of crashing
        // the menu click.
        try {
            DashboardActivity.openTab(getActivity(), 2);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private void openExtraInfo(LevelsResponse.ExtraInfo extraInfo, View view) {
        UrlUtils.openStackedActivitiesOrWebView(getActivity(), extraInfo.getUrl(), "level");
    }

    /**
     * Gson returns null for a null cached string, and isEmptyResponse treats that as no data.
     */
    private LevelsResponse loadCachedLevels() {
        String cachedResponseJson = PrefUtil.instance().getLevels();
        return new Gson().fromJson(cachedResponseJson, LevelsResponse.class);
    }

    /**
     * Returns 0 when there are no levels; otherwise it returns the first listed level's minimum.
     * Callers reach it only after isEmptyResponse has ruled out a null response.
     */
    private int getFirstLevelMinPoints() {
        if (levelsResponse.getObjects().size() <= 0) {
            return 0;
        }
        return levelsResponse.getObjects().get(0).getMin_points();
    }

    private String getRomanLevel(LevelsResponse.Level level) {
        return ObvivioUtils.getRomanNumeral(level.getLevel());
    }

    /**
     * Stops at the first level whose range contains currentPoints.
     */
    public boolean hasCurrentLevel() {
        boolean hasCurrentLevel = false;
        List<LevelsResponse.Level> levels = levelsResponse.getObjects();
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i).isInPresent(currentPoints)) {
                hasCurrentLevel = true;
                break;
            }
        }
        return hasCurrentLevel;
    }

    /**
     * A null response and an empty objects list both count as empty.
     */
    private boolean isEmptyResponse(LevelsResponse response) {
        return (response == null || response.getObjects().size() <= 0);
    }

    private void bindLevelProgress(int totalCurrentPoints, @Nullable LevelsResponse.Level level) {
        if (level == null) {
            // With no real level yet, a placeholder is built from the ldr_first name, two zeros
            // and lastPoints, which is one below the first level's minimum.
            int lastPoints = getFirstLevelMinPoints() - 1;
            level = new LevelsResponse.Level(getString(R.string.ldr_first), 0, 0, lastPoints);
        }
        String levelName = getString(R.string.lvl_name_pts, level.getLevel(), level.getName());
        levelNameText.setText(levelName);

        // Progress is measured inside the level, e.g. a level from 100 to 220 with 130 points
        // gives 30 of 120, and a bar at 25 percent, since the float ratio is scaled by 100 and
        // truncated.
        int totalLevelPoints = level.getMax_points() - level.getMin_points();
        int achievedLevelPoints = totalCurrentPoints - level.getMin_points();
        String levelProgressText = getString(R.string.levels_progress_two_numbers, achievedLevelPoints, totalLevelPoints);
        progressText.setText(levelProgressText);

        progressBar.setMax(100);
        progressBar.setProgress((int) (((float) achievedLevelPoints) / (totalLevelPoints) * 100));

        int defaultColor = ContextCompat.getColor(requireContext(), R.color.azure);
        int progressColor = defaultColor;
        int currentLevel = level.getLevel();
        // The level number indexes the colour array; a number out of range, or a null array, keeps
        // the azure default.
        if (levelColors != null && currentLevel >= 0 && currentLevel < levelColors.length) {
            progressColor = levelColors[currentLevel];
        }
        progressBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0, with this fragment as the callbacks, delivers the points cursor to
        // onLoadFinished.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeButton) {
            detailPanel.setVisibility(View.GONE);
            // Closing the panel brings the grid back.
            levelsGrid.setVisibility(View.VISIBLE);
        } else if (id == R.id.shareButton) {
            if (selectedLevel != null) {
                openLevelsLink();
            }
        } else if (id == R.id.retryButton) {
            // The progress dialog opened here is dismissed by both loadLevels callbacks.
            showProgress(getString(R.string.label_loading), getString(R.string.please_wait), true);
            loadLevels();
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        return PointsUtils.getDefaultChallengePointsCursorLoader(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The points menu only appears inside DashboardActivity for a signed-in user.
        if (getActivity() == null || !(getActivity() instanceof DashboardActivity) ||
                !((DashboardActivity) getActivity()).isSignedInUser()) {
            return;
        }
        inflater.inflate(R.menu.menu_points_dashboard2, menu);
        final MenuItem badgeMenuItem = menu.findItem(R.id.point_card);
        View menuBadge = badgeMenuItem.getActionView();
        // The badge opens dashboard tab 2 through openDashboardTab.
        menuBadge.setOnClickListener(v -> openDashboardTab(v));
        menuBadgeText = menuBadge.findViewById(R.id.menu_badge_text);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // When hasRows reports no rows, currentPoints is left as it was; otherwise column 0 of the
        // first row becomes the point total.
        if (!DatabaseUtils2.hasRows(data)) {
            return;
        }
        data.moveToFirst();
        currentPoints = data.getInt(0);
        renderContent();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        currentPoints = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rendering again on resume redraws from the current cache and points, because earlier
        // calls may have returned while the fragment was not visible.
        renderContent();
    }
}
