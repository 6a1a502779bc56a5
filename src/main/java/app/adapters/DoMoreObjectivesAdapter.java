/*
 * Binds cursor rows to objective cards in a RecyclerView. Each row is turned into an
 * ObjectiveResponse.Objective and coloured by state: expired and not complete, complete, or
 * pending. The colours are resolved once in the constructor and reused on every bind. Tapping a
 * card sends analytics events, marks rule-6 objectives done at once, and then opens the
 * objective's primary action if it has one.
 */
package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.models.ObjectiveResponse;
import com.obvivio.basic.utils.ObjectivesUtils;
import com.obvivio.basic.utils.PointsObjectivesUtils;
import com.obvivio.basic.utils.UrlUtils;
import com.obvivio.basic.R;

public class DoMoreObjectivesAdapter extends CursorRecyclerAdapter<DoMoreObjectivesAdapter.ObjectiveViewHolder> {

    /**
     * Kept for click handling, where it is used to mark objectives done and to open the primary
     * action.
     */
    Context context;
    int completedCardColor;
    int pendingCardColor;
    int expiredCardColor;
    int borderColor;
    int dividerColor;
    int expiredTextColor;
    int primaryTextColor;
    int secondaryTextColor;
    int accentColor;
    /**
     * Resolves every colour resource once, so bindView does no resource lookups per row.
     */
    public DoMoreObjectivesAdapter(Context context, Cursor c) {
        super(c);
        this.context = context;
        primaryTextColor = ContextCompat.getColor(context, R.color.objective_text_primary);
        secondaryTextColor = ContextCompat.getColor(context, R.color.objective_text_secondary);
        expiredTextColor = ContextCompat.getColor(context, R.color.objective_expired_text);
        completedCardColor = ContextCompat.getColor(context, R.color.objective_completed_bg);
        pendingCardColor = ContextCompat.getColor(context, R.color.objective_pending_bg);
        expiredCardColor = ContextCompat.getColor(context, R.color.objective_expired_bg);
        accentColor = ContextCompat.getColor(context, R.color.objective_accent);
        borderColor = ContextCompat.getColor(context, R.color.objective_border);
        dividerColor = ContextCompat.getColor(context, R.color.objective_divider);
    }

    /**
     * Runs in a fixed order: the two analytics events first, then the rule-6 completion, then
     * navigation. So the events and the completion are sent even when there is no action to open.
     */
    private void handleObjectiveClick(ObjectiveResponse.Objective objective, View v) {
        ObjectivesUtils.sendEventBasedOnObjectiveTypeId(objective);
        ObjectivesUtils.sendEventWithMultipleAttributes(objective, "clicked");
        // Objectives with rule id 6 are marked done by the click itself, before any navigation.
        if (objective.getRuleId() == 6) {
            PointsObjectivesUtils.handleObjectiveDone(context, objective, context.getContentResolver(), false);
        }
        String primaryAction = objective.getPrimaryAction();
        // TextUtils.isEmpty is true for both null and "", so in either case the tap only logs and
        // opens nothing.
        if (!TextUtils.isEmpty(primaryAction)) {
            UrlUtils.openStackedActivitiesOrWebView(context, primaryAction, "tasks");
        } else {
            AppLogger.info("DoMoreObjectivesRVAdapter", "null primary action");
        }
    }

    @Override
    public void bindView(final ObjectiveViewHolder holder, Cursor cursor) {
        // The listener below captures this objective instance, so a recycled holder gets a fresh
        // lambda for its new row on each bind.
        ObjectiveResponse.Objective objective = ObjectiveResponse.Objective.fromCursor(cursor);
        holder.titleText.setText(objective.getHeaderText());
        holder.pointsText.setText("+" + objective.getPoints());
        holder.cardView.setOnClickListener(v-> handleObjectiveClick(objective, v));
        // Reset on every bind because a recycled holder may still carry the expired colour from an
        // earlier row.
        holder.titleText.setTextColor(primaryTextColor);
        // Expiry is tested first but excludes complete objectives. An objective that is both
        // expired and complete falls through to the complete branch and shows the tick.
        if (objective.isExpired() && !objective.isComplete()) {
            holder.statusIcon.setVisibility(View.GONE);
            holder.cardView.setCardBackgroundColor(expiredCardColor);
            holder.pointsText.setText("");
            // The title takes the expired colour only for expired cards; other states use the
            // primary colour set above.
            holder.titleText.setTextColor(expiredTextColor);
        } else if (objective.isComplete()) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.cardView.setCardBackgroundColor(completedCardColor);
        } else {
            holder.cardView.setCardBackgroundColor(pendingCardColor);
            holder.statusIcon.setVisibility(View.GONE);
        }
        // Visibility depends only on the point count: 0 points hides the "+0" text. An expired row
        // with points keeps the view visible but empty, since its text was cleared above.
        if (objective.getPoints() > 0) {
            holder.pointsText.setVisibility(View.VISIBLE);
        } else {
            holder.pointsText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ObjectiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_do_more_objective, parent, false);
        return new ObjectiveViewHolder(v);
    }

    /**
     * Looks up the card's views once, so bindView only sets values.
     */
    public static class ObjectiveViewHolder extends RecyclerView.ViewHolder {

        TextView pointsText;
        TextView titleText;
        ImageView statusIcon;
        CardView cardView;

        public ObjectiveViewHolder(View v) {
            super(v);
            pointsText = (TextView) v.findViewById(R.id.tv_objective_points);
            titleText = (TextView) v.findViewById(R.id.tv_objective_header);
            statusIcon = (ImageView) v.findViewById(R.id.iv_objective_done);
            cardView = (CardView) v.findViewById(R.id.cv_objective);
        }
    }
}
