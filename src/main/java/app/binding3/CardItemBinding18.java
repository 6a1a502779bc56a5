package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds typed references to the views of the card item layout. The root CardView is exposed again
 * as cardView.
 */
public final class CardItemBinding18 implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final TextView subtitleText;

    private CardItemBinding18(@NonNull CardView rootView, @NonNull Button actionButton,
            @NonNull CardView cardView, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
            @NonNull AppCompatTextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * The root is inflated unattached and added by hand only when attachToParent is true, so bind
     * always gets the card root and never the parent. A null parent with attachToParent true
     * throws at addView.
     */
    @NonNull
    public static CardItemBinding18 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_item18, parent, false);
        if (attachToParent) {
                        parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every child ID must be present, or this throws a NullPointerException naming the first one
     * missing. The root must be a CardView.
     */
    @NonNull
    public static CardItemBinding18 bind(@NonNull View rootView) {
                int id;
missingId: {
            id = R.id.cardActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                                break missingId;
            }

            // The root cast sits between lookups, so a root of the wrong type fails with a
            // ClassCastException only after actionButton has been found.
            CardView cardView = (CardView) rootView;

            id = R.id.cardLeftIcon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                                break missingId;
            }

            id = R.id.cardRightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                                break missingId;
            }

            id = R.id.cardTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                                break missingId;
            }

            id = R.id.cardSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                                break missingId;
            }

            return new CardItemBinding18((CardView) rootView, actionButton, cardView, leftIcon,
                    rightIcon, titleText, subtitleText);
        }
        // id is the value being tried when the block was left, so the message names the view that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
