/*
 * Shows the user's rank in each challenge as rows inside a leaderboard card. The rows come either
 * from ranks passed in for another user or from server ranks matched against locally stored
 * challenges. onStart registers for bus events and requests rank data. The ChallengeRanksEvent
 * handler stores the ranks and calls renderRanks, which builds the rows, writes the sync-time text
 * and then fetches team config; a successful team-config response hides the challenge container. A
 * MeTabPointsRefreshEvent shows a progress dialog and triggers a sync plus fresh rank and
 * challenge fetches, while sharing captures the leaderboard container with a pluralised message.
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
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvivio.base.extensions.DisposableExtensions;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.BaseShareUtils;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.LeaderboardActivity;
import com.obvivio.basic.corporate.model.TeamConfig;
import com.obvivio.basic.corporate.model.TeamConfigResponse;
import com.obvivio.basic.database.ChallengeStore;
import com.obvivio.basic.events.MeTabPointsRefreshEvent;
import com.obvivio.basic.events.ChallengeRanksEvent;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.models.MeTabProfile;
import com.obvivio.basic.models.challenge_leaderboard.Challenge;
import com.obvivio.basic.models.challenge_leaderboard.ChallengeRank;
import com.obvivio.basic.models.challenge_leaderboard.ChallengeRanksResponseV2;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.persistence.SyncPrefs;
import com.obvivio.basic.receiver.ShareEventBroadCastReceiver;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.sync.SyncManager2;
import com.obvivio.basic.utils.ChallengeUtil;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PointsUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UrlUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class LeaderBoardListFragment extends BaseSupportFragmentV3 implements View.OnClickListener {

    /**
     * Bundle key for the other user's serializable LeaderBoard array; only newInstanceWithBoards
     * writes it.
     */
    private static final String ARG_OTHER_USER_CHALLENGE_RANK_INFO = "other_user_challenge_rank_info";
    private static final String USER_ID = "user_id";
    private static final String IS_OTHER_USER = "is_other_user";

    /**
     * Read from arguments with -1 when absent, and forwarded to LeaderboardActivity when a row is
     * opened.
     */
    public int userId;
    public ShareEventBroadCastReceiver shareReceiver;
    public boolean isOtherUser;
    public LinearLayout challengeItemsLayout;
    public LinearLayout leaderboardContainer;
    public TextView syncTextView;
    public FrameLayout challengeContainer;
    /**
     * Latest ranks from a ChallengeRanksEvent; renderRanks shows the progress state while this is
     * still null.
     */
    public ChallengeRank[] challengeRanks;
    public NestedScrollView scrollView;
    public ProgressBar progressBar;
    /**
     * Set only when the arguments carry the other user's boards; renderRanks builds other-user
     * rows from it instead of from the ranks.
     */
    public MeTabProfile.LeaderBoard[] otherUserRanks;
    /**
     * Holds the team-config request so onStop can dispose it before the callback touches views of
     * a stopped fragment.
     */
    public Disposable disposable;
    /**
     * Set by the share click and cleared once shareLeaderboard has started the share.
     */
    public boolean shareRequested = false;
    /**
     * Refreshed from ChallengeStore in renderRanks; its size picks the plural form of the share
     * text.
     */
    public List<Challenge> challenges;
    /**
     * Rebuilt on every render; put replaces earlier entries, so with duplicate challenge ids the
     * last rank in the array wins.
     */
    public final LongSparseArray<ChallengeRank> ranksByChallengeId = new LongSparseArray<>(5);
    public final SyncPrefs syncPrefs = SyncPrefs.getInstance();

    public LeaderBoardListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores userId and isOtherUser so readArguments restores them after recreation.
     */
    public static Fragment newInstance(int userId, boolean isOtherUser) {
        final Fragment fragment = new LeaderBoardListFragment();
        final Bundle args = new Bundle();
        args.putInt(USER_ID, userId);
        args.putBoolean(IS_OTHER_USER, isOtherUser);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param leaderBoards list of all leaderboards of other user
     * @return fragment with serializable {@link MeTabProfile.LeaderBoard} array
     */
    public static Fragment newInstanceWithBoards(MeTabProfile.LeaderBoard[] leaderBoards, int userId, boolean isOtherUser) {
        // When leaderBoards is null no Bundle is attached at all, so userId and isOtherUser are
        // dropped along with the boards.
        final Fragment fragment = new LeaderBoardListFragment();
        if (leaderBoards != null) {
            final Bundle args = new Bundle();
            args.putSerializable(ARG_OTHER_USER_CHALLENGE_RANK_INFO, leaderBoards);
            args.putInt(USER_ID, userId);
            args.putBoolean(IS_OTHER_USER, isOtherUser);
            fragment.setArguments(args);
        }
        return fragment;
    }
    private void shareLeaderboard() {
        // Runs only after a share click, and the flag is reset afterwards so a later call does
        // nothing until the next click.
        if (shareRequested) {
            // Defaults to 1 so the plural resolves even before challenges load; with 3 loaded
            // challenges the form for 3 is chosen.
            int challengesSize = 1;
            if (challenges != null) {
                challengesSize = challenges.size(); //if challenges are already loaded use their size
            }
            BaseShareUtils.shareViewWithText(requireActivity(),
                    leaderboardContainer,
                    getResources().getQuantityString(R.plurals.points_encouragement_sms, challengesSize),
                    "leaderboard",
                    "leaderboard",
                    null,
                    null);
            shareRequested = false;
        }
    }

    @Override
    public void readArguments(@NonNull Bundle savedInstanceState) {
        // The Bundle returns the array as a plain Object[], so it is copied into a new
        // LeaderBoard[] of the exact type before use.
        Object[] ranks = (Object[]) savedInstanceState.getSerializable(ARG_OTHER_USER_CHALLENGE_RANK_INFO);
        if (ranks != null) {
            otherUserRanks = (MeTabProfile.LeaderBoard[]) Arrays.copyOf(ranks, ranks.length, MeTabProfile.LeaderBoard[].class);
        }
        userId = savedInstanceState.getInt(USER_ID, -1);
        isOtherUser = savedInstanceState.getBoolean(IS_OTHER_USER, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_me_tab_leader_board_list, container, false);
    }

    @Override
    public void bindViews(View view) {
        challengeItemsLayout = view.findViewById(R.id.challenge_items_layout);
        leaderboardContainer = view.findViewById(R.id.leaderboard_fragment_container);
        syncTextView = view.findViewById(R.id.txt_sync);
        challengeContainer = view.findViewById(R.id.challenge_container);
        scrollView = view.findViewById(R.id.scroll_view);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    @Override
    public void setupViews(View view) {
        // The receiver is created and registered at most once, and only while an activity is
        // attached; onDestroy unregisters it.
        if (shareReceiver == null) {
            shareReceiver = new ShareEventBroadCastReceiver();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ShareEventBroadCastReceiver.register(activity, shareReceiver);
            }
        }

        View historyLayout = view.findViewById(R.id.layout_history);
        // The history row is shown only when a history URL is stored in SyncPrefs, and the same
        // URL is opened on click.
        ViewUtils.setVisible(historyLayout, !ObvivioUtils.isEmpty(syncPrefs.getHistoryUrl()));
        historyLayout.setOnClickListener(this::openStackedUrl);
    }

    private void openStackedUrl(View view) {
        UrlUtils.openStackedActivitiesOrWebView(view.getContext(), syncPrefs.getHistoryUrl(), null);
    }

    /**
     * Click handler for other-user rows; the clicked view is ignored and a fixed message is shown.
     */
    public static void showUnavailableToast(View view) {
        ToastUtils.showMessage(R.string.feature_not_available);
    }

    public final void loadTeamConfig() {
        fetchTeamConfig();
    }

    /**
     * Fetch team config from server
     */
    private void fetchTeamConfig() {
        // Result handling for the team-config request; the subscription is stored in onSubscribe
        // so onStop can cancel it.
        ChallengeUtil.getTeamConfig().subscribe(new SingleObserverAdapter<Response<TeamConfigResponse>>() {
            @Override
            public void onSuccess(@NonNull Response<TeamConfigResponse> teamConfigResponse) {
                super.onSuccess(teamConfigResponse);
                // An unsuccessful HTTP response goes to the shared error handler and leaves the
                // container untouched.
                if (!teamConfigResponse.isSuccessful()) {
                    ApiErrorUtils.handleErrorResponse(teamConfigResponse, ApiErrorUtils.getErrorMessage(teamConfigResponse));
                } else {
                    TeamConfigResponse response = teamConfigResponse.body();
                    boolean hasTeams = false;
                    if (response != null) {
                        final ArrayList<TeamConfig> teamCongifgs = response.getTeamConfigs();
                        // hasTeams is true only for a non-null body with a non-empty config list.
                        hasTeams = teamCongifgs != null && !teamCongifgs.isEmpty();
                    }

                    // Hidden directly when teams are neither enabled in profile extras nor present
                    // in the response; otherwise hideChallengeContainer is called, which also sets
                    // it GONE.
                    if (!ProfileExtrasPref.getInstance().shouldShowTeams() && !hasTeams) {
                        challengeContainer.setVisibility(View.GONE);
                    } else {
                        hideChallengeContainer(response);
                    }
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * The response argument is not read; the container is always set GONE.
     */
    public final void hideChallengeContainer(TeamConfigResponse response) {
        challengeContainer.setVisibility(View.GONE);
    }

    /**
     * Create user rank row which will be displayed in the challenge_items_layout of leaderboard_fragment_container
     */
    public final View createChallengeRow(
            int challengeId,
            String challengeName,
            String rank,
            String logoUrl,
            View.OnClickListener listener) {
        // Needs an attached activity; renderRanks returns early when getActivity is null, before
        // calling this.
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Inflated with attachToRoot false so it takes the container's layout params; the caller
        // adds the row.
        final View rankRow = layoutInflater.inflate(R.layout.row_user_rank, challengeItemsLayout, false);
        TextView tvChallengeName = (TextView) rankRow.findViewById(R.id.tv_challenge_name);
        TextView tvRank = (TextView) rankRow.findViewById(R.id.tv_rank);
        ImageView imgLogo = rankRow.findViewById(R.id.img_logo);
        // Challenge id 1 always gets a fixed drawable; other ids load their logo only when a URL
        // exists, otherwise the layout's default image stays.
        if (challengeId == 1) {
            imgLogo.setImageResource(R.drawable.green_transparent);
        } else if (!TextUtils.isEmpty(logoUrl)) {
            BaseImageLoader.loadRoundedImage(getActivity(), logoUrl, imgLogo, R.drawable.group_no_image);
        }
        tvChallengeName.setText(challengeName);
        tvRank.setText(String.format(getString(R.string.rank_with_hash), rank));
        // The listener goes on the inner layout_item view, not on the row root.
        rankRow.findViewById(R.id.layout_item).setOnClickListener(listener);
        return rankRow;
    }

    /**
     * Hides the leaderboard card; views come from bindViews, so this must not run before binding.
     */
    public final void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        leaderboardContainer.setVisibility(View.GONE);
    }

    public final void openLeaderboard(Challenge challenge, Activity activity, View view) {
        // Without network only a message is shown: no analytics event is sent and no screen opens.
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage();
            return;
        }
        // The challenge id is sent as a string extra.
        CleverTapUtils2.sendEventWithExtra("points", "leaderboard_type_clicked", challenge.getId() + "");
        final Bundle args = new Bundle();
        args.putSerializable("arg_challenge", challenge);
        args.putInt("user_id", userId);
        ObvivioUtils.goToActivity(activity, LeaderboardActivity.class, args);
        // When browsing another user the hosting activity is finished after the leaderboard screen
        // starts.
        if (isOtherUser) {
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the share_leaderboard id is handled; other clicks are ignored.
        int id = v.getId();
        if (id == R.id.share_leaderboard) {
            // Ignored until bindViews has set the container, since the share captures that view.
            if (leaderboardContainer == null) {
                return;
            }
            shareRequested = true;
            shareLeaderboard();
        }
    }

    @Override
    public void onDestroy() {
        ShareEventBroadCastReceiver.unregister(getActivity(), shareReceiver);
        super.onDestroy();
    }

    /**
     * Refresh request from the points screen; the progress dialog stays up until the ranks event
     * or onStop dismisses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MeTabPointsRefreshEvent event) {
        if (!isFragmentValid()) {
            return;
        }
        showProgressDialog("", getString(R.string.loading_points_string), false);
        com.obvivio.basic.sync.SyncManager2.getInstance().requestSync(new SyncManager2.SyncOptions(true, true));
        PointsUtils.fetchChallengeRankData();
        ChallengeUtil.fetchAndSaveChallenges(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChallengeRanksEvent challengeRanksEvent) {
        // Ranks are extracted first; a null response yields null ranks, which is treated like a
        // failure below.
        ChallengeRanksResponseV2 responseV2 = challengeRanksEvent.getRanksResponse();
        ChallengeRank[] ranks;
        if (responseV2 != null) {
            ranks = responseV2.getRanks();
        } else {
            ranks = null;
        }


        // Events can arrive after the view is gone, so nothing is touched unless the fragment is
        // still valid.
        if (!isFragmentValid()) {
            return;
        }
        dismissProgressDialog();
        // A failed or empty result leaves the spinner showing and the card hidden instead of
        // clearing existing rows.
        if (!challengeRanksEvent.isSuccessful() || ranks == null) {
            showProgress();
            return;
        }

        showContent();
        challengeRanks = ranks;
        renderRanks();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before requesting the data ensures the ranks event is delivered even if it
        // is posted quickly.
        EventBusUtils.register(this);

        PointsUtils.fetchChallengeRankData();
    }

    @Override
    public void onStop() {
        // Dismisses any refresh dialog, cancels the team-config request and stops receiving events
        // until the next onStart.
        dismissProgressDialog();
        DisposableExtensions.disposeSafely(disposable);
        super.onStop();
        EventBusUtils.unregister(this);
    }

    public final void showContent() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        leaderboardContainer.setVisibility(View.VISIBLE);
    }

    public final void renderRanks() {
        // Without ranks only the progress state is shown; neither rows nor the sync text are
        // touched.
        if (challengeRanks == null) {
            showProgress();
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ranksByChallengeId.clear();
        for (ChallengeRank challengeRank : challengeRanks) {
            ranksByChallengeId.put(challengeRank.getChallenge_id(), challengeRank);
        }

        // Another user's board hides the challenge container and lists the passed boards, each row
        // showing the unavailable toast on click.
        if (isOtherUser) {
            challengeContainer.setVisibility(View.GONE);
            // show other person rank list
            // ranks will be added to challenge_items_layout from other user
            if (otherUserRanks == null) {
                // Returns before the sync text and the team-config fetch when no boards were
                // passed.
                return;
            }
            challengeItemsLayout.removeAllViews();
            for (MeTabProfile.LeaderBoard challengeRank : otherUserRanks) {
                //create each row and add it to the challenge_items_layout
                String challengeName = challengeRank.getName();
                String rank = String.valueOf(challengeRank.getRank());
                final View rankView = createChallengeRow(challengeRank.getChallengeId(),
                        challengeName,
                        rank,
                        null,
                        view -> showUnavailableToast(view)
                );
                challengeItemsLayout.addView(rankView);
            }
            leaderboardContainer.setVisibility(View.VISIBLE);
            leaderboardContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.leaderboard_bg_color));
        } else {
            challengeItemsLayout.removeAllViews();
            // Stored challenges drive the rows; with none stored or no ranks, the card is hidden,
            // the window background is set, team config is still loaded and the method returns
            // without the sync text.
            challenges = new ChallengeStore(activity).getChallenges();
            if (challenges == null || ranksByChallengeId.size() < 1) {
                leaderboardContainer.setVisibility(View.GONE);
                scrollView.setBackgroundColor(ContextCompat.getColor(activity, R.color.windowBackground));
                loadTeamConfig();
                return;

            } else {
                leaderboardContainer.setVisibility(View.VISIBLE);
                leaderboardContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.leaderboard_bg_color));
            }
            // One row per stored challenge in store order; with challenges 1, 2 and 7 and ranks
            // for 1 and 7 only, challenge 2 shows "-".
            for (int count = 0; count < challenges.size(); count++) {
                final Challenge challenge = challenges.get(count);
                String challengeName = challenge.getDisplay_name();
                String rankValue;
                ChallengeRank rank = ranksByChallengeId.get(challenge.getId());
                if (rank != null) {
                    rankValue = String.valueOf(rank.getRank());
                } else {
                    rankValue = "-";
                }

                //create each row and add it to the challenge_items_layout
                final View rankView = createChallengeRow((int) challenge.getId(),
                        challengeName,
                        rankValue,
                        challenge.getLogo(),
                        view -> {
                            openLeaderboard(challenge, activity, view);
                        }
                );
                challengeItemsLayout.addView(rankView);
            }
        }

        // Sync label, followed by the lowercased last-sync phrase only when sync time is enabled
        // and a positive timestamp is stored.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.synced_data_version));
        if (syncPrefs.isSyncTimeEnabled()) {
            final long targetTimeInMillis = syncPrefs.getLastSyncTime();
            if (targetTimeInMillis > 0) {
                sb.append(" ").append(HMeStringUtils.getSyncTimeTextWithProperDateUtilsFlags(activity, R.string.last_sync_time_prefix, targetTimeInMillis).toString().toLowerCase());
            }
        }
        // Written only on paths that reach the end; the early returns above leave the previous
        // text in place.
        syncTextView.setText(sb);

        // Load team config after the challenge rows were added to challenge items layout
        loadTeamConfig();
    }
}
