/*
 * Shows a messaging-tab list that merges team configs, joined groups and eligible groups the user
 * may join, and switches between that list and an empty view. Joined groups come from a
 * CursorLoader on the group info provider, eligible groups from GroupChatPreference, and team
 * configs from an Rx single; the loader path, the eligible path and a successful team config path
 * all end in refreshGroupList. Tapping an eligible group opens a confirmation dialog, sends a join
 * call, then requests a group sync and opens the chat when the sync observer reports. Event bus
 * registration, the loader and the team config subscription start in onStart and are torn down in
 * onStop, and async callbacks check isFragmentActive before touching views.
 */
package com.obvivio.basic.fragments;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.obvivio.base.rx.RxUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.BaseDBUtils;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.GroupChatActivity;
import com.obvivio.basic.activities.PromotePremiumPlansActivity;
import com.obvivio.basic.adapters.GroupListAdapter;
import app.adapters.EligibleGroupsAdapter;
import groups.GroupApi;
import app.ui.teams.TeamAdapter;
import corporate.teams.TeamsConfigResponse;
import com.obvivio.basic.events.GroupIncomingMessageEvent;
import com.obvivio.basic.events.MeTabGroupRefreshEvent;
import com.obvivio.basic.events.RefreshEligibleGroupsEvent;
import com.obvivio.basic.events.DismissProgressEvent;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.fragments.dialog.ProgressDialogFragment;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.models.GroupV2ApiResponse;
import com.obvivio.basic.persistence.GroupChatPreference;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.providers.FirebaseMessageProvider;
import com.obvivio.basic.rx.NetworkObserverAdapter;
import com.obvivio.basic.rx.SingleObserverAdapter;
import app.sync2.GroupSyncController;
import app.base.rx.BaseErrorObserver;
import com.obvivio.basic.utils.ChallengeUtil;
import com.obvivio.basic.utils.GroupChatUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.recycler.concat.ConcatAdapter2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import com.obvivio.basic.R;

/**
 * Acts as its own upgrade-button listener, loader callback and eligible-group click listener, so
 * each of those paths reenters this instance.
 */
public class GroupsOnMessagingTabFragment extends BaseSupportFragmentV3 implements
        View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        EligibleGroupsAdapter.GroupClickListener {
    /**
     * Used as the fragment tag when the join progress dialog is shown.
     */
    private static final String TAG = GroupsOnMessagingTabFragment.class.getName();

    /**
     * Read from the arguments and handed unchanged to GroupListAdapter.
     */
    private String source;
    /**
     * Stays null until the first load finishes; each load replaces the list, and refreshGroupList
     * may replace it again with a recency-ordered copy.
     */
    private List<GroupInfo> groups;
    private GroupListAdapter groupAdapter;
    private EligibleGroupsAdapter eligibleAdapter;
    private AlertDialog alertDialog;
    private ProgressDialogFragment progressDialog;
    private TextView descriptionText;
    private Button upgradeButton;
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * The single observer registered with the shared GroupSyncController for a pending join; it is
     * cleared when it fires or when a new join starts.
     */
    private BaseErrorObserver<GroupV2ApiResponse> joinObserver;
    private ConcatAdapter2 mergeAdapter;
    private TeamAdapter teamAdapter;
    /**
     * Set only by a successful team config response; a true value alone is enough to show the list
     * instead of the empty view.
     */
    private boolean hasTeamGroups = false;
    private final GroupChatPreference groupChatPreference = GroupChatPreference.getInstance();
    /**
     * Holds the current team config subscription so onStop and the next subscription can dispose
     * it.
     */
    private Disposable mDisposable;

    /**
     * The source is stored under the "source" key, which handleArguments reads back.
     */
    public static Fragment newInstance(String source) {
        Fragment fragment = new GroupsOnMessagingTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showEmptyState() {
        updateHeaderUi();
        showEmptyView();
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Assumes progressDialog is set; sendJoinRequest creates it before any call that can lead
     * here.
     */
    private void showJoinFailure() {
        progressDialog.dismiss();
        ObvivioUtils.showToast(getString(R.string.join_group_error));
    }

    /**
     * Unregistering the stored observer stops an earlier join from reacting to a later sync; does
     * nothing when no join is pending.
     */
    private void cancelJoinRequest(@NonNull GroupSyncController syncRequest) {
        if (joinObserver != null) {
            syncRequest.removeListener(joinObserver);
            joinObserver = null;
        }
    }

    /**
     * Premium users always see the button; free users see it only when
     * GroupChatUtils.isGoProEnabled allows it for the stored preference.
     */
    private void updateHeaderUi() {
        final String description;
        final String upgradeButtonText;
        if (ObvivioApp.getInstance().getProfile().isPremiumUser()) {
            upgradeButtonText = getString(R.string.groups_premium_button);
            description = getString(R.string.groups_premium_description);
            upgradeButton.setVisibility(View.VISIBLE);
        } else {
            upgradeButtonText = getString(R.string.groups_free_button);
            description = getString(R.string.groups_free_description);
            ViewUtils.setVisibleOrGone(upgradeButton, GroupChatUtils.isGoProEnabled(groupChatPreference));
        }
        upgradeButton.setText(upgradeButtonText);
        descriptionText.setText(description);
    }

    @Override
    public void handleArguments(@NonNull Bundle arguments) {
        // Falls back to null when no source was passed.
        source = arguments.getString("source", null);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_groups_on_messaging_tab, container, false);
    }

    @Override
    public void setupViews(@NonNull View fragmentRootView) {
        recyclerView = fragmentRootView.findViewById(R.id.rv_groups);
        emptyView = fragmentRootView.findViewById(R.id.empty_view);
        descriptionText = fragmentRootView.findViewById(R.id.tv_description);
        upgradeButton = fragmentRootView.findViewById(R.id.btn_upgrade);
        upgradeButton.setOnClickListener(this);
    }

    @Override
    public void onViewsReady(View fragmentRootView) {
        // Adapters render in the order they are added: team configs first, then joined groups,
        // then eligible groups.
        mergeAdapter = new ConcatAdapter2();
        teamAdapter = new TeamAdapter(requireContext(), getString(R.string.corporate_teams_title));
        mergeAdapter.addAdapter(teamAdapter);
        FragmentActivity activity = getActivity();
        eligibleAdapter = new EligibleGroupsAdapter(activity);
        eligibleAdapter.setGroupClickListener(this);
        // groups is usually still null here because the loader starts later; refreshGroupList
        // supplies the real list.
        groupAdapter = new GroupListAdapter(activity, groups, source, true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(
                new SimpleListDividerDecorator(
                        ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.list_divider), true));

        mergeAdapter.addAdapter(groupAdapter);
        mergeAdapter.addAdapter(eligibleAdapter);
        recyclerView.setAdapter(mergeAdapter);

        // Runs before the loader delivers, so this first pass reflects only what the adapters
        // already hold.
        refreshGroupList();
        // The result is not read here; the list picks up eligible groups when
        // refreshEligibleGroups reads GroupChatPreference.
        GroupChatUtils.fetchEligibleGroups();

        updateHeaderUi();
    }

    /**
     * The list is shown if any source has items. For example, with no joined groups, two eligible
     * groups and no teams, the list is shown and the group adapter gets an empty list; with all
     * three empty it returns early and leaves the adapters untouched.
     */
    public void refreshGroupList() {
        if (hasGroups(groups) || (eligibleAdapter != null && eligibleAdapter.getItemCount() != 0) || hasTeamGroups) {
            showListState();
        } else {
            // Nothing to list: no joined, eligible or team groups
            recyclerView.setVisibility(View.GONE);
            showEmptyState();
            return;
        }

        // Reordering runs only for a non-empty list, so a null groups value reaches setGroups
        // unchanged when the list is shown for team or eligible groups alone.
        if (groups != null && groups.size() > 0){
            groups = GroupChatUtils.getRecencyBasedGroupsOrdering(getActivity(), groups);
        }

        groupAdapter.setGroups(groups);
        // The whole merged adapter is notified because the group count can change the positions of
        // the eligible rows after it.
        mergeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_upgrade:
                // Premium users go to the dashboard, others to the premium plans screen.
                if (ObvivioApp.getInstance().getProfile().isPremiumUser()) {
                    // The 1 is passed to DashboardActivity.openTab as given.
                    DashboardActivity.openTab(getActivity(), 1);
                } else {
                    startActivity(PromotePremiumPlansActivity.createIntent(getActivity()));
                }
                break;
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The selection keeps only rows whose is_deleted column is 0; the null projection returns
        // every column for the GroupInfo cursor constructor.
        return new CursorLoader(
                requireContext(),
                FirebaseMessageProvider.groupInfoUri,
                null,
                "is_deleted= 0",
                null,
                null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // A null cursor leaves the previous groups list and the view as they are.
        if (data == null) {
            return;
        }
        // The row count is only a capacity hint, since assistant groups are skipped below.
        groups = new ArrayList<>(data.getCount());
        // An empty cursor yields an empty list rather than null, which refreshGroupList treats as
        // having no joined groups.
        if (BaseDBUtils.hasRows(data) && data.moveToFirst()) {
            do {
                GroupInfo groupInfo = new GroupInfo(data);
                //Don't add if it's an assistant group
                if (!groupInfo.isAssistantGroup) {
                    groups.add(groupInfo);
                }
            } while (data.moveToNext());
        }

        refreshGroupList();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupIncomingMessageEvent event) {
        // Only redraws the existing rows, for example to show new message state; it does not
        // reload groups.
        if (isAdded() && !isRemoving() && groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Eligible groups are re-read from preferences on every resume.
        refreshEligibleGroups();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events arrive only while the fragment is
        // started.
        EventBusUtils.register(this);
        // The id 1500 must match the one passed to destroyLoader in onStop.
        LoaderManager.getInstance(this).initLoader(1500, null, this);
        // This runs on every onStart; each call disposes the previous mDisposable before
        // replacing it.
        loadTeamConfig();
    }

    @Override
    public void onStop() {
        // Dialogs and the team config subscription are released before the base class stops.
        dismissDialogs();
        RxUtils.dispose(mDisposable);
        super.onStop();
        EventBusUtils.unregister(this);
        // Destroying the loader means the next onStart creates a fresh one and reloads the groups.
        LoaderManager.getInstance(this).destroyLoader(1500);
    }

    /**
     * Each dismissal is guarded on its own, so an exception from one is logged and the others
     * still run; dismissProgressDialog closes the dialog opened by showProgressDialog.
     */
    private void dismissDialogs() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        dismissProgressDialog();
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private void showListState() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGroupClick(String groupId, int pos) {
        // A new dialog is built on every click and replaces the field, which sendJoinRequest later
        // dismisses.
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(getString(R.string.join_group_title));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.join_group_confirm), (dialog, which) -> {
            onJoinConfirmed(groupId, pos, dialog, which);
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        alertDialog.show();
    }

    private boolean hasGroups(List<GroupInfo> list) {
        return list != null && list.size() != 0;
    }

    /**
     * Shows the progress dialog, sends the join call, logs an analytics event and closes the
     * confirmation dialog, in that order; the progress dialog stays open on success until the sync
     * observer in joinGroup dismisses it.
     */
    private void sendJoinRequest(String groupId, int pos) {
        if (!isFragmentActive()) {
            return;
        }

        progressDialog = ProgressDialogFragment.newInstance(getString(R.string.joining_group_title), getString(R.string.joining_group_message), false);
        progressDialog.show(getActivity().getSupportFragmentManager(), TAG);

        Call<Void> call = GroupApi.joinGroup(groupId);
        new NetworkMiddleWare<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (!isFragmentActive()) {
                    return;
                }

                showJoinFailure();
                // The fragment's own failure handling runs before the base class handling.
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!isFragmentActive()) {
                    return;
                }

                // A successful join refreshes eligible groups and starts a sync; any non-2xx
                // response shows the failure toast.
                if (response.isSuccessful()) {
                    if (eligibleAdapter != null && mergeAdapter != null) {
                        GroupChatUtils.fetchEligibleGroups();
                        joinGroup(groupId);
                    }
                } else {
                    showJoinFailure();
                }
            }
        }.getResponse(call);

        // Sized for the two entries below.
        final HashMap<String, Object> info = new HashMap<>(2);
        info.put("chat_type", "IBG");
        info.put("user_action", "join_group");
        CleverTapUtils2.sendEventWithMap("view_chat", info);
        alertDialog.dismiss();
    }

    private void onJoinConfirmed(String id, int pos, DialogInterface dialog, int which) {
        sendJoinRequest(id, pos);
    }

    // Syncs groups after joining, then opens the joined group's chat
    private void joinGroup(final String groupId) {
        // The controller is shared, so the previous join observer is removed first to keep at most
        // one registered.
        final GroupSyncController syncRequest = GroupSyncController.getInstance();
        cancelJoinRequest(syncRequest);
        final BaseErrorObserver<GroupV2ApiResponse> observer = new BaseErrorObserver<GroupV2ApiResponse>() {
            @Override
            public void onNext(GroupV2ApiResponse response) {
                // The observer removes itself before the active check, so it is unregistered even
                // when the fragment is gone.
                cancelRequestFor(syncRequest);

                if (!isFragmentActive()) {
                    return;
                }

                progressDialog.dismiss();
                // A null sync response is treated as a failed join.
                if (response == null) {
                    showJoinFailure();
                } else {
                    ObvivioUtils.showToast(getString(R.string.join_group_success));
                    GroupChatActivity.start(getActivity(), groupId);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A sync error only closes the progress dialog; no toast is shown.
                super.onError(e);

                cancelRequestFor(syncRequest);

                if (!isFragmentActive()) {
                    return;
                }

                progressDialog.dismiss();
            }
        };
        joinObserver = observer;

        // The listener is attached before the request is issued so it is in place when the
        // controller reports.
        syncRequest.addListener(observer);
        syncRequest.requestOrQueue(new GroupSyncController.GroupSyncRequest(false), true);
    }

    private void cancelRequestFor(@NonNull GroupSyncController syncRequest) {
        cancelJoinRequest(syncRequest);
    }

    /**
     * The adapters are null until onViewsReady, so earlier calls do nothing.
     */
    private void refreshEligibleGroups() {
        if (mergeAdapter != null && eligibleAdapter != null) {
            eligibleAdapter.setGroups(GroupChatPreference.getInstance().getEligibleGroups());
            refreshGroupList();
        }
    }

    /**
     * onSubscribe disposes the previous subscription before storing the new one, so repeated calls
     * from onStart or a refresh event keep at most one live.
     */
    private void loadTeamConfig() {
        ChallengeUtil.getTeamConfig()
                .subscribe(new SingleObserverAdapter<Response<TeamsConfigResponse>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        RxUtils.dispose(mDisposable);
                        mDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull Response<TeamsConfigResponse> value) {
                        super.onSuccess(value);
                        // A non-2xx response shows an error toast and leaves hasTeamGroups, the
                        // team adapter and the list as they were.
                        if (!value.isSuccessful()) {
                            ApiErrorUtils.showErrorResponseToast(value,
                                    ApiErrorUtils.parseErrorBody(value)
                            );
                            return;
                        }
                        TeamsConfigResponse teamConfig = value.body();

                        // The flag is reset first so a null body clears it.
                        hasTeamGroups = false;
                        List teamGroupList = null;
                        if (teamConfig != null) {
                            teamGroupList = teamConfig.getTeamConfigs();
                            hasTeamGroups = teamGroupList != null && !teamGroupList.isEmpty();
                        }

                        // Teams are passed through when the user is part of a corporate or the
                        // list is non-empty. For example, a corporate user with an empty list gets
                        // that empty list; a non-corporate user with no teams gets null.
                        if (!(ObvivioApp.getInstance().getProfile().isPartOfACorporate() || hasTeamGroups )){
                            teamAdapter.setTeamConfigs(null, false);
                        } else {
                            teamAdapter.setTeamConfigs(teamGroupList, false);
                        }

                        refreshGroupList();
                        refreshHeader();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MeTabGroupRefreshEvent event) {
        // A manual refresh shows a progress dialog that a DismissProgressEvent or onStop closes,
        // then re-requests the group sync, eligible groups and team config.
        if (!isFragmentActive()) {
            return;
        }
        showProgressDialog("", getString(R.string.refreshing_groups), false);
        // No listener is attached, unlike joinGroup; the joined groups reach this fragment through
        // the loader.
        GroupSyncController.getInstance().request(new GroupSyncController.GroupSyncRequest(false));
        GroupChatUtils.fetchEligibleGroups();
        loadTeamConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEligibleGroupsEvent event) {
        if (!isFragmentActive()) {
            return;
        }
        refreshEligibleGroups();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DismissProgressEvent event) {
        if (!isFragmentActive()) {
            return;
        }
        dismissProgressDialog();
    }

    /**
     * Called after team config loads so the header reflects the current premium state.
     */
    private void refreshHeader() {
        updateHeaderUi();
    }
}
