/*
 * Lists one card per TeamConfig passed as the "team_data" argument, each showing the team type,
 * current team status, invitations and create, join or view buttons. readArguments loads the
 * configs, and setupViews creates an AsyncLayoutInflater and requests a card per config. The
 * inflate callback binds each card and adds it to the list container. Every button carries its
 * TeamConfig as a view tag, so a single onClick can route to team details, a create-team
 * confirmation dialog or the join flow. The binding and navigation helpers are static and take
 * their listener or context as parameters.
 */
package com.obvivio.basic.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.content.ContextCompat;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.CreateTeamActivity;
import com.obvivio.basic.activities.JoinTeamActivity;
import com.obvivio.basic.activities.MyTeamInformationActivity;
import com.obvivio.basic.corporate.model.Invitation;
import com.obvivio.basic.corporate.model.Team;
import com.obvivio.basic.corporate.model.TeamConfig;
import com.obvivio.basic.utils.ChallengeUtil;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardCreateTeamFragment extends BaseSupportFragmentV3 implements View.OnClickListener {

    /**
     * Parent for the team cards; addTeamCard checks it for null before adding.
     */
    public LinearLayout teamListContainer;

    /**
     * Stays null when the argument is missing, in which case inflateTeamCards adds no cards.
     */
    public ArrayList<TeamConfig> teamConfigs;

    /**
     * Used for inflating the team cards so we don't inflate them on UI
     * thread.
     */
    public AsyncLayoutInflater asyncInflater;

    @Override
    public void readArguments(@NonNull Bundle bundle) {
        // Configs come from a parcelable list argument; the loop below only logs each challenge
        // name and type.
        teamConfigs = bundle.getParcelableArrayList("team_data");
        if (teamConfigs != null) {
            AppLogger.logDebug("Corporate", "Team config size: " + teamConfigs.size());
            for (TeamConfig teamConfig : teamConfigs) {
                AppLogger.logDebug("Corporate", "Team challenge name: " + teamConfig.getChallengeName());
                AppLogger.logDebug("Corporate", "Team type: " + teamConfig.getType());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_leaderboard_create_team, container, false);
    }

    @Override
    public void bindViews(View view) {
        teamListContainer = view.findViewById(R.id.team_list_container);
    }

    @Override
    public void setupViews(View view) {
        // Must exist before inflateTeamCards runs, because inflateTeamCard uses it without a null
        // check.
        asyncInflater = new AsyncLayoutInflater(requireContext());
        inflateTeamCards();
    }


    /**
     * Called from the async inflate callback; if binding throws, the exception is logged and that
     * card is never added.
     */
    public final void addTeamCard(TeamConfig teamConfig, boolean bringDivider, View rootView, int resId, ViewGroup parent) {
        try {
            bindTeamCard(rootView, teamConfig, bringDivider, this);
            if (teamListContainer != null) {
                teamListContainer.addView(rootView);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The TeamConfig is stored as the tag on each button so one listener can serve every card.
     */
    public static void bindTeamCard(View rootView, TeamConfig teamConfig, boolean bringDivider, View.OnClickListener listener) {
        final Context context = rootView.getContext();
        LinearLayout invitationListContainer = rootView.findViewById(R.id.invitation_list_container);
        LinearLayout layoutInvitations = rootView.findViewById(R.id.layout_invitations);
        LinearLayout layoutEmptyTeam = rootView.findViewById(R.id.layout_empty_team);
        View divider = rootView.findViewById(R.id.divider);
        Button btnJoinTeam = rootView.findViewById(R.id.btn_join_team);
        TextView tvTeamType = rootView.findViewById(R.id.tv_team_type);
        ImageView imgTeamIcon = rootView.findViewById(R.id.img_team_icon);
        TextView tvTeamInfo = rootView.findViewById(R.id.tv_team_info);
        TextView tvTeamSubtitle = rootView.findViewById(R.id.tv_team_subtitle);
        TextView txtInvitations = rootView.findViewById(R.id.txt_invitations);
        Button btnViewTeam = rootView.findViewById(R.id.btn_view_team);
        Button createTeamButton = rootView.findViewById(R.id.btn_create_team);

        createTeamButton.setOnClickListener(listener);
        createTeamButton.setTag(teamConfig);
        btnJoinTeam.setOnClickListener(listener);
        btnJoinTeam.setTag(teamConfig);

        // Only cards after the first show a divider (see inflateTeamCards).
        divider.setVisibility(bringDivider ? View.VISIBLE : View.GONE);

        // Types are matched case-insensitively; any other type keeps the layout's default label
        // and icon.
        if ("corporate".equalsIgnoreCase(teamConfig.getType())) {
            tvTeamType.setText(context.getString(R.string.corporate_teams));
            imgTeamIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_corporate_teams));
        } else if ("family".equalsIgnoreCase(teamConfig.getType())) {
            tvTeamType.setText(context.getString(R.string.family_teams));
            imgTeamIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_family_teams));
        }

        // Subtitle, invitations and view button start hidden; join visibility follows
        // isJoinAllowed before the team branch below.
        tvTeamSubtitle.setVisibility(View.GONE);
        layoutInvitations.setVisibility(View.GONE);

        btnViewTeam.setVisibility(View.GONE);
        com.obvivio.basic.extensions.ViewUtils.setVisible(btnJoinTeam, teamConfig.isJoinAllowed());

        Team team = teamConfig.getTeam();
        // Without a team the empty state is shown, with the create button only when creation is
        // allowed and invitations only when any exist.
        if (team == null) {
            btnViewTeam.setVisibility(View.GONE);
            createTeamButton.setVisibility(teamConfig.isCreateAllowed() ? View.VISIBLE : View.GONE);
            tvTeamInfo.setVisibility(View.GONE);
            layoutEmptyTeam.setVisibility(View.VISIBLE);
            //if the team is null but invitation is populate display invitation
            if (teamConfig.getInvitations() != null && !teamConfig.getInvitations().isEmpty()) {
                btnViewTeam.setVisibility(View.GONE);
                bindInvitations(teamConfig, layoutInvitations, txtInvitations, invitationListContainer);
            }
            else {
                layoutInvitations.setVisibility(View.GONE);
                invitationListContainer.setVisibility(View.GONE);
            }
        } else {
            layoutInvitations.setVisibility(View.GONE);
            invitationListContainer.setVisibility(View.GONE);
            btnViewTeam.setVisibility(View.VISIBLE);
            createTeamButton.setVisibility(View.GONE);
            btnViewTeam.setOnClickListener(listener);
            btnViewTeam.setTag(teamConfig);
            // For a team that is not full, the member count and the max members fill the two
            // placeholders, and pending invitations are listed.
            if (!team.isFull()) {
                tvTeamInfo.setVisibility(View.VISIBLE);
                tvTeamInfo.setText(context.getString(R.string.number_of_max_members, team.getMemberCount(), teamConfig.getMaxMembers()));
                if (teamConfig.getInvitations() != null && !teamConfig.getInvitations().isEmpty()) {
                    bindInvitations(teamConfig, layoutInvitations, txtInvitations,
                            invitationListContainer);
                } else {
                    layoutInvitations.setVisibility(View.GONE);
                    invitationListContainer.setVisibility(View.GONE);
                }
            } else {
                tvTeamInfo.setVisibility(View.GONE);
            }
            // With a team, the team name replaces the type label set above.
            tvTeamType.setText(team.getName());
        }
    }

    public static void bindInvitations(TeamConfig teamConfig, LinearLayout layoutInvitations,
                                        TextView txtInvitations,
                                        LinearLayout invitationListContainer) {
        final Context context = layoutInvitations.getContext();
        List<Invitation> invitations = teamConfig.getInvitations();
        if (invitations == null || invitations.isEmpty()) {
            layoutInvitations.setVisibility(View.GONE);
            invitationListContainer.setVisibility(View.GONE);
        } else {
            layoutInvitations.setVisibility(View.VISIBLE);
            invitationListContainer.setVisibility(View.VISIBLE);
            txtInvitations.setText(
                    context.getString(R.string.number_of_invitations, invitations.size
                            ()));
            // Only the counts are compared: equal counts skip rebinding, otherwise every
            // invitation is appended after any rows already there.
            if (invitationListContainer.getChildCount() == invitations.size()) {
                return;
            }
            for (Invitation invitation : invitations) {
                addInvitationView(invitation, invitationListContainer);
            }
        }
    }

    /**
     * Each row is inflated unattached, added, and opens team info by the invitation's id and team
     * name when clicked.
     */
    public static void addInvitationView(Invitation invitation, LinearLayout invitationsContainer) {
        final Context context = invitationsContainer.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.row_invitation, invitationsContainer, false);
        invitationsContainer.addView(rootView);
        TextView textView = rootView.findViewById(R.id.text_team_name);
        textView.setText(invitation.getTeamName());
        rootView.setOnClickListener(v -> {
            openTeamInfo(context, invitation, v);
        });
    }

    @Override
    public void onClick(View view) {
        // The tag is null for views without a TeamConfig tag; openTeamDetails then returns after
        // logging its event.
        final TeamConfig teamConfig = (TeamConfig) view.getTag();
        final int id = view.getId();

        if (id == R.id.btn_view_team || id == R.id.layout_item) {
            openTeamDetails(requireContext(), teamConfig);
        } else if (id == R.id.btn_create_team) {
            // The create flow is reached from the dialog's positive button.
            Dialog dialog = buildTeamDialog(view.getContext(), teamConfig);
            // Null when there is no context or building the dialog threw.
            if (dialog != null) {
                dialog.show();
            }
        } else if(id == com.obvivio.basic.R.id.btn_join_team) {
            // Join is routed through the static helper so the analytics event is sent with the
            // navigation.
            LeaderboardCreateTeamFragment.openJoinTeam(requireContext(), teamConfig);
        }
    }

    public static void openJoinTeam(Context context, TeamConfig teamConfig) {
        JoinTeamActivity.start(context, teamConfig.getChallengeId());
        CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action", "join_team");
    }

    /**
     * The analytics event is sent even when there is no team to open.
     */
    public static void openTeamDetails(Context context, TeamConfig config) {
        CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action", "view_team");
        if (config == null || config.getTeam() == null) {
            return;
        }
        Team team = config.getTeam();
        MyTeamInformationActivity.start(context, String.valueOf(team.getId()), team.getName());
    }

    /**
     * Uses the dialog's context to start creation for the config's challenge; the interface and
     * index arguments are not read.
     */
    public static void openCreateTeam(AlertDialog root, TeamConfig teamConfig, DialogInterface v, int i) {
        CreateTeamActivity.start(root.getContext(), teamConfig.getChallengeId());
    }

    @Nullable
    public static AlertDialog buildTeamDialog(Context context, @NonNull TeamConfig teamConfig) {
        AlertDialog dialog;
        // Null context returns null, so callers must check the result before showing it.
        if (context == null) {
            return null;
        }
        try {
            dialog = new AlertDialog.Builder(context).create();

            TextView title = new TextView(context);
            title.setText(R.string.create_team);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            // The text size is a pixel offset, so it is passed to setTextSize in pixel units.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimensionPixelOffset(R.dimen.font_extra_large));
            // Padding goes on the start and top sides only.
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.content_padding);
            title.setPaddingRelative(padding, padding, 0, 0);

            dialog.setCustomTitle(title);

            // Family teams get family_team_info with the max; other types get team_information
            // with the corporate challenge text and the max passed twice.
            final int maxMembers = teamConfig.getMaxMembers();
            String message = context.getString(R.string.team_information, ChallengeUtil
                    .getChallengeText(ObvivioApp.getInstance().getProfile().getCorporateId()), maxMembers, maxMembers);
            dialog.setMessage("family".equalsIgnoreCase(teamConfig.getType()) ? context
                    .getString(R.string.family_team_info, maxMembers) : message);
            dialog.setButton(Dialog.BUTTON_NEGATIVE,
                    context.getString(com.obvivio.common_res.R.string.dismiss).toUpperCase(),
                    LeaderboardCreateTeamFragment::dismissDialog);
            dialog.setButton(Dialog.BUTTON_POSITIVE,
                    context.getString(R.string.create),
                    (dialog1, which) -> openCreateTeam(dialog, teamConfig, dialog1, which));

            // Buttons are styled on show because the AlertDialog creates its buttons only then, so
            // getButton returns null earlier.
            dialog.setOnShowListener(dialogInterface -> styleDialogButtons(dialog, context, dialogInterface));

            return dialog;
        } catch (Exception e) {
            CrashReporter.logHandledException(e);
            return null;
        }
    }

    public final void inflateTeamCards() {
        if (teamConfigs == null) {
            return;
        }

        // The divider flag is false only for the first config; three configs give false, true,
        // true.
        for (int i = 0; i < teamConfigs.size(); i++) {
            inflateTeamCard(teamConfigs.get(i), i > 0);
        }
    }

    public final void inflateTeamCard(TeamConfig teamConfig, boolean bringDivider) {
        // The container is passed only for layout params; the row is added later in addTeamCard.
        asyncInflater.inflate(R.layout.row_team_item,
                teamListContainer,
                (rootView, resid, parent) -> addTeamCard(teamConfig, bringDivider, rootView,
                        resid, parent));
    }

    /**
     * Opens team information from an invitation's id and team name; the clicked view is not used.
     */
    public static void openTeamInfo(@NonNull Context context, @NonNull Invitation invitation, View v) {
        MyTeamInformationActivity.start(context, invitation.getId(), invitation.getTeamName());
    }

    /**
     * Negative-button handler that only closes the dialog.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void styleDialogButtons(AlertDialog dialog, Context context,
                                           DialogInterface dialogInterface) {
        // Positive button uses the accent color and negative uses dark grey; this needs the shown
        // dialog so that both buttons exist.
        Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

        Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNegative.setTextColor(ContextCompat.getColor(context, R.color.grey_dark));
    }
}
