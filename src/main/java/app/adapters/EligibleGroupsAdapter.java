/*
 * Shows a list of groups, each row with its name, an image loaded through BaseImageLoader, and a
 * fixed message in place of the subtitle. The adapter keeps its own copy of the list, which
 * setGroups replaces. Every row shares one click listener. It reads the bound holder back from the
 * row's tag, hides that row's action text and reports the group id, as a string, and the position
 * to the registered GroupClickListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.models.EligibleGroupsApiResponse;

import java.util.ArrayList;
import java.util.List;
import com.obvivio.basic.R;

public class EligibleGroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final Context context;
    /**
     * Owned by the adapter. setGroups copies elements into it, so later changes to the caller's
     * list don't show until setGroups is called again.
     */
    private final List<EligibleGroupsApiResponse.GroupInfo> groups;
    private GroupClickListener groupClickListener;

    public EligibleGroupsAdapter(Context context) {
        this.context = context;
        groups = new ArrayList<>(5);
    }

    /**
     * A null argument keeps the current items but still refreshes. A non-null list, even an empty
     * one, replaces them all.
     */
    public void setGroups(List<EligibleGroupsApiResponse.GroupInfo> groups) {
        if (groups != null) {
            this.groups.clear();
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    public void setGroupClickListener(GroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GroupViewHolder instances.
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        viewHolder.bindGroup(groups.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_eligible_group, parent, false);
        return new GroupViewHolder(view);
    }


    /**
     * Inner, not static, so it can reach the adapter's context and the shared itemClickListener.
     */
    private class GroupViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        View rowView;
        TextView nameText;
        TextView subtitleText;
        TextView actionText;
        TextView messageText;
        ImageView groupImage;
        View divider;
        /**
         * Position and group are stored at bind time so the shared click listener can read them
         * through the row's tag.
         */
        int position;
        EligibleGroupsApiResponse.GroupInfo group;

        GroupViewHolder(View view) {
            super(view);

            itemView = view;
            rowView = view.findViewById(R.id.group_row);
            groupImage = view.findViewById(R.id.iv_group_image);
            nameText = view.findViewById(R.id.tv_group_name);
            subtitleText = view.findViewById(R.id.tv_group_subtitle);
            actionText = view.findViewById(R.id.tv_group_action);
            messageText = view.findViewById(R.id.tv_group_message);
            divider = view.findViewById(R.id.group_divider);
        }

        /**
         * The subtitle is always hidden and replaced by the same string resource, whatever the
         * group.
         */
        private void showMessage() {
            subtitleText.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(com.obvivio.basic.R.string.eligible_group_message);
        }

        void bindGroup(EligibleGroupsApiResponse.GroupInfo groupInfo, int position) {
            // A null item hides the row and clears its tag, so the click listener ignores it.
            if (groupInfo == null) {
                rowView.setTag(null);
                rowView.setVisibility(View.GONE);
                return;
            }
            rowView.setVisibility(View.VISIBLE);
            // Made visible again on every bind because a click hides it and the holder may be
            // recycled.
            actionText.setVisibility(View.VISIBLE);
            this.position = position;
            this.group = groupInfo;
            // The tag links the row view back to this holder; itemClickListener depends on it.
            rowView.setTag(this);
            showMessage();
            rowView.setOnClickListener(itemClickListener);
            nameText.setText(groupInfo.getName());
            BaseImageLoader.loadImage(context, groupInfo.getImageUrl(), groupImage, R.drawable.img_group_placeholder);
        }
    }


    /**
     * One listener for all rows; which row was tapped comes only from the view's tag.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GroupViewHolder holder = (GroupViewHolder) v.getTag();
            if (holder != null) {
                // Hidden before the callback runs, and it stays hidden until the row is bound
                // again.
                holder.actionText.setVisibility(View.GONE);
                // The numeric id is passed as text, for example 42 becomes "42".
                String groupId = String.valueOf(holder.group.getId());
                if (groupClickListener != null) {
                    groupClickListener.onGroupClick(groupId, holder.position);
                }
            }
        }
    };


    public interface GroupClickListener {
        void onGroupClick(String groupId, int position);
    }
}
