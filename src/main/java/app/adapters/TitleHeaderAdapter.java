/*
 * A one-row adapter that shows a title and a subtitle. Tapping the title calls onPrimaryClick and
 * tapping the subtitle calls onSecondaryClick on whatever listener is set at that moment. The
 * texts can be replaced later, and each change rebinds the row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.R;

public class TitleHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    String title;
    String subtitle;
    private ActionListener listener;
    /**
     * Created once and reused on every bind. The listener is looked up at click time, so
     * setListener works even after binding, and a null listener makes taps do nothing.
     */
    private final View.OnClickListener primaryClickHandler = this::onPrimaryClicked;
    private final View.OnClickListener secondaryClickHandler = this::onSecondaryClicked;

    public TitleHeaderAdapter(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    private void onPrimaryClicked(View view) {
        if (listener != null) {
            listener.onPrimaryClick();
        }
    }

    private void onSecondaryClicked(View view) {
        if (listener != null) {
            listener.onSecondaryClick();
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds the single row so the new texts appear; setSubtitle does the same for the subtitle
     * alone.
     */
    public void setTexts(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        notifyDataSetChanged();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always one row, even when both texts are null.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      TitleViewHolder viewHolder = (TitleViewHolder) holder;
      viewHolder.titleText.setText(title);
      viewHolder.subtitleText.setText(subtitle);
      viewHolder.titleText.setOnClickListener(primaryClickHandler);
      viewHolder.subtitleText.setOnClickListener(secondaryClickHandler);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_header, parent, false);
        return new TitleViewHolder(view);
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;

        TitleViewHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.tv_title_header_title);
            subtitleText = view.findViewById(R.id.tv_title_header_subtitle);
        }
    }

    /**
     * Receives taps on the title as the primary action and on the subtitle as the secondary one.
     */
    public interface ActionListener {
        void onPrimaryClick();
        void onSecondaryClick();
    }
}
