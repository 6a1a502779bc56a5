/*
 * Holds typed references to the views of the card_item16 layout so callers can use them without
 * repeated lookups. A binding comes either from inflate, which inflates the layout and passes the
 * new root to bind, or from calling bind directly on a view already inflated from that layout.
 * bind resolves each required child by id and throws a NullPointerException naming the first one
 * it cannot find. The private constructor runs only after every lookup succeeds, so every public
 * field is non-null once the object exists. The root card is exposed both through getRoot and
 * through the public cardView field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

public final class CardItemBinding16 implements ViewBinding {
    /**
     * Root returned by getRoot; bind passes the same CardView object here and to cardView.
     */
    @NonNull
    private final CardView rootCard;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final CheckBox checkBox;
    /**
     * Not found by id: bind fills this with the root view itself, so it is the same instance
     * getRoot returns.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull public final TextView textOne;
    @NonNull public final TextView textTwo;
    @NonNull public final TextView textThree;
    @NonNull public final TextView textFour;
    @NonNull public final TextView textFive;

    /**
     * Called only from bind, after every lookup has succeeded; it stores the references as given.
     */
    private CardItemBinding16(@NonNull CardView rootCard, @NonNull 
    Button actionButton, @NonNull 
    CheckBox checkBox, @NonNull 
    CardView cardView, @NonNull 
    RoundedImageView avatarImage, @NonNull 
    ImageView badgeImage, @NonNull 
    LinearLayout contentLayout, @NonNull 
    LinearLayout footerLayout, @NonNull 
    TextView textOne, @NonNull 
    TextView textTwo, @NonNull 
    TextView textThree, @NonNull 
    TextView textFour, @NonNull 
    TextView textFive) {
        this.rootCard = rootCard;
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.cardView = cardView;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }

    /**
     * Looks up eleven children in a fixed order: button, check box, avatar, badge, the two
     * layouts, then the five text views. That order decides which id is reported when several are
     * missing.
     */
    @NonNull
    public static CardItemBinding16 bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the id just tried, so the
        // code after the block can report that view. A full pass returns from inside the block and
        // never reaches the throw.
        missingId: {
            id = R.id.cardItemActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.cardItemCheckBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // The cast runs only after the button and check box are found. A root that is not a
            // CardView throws ClassCastException here rather than the missing-view exception.
            CardView cardView = (CardView) rootView;

            id = R.id.cardItemAvatarImage;
            RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.cardItemBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.cardItemContentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.cardItemFooterLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.cardItemTextOne;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.cardItemTextTwo;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.cardItemTextThree;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.cardItemTextFour;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.cardItemTextFive;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            // The cast root is passed twice, once as the root and once as cardView.
            return new CardItemBinding16(cardView, actionButton, checkBox, cardView,
                    avatarImage, badgeImage, contentLayout, footerLayout, textOne, textTwo, textThree,
                    textFour, textFive);
        }
        // Reached only through a break. The numeric id is turned into its full resource name for
        // the message, so a missing fifth text view is reported by the name behind
        // R.id.cardItemTextFive.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * parent may be null only when attachToParent is false; with true, parent.addView runs and a
     * null parent throws.
     */
    @NonNull
    public static CardItemBinding16 inflate(@NonNull LayoutInflater inflater, @Nullable 
    ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout's own root, which
        // bind needs, and not the parent. A non-null parent still supplies layout params for that
        // root.
        View root = inflater.inflate(R.layout.card_item16, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws even when the root has already
        // been attached to parent.
        return bind(root);
    }

    /**
     * Same instance as the public cardView field.
     */
    @NonNull
    @Override
    public CardView getRoot() {
        return rootCard;
    }
}
