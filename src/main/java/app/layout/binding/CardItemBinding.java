/*
 * Holds typed references to the views of a card layout whose root is a ConstraintLayout, so
 * callers reach them as fields instead of repeated lookups. inflate builds the view tree and hands
 * it to bind, and bind can also be called on a tree inflated elsewhere. bind looks up fourteen
 * child ids in a fixed order, stops at the first one it cannot find and throws with that id's
 * resource name. Only when all are found does it call the private constructor, so every field is
 * non-null.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class CardItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as cardLayout, because bind passes the cast root
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cardButton;

  @NonNull
  public final FrameLayout cardPrimaryFrame;

  @NonNull
  public final FrameLayout cardSecondaryFrame;

  @NonNull
  public final ImageView cardPrimaryIcon;

  @NonNull
  public final ImageView cardSecondaryIcon;

  @NonNull
  public final LinearLayout cardPrimaryRow;

  @NonNull
  public final LinearLayout cardSecondaryRow;

  /**
   * Not a child lookup: bind fills it with the root view itself, so it and getRoot() refer to one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ProgressBar cardProgress;

  @NonNull
  public final RoundedImageView cardImage;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardDetail;

  @NonNull
  public final AppCompatTextView cardLabel;

  @NonNull
  public final View cardDivider;

  private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button cardButton,
      @NonNull FrameLayout cardPrimaryFrame, @NonNull FrameLayout cardSecondaryFrame,
      @NonNull ImageView cardPrimaryIcon, @NonNull ImageView cardSecondaryIcon,
      @NonNull LinearLayout cardPrimaryRow, @NonNull LinearLayout cardSecondaryRow,
      @NonNull ConstraintLayout cardLayout, @NonNull ProgressBar cardProgress,
      @NonNull RoundedImageView cardImage, @NonNull TextView cardTitle,
      @NonNull TextView cardSubtitle, @NonNull TextView cardDetail,
      @NonNull AppCompatTextView cardLabel, @NonNull View cardDivider) {
    this.rootView = rootView;
    this.cardButton = cardButton;
    this.cardPrimaryFrame = cardPrimaryFrame;
    this.cardSecondaryFrame = cardSecondaryFrame;
    this.cardPrimaryIcon = cardPrimaryIcon;
    this.cardSecondaryIcon = cardSecondaryIcon;
    this.cardPrimaryRow = cardPrimaryRow;
    this.cardSecondaryRow = cardSecondaryRow;
    this.cardLayout = cardLayout;
    this.cardProgress = cardProgress;
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
    this.cardSubtitle = cardSubtitle;
    this.cardDetail = cardDetail;
    this.cardLabel = cardLabel;
    this.cardDivider = cardDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; use the three-argument form when the card goes into a ViewGroup.
   */
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params for that container;
   * attaching is left to addView. With attachToParent true the parent must be non-null, since
   * addView is called on it.
   */
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching by itself, so the returned view is the card root
    // rather than the parent, and addView below is the only attach step.
    View root = inflater.inflate(R.layout.card_item_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are resolved in written order and the block is left at the first miss, so only the
   * earliest absent view is reported; a tree lacking both cardTitle and cardDivider fails naming
   * cardTitle.
   */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cardButton;
      Button cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = R.id.cardPrimaryFrame;
      FrameLayout cardPrimaryFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardPrimaryFrame == null) {
        break missingId;
      }

      id = R.id.cardSecondaryFrame;
      FrameLayout cardSecondaryFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardSecondaryFrame == null) {
        break missingId;
      }

      id = R.id.cardPrimaryIcon;
      ImageView cardPrimaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardPrimaryIcon == null) {
        break missingId;
      }

      id = R.id.cardSecondaryIcon;
      ImageView cardSecondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardSecondaryIcon == null) {
        break missingId;
      }

      id = R.id.cardPrimaryRow;
      LinearLayout cardPrimaryRow = ViewBindings.findChildViewById(rootView, id);
      if (cardPrimaryRow == null) {
        break missingId;
      }

      id = R.id.cardSecondaryRow;
      LinearLayout cardSecondaryRow = ViewBindings.findChildViewById(rootView, id);
      if (cardSecondaryRow == null) {
        break missingId;
      }

      // The root is cast here, after the seven frame, icon and row lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only once those seven succeeded,
      // before cardProgress is looked up.
      ConstraintLayout cardLayout = (ConstraintLayout) rootView;

      id = R.id.cardProgress;
      ProgressBar cardProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardProgress == null) {
        break missingId;
      }

      id = R.id.cardImage;
      RoundedImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      TextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.cardDetail;
      TextView cardDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardDetail == null) {
        break missingId;
      }

      id = R.id.cardLabel;
      AppCompatTextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.cardDivider;
      View cardDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardDivider == null) {
        break missingId;
      }

      return new CardItemBinding((ConstraintLayout) rootView, cardButton, cardPrimaryFrame, cardSecondaryFrame, cardPrimaryIcon, cardSecondaryIcon, cardPrimaryRow, cardSecondaryRow, cardLayout, cardProgress, cardImage, cardTitle, cardSubtitle, cardDetail, cardLabel, cardDivider);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
