/*
 * Holds the views of one card_item row for a RecyclerView adapter and adjusts two of them at run
 * time. create inflates the row and the constructor finds every child once by id. After that the
 * fields are public and mutable for the adapter to fill. setExtraPanelVisible toggles the extra
 * panel and the card's bottom margin together, and setPhotoRatio changes the photo's aspect
 * constraint.
 */
package app.ui.recycler2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.utils.ObvivioUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

public class CardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Computed per holder from 16 dp; it becomes the card's bottom margin whenever the extra panel
     * is hidden.
     */
    private final int marginBottomPx = ObvivioUtils.dpToPx(16);

    /**
     * Each field is found by findViewById on the row, which returns null for an id the layout
     * lacks. The methods below need extraPanel, rootCard and photo to be present.
     */
    private CardViewHolder(View itemView) {
        super(itemView);

        topSpace = itemView.findViewById(R.id.vTopSpace);
        bottomSpace = itemView.findViewById(R.id.vBottomSpace);

        photo = itemView.findViewById(R.id.ivPhoto);
        badge = itemView.findViewById(R.id.ivBadge);

        titleText = itemView.findViewById(R.id.tvTitle);
        subtitleText = itemView.findViewById(R.id.tvSubtitle);
        detailText = itemView.findViewById(R.id.tvDetail);
        footerText = itemView.findViewById(R.id.tvFooter);

        iconLeft = itemView.findViewById(R.id.ivIconLeft);
        iconRight = itemView.findViewById(R.id.ivIconRight);
        iconCenter = itemView.findViewById(R.id.ivIconCenter);
        iconTop = itemView.findViewById(R.id.ivIconTop);

        priceText = itemView.findViewById(R.id.tvPrice);
        captionText = itemView.findViewById(R.id.tvCaption);
        contentGroup = itemView.findViewById(R.id.groupContent);

        actionButton = itemView.findViewById(R.id.btnPrimaryAction);
        statusText = itemView.findViewById(R.id.tvStatusPill);

        extraPanel = itemView.findViewById(R.id.vExtraPanel);
        footerPanel = itemView.findViewById(R.id.vFooterBar);
        timeText = itemView.findViewById(R.id.tvChatTime);
        avatar = itemView.findViewById(R.id.ivChatAvatar);

        // findViewById also checks itemView itself, so the card may be the row root or a
        // descendant.
        rootCard = itemView.findViewById(R.id.cardRoot);
    }

    public static CardViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // Inflates without attaching because RecyclerView adds item views to itself; the parent
        // only supplies matching layout params.
        View view = inflater.inflate(R.layout.card_item, parent, false);
        return new CardViewHolder(view);
    }

    public View topSpace;

    public ImageView badge;

    public TextView footerText;

    public ImageView iconLeft;

    public ImageView iconRight;

    public ImageView iconCenter;

    public ImageView iconTop;

    public TextView priceText;

    public TextView captionText;

    public Group contentGroup;

    public ImageView photo;

    public Button actionButton;

    public TextView statusText;

    public View extraPanel;

    public View footerPanel;

    public TextView timeText;

    public RoundedImageView avatar;

    public View bottomSpace;

    public TextView titleText;

    public TextView subtitleText;

    public TextView detailText;

    public CardView rootCard;

    /**
     * Show or hide the extra panel at the bottom of the card.
     * When hidden, the card gets an extra bottom margin.
     * @param visible true  -> show the panel
     */
    public void setExtraPanelVisible(boolean visible) {
        // A panel that is INVISIBLE matches neither early-return case, so a call with either value
        // always updates it.
        int current = extraPanel.getVisibility();
        // Nothing to change if already in the desired state.
        if ((current == View.VISIBLE && visible) || (current == View.GONE && !visible)) return;
        // The card's params must be margin-capable, or this cast throws ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootCard.getLayoutParams();
        int bottomMargin;
        if (visible) {
            extraPanel.setVisibility(View.VISIBLE);
            // Showing the panel removes the card's bottom margin; hiding it restores
            // marginBottomPx, so the two states always swap together.
            bottomMargin = 0;
        } else {
            extraPanel.setVisibility(View.GONE);
            bottomMargin = marginBottomPx;
        }
        // Only the bottom margin changes; the other three margins are copied from the current
        // params. The params object is changed in place.
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, bottomMargin);
    }

    /**
     * This method is used to change ratio programmatically
     * @param ratio update dimensionRatio of photo ImageView
     */
    public void setPhotoRatio(@NonNull String ratio) {
        // The photo must sit directly in a ConstraintLayout, or this cast throws
        // ClassCastException.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) photo.getLayoutParams();
        // The string uses ConstraintLayout's ratio format, for example "16:9" or "H,16:9", and the
        // params are changed in place.
        lp.dimensionRatio = ratio;
    }
}
