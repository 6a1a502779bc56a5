/*
 * Lists the user's team options as cards, one for each TeamConfig passed in the "team_data"
 * argument. setupViews creates an AsyncLayoutInflater and queues one card inflation per config.
 * Each inflation callback binds the card through the static bindTeamView and appends it to the
 * container. bindTeamView tags the create, join and info buttons with their config and attaches
 * the given listener. onClick reads that tag back to open the create-team dialog, the join screen
 * or the team information screen. The static helpers take their context from the view or a
 * parameter and receive the click listener as an argument.
 */
package com.obvivio.basic.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.content.ContextCompat;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.activities.CreateTeamActivity;
import com.obvivio.basic.activities.JoinTeamActivity;
import com.obvivio.basic.activities.MyTeamInformationActivity;
import com.obvivio.basic.corporate.model.Invitation;
import com.obvivio.basic.corporate.model.Team;
import com.obvivio.basic.corporate.model.TeamConfig;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.DualButtonBinding;
import app.util5.ViewUtilsKt;
import com.obvivio.basic.R;

public class CorporateTeamsFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Assigned in bindViews; it is checked for null in bindTeamItem because inflation callbacks
     * arrive asynchronously.
     */
    private LinearLayout teamsContainer;
    /**
     * Read from arguments in readArguments; null when the "team_data" key is absent, in which case
     * no cards are added.
     */
    private ArrayList<TeamConfig> teamConfigs;
    /**
     * Created in setupViews just before addTeamViews, which needs it to queue the inflations.
     */
    private AsyncLayoutInflater asyncInflater;

    /**
     * Binds the inflated card with this fragment as click listener and preAllocated true, so
     * invitations can be shown. The card is appended only if the container is still set. Any
     * exception is logged, and that card is then left out of the list.
     */
    private void bindTeamItem(TeamConfig teamConfig, boolean isLeftMarginEnabled, View converView, int parent, @Nullable ViewGroup viewGroup) {
        try {
            bindTeamView(converView, teamConfig, isLeftMarginEnabled, this, true);
            if (teamsContainer != null) {
                teamsContainer.addView(converView);
            }
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Starts the join screen for the config's challenge id, then records the join_team event.
     */
    public static void openJoinTeam(Context context, TeamConfig teamConfig) {
        JoinTeamActivity.startJoinTeam(context, teamConfig.getChallengeId());
        CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action", "join_team");
    }

    /**
     * The view_team event is sent before the null checks, so it is recorded even when no team
     * exists and nothing opens.
     */
    public static void openTeamInfo(Context context, TeamConfig teamConfig) {
        CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action", "view_team");
        if (teamConfig != null && teamConfig.getTeam() != null) {
            Team team = teamConfig.getTeam();
            MyTeamInformationActivity.start(context, String.valueOf(team.getTeamId()), team.getTeamName());
        }
    }

    /**
     * Resets the family status, invitations list and info button to GONE before branching, so a
     * card keeps none of its earlier state across binds. The branch then sets visibility from
     * whether a team exists. The corporate and family checks ignore case. Any other type leaves
     * the name and image as the layout has them, although an existing team's name overwrites the
     * label later.
     */
    public static void bindTeamView(View converView, TeamConfig teamConfig, boolean isLeftMarginEnabled, View.OnClickListener onClickListener, boolean preAllocated) {

        Context context = converView.getContext();

        LinearLayout invitationsContainer = (LinearLayout) converView.findViewById(R.id.ll_invitations_container);
        LinearLayout invitationsList = (LinearLayout) converView.findViewById(R.id.ll_invitations_list);
        LinearLayout invitationHeader = (LinearLayout) converView.findViewById(R.id.ll_invitation_header);
        View divider = converView.findViewById(R.id.view_divider);
        TextView tvCreate = (TextView) converView.findViewById(R.id.tv_create_team);
        TextView tvTeamName = (TextView) converView.findViewById(R.id.tv_team_name);
        RoundedImageView ivTeam = (RoundedImageView) converView.findViewById(R.id.iv_team);
        TextView tvMembersStatus = (TextView) converView.findViewById(R.id.tv_members_status);
        TextView btnFamilStatus = (TextView) converView.findViewById(R.id.tv_family_status);
        TextView tvInvitations = (TextView) converView.findViewById(R.id.tv_invitations);
        TextView btnTeamInfo = (TextView) converView.findViewById(R.id.btn_team_info);
        TextView btnJoinTeam = (TextView) converView.findViewById(R.id.btn_join_team);
        btnJoinTeam.setOnClickListener(onClickListener);
        btnJoinTeam.setTag(teamConfig);
        tvCreate.setOnClickListener(onClickListener);
        tvCreate.setTag(teamConfig);
        divider.setVisibility(isLeftMarginEnabled ? View.VISIBLE : View.GONE);

        if ("corporate".equalsIgnoreCase(teamConfig.getTeamType())) {
            tvTeamName.setText(context.getString(R.string.corporate_team));
            ivTeam.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_corporate_team));
        } else if ("family".equalsIgnoreCase(teamConfig.getTeamType())) {
            tvTeamName.setText(context.getString(R.string.family_team));
            ivTeam.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_family_team));
        }

        btnFamilStatus.setVisibility(View.GONE);
        invitationsList.setVisibility(View.GONE);
        btnTeamInfo.setVisibility(View.GONE);

        // The create option depends only on canCreateTeam and is shown for members and non-members
        // alike.
        ViewUtilsKt.setViewVisible(tvCreate, teamConfig.getCanCreateTeam());

        Team team = teamConfig.getTeam();

        // Without a team, join follows canJoinTeam, member status is hidden and the invitation
        // header is shown. The invitation list appears only when invites are non-empty and
        // preAllocated is true.
        if (team == null) {
            // no team view
            btnTeamInfo.setVisibility(View.GONE);
            // show
            btnJoinTeam.setVisibility(teamConfig.getCanJoinTeam() ? View.VISIBLE : View.GONE);
            tvMembersStatus.setVisibility(View.GONE);
            invitationHeader.setVisibility(View.VISIBLE);
            if (teamConfig.getInvites() != null && !teamConfig.getInvites().isEmpty() && preAllocated) {
                btnTeamInfo.setVisibility(View.GONE);
                addInvitations(teamConfig, invitationsList, tvInvitations, invitationsContainer);
            } else {
                invitationsList.setVisibility(View.GONE);
                invitationsContainer.setVisibility(View.GONE);
            }
        } else {
            // With a team, invitations start hidden and reappear only for an incomplete team that
            // has invites.
            invitationsList.setVisibility(View.GONE);
            invitationsContainer.setVisibility(View.GONE);

            btnTeamInfo.setVisibility(View.VISIBLE);
            // hide
            btnJoinTeam.setVisibility(View.GONE);

            btnTeamInfo.setOnClickListener(onClickListener);
            btnTeamInfo.setTag(teamConfig);

            if (team.isTeamComplete()) {
                tvMembersStatus.setVisibility(View.GONE);
            } else {
                tvMembersStatus.setVisibility(View.VISIBLE);
                // Formats the current and maximum member counts into team_members_status, e.g. 3
                // and 5 give the "3 of 5" style line the string defines.
                tvMembersStatus.setText(context.getString(R.string.team_members_status, team.getMembersCount(), teamConfig.getMaxMembers()));
                if (teamConfig.getInvites() != null && !teamConfig.getInvites().isEmpty() && preAllocated) {
                    addInvitations(teamConfig, invitationsList, tvInvitations, invitationsContainer);
                } else {
                    invitationsList.setVisibility(View.GONE);
                    invitationsContainer.setVisibility(View.GONE);
                }
            }
            // The real team name replaces the corporate or family label set above.
            tvTeamName.setText(team.getTeamName());
        }

    }

    @Override
    public void onClick(View v) {
        // Every view routed here got its TeamConfig as its tag in bindTeamView, so the cast
        // recovers the config of the card that was clicked.
        TeamConfig teamConfig = (TeamConfig) v.getTag();
        int id = v.getId();
        if (id == R.id.btn_team_info) {
            openTeamInfo(requireContext(), teamConfig);
        } else if (id == R.id.tv_create_team) {
            Dialog dialog = createTeamDialog(v.getContext(), teamConfig);
            // createTeamDialog returns null when the context is null or building the dialog fails,
            // so nothing is shown in those cases.
            if (dialog != null) {
                dialog.show();
            }
        } else if (id == R.id.btn_join_team) {
            openJoinTeam(requireContext(), teamConfig);
        }
    }

    private void addTeamViews() {
        if (teamConfigs != null) {
            for (int i = 0; i < teamConfigs.size(); i++) {
                // Only the first card gets false, so for three configs the flags are false, true,
                // true; bindTeamView uses this flag to show the divider on every card after the
                // first.
                boolean addMargin = i > 0;

                TeamConfig teamConfig = teamConfigs.get(i);
                inflateTeamItem(teamConfig, addMargin);
            }
        }
    }

    /**
     * Shows the invitation count and makes the list visible when there are invites, or hides both
     * otherwise. Child views are added only when the list's child count differs from the number of
     * invites; when they differ, every invitation is appended after the existing children.
     */
    private static void addInvitations(TeamConfig config,
                                       final LinearLayout invitationsList,
                                       TextView tvInvitations,
                                       LinearLayout invitationContainer) {
        final Context context = invitationsList.getContext();
        List<Invitation> invitations = config.getInvites();

        if (invitations != null && !invitations.isEmpty()) {
            invitationContainer.setVisibility(View.VISIBLE);
            invitationsList.setVisibility(View.VISIBLE);
            tvInvitations.setText(context.getString(R.string.invitations_count, invitations.size()));
            if (invitationsList.getChildCount() != invitations.size()) {
                for (Invitation invitation : invitations) {
                    addInvitationView(invitation, invitationsList);
                }
            }
        } else {
            invitationContainer.setVisibility(View.GONE);
            invitationsList.setVisibility(View.GONE);
        }
    }

    /**
     * The row is attached during inflation; clicking it opens team information using the
     * invitation's id and name.
     */
    private static void addInvitationView(final Invitation invitation, LinearLayout invitationsList) {
        final Context context = invitationsList.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View invitationView = inflater.inflate(R.layout.item_team_invitation, invitationsList, false);
        invitationsList.addView(invitationView);
        TextView tvTeamName = (TextView) invitationView.findViewById(R.id.tv_invitation_team_name);
        tvTeamName.setText(invitation.getName());
        invitationView.setOnClickListener(v -> MyTeamInformationActivity.start(context, invitation.getId(), invitation.getName()));
    }

    private void inflateTeamItem(TeamConfig teamConfig, boolean addMargin) {
        // AsyncLayoutInflater inflates off the main thread and calls back on it, so bindTeamItem
        // touches views on the UI thread.
        asyncInflater.inflate(R.layout.item_corporate_team, teamsContainer, (s, i, viewGroup) -> bindTeamItem(teamConfig, addMargin, s, i, viewGroup));
    }

    @Nullable
    public static Dialog createTeamDialog(Context context, @NonNull TeamConfig teamConfig) {
        if (context == null) {
            return null;
        }

        try {
            int memberAllowed = teamConfig.getMaxMembers();
            String message;
            if ("family".equalsIgnoreCase(teamConfig.getTeamType())) {
                message = context.getString(R.string.family_team_create_message, memberAllowed);
            } else {
                message = context.getString(R.string.corporate_team_create_message, memberAllowed);
            }

            final Dialog dialog = new Dialog(context, R.style.dialog_theme);
            final DualButtonBinding binding = DualButtonBinding.inflate(LayoutInflater.from(context));

            binding.secondText.setText(R.string.create_team_title);
            binding.firstText.setText(message);

            binding.firstButton.setText(context.getString(R.string.cancel));
            binding.firstButton.setOnClickListener(v -> dialog.dismiss());

            binding.secondButton.setText(context.getString(R.string.create_team));
            binding.secondButton.setOnClickListener(v -> {
                CreateTeamActivity.start(dialog.getContext(), teamConfig.getChallengeId());
                dialog.dismiss();
            });

            dialog.setContentView(binding.getRoot());

            return dialog;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    @Override
    protected void readArguments(Bundle args) {
        // Assumes a non-null bundle; the list stays null when the key is missing.
        teamConfigs = args.getParcelableArrayList("team_data");

        if (teamConfigs != null) {
            AppLogger.debug("Corporate", "Team config size: " + teamConfigs.size());
            for (TeamConfig config : teamConfigs) {
                AppLogger.debug("Corporate", "Team challenge name: " + config.getChallengeName());
                AppLogger.debug("Corporate", "Team type: " + config.getTeamType());
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_corporate_teams, viewGroup, false);
    }

    @Override
    protected void bindViews(View view) {
        teamsContainer = (LinearLayout) view.findViewById(R.id.ll_teams_container);
    }

    @Override
    protected void setupViews(View view) {
        asyncInflater = new AsyncLayoutInflater(requireContext());
        addTeamViews();
    }
}
