/*
 * Lists the teams a user can join and, when a row's join area is tapped, fetches that team's
 * details and shows them in a dialog from which the user can ask to join. A tap flows from
 * onBindViewHolder to onTeamClicked and then to fetchTeamInfo, which shows a progress dialog,
 * requests the team info by id and passes a successful response body to buildTeamDialog. The
 * dialog's join listener sends a join request and, on success, shows a toast, records a CleverTap
 * event and finishes the hosting activity. The context is cast to FragmentActivity and to
 * Activity, so it must be an activity context. Every network callback returns early once
 * ObvivioUtils.isFinished reports the context finished.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.basic.R;
import com.obvivio.basic.helpers.ContentColorLocal;
import com.obvivio.basic.models.AvailableTeamResponseData;
import com.obvivio.basic.rest.MyTeamApi;
import com.obvivio.basic.rest.models.MyTeamResponseData;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;

import java.util.List;

import app.webpage.ProgressDialogFragment;

import retrofit2.Call;
import retrofit2.Response;

public class AvailableTeamAdapter  extends RecyclerView.Adapter<AvailableTeamAdapter.TeamViewHolder>{
    /**
     * The caller's list is kept by reference, so later changes to it reach getItemCount and
     * binding only after a notify call.
     */
    private final List<AvailableTeamResponseData.AvailableTeamData> teams;
    private final Context context;
    /**
     * Tag under which the progress dialog is added to the activity's fragment manager.
     */
    private final String progressTag = "progress";

    public AvailableTeamAdapter(Context context, List<AvailableTeamResponseData.AvailableTeamData> teams) {
        this.teams = teams;
        this.context = context;
    }


    public static class TeamViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView ownerView;
        TextView memberCountView;
        LinearLayout joinLayout;

        public TeamViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.team_name);
            ownerView = itemView.findViewById(R.id.team_owner_name);
            memberCountView = itemView.findViewById(R.id.member_count);
            joinLayout = itemView.findViewById(R.id.join_layout);
        }
    }
    /**
     * The team id is turned into a string by concatenation, so 42 is sent as "42". Both callbacks
     * dismiss the progress dialog and log, rather than rethrow, any exception the dismissal
     * raises.
     */
    private void fetchTeamInfo(int teamId){
        final ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(null,null);
        progressDialog.show(((FragmentActivity) context).getSupportFragmentManager(), progressTag);
        Call<MyTeamResponseData> leaderboardCall3 = MyTeamApi.getInstance().getTeamInfoOfTeamId(teamId+"");
        NetworkMiddleWare<MyTeamResponseData> middleWare = new NetworkMiddleWare<MyTeamResponseData>() {
            @Override
            public void onFailure(Call<MyTeamResponseData> call, Throwable t) {
                // A failure only dismisses the progress dialog; the user gets no other message.
                if (ObvivioUtils.isFinished(context)) {
                    return;
                }

                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    CrashReporter.logException(ex);
                }
            }

            @Override
            public void onResponse(Call<MyTeamResponseData> call, Response<MyTeamResponseData> response) {
                if (ObvivioUtils.isFinished(context)) {
                    return;
                }

                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    CrashReporter.logException(ex);
                }
                // Only a successful response opens the team dialog; any other status is shown
                // through an error toast built from the response.
                if (response.isSuccessful()) {
                    buildTeamDialog(response.body());
                } else {
                    ApiErrorUtils.showResponseErrorToast(response);
                }
            }
        };
        middleWare.getResponse(leaderboardCall3);
    }
    private void onTeamClicked(AvailableTeamResponseData.AvailableTeamData teamData, View view)
    {
        // The request uses the list item's id; the join request later uses the id from the fetched
        // response instead.
        fetchTeamInfo(teamData.getId());
    }
    /**
     * The dialog is created before the listener is set, so both listener callbacks can dismiss it.
     * ContentColorLocal builds the dialog's content from the fetched team data and reports cancel
     * and join taps back here.
     */
    private void buildTeamDialog(MyTeamResponseData teamData)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ContentColorLocal contentColorLocal = new ContentColorLocal(context,teamData);
        AlertDialog alertDialog = builder.setView(contentColorLocal.createView()).create();
        contentColorLocal.setListener(new ContentColorLocal.TeamDialogListener() {
            @Override
            public void onCancel() {
                alertDialog.dismiss();
            }

            @Override
            public void onJoin() {
                // The team id comes from the fetched response, not from the adapter's list.
                Call leaderboardCall3 = MyTeamApi.getInstance().requestToJoinTeam(teamData.getTeamData().getTeam_id());
                NetworkMiddleWare<Call> middleWare = new NetworkMiddleWare<Call>() {
                    @Override
                    public void onFailure(Call<Call> call, Throwable t) {
                        if (ObvivioUtils.isFinished(context)) {
                            return;
                        }

                        if(alertDialog!=null)
                        {
                            alertDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call<Call> call, Response<Call> response) {
                        if (ObvivioUtils.isFinished(context)) {
                            return;
                        }

                        // The dialog is dismissed whatever the outcome, before the status is
                        // checked.
                        if(alertDialog!=null)
                        {
                            alertDialog.dismiss();
                        }

                        if (response.isSuccessful()) {
                            // On success the hosting activity is finished, which needs the context
                            // to be an Activity; on failure the dialog stays closed and an error
                            // toast is shown.
                            ObvivioUtils.showToast(getContext().getString(R.string.team_joined_msg));
                            CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action","request_to_join_team");
                            ((Activity)getContext()).finish();
                        } else {
                            ApiErrorUtils.showResponseErrorToast(response);
                        }
                    }
                };
                middleWare.getResponse(leaderboardCall3);

            }
        });
        alertDialog.show();
    }
    @Override
    public void onBindViewHolder(@NonNull TeamViewHolder holder, int position) {
        AvailableTeamResponseData.AvailableTeamData team = teams.get(position);
        holder.ownerView.setText(team.getOwner());
        holder.nameView.setText(team.getName());
        holder.memberCountView.setText(context.getString(R.string.team_member_count_info,team.getMember_count(),team.getMax_member_count()));
        // The listener captures the team bound at this position, so a recycled holder gets a fresh
        // listener on each bind.
        holder.joinLayout.setOnClickListener(view -> {
            onTeamClicked(team,view);
        });
    }

    @NonNull
    @Override
    public TeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is not attached to the parent here because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.available_team_item_rv, parent, false);
        return new TeamViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    private Context getContext() {
        return context;
    }
}
