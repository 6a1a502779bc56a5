package app.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.MyTeamInformationActivity.MemberStatus;
import com.obvivio.basic.rest.models.MyTeamResponseData.TeamData.MemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.obvivio.basic.R;

/**
 * Lists team members plus one trailing footer row. The view type is chosen per row from the static
 * status map.
 */
public class TeamMembersAdapter extends RecyclerView.Adapter<TeamMembersAdapter.MemberViewHolder> {
    /**
     * This map is static, so statuses are shared across every adapter instance and outlive each
     * one. Lookups depend on MemberInfo's equals and hashCode.
     */
    private static final Map<MemberInfo, MemberStatus> memberStatuses = new HashMap<>();

    private final ArrayList<MemberInfo> members;
    private final Context context;
    private boolean showMembers = true;
    private boolean compactMode;

    OnMemberActionListener listener;

    public TeamMembersAdapter(ArrayList<MemberInfo> list, Context context, OnMemberActionListener listener) {
        members = list;
        this.context = context;
        this.listener = listener;
    }

    private CharSequence formatHtml(String html) {
        return Html.fromHtml(html);
    }

    private boolean isCurrentUser(int position) {
        // Throws NullPointerException if the profile email is null. The comparison is
        // case-sensitive.
        return ObvivioApp.getInstance().getProfile().getEmail().equals(members.get(position).getEmail());
    }

    private void onAcceptClick(MemberInfo memberInfo, View view) {
        listener.onAction("accepted", memberInfo.getEmail());

    }

    private void onDeclineClick(MemberInfo memberInfo, View view) {
        listener.onAction("declined", memberInfo.getEmail());

    }

    public void prependMember(MemberInfo info) {
        // This does not notify the RecyclerView. Callers must issue the notify call themselves.
        members.add(0, info);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder vh, int position) {
        // The last position is the footer, which has no member, so nothing is bound for it.
        if (position != members.size()) {
            MemberInfo member = members.get(position);

            vh.nameText.setText(member.getDisplay_name());
            // charAt(0) throws on an empty display name.
            vh.initialText.setText(String.valueOf(member.getDisplay_name().charAt(0)).toUpperCase());

            // Invite-request rows only have the name, initial and the two buttons. The fields
            // below are null for them.
            if (vh.getItemViewType() == 121) {
                vh.acceptButton.setOnClickListener(view -> onAcceptClick(member, view));
                vh.declineButton.setOnClickListener(view -> onDeclineClick(member, view));
                return;
            }
            vh.email = member.getEmail();
            int points = member.getPoints();

            vh.menuButton.setOnClickListener(view -> vh.popupMenu.show());

            if (memberStatuses.keySet().contains(member)) {
                MemberStatus status = memberStatuses.get(member);
                // Only INVITED and DECLINED set text. Any other status leaves the recycled row's
                // old text. A null map value would throw NullPointerException on the switch.
                switch (status) {
                    case INVITED:
                        vh.statusText.setText(formatHtml(context.getResources().getString(R.string.member_status_format, context.getString(R.string.status_invited))));
                        break;
                    case DECLINED:
                        vh.statusText.setText(formatHtml(context.getResources().getString(R.string.member_status_format, context.getString(R.string.status_declined))));
                        break;
                }
            } else {
                CharSequence status = member.getIs_owner() ? formatHtml(context.getResources().getString(R.string.member_status_format, context.getString(R.string.status_owner)))
                        : formatHtml(context.getResources().getString(R.string.member_status_format, context.getString(R.string.status_member)));
                vh.statusText.setText(status);
                if (member.getIs_owner()) {
                    vh.menuButton.setVisibility(View.INVISIBLE);
                } else {
                    // Only the title is changed. A recycled holder keeps the renamed item even for
                    // other users.
                    if (isCurrentUser(position)) {
                        vh.popupMenu.getMenu().findItem(R.id.menu_remove).setTitle(context.getResources().getString(R.string.remove_self_title));
                    }
                    vh.popupMenu.getMenu().findItem(R.id.menu_reinvite).setVisible(false);

                }
                String s = context.getResources().getString(R.string.points_format, points);
                vh.pointsText.setText(formatHtml(s));
            }

            // Compact mode shows status instead of points. Non-compact mode always hides the menu.
            if (compactMode) {
                vh.pointsText.setVisibility(View.GONE);
                vh.statusText.setVisibility(View.VISIBLE);
            } else {
                vh.menuButton.setVisibility(View.INVISIBLE);
                vh.pointsText.setVisibility(View.VISIBLE);
                vh.statusText.setVisibility(View.GONE);
            }
            // This runs after compact handling, so hiding members overrides both modes.
            if (!showMembers) {
                vh.menuButton.setVisibility(View.INVISIBLE);
                vh.pointsText.setVisibility(View.GONE);
                vh.statusText.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 111) {
            // The footer holder gets a null context and binds no views.
            View paddingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_footer, parent, false);
            return new MemberViewHolder(null, viewType, paddingView);
        }
        if (viewType == 121) {
            View invitedRequestsItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_invite_request, parent, false);
            return new MemberViewHolder(context, viewType, invitedRequestsItem);
        }
        View memberItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_member, parent, false);
        return new MemberViewHolder(context, viewType, memberItem);
    }

    public void setMemberStatus(MemberInfo member, MemberStatus status) {

        // The map is not notified. Rows keep their old view type until they are rebound.
        memberStatuses.put(member, status);
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public void setShowMembers(boolean showMembers) {
        this.showMembers = showMembers;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so the count is at least 1 even with no members.
        return members.size() + 1;
    }

    // 111: trailing footer row, 121: pending invite request, 123: regular member
    @Override
    public int getItemViewType(int position) {
        if (position == members.size()) {
            return 111;
        }
        MemberInfo member = members.get(position);
        // Only REQUESTED_INVITE rows use the accept/decline layout.
        if (memberStatuses.keySet().contains(member) && memberStatuses.get(member) == MemberStatus.REQUESTED_INVITE) {
            return 121;
        }
        return 123;
    }

    public interface OnMemberActionListener {
        void onAction(String action, String email);
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, initialText, statusText, pointsText;
        ImageView menuButton;
        PopupMenu popupMenu;
        Context context;
        int viewType;
        ImageButton acceptButton, declineButton;
        String email;

        MemberViewHolder(Context context, int viewType, View itemView) {
            super(itemView);
            this.viewType = viewType;
            this.context = context;

            // Only regular members get the popup menu. Its actions report the email stored at bind
            // time.
            if (viewType == 123) {
                statusText = itemView.findViewById(R.id.tv_member_status);
                pointsText = itemView.findViewById(R.id.tv_member_points);
                nameText = itemView.findViewById(R.id.tv_member_name);
                initialText = itemView.findViewById(R.id.tv_member_initial);
                menuButton = itemView.findViewById(R.id.iv_member_menu);

                popupMenu = new PopupMenu(this.context, menuButton);
                popupMenu.getMenuInflater().inflate(R.menu.menu_team_member, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(this::onMenuItemClick);

            } else if (viewType == 121) {
                nameText = itemView.findViewById(R.id.tv_member_name);
                initialText = itemView.findViewById(R.id.tv_member_initial);
                acceptButton = itemView.findViewById(R.id.ib_accept);
                declineButton = itemView.findViewById(R.id.ib_decline);


            }

        }

        private void notifyAction(String action) {
            listener.onAction(action, email);
        }

        private boolean onMenuItemClick(MenuItem menuItem) {
            int i = menuItem.getItemId();
            if (i == R.id.menu_reinvite) {
                notifyAction("reinvite");
            } else if (i == R.id.menu_remove) {
                notifyAction("remove");
            }
            // Returning false reports the click as not consumed.
            return false;
        }
    }

}
