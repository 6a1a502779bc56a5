/*
 * Lists team members in a RecyclerView. Each row shows the member's display name with its first
 * letter capitalized, plus a single initial taken from the same name. Views are looked up by the
 * ids in ResourceIds3.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.R;
import com.obvivio.basic.ResourceIds3;
import com.obvivio.basic.rest.models.MyTeamResponseData;
import com.obvivio.basic.utils.UIUtils;

import java.util.List;

public class TeamMembersAdapter2 extends RecyclerView.Adapter<TeamMembersAdapter2.MemberViewHolder> {

    private final List<MyTeamResponseData.TeamData.MemberInfo> members;

    public TeamMembersAdapter2(List<MyTeamResponseData.TeamData.MemberInfo> members) {
        this.members = members;
    }

    @Override
    public void onBindViewHolder(TeamMembersAdapter2.MemberViewHolder holder, int position) {
        // Both the name and the initial come from getDisplay_name. How a null or empty name is
        // shown depends on the two helper methods.
        String name = members.get(position).getDisplay_name();
        holder.nameView.setText(BaseUtils.capitalizeFirstLetter(name));
        holder.initialView.setText(UIUtils.getFirstChar(members.get(position).getDisplay_name()));
    }

    @Override
    @NonNull
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_team_member, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so whoever changes it must tell the adapter.
        return members.size();
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, initialView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once here and reused on every bind.
            nameView = (TextView) itemView.findViewById(ResourceIds3.member_name);
            initialView = (TextView) itemView.findViewById(ResourceIds3.member_initial);
        }

    }
}
