/*
 * List adapter showing the users from a LikeList, optionally followed by one footer row. Its own
 * users list is filled through updateLikes, and the count and view types come from that list plus
 * the showFooter flag. getView builds a footer or user row and binds a user only when the row
 * carries a UserViewHolder tag.
 */
package feeds.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.feeds.models.LikeList;
import com.obvivio.basic.feeds.models.User;
import com.obvivio.basic.utils.ProfileUtils;

import java.util.ArrayList;
import java.util.List;

import footers.FooterViewHolder;
import holders.UserViewHolder;
import com.obvivio.basic.R;

public class LikesListAdapter extends ArrayAdapter<User> {

    private boolean showFooter;
    private final LayoutInflater inflater;
    private final int imageSize;
    private final int imageMargin;
    private final List<User> users;

    public LikesListAdapter(Context context) {
        super(context, R.layout.userRow);
        this.showFooter = false;
        this.users = new ArrayList<>(5);
        this.inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        this.imageSize = resources.getDimensionPixelSize(R.dimen.avatarSize);
        // Avatar size and margin are resolved to pixels once here and reused for every new row.
        this.imageMargin = resources.getDimensionPixelSize(R.dimen.avatarMargin);
    }

    /**
     * Each change method takes a notify flag, so callers can make several changes and notify once.
     */
    public void clearLikes(boolean notifyDataSetChanged) {
        users.clear();
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    public void setLikes(LikeList like, boolean notifyDataSetChanged) {
        updateLikes(like, notifyDataSetChanged, false);
    }

    public void appendLikes(LikeList like, boolean notifyDataSetChanged) {
        updateLikes(like, notifyDataSetChanged, true);
    }

    /**
     * A null LikeList or null list leaves the items untouched, even for a replace, and sends no
     * notification. Example: with [A, B], appending [C] gives [A, B, C] while setting [C] gives
     * [C]; duplicates are not filtered.
     */
    private void updateLikes(LikeList like, boolean notifyDataSetChanged, boolean append) {
        if (like == null) {
            return;
        }

        List<User> likes = like.getLikes();
        if (likes == null) {
            return;
        }

        if (!append) {
            users.clear();
        }
        users.addAll(likes);

        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    public void setShowFooter(boolean showFooter, boolean notifyDataSetChanged) {
        this.showFooter = showFooter;
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: three users with the footer shown give 4, with the footer at position 3.
        return users.size() + (showFooter ? 1 : 0);
    }

    @Override
    @Nullable
    public User getItem(int position) {
        // Only valid below users.size(); the footer position has no User.
        return users.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return (showFooter && position == (getCount() - 1)) ? 1 : 0;
    }

    @NonNull
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int viewType = getItemViewType(position);

        UserViewHolder vh;
        if (view == null) {
            if (viewType == 1) {
                FooterViewHolder fvh = FooterViewHolder.create(inflater, parent, false);
                view = fvh.itemView;
                // Footer rows get no tag, so when recycled they also yield a null holder and are
                // never bound.
                vh = null;
            } else {
                vh = UserViewHolder.create(inflater, parent, null);
                view = vh.itemView;

                // The cast requires the avatar's parent to be a FrameLayout; size and margins are
                // set only on creation because recycled rows keep them.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.avatarView.getLayoutParams();
                layoutParams.width = layoutParams.height = imageSize;
                layoutParams.leftMargin = layoutParams.rightMargin = imageMargin;

                vh.nameView.setTextColor(Color.BLACK);

                view.setTag(vh);
            }
        } else {
            Object tag = view.getTag();
            vh = (tag instanceof UserViewHolder) ? (UserViewHolder) tag : null;
        }

        if (vh != null) {
            bindViewHolder(vh, users.get(position));
        }

        return view;
    }

    private void bindViewHolder(UserViewHolder vh, User item) {
        String name = item.getName();
        // The entry whose id equals the app profile's id shows the R.string.you text instead of
        // its name, but the avatar still receives the real name.
        if (item.getUserId() == ObvivioApp.getInstance().getProfile().getUserId()) {
            vh.nameView.setText(R.string.you);
        } else {
            vh.nameView.setText(name);
        }

        ProfileUtils.setRoundedUserImage(vh.avatarView, name, item.getProfilePicUrl());
    }
}
