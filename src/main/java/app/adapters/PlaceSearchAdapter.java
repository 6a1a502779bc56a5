/*
 * Lists place search results in a RecyclerView, with an optional header row before them and an
 * optional attribution footer after them, all built from one row layout. setResults replaces the
 * results and both flags together and refreshes the list. onBindViewHolder then decides for each
 * position whether it is the footer, the header or a result, and maps result rows back to list
 * indices by removing the header offset. Each result row stores its PlaceResult as a view tag,
 * which the shared click listener reads to call the OnPlaceClickListener.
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

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.models.PlaceResult;

import java.util.ArrayList;
import java.util.List;
import com.obvivio.basic.R;

public class PlaceSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<PlaceResult> results;
    private final String headerText;
    private OnPlaceClickListener listener;
    private boolean showHeader = false;
    /**
     * The footer is on by default until setResults says otherwise; the header starts hidden.
     */
    private boolean showFooter = true;

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Header and footer rows carry a null tag, so taps on them reach no listener; a null
            // result is logged as an event instead.
            PlaceResult result = (PlaceResult) view.getTag(R.id.tag_place_result);
            if (listener != null && result != null) {
                listener.onPlaceSelected(result);
            }

            if (result == null) {
                EventLogger.logEvent("CitySearchItemClickNull");
            }
        }
    };

    public PlaceSearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        results = new ArrayList<>();
        headerText = context.getString(R.string.place_search_header);
    }

    private static class PlaceViewHolder extends RecyclerView.ViewHolder {

        TextView primaryText;
        TextView secondaryText;
        ImageView icon;

        PlaceViewHolder(View itemView) {
            super(itemView);
            primaryText = itemView.findViewById(R.id.tv_primary_text);
            secondaryText = itemView.findViewById(R.id.tv_secondary_text);
            icon = itemView.findViewById(R.id.img_powered_by_google);
            try {
                // The Places attribution (the app's placeholder: the Places SDK isn't in the
                // build), loaded once per holder; a failure is reported and the holder is still
                // created.
                icon.setImageResource(R.drawable.places_powered_by_google_light);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    private int headerOffset() {
        return showHeader ? 1 : 0;
    }

    private void bindPlaceItem(PlaceViewHolder placeHolder, int position) {
        if (showFooter && position == getItemCount() - 1) {
            return;
        }
        // With the header shown, position 1 maps to result 0; without it, positions and indices
        // match.
        int resultPosition = position - headerOffset();

        PlaceResult placeResult = results.get(resultPosition);
        placeHolder.primaryText.setText(placeResult.getPrimaryText());
        placeHolder.secondaryText.setVisibility(View.VISIBLE);
        placeHolder.secondaryText.setText(placeResult.getSecondaryText());
        placeHolder.itemView.setTag(R.id.tag_place_result, placeResult);
        placeHolder.itemView.setOnClickListener(itemClickListener);
        // The attribution icon belongs to the footer, so result rows hide it.
        placeHolder.icon.setVisibility(View.GONE);
    }

    public void setListener(OnPlaceClickListener listener) {
        this.listener = listener;
    }

    public void setResults(List<PlaceResult> results, boolean showHeader, boolean showFooter) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list don't show until setResults is called again.
        this.results.clear();
        this.results.addAll(results);
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (results == null) {
            return 0;
        }

        int resultsCount = results.size();

        // No results means no rows at all, even if the header or footer is switched on.
        if (results.size() == 0) {
            return 0;
        }

        if (showFooter) {
            resultsCount++;
        }

        // Example: 3 results with both header and footer give 5 rows, with the header at 0,
        // results at 1 to 3 and the footer at 4.
        resultsCount += headerOffset();

        return resultsCount;
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {
        PlaceViewHolder placeHolder = (PlaceViewHolder) holder;

        // Each branch sets the text, visibility and tag in full, because the same holder may be
        // reused for a result, the header or the footer.
        if (position == getItemCount() - 1 && showFooter) {
            /*footer*/
            placeHolder.primaryText.setText("");
            placeHolder.secondaryText.setVisibility(View.VISIBLE);
            placeHolder.secondaryText.setText(" ");
            placeHolder.icon.setVisibility(View.VISIBLE);
            placeHolder.itemView.setTag(R.id.tag_place_result, null);
        } else if (position == 0 && showHeader) {
            /*header*/
            placeHolder.primaryText.setText(headerText);
            placeHolder.secondaryText.setVisibility(View.GONE);
            placeHolder.icon.setVisibility(View.GONE);
            placeHolder.itemView.setTag(R.id.tag_place_result, null);
        } else {
            bindPlaceItem(placeHolder, position);
        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_place_search, parent, false);
        return new PlaceViewHolder(view);
    }

    public interface OnPlaceClickListener {
        void onPlaceSelected(@NonNull PlaceResult place);
    }
}
