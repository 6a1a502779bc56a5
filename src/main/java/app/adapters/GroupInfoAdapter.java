/*
 * Shows a single action-button row for a group and passes button taps to a listener set from
 * outside. The adapter itself is the button's click listener and forwards each tap to
 * clickListener, so that listener can be set or replaced after the row is bound. The row exists
 * only while a GroupInfo is set, and setGroupInfo rebinds it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.R;

public class GroupInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final LayoutInflater inflater;
    private GroupInfo groupInfo;
    private View.OnClickListener clickListener;

    public GroupInfoAdapter(Context context, GroupInfo groupInfo) {
        this.inflater = LayoutInflater.from(context);
        this.groupInfo = groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        notifyDataSetChanged();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // With no group there is no row, so onBindViewHolder never meets a null groupInfo.
        if (groupInfo == null)
            return 0;

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddMemberViewHolder viewHolder = (AddMemberViewHolder) holder;
        // Team groups get no action button; every other group shows it.
        if (groupInfo.isTeamGroup) {
            viewHolder.button.setVisibility(View.GONE);
        } else {
            viewHolder.button.setVisibility(View.VISIBLE);
        }
        viewHolder.button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a listener is set are ignored.
        if (clickListener != null)
            clickListener.onClick(v);
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AddMemberViewHolder.create(inflater, parent);
    }

    public static class AddMemberViewHolder extends RecyclerView.ViewHolder {

        public Button button;

        private AddMemberViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn_group_action);
        }

        /**
         * Inflates without attaching the view to the parent; RecyclerView attaches the row itself.
         */
        public static AddMemberViewHolder create(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_group_action, parent, false);
            return new AddMemberViewHolder(view);
        }
    }
}
