package com.obvivio.basic.helpers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.basic.R;
import com.obvivio.basic.rest.models.MyTeamResponseData;

/**
 * The content of the "team found" dialog of the join-team screen: the team's name, its leader and
 * how many of its places are taken, with Join and Cancel, which go to the listener.
 */
public class ContentColorLocal {

    /** The dialog's two answers. */
    public interface TeamDialogListener {
        void onJoin();

        void onCancel();
    }

    private final Activity activity;
    private final MyTeamResponseData team;
    @Nullable
    private TeamDialogListener listener;

    public ContentColorLocal(@NonNull Activity activity, @NonNull MyTeamResponseData team) {
        this.activity = activity;
        this.team = team;
    }

    public void setListener(@Nullable TeamDialogListener listener) {
        this.listener = listener;
    }

    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_team_found, null, false);
        MyTeamResponseData.TeamData data = team.getTeamData();
        if (data != null) {
            ((TextView) view.findViewById(R.id.team_found_name)).setText(data.getName());
            ((TextView) view.findViewById(R.id.team_found_leader)).setText(data.getLeader());
            int members = data.getMembers() == null ? 0 : data.getMembers().size();
            ((TextView) view.findViewById(R.id.team_found_members)).setText(
                    activity.getString(R.string.team_found_members, members, data.getMaxMembers()));
        }
        view.findViewById(R.id.team_found_join).setOnClickListener(v -> {
            if (listener != null) {
                listener.onJoin();
            }
        });
        view.findViewById(R.id.team_found_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        return view;
    }
}
