/*
 * Shows one team's state and lets the user manage it: the screen either gets a team response in
 * its launch extras or fetches it by id, then refreshUi chooses between a completed-team stats
 * view, a forming-team member list, an accept-invite view for outsiders, or a blocking exit
 * dialog. Clicks, menu items and the member adapter's onAction callback each start a MyTeamApi
 * call wrapped in NetworkMiddleWare. Most successful calls end in reloadTeam or fetchTeamInfo,
 * which caches the fresh response, replaces mMyTeamResponseData and runs refreshUi again. The
 * shared state is mMyTeamResponseData and mMemberPagerAdapter. Many methods dereference both
 * without a check, so they rely on a loaded response and on setupTeamMemberList having already
 * built the adapter.
 */
package com.obvivio.basic.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.R;
import com.obvivio.basic.helpers.GroupChatDbHelper;
import com.obvivio.basic.persistence.ApiResponsePreference;
import com.obvivio.basic.persistence.ChallengePreferences;
import com.obvivio.basic.rest.MyTeamApi;
import com.obvivio.basic.rest.ResponseRequestInvitePostData;
import com.obvivio.basic.rest.models.MyTeamResponseData;
import com.obvivio.basic.rest.models.TeamInvitationResponseData;
import com.obvivio.basic.rest.models.TeamInvitePostData;
import com.obvivio.basic.utils.ChallengeUtil;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.ProfileExtrasHelper;
import com.obvivio.basic.utils.ToastUtils;

import app.adapters.TeamMembersAdapter;
import app.sync2.GroupSyncController;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity to show team creation, invitation, and management
 */
public class MyTeamInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for the team name. The other two extras are read with the literal keys "team_data"
     * and "team_id", so any launcher must put exactly those strings.
     */
    private static final String KEY_TEAM_NAME = "key_team_name";

    /**
     * Current team response. It is null until it is passed in or fetched, and each successful
     * fetch replaces it. canShowGroupChat, onPrepareOptionsMenu and showTeamName check it for
     * null, while refreshUi and the action methods assume it is set.
     */
    private MyTeamResponseData mMyTeamResponseData;
    /**
     * mTeamName is only a fallback title for showTeamName. mTeamId drives the fetch, invite,
     * delete and remove calls, while the two respond methods take the team id from the response
     * instead.
     */
    private String mTeamName, mTeamId;

    private Toolbar mToolbar;
    private LinearLayout mActionsLayout;
    private RelativeLayout mInviteUserLayout, mNoTeamLayout;
    private RelativeLayout mRankLayout;
    private RelativeLayout mAcceptInviteLayout, mOnBoardingLayout;
    private FloatingActionButton mAddUserFab;
    private Button mAcceptButton, mDeclineButton;
    private RecyclerView mTeamMembersListView;
    /**
     * Rebuilt by every setupTeamMemberList call, then extended by the add* helpers. Building a new
     * adapter on each refresh keeps invitee rows from piling up across reloads.
     */
    private TeamMembersAdapter mMemberPagerAdapter;
    private MenuItem mGroupChatMenuItem;
    private TextView mTeamNameTextView, mTeamInfoTextView, mRankTextView, mPointsTextView;
    private TextView mMemberCountTextView;
    private EditText mInviteEmailEditText;
    private ImageButton mSendButton;

    /**
     * getSerializable returns null when "team_data" is absent, and onCreate then takes its
     * fetch-by-id branch.
     */
    @Override
    protected void extractArguments(Bundle arguments) {
        mTeamName = arguments.getString(KEY_TEAM_NAME);
        mMyTeamResponseData = (MyTeamResponseData) arguments.getSerializable("team_data");
        mTeamId = arguments.getString("team_id");
    }

    /**
     * Puts only the id and name, with no serialized response, so a screen opened this way has to
     * fetch its team by id before it can show members.
     */
    public static void start(Context context, String teamId, String name) {
        Intent intent = new Intent(context, MyTeamInformationActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra(KEY_TEAM_NAME, name);
        context.startActivity(intent);
    }

    /**
     * Helper method to add users to the member list with the given status
     */
    private void addMemberList(List<String> statusList, TeamMembersAdapter memberAdapter, MemberStatus status) {
        if (statusList == null) {
            return;
        }

        for (String email : statusList) {
            //Add a new member to list and update 'MemberStatus' using 'status' arg.
            final MyTeamResponseData.TeamData.MemberInfo member = new MyTeamResponseData().new TeamData().new MemberInfo(email, false, null);
            memberAdapter.prependMember(member);
            memberAdapter.setMemberStatus(member, status);
        }

        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Method to check if onboarding for team creation has to be shown or not
     */
    private boolean shouldShowOnboarding() {
        // The overlay appears once per profile. completeOnboarding stores the flag, and after that
        // this returns false however often refreshUi runs. It also needs a joinable group chat,
        // since the overlay points at that feature.
        return !getProfile().isTeamCreationOnBoardingShown() && canShowGroupChat();
    }

    /**
     * Returns false before any response is loaded. A group id of 0 means the team has no group, so
     * the database lookup is skipped in that case.
     */
    private boolean canShowGroupChat() {
        if (mMyTeamResponseData == null) {
            return false;
        }

        // Return true only if group associated with this team is active i.e. joinable by the user.
        return ((mMyTeamResponseData.getTeamData().getGroup_id() != 0) && isGroupChatJoinable());
    }

    /**
     * The numeric group id is turned into a String for the database lookup. Callers must have
     * checked that a response exists, because this dereferences it directly.
     */
    private boolean isGroupChatJoinable() {
        return GroupChatDbHelper.isGroupActive(this, String.valueOf(mMyTeamResponseData.getTeamData().getGroup_id()));
    }

    /**
     * Entry point to initialize views
     */
    @Override
    protected void onContentViewReady() {
        mToolbar = findViewById(R.id.toolbar);
        mAddUserFab = findViewById(R.id.fab_add_member);
        mAcceptButton = findViewById(R.id.btn_accept_invite);
        mDeclineButton = findViewById(R.id.btn_decline_invite);
        mTeamNameTextView = findViewById(R.id.tv_team_name);
        mInviteEmailEditText = findViewById(R.id.et_invite_email);
        mTeamInfoTextView = findViewById(R.id.tv_team_info);
        mTeamMembersListView = findViewById(R.id.rv_team_members);
        mRankTextView = findViewById(R.id.tv_team_rank);
        mPointsTextView = findViewById(R.id.tv_team_points);
        mSendButton = findViewById(R.id.ib_send_invite);
        mSendButton.setOnClickListener(this);
        mInviteUserLayout = findViewById(R.id.rl_invite_user);
        mActionsLayout = findViewById(R.id.ll_team_actions);
        mNoTeamLayout = findViewById(R.id.rl_no_team);
        mRankLayout = findViewById(R.id.rl_team_rank);
        mAcceptInviteLayout = findViewById(R.id.rl_accept_invite);
        mOnBoardingLayout = findViewById(R.id.rl_team_onboarding);
        findViewById(R.id.onboarding_dismiss).setOnClickListener(this);
        findViewById(R.id.onboarding_close).setOnClickListener(this);
        mMemberCountTextView = findViewById(R.id.tv_member_count);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_my_team_information;
    }

    /**
     * While the invite form is open, back closes it instead of leaving. hideAllSections puts the
     * actions section back and hides the form, and the FAB hidden when the form opened is
     * restored. The toolbar arrow and a declined invitation also come through here.
     */
    @Override
    public void onBackPressed() {
        if (mInviteUserLayout.getVisibility() == View.VISIBLE) {
            hideAllSections();
            mAddUserFab.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_send_invite) {
            sendInvite();

        } else if (id == R.id.fab_add_member) {
            // Opening the invite form hides the FAB and shows the actions section and the form,
            // with the no-team section hidden, then focuses the email field with the keyboard.
            mAddUserFab.setVisibility(View.GONE);
            setSectionVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
            ViewUtils2.showKeyboard(mInviteEmailEditText);

        } else if (id == R.id.btn_accept_invite) {
            onAcceptOrDeclineClick("accept");

        } else if (id == R.id.btn_decline_invite) {
            onAcceptOrDeclineClick("decline");

        } else if (id == R.id.rl_invite_user) {
            // A tap on the form's own layout, outside the field, closes the form back to the
            // member list and drops the keyboard.
            showMemberList();
            ViewUtils2.hideKeyboard(mInviteEmailEditText);

        } else if (id == R.id.onboarding_dismiss || id == R.id.onboarding_close) {
            invalidateOptionsMenu();
            completeOnboarding();

        }
    }

    /**
     * Entry method to initialize Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because the toolbar and other views it relies on are
        // bound during it.
        super.onCreate(savedInstanceState);

        // Set a Toolbar to replace the ActionBar.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The arrow goes through onBackPressed rather than finishing directly, so it also closes
        // an open invite form first.
        mToolbar.setNavigationOnClickListener(this::onNavigateUp);
        mToolbar.showOverflowMenu();

        mAddUserFab.setOnClickListener(this);
        mAcceptButton.setOnClickListener(this);
        mDeclineButton.setOnClickListener(this);
        mInviteUserLayout.setOnClickListener(this);
        // Enter and D-pad center in the email field submit the invite, handled in onInviteKey.
        mInviteEmailEditText.setOnKeyListener(this::onInviteKey);

        if (mMyTeamResponseData == null && mTeamId == null) {
            ToastUtils.showMessage(R.string.msg_something_went_wrong);
            finish();
        }

        // With a passed response the UI is drawn at once with no network call. Otherwise the title
        // comes from the extras, a fetch starts, and the info text stays hidden until
        // showMemberList shows it again.
        if (mMyTeamResponseData != null) {
            refreshUi();
        } else {
            showTeamName();
            fetchTeamForRetry();
            mTeamInfoTextView.setVisibility(View.GONE);
        }
    }

    private void onNavigateUp(View v) {
        onBackPressed();
    }

    /**
     * Only ACTION_DOWN of Enter or D-pad center sends and returns true, consuming the key so the
     * field gets no newline. The matching ACTION_UP falls through to false, so one press sends one
     * invite.
     */
    private boolean onInviteKey(View view, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendInvite();
                    return true;
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No menu for users who are not part of the team.
        if (mMyTeamResponseData != null && !mMyTeamResponseData.getIs_part_of_team()) {
            return false;
        }
        mGroupChatMenuItem = menu.findItem(R.id.menu_group_chat);

        getMenuInflater().inflate(R.menu.menu_my_team, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_refresh) {
            // If team data has been loaded initially, update em. If not, fetch.
            if (mMyTeamResponseData != null) {
                // Refresh rebuilds from the server only when both the response and the adapter
                // exist. With a response but no adapter, the tap does nothing besides returning
                // true.
                if (mMemberPagerAdapter != null) {
                    mMemberPagerAdapter.notifyDataSetChanged();
                    reloadTeam();
                }
            } else {
                // Without a response this repeats the initial load, so refresh is also how the
                // user retries after showLoadError.
                showTeamName();
                fetchTeamForRetry();
            }

            return true;

        } else if (id == R.id.menu_delete_team) {
            showDeleteTeamDialog();
            return true;

        } else if (id == R.id.menu_group_chat) {
            launchGroupChat();
            return true;

        } else if (id == R.id.menu_contact_csm) {
            ExpertConnectUtils.openRelevantCSMChatActivity(this, null);
            return true;

        }

        return false;
    }

    /**
     * Expects a loaded response. onPrepareOptionsMenu ties this item's visibility to
     * canShowGroupChat, which is false without one.
     */
    private void launchGroupChat() {
        GroupChatActivity.start(this, String.valueOf(mMyTeamResponseData.getTeamData().getGroup_id()));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_delete_team);
        MenuItem groupChatItem = menu.findItem(R.id.menu_group_chat);
        MenuItem exportTeamMembersItem = menu.findItem(R.id.menu_delete_team);

        if (item != null) {
            item.setVisible(true);
        }
        if (mMyTeamResponseData != null) {
            if (groupChatItem != null) {
                groupChatItem.setVisible(canShowGroupChat());
            }

            if (exportTeamMembersItem != null) {
                exportTeamMembersItem.setVisible(canDeleteTeam());
            }
        } else {
            if (item != null) {
                item.setVisible(false);
            }
        }

        return true;
    }

    /**
     * Only the owner of a team still in formation may delete it. An owner of a complete team, or
     * any non-owner, does not see the item.
     */
    private boolean canDeleteTeam() {
        return mMyTeamResponseData.getTeamData().getIs_owner() && !mMyTeamResponseData.getTeamData().getIs_complete();
    }

    /**
     * Storing the flag first makes the refreshUi call below skip the overlay and its
     * mAddUserFab.hide(). The FAB then stays visible as showMemberList left it for a forming team.
     */
    private void completeOnboarding() {
        getProfile().setTeamCreationOnBoardingShown();
        mOnBoardingLayout.setVisibility(View.GONE);
        invalidateOptionsMenu();

        if (mGroupChatMenuItem != null) {
            mGroupChatMenuItem.setVisible(true);
        }

        refreshUi();
    }

    /**
     * Sets up the member list with the team's members; goes back to the dashboard if there are none
     */
    private void setupTeamMemberList() {
        // When member_info is missing, the user gets a toast and is sent to the dashboard.
        // refreshUi checks the same null right after this and returns, so the rest of the screen
        // is not built.
        if (mMyTeamResponseData.getTeamData().getMember_info() != null) {
            // Tells RecyclerView that its own size does not change with the adapter contents, so
            // row inserts do not trigger a relayout of the list itself.
            mTeamMembersListView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mTeamMembersListView.setLayoutManager(layoutManager);
            mMyTeamResponseData.getTeamData().getTeam_id();
            // new ArrayList copies the response's member list, so the rows later prepended by
            // addMemberList change only the adapter's copy and not mMyTeamResponseData. onAction
            // receives the row buttons' accept, decline, remove and reinvite actions.
            mMemberPagerAdapter = new TeamMembersAdapter(new ArrayList<>(mMyTeamResponseData.getTeamData().getMember_info()), this, this::onAction);
            // Compact mode is on while the team is still forming and off once it is complete.
            // refreshUi changes it again for some views.
            mMemberPagerAdapter.setCompactMode(!mMyTeamResponseData.getTeamData().getIs_complete());
            mTeamMembersListView.setAdapter(mMemberPagerAdapter);
            return;
        }
        ObvivioUtils.showToast(getString(R.string.msg_team_members_unavailable));
        ObvivioUtils.goToActivity(this, DashboardActivity.class);
    }

    /**
     * Decides the whole screen state from the response. Example: is_part_of_team false and not
     * owner; if the team is complete the exit dialog closes the screen, otherwise the
     * accept-invite view shows with member rows hidden. For a member or owner, a complete team
     * shows rank and points; a forming team shows members plus invite rows, with pending requests
     * added only for the owner.
     */
    private void refreshUi() {
        // The menu is rebuilt so onCreateOptionsMenu and onPrepareOptionsMenu see the new
        // response, e.g. to drop the menu for a non-member or show the delete item for an owner.
        invalidateOptionsMenu();

        showTeamName();
        setupTeamMemberList();
        if (mMyTeamResponseData.getTeamData().getMember_info() == null) {
            return;
        }

        // An owner counts as an insider even when is_part_of_team is false, so an owner never gets
        // the outsider views.
        boolean isTeamCreator = mMyTeamResponseData.getTeamData() != null && mMyTeamResponseData.getTeamData().getIs_owner();
        if (!mMyTeamResponseData.getIs_part_of_team() && !isTeamCreator) {
            if (mMyTeamResponseData.getTeamData().getIs_complete()) {
                showExitDialog();
            } else {

                if (mMemberPagerAdapter != null) {
                    // Outsiders see an expanded adapter with its member rows hidden, leaving the
                    // accept and decline buttons as the only content.
                    mMemberPagerAdapter.setCompactMode(false);
                    mMemberPagerAdapter.setShowMembers(false);
                }
                showNoTeamView();
            }
            return;
        } else {
            // Each refresh for a member or owner posts one group sync request through
            // GroupSyncController.
            hideTabs();
            // Team is completed. Show complete team view
            if (mMyTeamResponseData.getTeamData().getIs_complete()) {
                showTeamStats();
                mMemberPagerAdapter.setCompactMode(false);
            } else {
                // Team is still in formation. Show list of members and make sure to add members in all 4 categories.
                addInvitees(mMemberPagerAdapter);
                addDeclinedInvitees(mMemberPagerAdapter);
                addRegInvites(mMemberPagerAdapter);
                addDeclinedRegInvites(mMemberPagerAdapter);

                // If the owner is looking at the list, make sure pending invite requests get added
                if (mMyTeamResponseData.getTeamData().getIs_owner()) {
                    // Pending join requests appear only for the owner, tagged REQUESTED_INVITE.
                    // The owner's approve or deny on such a row comes back through onAction as
                    // "accepted" or "declined".
                    addPendingRequests(mMemberPagerAdapter);
                }
                showMemberList();
            }

            mTeamNameTextView.setText(mMyTeamResponseData.getTeamData().getName());
            // showMemberList has just made the FAB visible. The overlay overrides that by hiding
            // it, and completeOnboarding brings it back through refreshUi.
            if (shouldShowOnboarding()) {
                mOnBoardingLayout.setVisibility(View.VISIBLE);
                mAddUserFab.hide();
            }
        }

        // The team's own maximum replaces the challenge-wide default from ChallengePreferences
        // whenever team data is present.
        int maxTeamMembers = ChallengePreferences.getInstance().getTeamMaxMembers();
        if (mMyTeamResponseData.getTeamData() != null) {
            maxTeamMembers = mMyTeamResponseData.getTeamData().getMaxMembers();
        }

        // Both texts are format strings, e.g. a maximum of 5 fills the member count line and,
        // together with the corporate challenge text, the info paragraph.
        final String challengeText = ChallengeUtil.getChallengeText(getProfile().getCorporateId());
        final String teamContent = getString(R.string.team_challenge_content, maxTeamMembers, challengeText);
        mMemberCountTextView.setText(getString(R.string.batch_member_count_status, maxTeamMembers));
        mTeamInfoTextView.setText(teamContent);
    }

    /**
     * Helper methods to add/update the status of the users
     */
    private void addDeclinedInvitees(TeamMembersAdapter memberAdapter) {
        addMemberList(mMyTeamResponseData.getTeamData().getDeclined_invitees(), memberAdapter, MemberStatus.DECLINED);
    }

    private void addPendingRequests(TeamMembersAdapter memberAdapter) {
        addMemberList(mMyTeamResponseData.getTeamData().getPending_requests(), memberAdapter, MemberStatus.REQUESTED_INVITE);
    }

    private void addInvitees(TeamMembersAdapter memberAdapter) {
        addMemberList(mMyTeamResponseData.getTeamData().getInvitees(), memberAdapter, MemberStatus.INVITED);
    }

    private void addRegInvites(TeamMembersAdapter memberAdapter) {
        addMemberList(mMyTeamResponseData.getTeamData().getReg_invites(), memberAdapter, MemberStatus.INVITED);
    }

    private void addDeclinedRegInvites(TeamMembersAdapter memberAdapter) {
        addMemberList(mMyTeamResponseData.getTeamData().getDeclined_reg_invites(), memberAdapter, MemberStatus.DECLINED);
    }

    /**
     * "No" only dismisses. "Yes" goes to deleteTeam2 through onDeleteConfirmed.
     */
    private void showDeleteTeamDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.alert));
        builder.setMessage(getString(R.string.team_deletion));
        builder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(getString(R.string.yes), this::onDeleteConfirmed);

        builder.create().show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteTeam2();
    }

    /**
     * Method to delete team from server (MyTeamApi)
     */
    private void deleteTeam2() {
        // Network errors only close the progress dialog. On success the cached team is cleared,
        // profile extras are refreshed and the user goes to the dashboard before this screen
        // finishes.
        startProgressDialog(null, getResources().getString(R.string.deleting_team), false);

        Call<Void> retrofitCall = MyTeamApi.getInstance().deleteTeam(mTeamId);
        new NetworkMiddleWare<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> resp) {
                // Each callback here stops early if the activity is finishing, so it touches no
                // dialog or view of a screen that is closing. The same guard opens every network
                // callback in this class.
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                if (!resp.isSuccessful()) {
                    ApiErrorUtils.showResponseErrorToast(resp);
                    return;
                }
                CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action", "delete_team");
                // Saving null clears the cached team, so later reads do not show the deleted team.
                ApiResponsePreference.getInstance().saveMyTeamResponse(mTeamId, null);

                ObvivioUtils.showToast(R.string.team_deleted_msg);
                ObvivioUtils.goToActivity(MyTeamInformationActivity.this, DashboardActivity.class);
                ProfileExtrasHelper.fetchProfileExtrasAsync();
                finish();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
            }

        }.getResponse(retrofitCall);
    }

    // Posts a group sync request
    private void hideTabs() {
        GroupSyncController.getInstance().request(new GroupSyncController.GroupSyncRequest(false));
    }

    /**
     * Fetches the team info when no team data was passed in; shows the error state on failure
     */
    private void fetchTeamForRetry() {
        // Unlike fetchTeamInfo, this does not cache the response, and an HTTP error switches the
        // screen to the load-error state. A network failure only closes the progress dialog and
        // leaves the screen as it was before the fetch.
        startProgressDialog(getString(R.string.msg_team_load), getString(R.string.msg_load_wait), true);
        Call<MyTeamResponseData> retrofitCall = MyTeamApi.getInstance().getTeamInfoOfTeamId(mTeamId);
        new NetworkMiddleWare<MyTeamResponseData>() {

            @Override
            public void onResponse(Call<MyTeamResponseData> call, Response<MyTeamResponseData> resp) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                if (!resp.isSuccessful()) {
                    showLoadError();
                    ApiErrorUtils.showResponseErrorToast(resp);
                    return;
                }
                mMyTeamResponseData = resp.body();

                refreshUi();
            }

            @Override
            public void onFailure(Call<MyTeamResponseData> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
            }

        }.getResponse(retrofitCall);
    }

    /**
     * Method to invite the user to join the team
     */
    private void sendInvite() {
        // The text is sent as typed. The form is closed and the list restored right away, without
        // waiting for the server's answer.
        inviteUser2(mInviteEmailEditText.getText().toString());
        ViewUtils2.hideKeyboard(mInviteUserLayout);
        mInviteEmailEditText.setText("");
        showMemberList();
    }

    /**
     * On success the team is fetched again so the new invitee appears as an INVITED row, and the
     * actions section is shown.
     */
    private void inviteUser2(String email) {
        startProgressDialog(null, getString(R.string.sending_invite), false);

        TeamInvitePostData teamInvitePostData = new TeamInvitePostData(email, mTeamId);
        Call<Void> retrofitCall = MyTeamApi.getInstance().inviteUser(teamInvitePostData);
        new NetworkMiddleWare<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> resp) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                if (!resp.isSuccessful()) {
                    ApiErrorUtils.showResponseErrorToast(resp);
                    return;
                }

                // Calls fetchTeamInfo directly rather than reloadTeam, so the compact mode is left
                // for the rebuilt adapter in refreshUi to take from the new data.
                fetchTeamInfo();

                mActionsLayout.setVisibility(View.VISIBLE);
                ObvivioUtils.showToast(getResources().getString(R.string.invite_sent));
                CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action", "send_team_invite");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
            }

        }.getResponse(retrofitCall);
        mInviteEmailEditText.setText("");
    }

    /**
     * Method to remove a particular user from the team
     */
    private void removeMember(final String email) {
        // The reload runs before the email check, so the list updates even when the profile has no
        // email. The analytics event tells leaving apart from removing: a case-insensitive match
        // with the user's own email means the user left.
        startProgressDialog(null, getString(R.string.wait), false);
        Call<Void> retrofitCall = MyTeamApi.getInstance().removeUser(email, mTeamId);
        new NetworkMiddleWare<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> resp) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                if (!resp.isSuccessful()) {
                    ApiErrorUtils.showResponseErrorToast(resp);
                    return;
                }
                reloadTeam();
                String myEmail = getProfile().getEmail();
                if (ObvivioUtils.isEmpty(myEmail)) {
                    return;
                }

                CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action", email.equalsIgnoreCase(myEmail) ? "leave_team" : "delete_team_member");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
            }
        }.getResponse(retrofitCall);
    }

    /**
     * Handles the 'Accept' or 'Decline' button; asks for confirmation before accepting while already part of a team
     */
    private void onAcceptOrDeclineClick(final String action) {
        // Declining goes straight to the server. Accepting first reads the cached team from
        // ApiResponsePreference, and only if the user already belongs to a team does a
        // confirmation name that team, with separate text for its owner and for a member.
        if (!action.equalsIgnoreCase("accept")) {
            respondToInvitation(action);
            return;
        }
        MyTeamResponseData myTeamResponseData = ApiResponsePreference.getInstance().getMyTeamResponse();
        if (myTeamResponseData == null || !myTeamResponseData.getIs_part_of_team()) {
            respondToInvitation(action);
            return;
        }

        final Context context = this;
        final String title = getString(R.string.invite_confirmation_title);
        MyTeamResponseData.TeamData persistedTeamData = myTeamResponseData.getTeamData();
        final String msg = persistedTeamData.getIs_owner() ? getString(R.string.invite_confirmation_msg_for_owner, persistedTeamData.getName()) : getString(R.string.invite_confirmation_msg_for_member, persistedTeamData.getName());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(msg).setPositiveButton(getResources().getString(R.string.join), (dialog, which) -> onAcceptConfirmed(action, dialog, which)).setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void onAcceptConfirmed(String action, DialogInterface dialog, int which) {
        respondToInvitation(action);
    }

    private void respondToInvitation(String action) {
        startProgressDialog(null, getString(R.string.responding_to_invite), false);
        // The team id comes from the response, not from mTeamId, so a response must be loaded
        // before either button works.
        Call<TeamInvitationResponseData> retrofitCall = MyTeamApi.getInstance().respondInvitation(mMyTeamResponseData.getTeamData().getTeam_id(), action);
        new NetworkMiddleWare<TeamInvitationResponseData>() {

            @Override
            public void onResponse(Call<TeamInvitationResponseData> call, Response<TeamInvitationResponseData> resp) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                if (!resp.isSuccessful()) {
                    ApiErrorUtils.showResponseErrorToast(resp);
                    return;
                }

                // The server's echoed action decides the outcome. On accept the invite layout is
                // hidden and the team reloaded; on decline the accept-invite view has already
                // hidden the invite form, so onBackPressed leaves the screen.
                if (resp.body().getAction().equalsIgnoreCase("accept")) {
                    ObvivioUtils.showToast(R.string.invite_accepted_msg);
                    CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action", "accept_invite");
                    mAcceptInviteLayout.setVisibility(View.GONE);
                    reloadTeam();
                } else if (resp.body().getAction().equalsIgnoreCase("decline")) {
                    ObvivioUtils.showToast(R.string.invite_declined_msg);
                    CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action", "decline_invite");
                    onBackPressed();
                }
                mMemberPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<TeamInvitationResponseData> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
            }

        }.getResponse(retrofitCall);
    }

    /**
     * The action string from the adapter ("accepted" or "declined") is sent as is, and the same
     * string picks the analytics event. On success the team reloads so the request row disappears
     * or becomes a member.
     */
    private void respondToJoinRequest(final String email, final String action) {
        startProgressDialog(null, null, true);
        Call retrofitCall = MyTeamApi.getInstance().requestInviteResponse(new ResponseRequestInvitePostData(mMyTeamResponseData.getTeamData().getTeam_id(), email, action));
        new NetworkMiddleWare<Call>() {

            @Override
            public void onResponse(Call<Call> call, Response<Call> resp) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                if (!resp.isSuccessful()) {
                    ApiErrorUtils.showResponseErrorToast(resp);
                    return;
                }
                reloadTeam();
                CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action", action.equalsIgnoreCase("accepted") ?
                        "approve_join_request" : "deny_join_request");
            }

            @Override
            public void onFailure(Call<Call> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
            }

        }.getResponse(retrofitCall);
    }

    /**
     * Method to resend invite to a particular user
     */
    private void reinviteUser(final String email) {
        // Reuses the plain invite endpoint with the same email and team id. No progress dialog is
        // shown, and success shows its own reinvite toast before the reload.
        Call<Void> retrofitCall = MyTeamApi.getInstance().inviteUser(new TeamInvitePostData(email, mTeamId));
        new NetworkMiddleWare<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (isFinishing()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    ApiErrorUtils.showResponseErrorToast(response);
                    return;
                }
                CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action", "send_team_invite");
                ObvivioUtils.showToast(R.string.reinvite_sent_msg);
                reloadTeam();
            }

        }.getResponse(retrofitCall);
    }

    /**
     * Routes the adapter's row actions by their literal strings. Any other action string is
     * ignored.
     */
    private void onAction(String action, String email) {
        switch (action) {
            case "accepted":
            case "declined":
                respondToJoinRequest(email, action);
                break;

            case "remove":
                removeMember(email);
                break;

            case "reinvite":
                reinviteUser(email);
                break;
        }
    }

    /**
     * setCompactMode uses the response held now. When fetchTeamInfo's answer arrives, refreshUi
     * builds a new adapter with its mode taken from the new data. It needs both the adapter and
     * the response to exist.
     */
    public void reloadTeam() {
        fetchTeamInfo();
        mMemberPagerAdapter.setCompactMode(!mMyTeamResponseData.getTeamData().getIs_complete());
    }

    /**
     * On an HTTP error the old response stays in place with only a toast, and a network failure
     * just closes the progress dialog.
     */
    private void fetchTeamInfo() {
        startProgressDialog(getString(R.string.msg_team_update), getString(R.string.msg_load_wait), true);
        Call<MyTeamResponseData> retrofitCall = MyTeamApi.getInstance().getTeamInfoOfTeamId(mTeamId);
        new NetworkMiddleWare<MyTeamResponseData>() {

            @Override
            public void onResponse(Call<MyTeamResponseData> call, Response<MyTeamResponseData> response) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                if (!response.isSuccessful()) {
                    ApiErrorUtils.showResponseErrorToast(response);
                    return;
                }
                // The fresh response is cached before the field is replaced.
                // Other screens reading ApiResponsePreference then see the same state.
                ApiResponsePreference.getInstance().saveMyTeamResponse(mTeamId, response.body());
                mMyTeamResponseData = response.body();

                refreshUi();
            }

            @Override
            public void onFailure(Call<MyTeamResponseData> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
            }

        }.getResponse(retrofitCall);
    }

    /**
     * Sets the visibility of the actions, no-team and invite sections
     */
    private void setSectionVisibility(int actionsVisibility, int noTeamLayoutVisibility, int inviteUserLayoutVisibility) {
        mActionsLayout.setVisibility(actionsVisibility);
        mNoTeamLayout.setVisibility(noTeamLayoutVisibility);
        mInviteUserLayout.setVisibility(inviteUserLayoutVisibility);
    }

    /**
     * Show alert dialog when the team is already complete and the user is not part of it; closes the screen
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.team_complete_dialog_title));
        builder.setMessage(getString(R.string.team_fully_formed));
        builder.setPositiveButton(getString(R.string.okay), this::onExitConfirmed);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Method to show team name - either from the passed 'mTeamName' or from 'mMyTeamResponseData'
     */
    private void showTeamName() {
        // The name from the extras takes precedence. The response's name is used only when the
        // extras gave none, and once copied it stays in mTeamName. refreshUi later sets the text
        // from the response directly for members.
        if (TextUtils.isEmpty(mTeamName) && mMyTeamResponseData != null) {
            if (mMyTeamResponseData.getTeamData() != null && mMyTeamResponseData.getTeamData().getName() != null) {
                mTeamName = mMyTeamResponseData.getTeamData().getName();
            }
        }
        mTeamNameTextView.setText(mTeamName);
        // Resets the screen to the no-team section. refreshUi calls this first, so the views it
        // chooses afterwards override this state.
        setSectionVisibility(View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * Method to show the error state if the team name and members cannot be loaded
     */
    public void showLoadError() {
        // Hides the FAB so nothing can be invited to a team that did not load, and puts the error
        // status where the member count goes. The no-team section stays as showTeamName sets it.
        mAddUserFab.setVisibility(View.GONE);
        mMemberCountTextView.setText(R.string.batch_error_status);
        showTeamName();
    }

    /**
     * Method to show 'User's not part of any team' view.
     */
    private void showNoTeamView() {
        // The accept-invite layout is the outsider's only action. The FAB is hidden so a
        // non-member cannot invite anyone.
        hideAllSections();
        mAcceptInviteLayout.setVisibility(View.VISIBLE);
        mAddUserFab.setVisibility(View.GONE);
    }

    /**
     * Helper method to show Rank and Points view
     */
    private void showTeamStats() {
        hideAllSections();

        // If rank is present, show it
        if (mMyTeamResponseData.getTeamData().getRank() != null) {
            mRankTextView.setText(mMyTeamResponseData.getTeamData().getRank());
        } else { // If rank is not present, it's not ready. Let the user know.
            mRankTextView.setText(R.string.team_rank_not_generated);
        }

        // Sets team name.
        mTeamNameTextView.setText(mMyTeamResponseData.getTeamData().getName());

        mPointsTextView.setText(String.valueOf(mMyTeamResponseData.getTeamData().getPoints()));

        mRankLayout.setVisibility(View.VISIBLE);
        mTeamInfoTextView.setVisibility(View.GONE);
        mAddUserFab.setVisibility(View.GONE);
        mAcceptInviteLayout.setVisibility(View.GONE);
    }

    /**
     * Helper method to show Invited Members List View
     */
    private void showMemberList() {
        // Used for a forming team: the rank block is hidden and the info text and FAB are shown so
        // members can keep inviting.
        hideAllSections();

        mRankLayout.setVisibility(View.GONE);
        mTeamInfoTextView.setVisibility(View.VISIBLE);
        mAddUserFab.setVisibility(View.VISIBLE);
    }

    /**
     * Helper method to show only the actions section, hiding the no-team and invite sections
     */
    private void hideAllSections() {
        // Despite the name, the actions section stays visible; only the no-team and invite
        // sections are hidden.
        setSectionVisibility(View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * Statuses that addMemberList attaches to the email-only rows it prepends. Members taken from
     * the response's member list get no status from this class.
     */
    public enum MemberStatus {
        INVITED,
        DECLINED,
        REQUESTED_INVITE
    }
}
