/*
 * Shows the user's rank in each challenge as a list of rows, with an optional FAQ link, a
 * last-sync time and a share action. onStart registers on the event bus and asks PointsUtils for
 * rank data; the answer arrives as a ChallengeRanksEvent, whose handler stores the ranks and calls
 * renderLeaderboards. For another user, renderLeaderboards builds rows straight from the
 * LeaderBoard array passed in the arguments. For the current user, it loads challenges from
 * ChallengeDb and builds one row per challenge through SafeRunner once the list arrives. Rendering
 * also requests the team config, whose Disposable is kept so onStop can dispose it, and a
 * PauseEvent triggers a points sync plus a refetch of ranks and challenges.
 */
package com.obvivio.basic.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.SafeRunner;
import com.obvivio.base.utils.ShareUtils2;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.LayoutIds2;
import com.obvivio.basic.activities.LeaderboardActivity;
import com.obvivio.basic.models.MeTabProfile;
import com.obvivio.basic.models.challenge_leaderboard.Challenge;
import com.obvivio.basic.models.challenge_leaderboard.ChallengeRank;
import com.obvivio.basic.models.challenge_leaderboard.ChallengeRanksResponseV2;
import com.obvivio.basic.persistence.ChallengePreferences;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.utils.ChallengeUtil;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PointsUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UrlUtils;

import app.budget2.ChallengeDb;
import app.base.rx.ErrorAwareObserver;
import app.media.workout.RxSchedulers;
import app.receiver.ShareDetailsReceiver;
import sync.PointsSyncController;
import app.ui.events.ChallengeRanksEvent;
import app.ui.events.PauseEvent;
import app.util5.ViewUtilsKt;

import viewutils.CallbackRegistry;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import corporate.teams.TeamsConfigResponse;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;
import com.obvivio.basic.R;

@SuppressWarnings({"WeakerAccess"})
public class ChallengeLeaderboardFragment extends BaseFragment2 implements View.OnClickListener {

    // Created and registered with the host activity on the first setupViews call, and unregistered
    // in onDestroy.
    private ShareDetailsReceiver eventHelper;
    // Set by the share button just before shareLeaderboard, which shares only while it is true and
    // then resets it.
    private boolean shareRequested = false;
    // Disposable of the most recent team-config request; each fetchTeamConfig overwrites it, and
    // onStop disposes whichever one is current.
    private Disposable subscription;
    // Challenges loaded from ChallengeDb for the current user; null until that load succeeds, and
    // then also used as the plural count when sharing.
    private List<Challenge> challenges;
    // Ranks from the last successful ChallengeRanksEvent; while this is null, renderLeaderboards
    // shows the spinner instead of rows.
    private ChallengeRank[] ranks;
    // Rebuilt from ranks on every render and keyed by challenge id; if two ranks share an id, the
    // later one wins.
    private final LongSparseArray<ChallengeRank> rankByChallengeId = new LongSparseArray<>(5);
    // Another user's boards passed through newInstanceWithBoards; in other-user mode the rows come
    // from here rather than from the database.
    private MeTabProfile.LeaderBoard[] otherUserBoards;

    private TextView syncTimeView;
    private LinearLayout challengesContainer;
    private FrameLayout emptyContainer;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private boolean isOtherUser;
    // Defaults to -1 when no argument is present; it is forwarded to LeaderboardActivity
    // unchanged.
    private int userId;

    private final ChallengePreferences userPrefs = ChallengePreferences.getInstance();
    // Integer formatter for the default locale, used to group rank digits; for example, 12345
    // becomes "12,345" in an English locale.
    private final NumberFormat numberFormat = NumberFormat.getIntegerInstance();

    // Passes no boards, so in other-user mode renderLeaderboards hides the empty view and returns
    // without building any rows.
    public static Fragment newInstanceForUser(int userId, boolean isOtherUser) {
        Fragment frag = new ChallengeLeaderboardFragment();
        Bundle b = new Bundle();
        b.putInt("user_id", userId);
        b.putBoolean("is_other_user", isOtherUser);
        frag.setArguments(b);
        return frag;
    }

    public static Fragment newInstanceWithBoards(MeTabProfile.LeaderBoard[] boardRanks, int userId, boolean isOtherUser) {
        Fragment frag = new ChallengeLeaderboardFragment();
        // When boardRanks is null, no arguments are set at all, so the user id and the other-user
        // flag are dropped as well.
        if (boardRanks != null) {
            Bundle b = new Bundle();
            b.putSerializable("other_user_challenge_rank_info", boardRanks);
            b.putInt("user_id", userId);
            b.putBoolean("is_other_user", isOtherUser);
            frag.setArguments(b);
        }
        return frag;
    }

    @Override
    protected void readArguments(Bundle args) {
        Serializable s = args.getSerializable("other_user_challenge_rank_info");
        if (s != null) {
            // The Serializable is not guaranteed to be typed as LeaderBoard[] at runtime, so its
            // elements are copied into a new array of that exact type.
            otherUserBoards = Arrays.copyOf((Object[]) s, ((Object[]) s).length, MeTabProfile.LeaderBoard[].class);
        }
        userId = args.getInt("user_id", -1);
        isOtherUser = args.getBoolean("is_other_user", false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_leaderboard_v2, container, false);
    }

    @Override
    protected void setupViews(final View view) {
        // The null check keeps registration to one time even if setupViews runs again; when there
        // is no activity, the receiver is created but never registered.
        if (eventHelper == null) {
            eventHelper = new ShareDetailsReceiver();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ShareDetailsReceiver.register(activity, eventHelper);
            }
        }

        View viewFaq = view.findViewById(R.id.layout_faq);
        // The FAQ row is visible only when a FAQ URL is stored; openProfileUrl reads the URL again
        // at click time.
        ViewUtilsKt.setViewVisible(viewFaq, !ObvivioUtils.isEmpty(userPrefs.getChallengeFaqUrl()));
        viewFaq.setOnClickListener(this::openProfileUrl);
    }

    @Override
    protected void bindViews(View view) {
        challengesContainer = view.findViewById(R.id.ll_challenges_parent);
        contentLayout = view.findViewById(R.id.ll_layout_content);
        syncTimeView = view.findViewById(R.id.tv_sync_time);
        emptyContainer = view.findViewById(R.id.fl_empty_container);
        progressBar = view.findViewById(R.id.progressBar);
    }

    private void openProfileUrl(View view) {
        UrlUtils.openStackedActivitiesOrWebView(view.getContext(), userPrefs.getChallengeFaqUrl(),
                null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_share_button) {
            // Sharing is skipped until bindViews has bound contentLayout, because the capture is
            // taken from that view.
            if (contentLayout == null) {
                return;
            }

            shareRequested = true;
            shareLeaderboard();
        }
    }

    @Override
    public void onDestroy() {
        ShareDetailsReceiver.unregister(getActivity(), eventHelper);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PauseEvent event) {
        // Ignored while detached or inactive. Otherwise it shows a progress dialog, which the next
        // ChallengeRanksEvent or onStop dismisses, and requests a sync, fresh ranks and fresh
        // challenges.
        if (!isAttachedAndActive()) {
            return;
        }

        showProgress("", getString(R.string.updating_points), false);
        PointsSyncController.getInstance().request(new PointsSyncController.PointsSyncRequest(true, true));

        PointsUtils.fetchChallengeRankData();
        ChallengeUtil.fetchAndSaveChallenges(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration comes before the fetch so that the resulting ChallengeRanksEvent can reach
        // this fragment; onStop unregisters it.
        EventBusHelper.register(this);

        // request fresh rank data on start
        PointsUtils.fetchChallengeRankData();
    }

    @Override
    public void onStop() {
        // The dialog is dismissed and the team-config request disposed before unregistering, so no
        // callback touches the views after the fragment stops.
        dismissProgress();
        CallbackRegistry.dispose(subscription);
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChallengeRanksEvent event) {
        ChallengeRanksResponseV2 responseV2 = event.getResponse();
        // The ranks are read before the attachment check; a missing response yields null, which
        // counts as a failure below.
        ChallengeRank[] ranks = (responseV2 != null) ? responseV2.getRanks() : null;

        if (!isAttachedAndActive()) {
            return;
        }

        dismissProgress();
        // On failure or null ranks, the spinner stays up, the content stays hidden, and the
        // previously stored ranks are kept.
        if (!event.isSuccessFul() || ranks == null) {
            showProgress();
            return;
        }

        showContent();
        this.ranks = ranks;
        renderLeaderboards();
    }

    private void renderLeaderboards() {
        if (this.ranks == null) {
            showProgress();
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The index is cleared first so that ranks dropped from the new response do not linger
        // from an earlier event.
        rankByChallengeId.clear();
        for (ChallengeRank rank : ranks) {
            rankByChallengeId.put(rank.getChallenge_id(), rank);
        }

        // Other-user rows use the board's own rank and name with no logo, and tapping one shows a
        // toast instead of opening a leaderboard.
        if (isOtherUser) {
            emptyContainer.setVisibility(View.GONE);
            if (otherUserBoards == null) return;
            challengesContainer.removeAllViews();
            for (MeTabProfile.LeaderBoard lb : otherUserBoards) {
                String name = lb.getName();
                String logo = null;
                String rank = String.valueOf(lb.getRank());
                View view =
                        createChallengeRow(lb.getChallengeId(), name, rank, logo, clickView -> ToastUtils.showMessage(R.string.other_user_challenge_rank_info));
                challengesContainer.addView(view);
            }
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            // The challenge list is loaded through an observable composed with RxSchedulers.io().
            // On success, the list is stored and row building goes to scheduleChallengeRows;
            // errors get only the observer's default handling, so the old rows stay.
            ChallengeDb db = new ChallengeDb(activity);

            db.getChallengesObservable()
                    .compose(RxSchedulers.io())
                    .subscribe(new ErrorAwareObserver<List<Challenge>>() {
                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onSuccess(@NonNull List<Challenge> challenges) {
                            super.onSuccess(challenges);
                            ChallengeLeaderboardFragment.this.challenges = challenges;
                            scheduleChallengeRows();
                        }
                    });
        }

        // The sync time is written only when the preference is on and a positive timestamp is
        // stored; otherwise the view keeps its current text.
        if (userPrefs.isLeaderboardLastSyncEnabled()) {
            long syncTimeMs = userPrefs.getChallengesFetchedTimestamp();
            if (syncTimeMs > 0) {
                syncTimeView.setText(HMeStringUtils
                        .getSyncTimeTextWithProperDateUtilsFlags(activity, R.string.last_updated_on,
                                syncTimeMs));
            }
        }
        // Reached in both branches, except when other-user boards are missing; for the current
        // user it can run before the database load has finished.
        fetchTeamConfig();
    }

    // Returns Unit, always null, so it can be passed to SafeRunner.runSafely as a method
    // reference. It builds one row per challenge in list order, or hides the content and refetches
    // the team config when there is nothing to show.
    private Unit buildChallengeRows() {
        FragmentActivity activity = requireActivity();
        challengesContainer.removeAllViews();
        // For example, a response with an empty ranks array leaves the index empty, so the whole
        // content block is hidden even when challenges exist.
        if (challenges == null || rankByChallengeId.isEmpty()) {
            contentLayout.setVisibility(View.GONE);
            fetchTeamConfig();
            return null;
        } else {
            contentLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < challenges.size(); i++) {
            final Challenge challenge = challenges.get(i);
            String name = challenge.getDisplay_name();
            ChallengeRank rank = rankByChallengeId.get(challenge.getId());
            // A challenge with no matching rank shows "-", which createChallengeRow cannot parse
            // and so displays unchanged.
            String rankStr = rank != null ? String.valueOf(rank.getRank()) : "-";

            View.OnClickListener onClickListener = view -> openChallengeLeaderboard(challenge, activity, view);
            View view = createChallengeRow((int) challenge.getId(), name, rankStr, challenge.getLogo(), onClickListener);
            challengesContainer.addView(view);
        }
        return null;
    }

    // Does nothing except show the no-internet message when offline. Otherwise it logs an
    // analytics event carrying the challenge id and opens LeaderboardActivity with the challenge
    // and this fragment's user id.
    private void openChallengeLeaderboard(Challenge challenge, Activity activity, View v) {
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage();
            return;
        }

        CleverTapUtils2.sendEventWithExtra("points",
                "leaderboard_type_clicked", "" + challenge.getId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_challenge", challenge);
        bundle.putInt("user_id", this.userId);
        ObvivioUtils.goToActivity(activity, LeaderboardActivity.class, bundle);
        if (isOtherUser) activity.finish();
    }

    // progressBar is null-checked but contentLayout is not, so this and showProgress must run only
    // after bindViews.
    private void showContent() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        contentLayout.setVisibility(View.GONE);
    }

    // Inflates a row without attaching it, because the caller adds it. Challenge id 1 always gets
    // the built-in weight icon; other ids load logoUrl with a default placeholder, or keep the
    // layout's icon when the URL is empty. Only the rank area receives the click listener.
    private View createChallengeRow(int challengeId, String challengeName, String challengeRank, String logoUrl,
                                    View.OnClickListener onClickListener) {
        View rowLayout = getActivity().getLayoutInflater().inflate(R.layout
                        .item_leaderboard_challenge_layout_v2,
                challengesContainer, false);

        TextView name = rowLayout.findViewById(R.id.tv_challenge_name);
        TextView rankTV = rowLayout.findViewById(R.id.tv_rank);
        ImageView icon = rowLayout.findViewById(R.id.iv_challenge_icon);

        if (challengeId == 1) {
            icon.setImageResource(R.drawable.ic_weight_chal_leaderboard);
        } else if (!TextUtils.isEmpty(logoUrl)) {
            BaseImageLoader.loadImage(getActivity(), logoUrl, icon, R.drawable.default_challenge_b);
        }
        name.setText(challengeName);

        try {
            // For example, "1500" becomes "1,500", while "-" throws NumberFormatException, which
            // is swallowed, so it is shown as "-".
            challengeRank = numberFormat.format(Integer.parseInt(challengeRank));
        } catch (Exception ignored) {
        }

        rankTV.setText(String.format(getString(R.string.rank_effort), challengeRank));

        View rankLayout = rowLayout.findViewById(R.id.layout_rank);
        rankLayout.setOnClickListener(onClickListener);

        return rowLayout;
    }

    private void shareLeaderboard() {
        if (shareRequested) {
            // The count falls back to 1 when no challenges were loaded, as in other-user mode, so
            // the singular text is chosen.
            int size = challenges != null ? challenges.size() : 1;
            ShareUtils2.shareViewWithText(requireActivity(), contentLayout,
                    getResources().getQuantityString(R.plurals.leaderboard_text, size),
                    "leaderboard",
                    "leaderboard",
                    /*no extra display info*/null, null);

            shareRequested = false;
        }
    }

    // On a successful response, the empty container ends up hidden on both paths. A non-2xx
    // response shows a toast built from the parsed error body, and errors get the observer's
    // default handling.
    private void fetchTeamConfig() {
        ChallengeUtil.getTeamConfig().subscribe(new ErrorAwareObserver<Response<TeamsConfigResponse>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                subscription = d;
            }

            @Override
            public void onSuccess(@NonNull Response<TeamsConfigResponse> config) {
                super.onSuccess(config);
                if (config.isSuccessful()) {
                    TeamsConfigResponse response = config.body();
                    // A null body, a null list and an empty list are all treated as empty.
                    final boolean isListEmpty = response == null || response.getTeamConfigs() == null
                            || response.getTeamConfigs().isEmpty();

                    if (ProfileExtrasPref.getInstance().isTeamsEnabled() || !isListEmpty) {
                        onTeamConfigLoaded(response);
                    } else {
                        emptyContainer.setVisibility(View.GONE);
                    }
                } else {
                    ApiErrorUtils.showErrorResponseToast(config, ApiErrorUtils.parseErrorBody(config));
                }
            }
        });
    }

    private void onTeamConfigLoaded(TeamsConfigResponse config) {
        emptyContainer.setVisibility(View.GONE);
    }

    /**
     * Builds the challenge rows through SafeRunner.
     */
    private void scheduleChallengeRows() {
        SafeRunner.runSafely(this::buildChallengeRows);
    }
}
