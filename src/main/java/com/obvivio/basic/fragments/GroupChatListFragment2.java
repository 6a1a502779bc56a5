/*
 * Shows the user's joined group chats, team and family headers, pending team invitations and
 * groups they may join, all in one RecyclerView built from several adapters. When there is nothing
 * to show, it shows an empty state with an upgrade button instead. Joined groups come from a
 * CursorLoader over the group info provider, team headers and invitations come from the team
 * config request, and eligible groups come from a stored preference; each path ends by calling
 * updateGroupsList or notifying the combined adapter. Tapping an eligible group asks for
 * confirmation, verifies the link, then registers a listener with GroupSyncController that removes
 * itself on its first reply and opens the group chat when that reply is non-null. The loader,
 * event bus registration and team config request start in onStart and are undone in onStop, and
 * all Rx subscriptions share one CompositeDisposable.
 */
package com.obvivio.basic.fragments;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import grouplink.AnalyticsTracker2;

import app.adapters.EligibleGroupsAdapter;
import app.adapters.EligibleGroupsAdapter.GroupClickListener;
import app.adapters.GroupChatListAdapter;

import app.base.rx.BaseErrorObserver;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;

import app.ui.binding.DualButtonBinding;

import app.sync2.GroupSyncController;

import app.ui.events.ChatSyncTask;
import app.ui.events.CloseEvent;
import com.obvivio.basic.events.DismissProgressEvent;
import com.obvivio.basic.events.RefreshEligibleGroupsEvent;

import app.util5.ViewUtilsKt;

import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.utils.SafeRunner;

import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.GroupChatActivity;
import com.obvivio.basic.activities.PromotePremiumPlansActivity;
import com.obvivio.basic.corporate.model.Invitation;
import com.obvivio.basic.corporate.model.TeamConfig;
import com.obvivio.basic.models.EligibleGroupsApiResponse;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.models.GroupV2ApiResponse;
import com.obvivio.basic.persistence.GroupChatPreference;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.providers.FirebaseMessageProvider;
import com.obvivio.basic.utils.ChallengeUtil;
import com.obvivio.basic.utils.GroupChatUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import app.ui.teams.InvitationAdapter;
import app.ui.teams.TeamAdapter;

import corporate.teams.TeamsConfigResponse;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import app.recycler.concat.ConcatAdapter2;

import com.obvivio.basic.R;

/**
 * This class is to show the list of groups
 *
 */
public class GroupChatListFragment2 extends BaseFragment2 implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor>, GroupClickListener {

    /**
     * Loader id used by initLoader in onStart and destroyLoader in onStop; both must use the same
     * value so onStop tears down the loader that onStart created.
     */
    private static final int LOADER_GROUP_CHAT = 1500;
    private static final String ARG_SOURCE = "source";

    /**
     * Shared by every Rx subscription in this fragment; cleared in onStop and onDestroyView and
     * disposed in onDestroy, so callbacks never reach a fragment whose views are gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private GroupChatListAdapter groupAdapter;
    private EligibleGroupsAdapter eligibleGroupsAdapter;
    private ConcatAdapter2 adapterManager;
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * Joined groups with assistant groups removed; null until the first onLoadFinished with a
     * cursor, and replaced by the recency-ordered list once updateGroupsList finishes sorting.
     */
    private List<GroupInfo> groups;
    private TextView descriptionText;
    private Button goProButton;
    private String source;
    /**
     * Set only from a successful team config response and read by updateGroupsList, where true
     * keeps the list visible even with no joined or eligible groups.
     */
    private boolean hasTeams = false;
    private final GroupChatPreference groupChatPreference = GroupChatPreference.getInstance();
    /**
     * The listener this fragment has registered with GroupSyncController for a pending join, or
     * null; kept so it can be removed on a reply or in onDestroy.
     */
    private BaseErrorObserver<GroupV2ApiResponse> joinGroupSubscriber;
    /**
     * Holds the most recent confirmation dialog; each onGroupClick replaces it, so only the latest
     * one is dismissed by the other methods.
     */
    private Dialog joinDialog;

    // Headers
    private TeamAdapter firstHeader;
    private TeamAdapter secondHeader;
    private InvitationAdapter invitationHeader;

    /**
     * Runs showErrorToast through SafeRunner.runSafely rather than calling it directly;
     * showErrorToast calls requireContext, which throws IllegalStateException when the fragment is
     * detached.
     */
    private void postErrorToast() {
        SafeRunner.runSafely(GroupChatListFragment2.this::showErrorToast);
    }

    /**
     * Removes the pending listener from the controller and nulls the field, so a second call is a
     * no-op; joinGroup calls this before registering a new listener, so the fragment never holds
     * two at once.
     */
    private void disposeJoinSubscription(@NonNull GroupSyncController controller) {
        if (joinGroupSubscriber != null) {
            controller.removeListener(joinGroupSubscriber);
            joinGroupSubscriber = null;
        }
    }


    /**
     * Stores source in the arguments bundle so it survives fragment recreation; readArguments
     * copies it back into the field, and setupViews hands it to GroupChatListAdapter.
     */
    public static Fragment newInstance(String source) {
        Fragment fragment = new GroupChatListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SOURCE, source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(@NonNull Bundle args) {
        // A missing key yields null, which is passed on to the adapter unchanged.
        source = args.getString(ARG_SOURCE, null);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_group_chat_list, container, false);
    }

    /**
     * Update the upgrade button text and the description text based on the premium state
     *
     */
    private void updateUpgradeButton() {
        // The local descriptionText shadows the field of the same name, which is why the field is
        // written through this.descriptionText below. Premium users always see the button; for
        // others it is visible only when GroupChatUtils.isGoProEnabled returns true for the stored
        // preference.
        String buttonText, descriptionText;
        if (ObvivioApp.getInstance().getProfile().isPremiumUser()) {
            buttonText = getString(R.string.premium_group_chat_action);
            descriptionText = getString(R.string.premium_group_chat_description);
            goProButton.setVisibility(View.VISIBLE);
        } else {
            buttonText = getString(R.string.upgrade_group_chat_action);
            descriptionText = getString(R.string.upgrade_group_chat_description);
            ViewUtilsKt.setViewVisible(goProButton, GroupChatUtils.isGoProEnabled(groupChatPreference));
        }
        goProButton.setText(buttonText);
        this.descriptionText.setText(descriptionText);
    }

    /**
     * Fetches team configs, fills the two TeamAdapter headers and the invitation header, then
     * recomputes the empty state and the upgrade button; the subscription joins the shared
     * disposables, so onStop or onDestroyView cancel it.
     */
    private void fetchTeamConfig() {
        ChallengeUtil.getTeamConfig()
                .subscribe(new ErrorAwareObserver<Response<TeamsConfigResponse>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull Response<TeamsConfigResponse> value) {
                        super.onSuccess(value);
                        // An unsuccessful HTTP response shows the server error and returns before
                        // updateGroupsList, so hasTeams keeps its previous value and list
                        // visibility is not recomputed.
                        if (!value.isSuccessful()) {
                            ApiErrorUtils.showErrorResponseToast(value,
                                    ApiErrorUtils.parseErrorBody(value));
                            return;
                        } else {
                            TeamsConfigResponse response = value.body();
                            List<TeamConfig> teamConfigs;
                            // Reset first so a null body or an empty config list counts as no
                            // teams.
                            hasTeams = false;
                            if (response != null) {
                                teamConfigs = response.getTeamConfigs();
                                hasTeams = teamConfigs != null && !teamConfigs.isEmpty();
                            } else {
                                teamConfigs = null;
                            }

                            // With the family plan flag on, headers are filled even when hasTeams
                            // is false; teamConfigs is then null or empty, so both lists stay
                            // null.
                            if (ProfileExtrasPref.getInstance().isFamilyPlanEnabled() || hasTeams) {
                                List<TeamConfig> corporateTeams = null;
                                List<TeamConfig> familyTeams = null;
                                if (teamConfigs != null) {
                                    // Splits configs by team type: "family" in any letter case
                                    // goes to the second header, and every other type, including
                                    // null, goes to the first. Example: types corporate, FAMILY,
                                    // family give one corporate config and two family ones.
                                    for (TeamConfig teamConfig : teamConfigs) {
                                        if ("family".equalsIgnoreCase(teamConfig.getTeamType())) {
                                            if (familyTeams == null) {
                                                familyTeams = new ArrayList<>();
                                            }
                                            familyTeams.add(teamConfig);
                                        } else {
                                            if (corporateTeams == null) {
                                                corporateTeams = new ArrayList<>();
                                            }
                                            corporateTeams.add(teamConfig);
                                        }
                                    }
                                }

                                // A list with no matching config is passed as null rather than
                                // empty.
                                firstHeader.setTeamConfigs(corporateTeams, false);
                                secondHeader.setTeamConfigs(familyTeams, false);


                                // Invitations from all configs are concatenated in config order,
                                // and configs with null invites are skipped; an empty list is
                                // passed when no config has any.
                                if (teamConfigs != null) {
                                    ArrayList<Invitation> invitations = new ArrayList<>(0);
                                    for (TeamConfig teamConfig : teamConfigs) {
                                        List<Invitation> invites = teamConfig.getInvites();
                                        if (invites != null) {
                                            invitations.addAll(invites);
                                        }
                                    }
                                    invitationHeader.updateData(invitations);
                                }
                            } else {
                                // Without teams or the family plan flag, both team headers are
                                // cleared; the invitation header is not touched in this branch.
                                firstHeader.setTeamConfigs(null, false);
                                secondHeader.setTeamConfigs(null, false);
                            }
                        }
                        // Runs after the headers and hasTeams are updated, so the empty-state
                        // decision uses the new team state.
                        updateGroupsList();
                        updateUpgradeButton();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Premium users are sent to dashboard tab 1; others are sent to the premium plans screen.
        if (view.getId() == R.id.btn_go_pro) {
            if (ObvivioApp.getInstance().getProfile().isPremiumUser()) {
                DashboardActivity.openTab(requireActivity(), 1);
            } else {
                startActivity(PromotePremiumPlansActivity.createIntent(getActivity()));
            }
        }
    }

    /**
     * Looks up the views that setupViews, updateGroupsList and updateUpgradeButton dereference
     * without null checks, so this must run before any of them.
     */
    @Override
    protected void bindViews(@NonNull View view) {
        recyclerView = view.findViewById(R.id.rv_groups);
        emptyView = view.findViewById(R.id.ll_empty_view);
        descriptionText = view.findViewById(R.id.tv_empty_description);
        goProButton = view.findViewById(R.id.btn_go_pro);
        goProButton.setOnClickListener(this);
    }

    @Override
    protected void setupViews(@NonNull View view) {
        // Adapters are added to ConcatAdapter2 in a fixed sequence: invitations, corporate teams,
        // family teams, joined groups, eligible groups.
        adapterManager = new ConcatAdapter2();
        Context context = requireContext();
        invitationHeader = new InvitationAdapter(context);
        adapterManager.addAdapter(invitationHeader);

        firstHeader = new TeamAdapter(context, getString(R.string.corporate_teams_title));
        secondHeader = new TeamAdapter(context, getString(R.string.family_teams_title));
        adapterManager.addAdapter(firstHeader);
        adapterManager.addAdapter(secondHeader);

        eligibleGroupsAdapter = new EligibleGroupsAdapter(context);
        eligibleGroupsAdapter.setGroupClickListener(this);

        // groups is still null here unless the loader has already delivered; later data reaches
        // the adapter through updateGroups.
        groupAdapter = new GroupChatListAdapter(requireActivity(), groups, source, true, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);
        adapterManager.addAdapter(groupAdapter);
        adapterManager.addAdapter(eligibleGroupsAdapter);
        recyclerView.setAdapter(adapterManager);

        // Sets the initial list or empty-state visibility; eligibleGroupsAdapter is filled
        // separately by loadEligibleGroups from the stored preference, which onResume and
        // RefreshEligibleGroupsEvent trigger.
        updateGroupsList();

        // Fetch eligible groups
        GroupChatUtils.fetchEligibleGroups();

        updateUpgradeButton();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored because this fragment runs a single loader. Rows flagged as
        // deleted are excluded, all columns are returned, and no sort order is given, since
        // updateGroupsList reorders by recency.
        return new CursorLoader(requireContext(), FirebaseMessageProvider.groupInfoUri, null, "is_deleted= 0", null, null);
    }

    @Override
    public void onDestroy() {
        // Removes a pending join listener so GroupSyncController cannot call back into a destroyed
        // fragment; dispose also makes any later add to disposables dispose the new subscription
        // immediately.
        disposeJoinSubscription(GroupSyncController.getInstance());
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose keeps the container usable if the view is created again for
        // the same fragment instance.
        disposables.clear();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatSyncTask event) {
        // Only tells existing rows to redraw; the groups list itself is not reloaded here.
        if (isAdded() && !isRemoving()) {
            if (groupAdapter != null) {
                groupAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads eligible groups from the preference on every resume, so values stored while the
        // fragment was paused show up.
        loadEligibleGroups();
    }


    @Override
    public void onStart() {
        // The registration, loader start and team config fetch here are undone in onStop, so they
        // run on every start rather than once.
        super.onStart();
        EventBusHelper.register(this);
        LoaderManager.getInstance(this).initLoader(LOADER_GROUP_CHAT, null, this);
        fetchTeamConfig();
    }

    @Override
    public void onStop() {
        // Progress and join dialogs are dismissed before the subscriptions are cleared, because
        // cleared callbacks would never reach their own dismiss calls.
        dismissProgressDialog2();
        disposables.clear();

        super.onStop();
        EventBusHelper.unregister(this);
        // Destroying the loader means the next onStart's initLoader builds a fresh query and
        // delivers a new cursor to onLoadFinished.
        LoaderManager.getInstance(this).destroyLoader(LOADER_GROUP_CHAT);
    }

    private void dismissProgressDialog2() {
        // requireContext throws when the fragment is detached; the catch logs that, or any dismiss
        // failure, instead of letting onStop crash.
        try {
            ObvivioUtils.dismissProgressDialogForContext(requireContext());
            if (joinDialog != null && joinDialog.isShowing()) {
                joinDialog.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Shows a confirmation dialog; on confirmation the link is checked and the group is joined.
     *
     * @see #checkLinkAndJoin(String, int)
     */
    @Override
    public void onGroupClick(String link, int position) {
        // Each click creates a new dialog and overwrites joinDialog; link and position are
        // captured by the join button's lambda.
        Context context = requireContext();
        joinDialog = new Dialog(context, R.style.JoinGroupDialog);
        DualButtonBinding materialCardBinding = DualButtonBinding.inflate(LayoutInflater.from(context));
        materialCardBinding.secondText.setText(R.string.join_group_confirmation);
        ViewUtilsKt.hideView(materialCardBinding.firstText);

        materialCardBinding.firstButton.setText(R.string.cancel);
        materialCardBinding.firstButton.setOnClickListener(view -> onDialogCancel(view));

        materialCardBinding.secondButton.setText(R.string.join);
        materialCardBinding.secondButton.setOnClickListener(view -> onDialogJoin(link, position, view));

        joinDialog.setContentView(materialCardBinding.getRoot());
        joinDialog.show();
    }

    private void onDialogCancel(View view) {
        joinDialog.dismiss();
    }

    private void onDialogJoin(String link, int position, View view) {
        // Verification starts before the dialog is dismissed; checkLinkAndJoin also dismisses
        // joinDialog once it gets past its attachment check.
        checkLinkAndJoin(link, position);
        joinDialog.dismiss();
    }

    /**
     * Checks whether the group link is valid,
     * if valid, it joins the group.
     *
     */
    private void checkLinkAndJoin(final String link, final int position) {
        // When detached, nothing happens: no verification, no analytics event and no dialog
        // dismissal.
        if (!isAttachedAndActive()) {
            return;
        }
        // Completion is treated as a valid link and leads to an eligible groups refresh and the
        // join; an error shows the join error toast.
        AnalyticsTracker2.verifyLink(link)
                .compose(Schedulers.applySchedulers())
                .subscribe(new EmptyCompletableObserverAdapter() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Skipped when the adapters have not been created yet.
                        if (eligibleGroupsAdapter != null && adapterManager != null) {
                            // Refresh
                            GroupChatUtils.fetchEligibleGroups();
                            joinGroup(link);
                            // Dismissed right after joinGroup registers its listener; joinGroup's
                            // callbacks dismiss it again when the sync replies.
                            ObvivioUtils.dismissProgressDialogForContext(requireContext());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        postErrorToast();
                        ObvivioUtils.dismissProgressDialogForContext(requireContext());
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                        // The progress dialog appears as soon as the subscription starts, before
                        // verification has a result.
                        ObvivioUtils.startProgressDialogForContext(requireContext(),
                                getString(R.string.join_group_progress_title),
                                getString(R.string.join_group_progress_message),
                                false);
                    }
                });

        // Analytics event
        HashMap<String, Object> params = new HashMap<>(2);
        // The event is sent on every call that passes the attachment check, whether verification
        // later succeeds or fails.
        params.put("chat_type", "IBG");
        params.put("user_action", "join_group");
        CleverTapUtils2.sendEventWithMap("view_chat", params);

        if (joinDialog != null) {
            joinDialog.dismiss();
        }
    }


    /**
     * Joins the group and, once the user joins it, opens
     * GroupChatActivity for the group
     */
    private void joinGroup(final String largeId) {
        // The link arrives here as largeId and is also the id used to open GroupChatActivity.
        final GroupSyncController controller = GroupSyncController.getInstance();
        disposeJoinSubscription(controller);
        // Both callbacks remove the listener first, so only the first reply after this request is
        // handled.
        joinGroupSubscriber = new BaseErrorObserver<GroupV2ApiResponse>() {
            @Override
            public void onNext(GroupV2ApiResponse groupApiResponse) {
                disposeJoinSubscription(controller);
                if (!isAttachedAndActive()) {
                    return;
                }

                ObvivioUtils.dismissProgressDialogForContext(requireContext());
                // A null response counts as a failed join and shows the error toast instead of
                // opening the chat.
                if (groupApiResponse == null) {
                    postErrorToast();
                } else {
                    ObvivioUtils.showToast(getString(R.string.group_joined_message));
                    GroupChatActivity.start(getActivity(), largeId);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the progress dialog is dismissed but no toast is shown, unlike the
                // null-response path.
                super.onError(e);
                disposeJoinSubscription(controller);
                if (!isAttachedAndActive()) {
                    return;
                }
                ObvivioUtils.dismissProgressDialogForContext(requireContext());

            }
        };
        // The listener is registered before the request is issued, so it is already in place for
        // any reply the request produces.
        controller.addListener(joinGroupSubscriber);
        controller.requestOrQueue(new GroupSyncController.GroupSyncRequest(false), true);
    }

    private void loadEligibleGroups() {
        // Skipped until setupViews has created the adapters.
        if (adapterManager == null || eligibleGroupsAdapter == null) {
            return;
        }
        // The preference read is wrapped in a Single so it runs under Schedulers.singleIoToMain
        // rather than inline; the success callback then replaces the adapter's groups.
        Single.fromCallable(() -> GroupChatPreference.getInstance().getEligibleGroups())
                .compose(Schedulers.singleIoToMain())
                .subscribe(new ErrorAwareObserver<List<EligibleGroupsApiResponse.GroupInfo>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<EligibleGroupsApiResponse.GroupInfo> value) {
                        super.onSuccess(value);
                        eligibleGroupsAdapter.setGroups(value);
                        // Notifies the combined adapter rather than eligibleGroupsAdapter alone,
                        // because adapterManager is the one attached to the RecyclerView.
                        adapterManager.notifyDataSetChanged();
                    }
                });
    }

    private boolean hasGroups(List<GroupInfo> grouInfos) {
        // True only for a non-null, non-empty list.
        return (grouInfos != null && !grouInfos.isEmpty());
    }

    private void showGroupList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        // Leaves recyclerView visibility to the caller; updateGroupsList hides it just before
        // calling this.
        updateUpgradeButton();
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the empty state only when all three sources are empty: no joined groups, no eligible
     * groups (or no adapter yet) and no teams. Example: zero joined groups, two eligible groups
     * and no teams still shows the list. Otherwise the list is shown, and when joined groups exist
     * they are reordered by recency in the background and pushed to groupAdapter.
     */
    public void updateGroupsList() {

        if (!hasGroups(groups)) {
            if (eligibleGroupsAdapter == null || eligibleGroupsAdapter.getItemCount() == 0) {
                // Show empty state only when there are no eligible groups and no teams
                if (!hasTeams) {
                    recyclerView.setVisibility(View.GONE);
                    showEmptyState();
                    return;
                }
            }
        }

        showGroupList();

        if (groups != null && !groups.isEmpty()) {
            GroupChatUtils.getRecencyBasedGroupsOrderingSingle(requireActivity(), groups)
                    .compose(Schedulers.singleIoToMain())
                    .subscribe(new ErrorAwareObserver<List<GroupInfo>>() {

                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            super.onSubscribe(d);
                            disposables.add(d);
                        }

                        @Override
                        public void onSuccess(@NonNull @io.reactivex.annotations.NonNull List<GroupInfo> value) {
                            super.onSuccess(value);
                            // Storing the sorted list means later calls reorder an already ordered
                            // list rather than loader order.
                            groups = value;
                            groupAdapter.updateGroups(groups);
                            adapterManager.notifyDataSetChanged();
                        }
                    });
        }

    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // A null cursor leaves the previous groups untouched.
        if (cursor == null) {
            return;
        }
        // Collect all groups except assistant groups
        groups = new ArrayList<>(cursor.getCount());

        // hasRows together with moveToFirst guards an empty cursor, which yields an empty list and
        // lets updateGroupsList pick the empty state; the cursor belongs to the loader, so it is
        // not closed here.
        if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
            do {
                GroupInfo groupForCursor = new GroupInfo(cursor);
                if (!groupForCursor.isAssistantGroup) {
                    groups.add(groupForCursor);
                }
            } while (cursor.moveToNext());
        }

        updateGroupsList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        // Refreshes group sync, eligible groups and team config after a close event; the progress
        // shown here is matched by dismissProgress in the DismissProgressEvent handler.
        if (!isAttachedAndActive()) {
            return;
        }
        showProgress("", getString(R.string.refreshing_groups_message), false);
        GroupSyncController.getInstance().request(new GroupSyncController.GroupSyncRequest(false));
        GroupChatUtils.fetchEligibleGroups();

        fetchTeamConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEligibleGroupsEvent event) {
        if (!isAttachedAndActive()) {
            return;
        }
        loadEligibleGroups();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DismissProgressEvent event) {
        if (!isAttachedAndActive()) {
            return;
        }
        dismissProgress();
    }

    /**
     * Returns Unit so it can be used as a method reference in postErrorToast; the value returned
     * is always null.
     */
    private Unit showErrorToast() {
        ObvivioUtils.dismissProgressDialogForContext(requireContext());
        ObvivioUtils.showToast(getString(R.string.join_group_error_message));
        return null;
    }
}
