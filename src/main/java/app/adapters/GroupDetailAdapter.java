/*
 * Shows one detail row for a group with its topic, description and member count, plus an
 * add-member button. The row exists only while a GroupInfo is set, and both setters rebind it, so
 * the group and the count can be updated after the list is shown. The button opens the add-member
 * screen for the group, and it is shown only to staff profiles and only for groups that are not
 * team groups.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.AddMemberToGroupsActivity;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.R;

public class GroupDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private GroupInfo groupInfo;
    private int memberCount;

    public GroupDetailAdapter(Context context, GroupInfo groupInfo, int memberCount) {
        this.context = context;
        this.groupInfo = groupInfo;
        this.inflater = LayoutInflater.from(context);
        this.memberCount = memberCount;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        notifyDataSetChanged();
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Without group data the list is empty, which keeps onBindViewHolder from reading a null
        // groupInfo.
        if (groupInfo == null)
            return 0;

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupDetailViewHolder viewHolder = (GroupDetailViewHolder) holder;
        viewHolder.descriptionText.setText(groupInfo.description);
        viewHolder.topicText.setText(groupInfo.topic);
        viewHolder.memberCountText.setText(String.valueOf(memberCount));
        viewHolder.addMemberButton.setOnClickListener(addMemberListener);
        // Read from the app's current profile at each bind, so a changed profile takes effect on
        // the next rebind.
        boolean isStaff = ObvivioApp.getInstance().getProfile().isStaff();
        boolean isTeamGroup = groupInfo.isTeamGroup;
        viewHolder.addMemberButton.setVisibility((isStaff && !isTeamGroup) ? View.VISIBLE : View.GONE);
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return GroupDetailViewHolder.create(inflater, parent);
    }

    /**
     * Reads groupInfo when clicked rather than when bound, so it uses the group last given to
     * setGroupInfo; the id goes as a string under group_id in the extras passed to
     * ObvivioUtils.goToActivity.
     */
    private final View.OnClickListener addMemberListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle args = new Bundle();
            args.putString("group_id", String.valueOf(groupInfo.grpId));
            ObvivioUtils.goToActivity(context, AddMemberToGroupsActivity.class, args);
        }
    };

    public static class GroupDetailViewHolder extends RecyclerView.ViewHolder {

        public TextView topicText, descriptionText, memberCountText;
        public Button addMemberButton;

        private GroupDetailViewHolder(View itemView) {
            super(itemView);
            topicText = itemView.findViewById(R.id.tv_group_topic);
            descriptionText = itemView.findViewById(R.id.tv_group_description);
            memberCountText = itemView.findViewById(R.id.tv_member_count);
            addMemberButton = itemView.findViewById(R.id.btn_add_member);
        }

        /**
         * Inflates the row with the parent for layout parameters but without attaching it, because
         * RecyclerView adds the view itself.
         */
        public static GroupDetailViewHolder create(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {

            View view = inflater.inflate(R.layout.item_group_detail, parent, false);

            return new GroupDetailViewHolder(view);
        }
    }
}
