/*
 * Shows leaderboard rows in a RecyclerView, giving the current user's row and an optional trailing
 * footer their own layouts, and keeps a list of expanded flags that lines up with the rows' detail
 * sections. Rows enter through the constructor, setLeaderboard, replaceItems or appendLeaderboard;
 * when they supply items, each of these rebuilds the flags to match the item count with every row
 * collapsed, and the public setters call notifyDataSetChanged. When calorie display is off,
 * tapping a row opens another user's profile; when it is on, a button opens the profile and a
 * separate container toggles the row's details. Both click listeners find their row through the
 * position stored in view tags during binding.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.StringUtils;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.MeTabUserActivity;
import com.obvivio.basic.fragments.LeaderboardFragment;
import com.obvivio.basic.models.challenge_leaderboard.Leaderboard;
import com.obvivio.basic.models.challenge_leaderboard.LeaderboardData;
import com.obvivio.basic.utils.ProfileUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder> {
    private final List<Leaderboard> leaderboardItems;
    /**
     * One flag per item, at the same index as leaderboardItems; a reset sets every flag to false,
     * so any change to the items collapses all rows.
     */
    private List<Boolean> expandedFlags;
    private final int currentUserId;
    private final Context context;
    /**
     * When true and the list is not empty, one extra position is added after the last item and
     * drawn with view type 2.
     */
    private boolean showFooter = false;
    private  String scoreUnit;
    private final String currentUserName;
    /**
     * Chooses which click wiring onBindViewHolder applies; taken from the data in setLeaderboard
     * and appendLeaderboard and forced to true by replaceItems.
     */
    private boolean calBurntEnabled;
    private final LayoutInflater inflater;

    /**
     * A null array gives an empty list. The items are copied into a new ArrayList, so appending
     * and clearing never write to the caller's array. The unit is word-capitalized here and in
     * each setter that takes one.
     */
    public LeaderboardAdapter(final Context context, final Leaderboard[] leaderboardArr, final String scoreUnit,
                              final int currentUserId, final boolean calBurntEnabled, final String currentUserName) {
        if (leaderboardArr != null) {
            leaderboardItems = new ArrayList<>(Arrays.asList(leaderboardArr));
        } else {
            leaderboardItems = new ArrayList<>();
        }
        resetExpandedFlags(leaderboardItems);
        this.context = context;
        this.calBurntEnabled = calBurntEnabled;
        this.scoreUnit = StringUtils.wordCapitalize(scoreUnit);
        this.currentUserId = currentUserId;
        this.currentUserName = currentUserName;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list leaves the flags unchanged. Otherwise the old list is cleared and a new one of
     * all false values replaces it, e.g. three items give false, false, false.
     */
    private void resetExpandedFlags(final List<Leaderboard> leaderboardItems) {
        if (leaderboardItems == null) {
            return;
        }
        if (expandedFlags != null) {
            expandedFlags.clear();
        }
        expandedFlags = new ArrayList<>(
                Collections.nCopies(leaderboardItems.size(), false));

    }

    public void appendLeaderboard(LeaderboardData leaderboardData) {
        if (leaderboardData != null) {
            calBurntEnabled = leaderboardData.isCalBurntEnabled();
            // A missing leaderboard array adds nothing, as in setLeaderboard. Appending resets
            // every row's expanded state.
            Leaderboard[] leaderboardItemsTemp = leaderboardData.getLeaderboard();
            if (leaderboardItemsTemp != null) {
                leaderboardItems.addAll(Arrays.asList(leaderboardItemsTemp));
            }
            resetExpandedFlags(leaderboardItems);
            notifyDataSetChanged();
        }
    }

    /**
     * The position comes from the view's plain tag. Positions outside the list, null items, user
     * id 0 and the current user open nothing; without a network only a toast is shown.
     */
    private final View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (BaseUtils.isNetworkAvailable()) {
                int index = (Integer) view.getTag();
                if (index >= 0 && index < leaderboardItems.size()) {
                    Leaderboard leaderboard = leaderboardItems.get(index);
                    if (leaderboard != null) {
                        final int sticheriUserId = leaderboard.getUser_id();
                        if (sticheriUserId != 0 && sticheriUserId != currentUserId) {
                            CleverTapUtils2.sendEventWithExtra("points", "user_action",
                                    "view_others_profile");
                            MeTabUserActivity.Launcher.start(context, sticheriUserId, "leaderboard");
                        }
                    }
                }
            } else {
                ToastUtils.showMessage(R.string.internet_error);
            }
        }
    };

    /**
     * The position and the details layout come from the keyed tags set in onBindViewHolder. The
     * current user's row never toggles. The current flag is passed to UIUtils.toggleView and its
     * inverse is stored, so a later bind restores the same state.
     */
    private final View.OnClickListener expandToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (Integer) view.getTag(R.id.rv_pos);
            LinearLayout detailsLayout= (LinearLayout) view.getTag(R.id.rv_lower_parent_view);
            Leaderboard leaderboard = leaderboardItems.get(index);
            if(leaderboard!=null) {
                final int sticheriUserId = leaderboard.getUser_id();
                if (sticheriUserId != currentUserId) {
                    if(expandedFlags!=null&&expandedFlags.size()>0) {
                        boolean algoExplainViewVisible = expandedFlags.get(index);
                        UIUtils.toggleView(algoExplainViewVisible, detailsLayout);
                        expandedFlags.set(index, !algoExplainViewVisible);
                    }
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(@NonNull LeaderboardAdapter.LeaderboardViewHolder holder, int position) {
        // Only a holder whose layout has rv_profile_pic is bound; any other is left as inflated.
        if (holder.avatarView != null) {
            Leaderboard item = leaderboardItems.get(position);
            String path = item.getProfile_pic();
            // Paths found in the fragment's avatar URL set are replaced with an empty path before
            // the image is set.
            if (LeaderboardFragment.Companion.getAvatarUrls().contains(path)) {
                path = "";
            }

            // The current user's row shows the "me" label and uses currentUserName for the avatar
            // instead of the item's nickname.
            if (item.getUser_id() == currentUserId) {
                holder.nicknameView.setText(context.getString(R.string.s_me));
                ProfileUtils.setRoundedUserImage(holder.avatarView, currentUserName, path);
            } else {
                holder.nicknameView.setText(item.getNickname());
                ProfileUtils.setRoundedUserImage(holder.avatarView, item.getNickname(), path);
            }
            // The rank becomes text by concatenation, e.g. 3 gives "3"; a score of 120 with unit
            // "Points" shows "120 Points".
            holder.rankView.setText("" + item.getRank());
            holder.scoreView.setText(item.getScore() + " " + scoreUnit);
            holder.calBurntView.setText(context.getString(R.string.kcal_unit_with_brackets, item.getCal_burnt()));
            // Visibility is set from the flag on every bind because a recycled holder may still
            // show another row's state.
            if(expandedFlags!=null&&expandedFlags.size()>0) {
                boolean algoExplainViewVisible = expandedFlags.get(position);
                if (algoExplainViewVisible) {
                    holder.detailsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.detailsLayout.setVisibility(View.GONE);
                }
            }


            // Tags hold the position at bind time; the public setters call notifyDataSetChanged so
            // every visible row is rebound and its tag refreshed.
            if(!calBurntEnabled)
            {
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(userClickListener);
            }
            else {
                if (holder.actionButton != null) {
                    holder.actionButton.setTag(position);
                    holder.actionButton.setOnClickListener(userClickListener);
                }
                if(holder.expandButtonContainer!=null) {
                    holder.expandButtonContainer.setTag(R.id.rv_pos,position);
                    holder.expandButtonContainer.setTag(R.id.rv_lower_parent_view,holder.detailsLayout);
                    holder.expandButtonContainer.setOnClickListener(expandToggleListener);
                }
            }
        }
    }

    @NonNull
    @Override
    public LeaderboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int resId;
        // View type 2 is the footer, 0 another user's row, and any other value, which
        // getItemViewType gives as 1, the current user's row.
        if (viewType == 2) {
            resId = R.layout.leaderboard_gamification_footer;
        } else if (viewType == 0) {
            resId = R.layout.leaderboard_gamification_item;
        } else {
            resId = R.layout.leaderboard_gamification_item_user;
        }

        View view = inflater.inflate(resId, parent, false);

        return new LeaderboardViewHolder(view);
    }

    /**
     * Items are cleared even when the data is null; in that case calBurntEnabled and the flags
     * keep their previous values.
     */
    public void setLeaderboard(LeaderboardData leaderboard, String scoreUnit) {
        this.scoreUnit = StringUtils.wordCapitalize(scoreUnit);

        leaderboardItems.clear();
        if (leaderboard != null) {
            Leaderboard[] leaderboardItemsTemp = leaderboard.getLeaderboard();
            if (leaderboardItemsTemp != null) {
                leaderboardItems.addAll(Arrays.asList(leaderboardItemsTemp));
            }
            calBurntEnabled = leaderboard.isCalBurntEnabled();
            resetExpandedFlags(leaderboardItems);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the adapter empty and the flags as they were; calorie display is always
     * switched on here.
     */
    public void replaceItems(final List<Leaderboard> list, final String scoreUnit) {
        this.scoreUnit = StringUtils.wordCapitalize(scoreUnit);
        this.calBurntEnabled = true;
        leaderboardItems.clear();
        if (list != null) {
            leaderboardItems.addAll(list);
            resetExpandedFlags(leaderboardItems);
        }

        notifyDataSetChanged();
    }

    public void setShowFooter(boolean show) {
        showFooter = show;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (leaderboardItems == null) {
            return 0;
        }

        int itemSize = leaderboardItems.size();

        // The footer is only counted when there are items, e.g. 5 items with the footer give 6,
        // while 0 items give 0.
        if (showFooter && itemSize > 0) {
            return itemSize + 1;
        }

        return itemSize;
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last item is the footer only while showFooter is true;
        // otherwise each row is typed 1 for the current user and 0 for others.
        if (showFooter && position == leaderboardItems.size()) {
            return 2;
        }

        int userId = leaderboardItems.get(position).getUser_id();
        return userId == currentUserId ? 1 : 0;
    }

    /**
     * Any of these fields is null when the inflated layout lacks its id; onBindViewHolder checks
     * avatarView, actionButton and expandButtonContainer before use.
     */
    public static class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView rankView;
        TextView scoreView;
        TextView calBurntView;
        Button actionButton;
        LinearLayout detailsLayout;
        RelativeLayout expandButtonContainer;

        public LeaderboardViewHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.rv_rank);
            nicknameView = itemView.findViewById(R.id.rv_nickname);
            scoreView = itemView.findViewById(R.id.rv_score);
            calBurntView = itemView.findViewById(R.id.rv_cal_burnt);
            actionButton = itemView.findViewById(R.id.lr_view_mode);

            avatarView = itemView.findViewById(R.id.rv_profile_pic);
            detailsLayout = itemView.findViewById(R.id.rv_rl_lower_parent);
            expandButtonContainer = itemView.findViewById(R.id.rv_button_cont);
        }
    }
}
