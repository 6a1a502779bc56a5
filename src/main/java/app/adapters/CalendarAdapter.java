package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.R;
import com.obvivio.basic.models.ObjectiveResponse;

import java.util.Calendar;

/**
 * The objectives of one diary day on the daily summary, one row each from the objectives cursor:
 * the objective's header, its points, and a done mark once it is complete.
 */
public class CalendarAdapter extends CursorRecyclerAdapter<CalendarAdapter.ObjectiveViewHolder> {

    private final Context context;
    private Calendar date;

    public CalendarAdapter(Context context, @Nullable Cursor cursor, Calendar date) {
        super(cursor);
        this.context = context;
        this.date = date;
    }

    /** The day the rows belong to. */
    public void setDate(Calendar date) {
        this.date = date;
    }

    public Calendar getDate() {
        return date;
    }

    /**
     * Shows the rows of the given cursor (null empties the list); the cursor stays with its loader,
     * which closes it.
     */
    public void setCursor(@Nullable Cursor cursor) {
        swapCursor(cursor);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ObjectiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_objective, parent, false);
        return new ObjectiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ObjectiveViewHolder holder, @NonNull Cursor cursor) {
        ObjectiveResponse.Objective objective = ObjectiveResponse.Objective.fromCursor(cursor);
        holder.titleText.setText(objective.getHeaderText());
        holder.pointsText.setText("+" + objective.getPoints());
        holder.pointsText.setVisibility(objective.getPoints() > 0 ? View.VISIBLE : View.GONE);
        holder.statusIcon.setVisibility(objective.isComplete() ? View.VISIBLE : View.GONE);
    }

    public static class ObjectiveViewHolder extends RecyclerView.ViewHolder {

        final TextView pointsText;
        final TextView titleText;
        final ImageView statusIcon;

        public ObjectiveViewHolder(View view) {
            super(view);
            pointsText = view.findViewById(R.id.tv_objective_points);
            titleText = view.findViewById(R.id.tv_objective_header);
            statusIcon = view.findViewById(R.id.iv_objective_done);
        }
    }
}
