package com.obvivio.basic.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvivio.basic.R;
import com.obvivio.basic.rest.models.MyTeamResponseData;

import java.util.List;

/**
 * The body of the team dialog shown before a user asks to join a team (found by its code, or
 * picked from the available teams): the team's name, its leader and how many members it has of
 * its maximum, with join and cancel buttons that report to the listener.
 */
public class ContentColorLocal {

    /** Told which button was pressed; the caller closes the dialog. */
    public interface TeamDialogListener {
        void onJoin();

        void onCancel();
    }

    private final Context context;
    private final MyTeamResponseData teamResponse;
    private TeamDialogListener listener;

    public ContentColorLocal(Context context, MyTeamResponseData teamResponse) {
        this.context = context;
        this.teamResponse = teamResponse;
    }

    public void setListener(TeamDialogListener listener) {
        this.listener = listener;
    }

    /** Builds the dialog body; the buttons call the listener set at the time they are pressed. */
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.team_dialog_content, null, false);
        TextView nameView = view.findViewById(R.id.team_name);
        TextView leaderView = view.findViewById(R.id.team_owner_name);
        TextView memberCountView = view.findViewById(R.id.member_count);
        Button joinButton = view.findViewById(R.id.btn_join_team);
        Button cancelButton = view.findViewById(R.id.btn_cancel_join);

        MyTeamResponseData.TeamData team = teamResponse != null ? teamResponse.getTeamData() : null;
        if (team != null) {
            nameView.setText(team.getName());
            leaderView.setText(team.getLeader());
            List<String> members = team.getMembers();
            int memberCount = members != null ? members.size() : 0;
            memberCountView.setText(context.getString(R.string.team_member_count_info, memberCount,
                    team.getMaxMembers()));
        }

        joinButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onJoin();
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        return view;
    }
}
