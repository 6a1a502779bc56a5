/*
 * Loads the user's team info from the points API when the activity is created, then shows either
 * the member list or an empty-team panel, with a button that opens the team management web page.
 * onCreate issues the request after super.onCreate, and its callback toggles the views bound in
 * initViews. The callback hides the progress bar, reports unsuccessful responses and compares the
 * member count with the team's maximum to choose which view to reveal.
 */
package com.obvivio.basic.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import app.adapters.TeamMembersAdapter;
import com.obvivio.basic.models.TeamInfo;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.PointsApi;
import com.obvivio.basic.utils.ErrorUtil;
import com.obvivio.basic.utils.NetworkMiddleWare;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyTeamActivity extends BaseActivity3 implements View.OnClickListener {

    /**
     * Built once from the base URL; the manage button opens it in WebViewActivityv2.
     */
    private static final String TEAM_URL = ApiUrls.getVeryBaseUrl() + "/corporate/acme/teams";

    RecyclerView teamRecyclerView;
    ProgressBar progressBar;
    TeamMembersAdapter teamAdapter;
    View noTeamContainer;
    Button manageTeamButton;

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_team_activity;
    }

    @Override
    protected void initViews() {
        teamRecyclerView = findRecyclerView(R.id.rv);
        progressBar = findProgressBar(R.id.pb_loading_team_info);
        noTeamContainer = findViewById(R.id.ll_team_na_container);
        teamRecyclerView.setHasFixedSize(true);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        teamRecyclerView.setLayoutManager(layoutManager);

        manageTeamButton = findButton(R.id.btn_manage_team);
        manageTeamButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Call<TeamInfo> teamCall = PointsApi.getTeamInfo();
        new NetworkMiddleWare<TeamInfo>(){
            @Override
            public void onResponse(Call<TeamInfo> call, Response<TeamInfo> response) {
                // Responses that arrive after the activity has started finishing are dropped, so
                // the views of a closing screen are not touched.
                if(isFinishing())
                    return;

                if(progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if(!response.isSuccessful()) {
                    ErrorUtil.handleError(response);
                    return;
                }

                final TeamInfo data = response.body();
                final List<TeamInfo.TeamData.MemberInfo> memberInfo = data.getData().getMember_info();
                // With no member list, neither the empty panel nor the list is revealed here.
                if(memberInfo == null)
                    return;

                // Any count other than the maximum shows the empty-team panel, and the manage
                // button only for the owner. For example, 3 members of a 5-member team gives the
                // panel, while 5 of 5 gives the list.
                if(memberInfo.size() != data.getData().getMax_members()){
                    if(data.getData().is_owner())
                        manageTeamButton.setVisibility(View.VISIBLE);
                    MyTeamActivity.this.noTeamContainer.setVisibility(View.VISIBLE);
                } else {
                    MyTeamActivity.this.teamRecyclerView.setVisibility(View.VISIBLE);
                    showTeam(data);
                }
            }

            @Override
            public void onFailure(Call<TeamInfo> call, Throwable t) {
                if(isFinishing())
                    return;

                // On failure only the spinner is hidden; no error is shown and neither panel
                // becomes visible.
                if(progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        }.getResponse(teamCall);
    }

    private void showTeam(TeamInfo response) {
        teamAdapter = new TeamMembersAdapter(response);
        teamRecyclerView.setAdapter(teamAdapter);
    }


    @Override
    public void onClick(View v) {
        // Only the manage button registers this listener, so any click opens the team page under
        // the my_team title.
        final Intent intent = new Intent(this, WebViewActivityv2.class);
        intent.putExtra("url", TEAM_URL);
        intent.putExtra("title", getString(R.string.my_team));
        startActivity(intent);
    }
}
