/*
 * Shows challenges as cards with a name and a logo, and passes a tapped challenge to a listener.
 * Each bind stores the challenge on the row view as its tag. One shared click listener, attached
 * when the row is created, reads that tag back, so a tap reports whichever challenge was last
 * bound to that row.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.models.challenge_leaderboard.Challenge;

import java.util.List;
import com.obvivio.basic.R;

public class ChallengeAdapter extends RecyclerView.Adapter<ChallengeAdapter.ChallengeViewHolder> {

    /**
     * Kept as given rather than copied. Changes by the caller appear after the caller notifies the
     * adapter.
     */
    private final List<Challenge> challenges;
    private final Context context;
    private OnChallengeClickListener listener;
    /**
     * One instance is shared by every row. It does nothing while no listener is set.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (listener != null) {
                Challenge challenge = (Challenge) view.getTag();
                listener.onChallengeSelected(challenge);
            }
        }
    };

    public ChallengeAdapter(Context context, List<Challenge> challenges) {
        this.context = context;
        this.challenges = challenges;
    }

    @Override
    public void onBindViewHolder(final ChallengeViewHolder holder, final int list_position) {
        Challenge info = challenges.get(list_position);
        // Read back by itemClickListener when the row is tapped.
        holder.itemView.setTag(info);

        holder.nameView.setText(info.getDisplay_name());

        // The challenge with id 1 uses a bundled drawable instead of loading its logo.
        if (info.getId() == 1) {
            holder.logoView.setImageResource(R.drawable.ic_challenge_default);
        } else {
            // The logo is loaded by BaseImageLoader as a rounded image, with
            // challenge_logo_placeholder passed as the placeholder.
            BaseImageLoader.loadRoundedImage(context, info.getLogo(), holder.logoView, R.drawable.challenge_logo_placeholder);
        }
    }

    @Override
    @NonNull
    public ChallengeAdapter.ChallengeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int viewType) {
        // The row is inflated through create, without a parent, so the layout params written on
        // the layout's root view are not applied.
        ChallengeViewHolder holder = ChallengeViewHolder.create(context);
        holder.itemView.setOnClickListener(itemClickListener);
        return holder;
    }

    public void setListener(OnChallengeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return (null == challenges ? 0 : challenges.size());
    }

    public interface OnChallengeClickListener {
        void onChallengeSelected(Challenge challenge);
    }

    public static class ChallengeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView logoView;

        private ChallengeViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.logo);
            nameView = itemView.findViewById(R.id.name);
        }

        static public ChallengeViewHolder create(Context context) {
            return new ChallengeViewHolder(View.inflate(context, R.layout.row_challenge_card, null));
        }
    }
}
