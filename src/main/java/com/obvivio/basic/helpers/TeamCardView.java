/*
 * Builds a card showing a team's name, its member list and how many places are left, and forwards
 * taps on its two buttons to a listener. The team either comes ready-made at construction or, when
 * only an id is given, comes from a network request that createView starts. Both paths end in
 * bindTeamData, which needs the views that createView has just looked up, so createView must run
 * before any binding.
 */
package com.obvivio.basic.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.rest.MyTeamApi;
import com.obvivio.basic.rest.models.MyTeamResponseData;
import com.obvivio.basic.utils.NetworkMiddleWare;

import app.adapters.TeamMembersAdapter2;

import retrofit2.Call;
import retrofit2.Response;
import com.obvivio.basic.R;

/**
 * Builds the team card view and forwards its button clicks to a listener.
 */

public class TeamCardView implements View.OnClickListener {

    private final Context context;
    /**
     * Set only by the data constructor; when it is null, createView fetches the team by teamId
     * instead.
     */
    private MyTeamResponseData teamData;
    private int teamId;
    private TextView nameView;
    private TextView countView;
    private RecyclerView membersList;
    private TeamCardActionListener listener;

    public TeamCardView(Context context, MyTeamResponseData data) {
        this.context = context;
        this.teamData = data;
    }

    /**
     * A card without team data: createView fetches the team with this id.
     */
    public TeamCardView(Context context, int teamId) {
        this.context = context;
        this.teamId = teamId;
    }

    private void fetchTeamInfo() {
        // The numeric id is sent as its decimal string, so 7 becomes "7".
        Call<MyTeamResponseData> myTeamCall = MyTeamApi.getInstance().getTeamInfoOfTeamId(teamId + "");
        new NetworkMiddleWare<MyTeamResponseData>() {
            @Override
            public void onResponse(Call<MyTeamResponseData> call, Response<MyTeamResponseData> response) {
                // Only a successful response binds data here; otherwise the card keeps its
                // inflated but unfilled views.
                if (response.isSuccessful()) {
                    MyTeamResponseData data = response.body();
                    bindTeamData(data);
                }
            }
        }.getResponse(myTeamCall);
    }

    private void bindTeamData(MyTeamResponseData myTeamResponseData) {

        MyTeamResponseData.TeamData teamData = myTeamResponseData.getTeamData();

        TeamMembersAdapter2 adapter2 = new TeamMembersAdapter2(teamData.getMember_info());
        membersList.setAdapter(adapter2);

        String teamName = teamData.getName();
        // Upper-cases the first character and keeps the rest, so "runners" becomes "Runners".
        nameView.setText(teamName.substring(0, 1).toUpperCase() + teamName.substring(1));
        // Places left are the maximum team size minus the current member count; for example, a
        // maximum of 5 with 3 members gives 2.
        countView.setText(context.getString(R.string.teamMembersLeft, (teamData.getMaxMembers() - teamData.getMembers().size())));

    }

    public View createView() {
        View view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.teamCard, null);
        nameView = view.findViewById(R.id.teamName);
        countView = view.findViewById(R.id.teamMembersLeftCount);
        membersList = view.findViewById(R.id.teamMembers);
        Button primaryNav = view.findViewById(R.id.primaryButton);
        Button secondaryNav = view.findViewById(R.id.secondaryButton);
        primaryNav.setOnClickListener(this);
        secondaryNav.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        membersList.setLayoutManager(manager);

        // With data already in hand, the card binds at once; otherwise it is returned unbound and
        // fills in when the request answers.
        if (teamData == null) {
            //NO Team data yet so fetching it
            fetchTeamInfo();
        } else {
            bindTeamData(teamData);
        }
        return view;
    }

    public void setListener(TeamCardActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler and are told apart by view id; setListener must have
        // been called before either one is tapped.
        int id = view.getId();
        if (id == R.id.primaryButton) {
            listener.onPrimaryAction();

        } else if (id == R.id.secondaryButton) {
            listener.onSecondaryAction();
        }
    }

    public interface TeamCardActionListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }
}
