package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.R;

/**
 * ViewHolder for items that display a simple two-line text pair
 */
class TextPairViewHolder extends RecyclerView.ViewHolder {
    /** Title TextView */
    TextView titleView;
    /** Subtitle TextView */
    TextView subtitleView;

    /** Takes the inflated View and initializes the internal view references */
    private TextPairViewHolder(@NonNull View itemView) {
        // Private so callers go through create, which inflates the right layout.
        super(itemView);
        titleView = itemView.findViewById(R.id.team_content_header);
        subtitleView = itemView.findViewById(R.id.team_content_footer);
    }

    /**
     * Creates a new TextPairViewHolder from the given inflater.
     */
    public static TextPairViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so the parent can size the view and the RecyclerView adds it
        // itself.
        View view = inflater.inflate(R.layout.available_team_dialog_item, parent, false);

        return new TextPairViewHolder(view);
    }
}
