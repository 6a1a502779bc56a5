/*
 * Wraps the shimmer_card3 layout, whose root is a ShimmerFrameLayout holding a MaterialCardView, a
 * constraint Group, a RoundedImageView, four TextViews and a footer wrapped as
 * ImageOverlayBinding. bind finds the children by id in order, takes shimmerView from the root
 * itself, binds the footer last, and throws a NullPointerException naming the first id not found.
 * inflate inflates detached, attaches on request and defers to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ShimmerCardBinding3 implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * A ConstraintLayout Group, which draws nothing itself and applies its visibility to the views
   * it references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final RoundedImageView roundedImage;

  /**
   * Same object as rootView, assigned in bind by casting the root, so getRoot() and shimmerView
   * return one view.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * A binding, not a View, built from the view found under resIdFooter.
   */
  @NonNull
  public final ImageOverlayBinding footer;

  private ShimmerCardBinding3(@NonNull ShimmerFrameLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull Group group,
      @NonNull RoundedImageView roundedImage, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull ImageOverlayBinding footer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.group = group;
    this.roundedImage = roundedImage;
    this.shimmerView = shimmerView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned View is the ShimmerFrameLayout root that bind casts;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.shimmer_card3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerCardBinding3 bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookup order is card, group, card image, four labels, then footer. For example, with
    // resIdGroup missing, the search stops at the second lookup, so neither the labels nor the
    // footer are examined and resIdGroup is named.
    missingId: {
      id = R.id.resIdCardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.resIdGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.resIdCardImage;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      // Taken from the root instead of searched for. This cast precedes the label lookups, so a
      // root that is not a ShimmerFrameLayout throws ClassCastException before any label is
      // checked.
      ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) rootView;

      id = R.id.resIdLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.resIdLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.resIdLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.resIdLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.resIdFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Bound only after every other child was found, so an error from this nested bind means all
      // the plain lookups above already succeeded.
      ImageOverlayBinding footer1 = ImageOverlayBinding.bind(footer);

      return new ShimmerCardBinding3((ShimmerFrameLayout) rootView, cardView, group, roundedImage,
          shimmerView, labelOne, labelTwo, labelThree, labelFour, footer1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
