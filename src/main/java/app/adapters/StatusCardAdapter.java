/*
 * Shows at most one status banner card, whose content is chosen by an integer mode. There is one
 * row while visible is set and none otherwise. bindCard fills in color, texts and icon for modes 1
 * to 3 and hides the card view for modes 0, 4 and 5. The adapter is itself the click handler, and
 * it forwards taps on the close view to the listener. Both setters change state at once but redraw
 * only when notify is true.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;


import android.utils.ContextColorKt;
import com.obvivio.basic.R;

public class StatusCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView, closeView;
        TextView titleView, subtitleView;
        CardView cardView;

        CardViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            closeView = itemView.findViewById(R.id.close);
            cardView = itemView.findViewById(R.id.status_card);
        }
    }

    private final LayoutInflater inflater;
    private OnCardActionListener listener;
    /**
     * The card is hidden until setVisible(true, ...) is called.
     */
    private boolean visible = false;
    /**
     * Starts at 3, so a visible card shows the warning variant until setMode picks another.
     */
    private int mode = 3;

    public interface OnCardActionListener {
        void onCardAction();
    }

    public StatusCardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnCardActionListener listener) {
        this.listener = listener;
    }

    /**
     * Always stores the flag, even when it is unchanged. With notify false, the caller must
     * refresh the list itself.
     */
    public void setVisible(boolean visible, boolean notify) {
        this.visible = visible;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the mode is unchanged, so there is no redraw even when notify is true.
     */
    public void setMode(int mode, boolean notify) {
        if (this.mode != mode) {
            this.mode = mode;
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCardHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CardViewHolder.
        bindCard((CardViewHolder) holder);
    }

    @Override
    public void onClick(View v) {
        // Only the close view's id is handled, and the tap is dropped while no listener is set.
        if (v.getId() == R.id.close) {
            if (listener != null) {
                listener.onCardAction();
            }
        }
    }

    private CardViewHolder createCardHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_banner_status_card, parent, false);
        CardViewHolder holder = new CardViewHolder(view);
        // Close taps reach the adapter's onClick.
        holder.closeView.setOnClickListener(this);
        return new CardViewHolder(view);
    }

    /**
     * Each visible variant sets the color, both texts and the icon, and makes both the close view
     * and the card visible again, which undoes an earlier hide on the same holder.
     */
    private void bindVariantThree(CardViewHolder holder) {
        int cardColorRes = R.color.card_color_three;
        int cardColor = ContextColorKt.getColor(holder.cardView.getContext(), cardColorRes);
        holder.cardView.setCardBackgroundColor(cardColor);
        holder.titleView.setText(R.string.banner_status_warning_title);
        holder.subtitleView.setText(R.string.banner_status_restart_future_msg);
        holder.iconView.setImageResource(R.drawable.ic_status_warning);
        holder.closeView.setVisibility(View.VISIBLE);
        holder.cardView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same card color and icon as variant one, but with the card-payment texts.
     */
    private void bindVariantTwo(CardViewHolder holder) {
        int cardColorRes = R.color.card_color_one;
        int cardColor = ContextColorKt.getColor(holder.cardView.getContext(), cardColorRes);
        holder.cardView.setCardBackgroundColor(cardColor);
        holder.titleView.setText(R.string.banner_status_card_payment_fail_title);
        holder.subtitleView.setText(R.string.banner_status_card_payment_fail_msg);
        holder.iconView.setImageResource(R.drawable.ic_payment_failed);
        holder.closeView.setVisibility(View.VISIBLE);
        holder.cardView.setVisibility(View.VISIBLE);
    }

    private void bindVariantOne(CardViewHolder holder) {
        int cardColorRes = R.color.card_color_one;
        int cardColor = ContextColorKt.getColor(holder.cardView.getContext(), cardColorRes);
        holder.cardView.setCardBackgroundColor(cardColor);
        holder.titleView.setText(R.string.banner_status_payment_fail_title);
        holder.subtitleView.setText(R.string.banner_status_payment_fail_msg);
        holder.iconView.setImageResource(R.drawable.ic_payment_failed);
        holder.closeView.setVisibility(View.VISIBLE);
        holder.cardView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the card view; getItemCount still counts the row while visible is set.
     */
    private void hideForModeFour(CardViewHolder holder) {
        holder.cardView.setVisibility(View.GONE);
    }

    private void hideForModeFive(CardViewHolder holder) {
        holder.cardView.setVisibility(View.GONE);
    }

    private void hideForModeZero(CardViewHolder holder) {
        holder.cardView.setVisibility(View.GONE);
    }

    private void bindCard(CardViewHolder holder) {
        // A mode outside 0 to 5 matches no case and leaves the holder as it was inflated or last
        // bound.
        switch (mode) {
            case 0:
                hideForModeZero(holder);
                break;
            case 1:
                bindVariantOne(holder);
                break;
            case 2:
                bindVariantTwo(holder);
                break;
            case 3:
                bindVariantThree(holder);
                break;
            case 4:
                hideForModeFour(holder);
                break;
            case 5:
                hideForModeFive(holder);
                break;
        }
    }
}
