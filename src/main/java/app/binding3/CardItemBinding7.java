/*
 * Gives typed access to the card_item7 layout, whose root is a ConstraintLayout. inflate creates
 * the layout detached, optionally attaches it, then passes it to bind. bind finds seven
 * descendants by id, reuses the root as layoutContent, and either returns the binding or throws
 * NullPointerException naming the first missing id. All fields are final, so a binding stays tied
 * to the one view tree it was built from.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class CardItemBinding7 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * This holds the root itself, the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textValue;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewFooter;

  private CardItemBinding7(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView,
      @NonNull ConstraintLayout layoutContent, @NonNull ImageView imageIcon,
      @NonNull TextView textTitle, @NonNull TextView textSubtitle, @NonNull TextView textValue,
      @NonNull View viewDivider, @NonNull View viewFooter) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.layoutContent = layoutContent;
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textValue = textValue;
    this.viewDivider = viewDivider;
    this.viewFooter = viewFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding7 bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id set for the error below.
    int id;
    missingId: {
      // The divider is looked up first, so a layout missing both the divider and the icon reports
      // the divider's id.
      id = R.id.resIdViewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.resIdImageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The root is cast only after the divider and icon were found, so a root that is not a
      // ConstraintLayout throws ClassCastException here, not earlier.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      id = R.id.resIdCardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.resIdTextTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.resIdTextSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.resIdTextValue;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      id = R.id.resIdViewFooter;
      View viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      // The arguments are matched by position and follow a different order from the lookups.
      // Swapping two TextViews here would still compile but bind the wrong views.
      return new CardItemBinding7((ConstraintLayout) rootView, cardView, layoutContent, imageIcon,
          textTitle, textSubtitle, textValue, viewDivider, viewFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardItemBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params for the new root. Adding the root
    // afterwards means bind always receives the inflated root, never the parent that inflate
    // returns when attaching.
    View root = inflater.inflate(R.layout.card_item7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
